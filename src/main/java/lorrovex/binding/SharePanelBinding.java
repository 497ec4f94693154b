/*
 * Wraps an already-inflated share panel: a LinearLayout root holding six text views, namely a
 * title, a cancel option, a save-picture option, a more-sharing option and two share targets. It
 * has no inflate method; PosterShareWebviewBinding calls bind on the view it finds at
 * ll_share_by_pic. All six fields are non-null once bind returns.
 */
package lorrovex.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.lorrovex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SharePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView moreShareText;

  @NonNull
  public final TextView savePicText;

  @NonNull
  public final TextView shareToWechatText;

  @NonNull
  public final TextView shareToWechatCircleText;

  @NonNull
  public final TextView titleText;

  private SharePanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelText, @NonNull TextView moreShareText,
      @NonNull TextView savePicText, @NonNull TextView shareToWechatText,
      @NonNull TextView shareToWechatCircleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.moreShareText = moreShareText;
    this.savePicText = savePicText;
    this.shareToWechatText = shareToWechatText;
    this.shareToWechatCircleText = shareToWechatCircleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks six IDs in a fixed order, cancel first and title last. A panel missing both tv_save_pic
   * and tv_title reports only tv_save_pic, because the block exits at the first null.
   */
  @NonNull
  public static SharePanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_more_share;
      TextView moreShareText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreShareText == null) {
        break missingId;
      }

      id = R.id.tv_save_pic;
      TextView savePicText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (savePicText == null) {
        break missingId;
      }

      id = R.id.tv_share_to_wechat;
      TextView shareToWechatText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareToWechatText == null) {
        break missingId;
      }

      id = R.id.tv_share_to_wechat_circle;
      TextView shareToWechatCircleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareToWechatCircleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only now, after every child has been found. A non-LinearLayout root with
      // all its children present therefore still fails here with ClassCastException.
      return new SharePanelBinding((LinearLayout) rootView, cancelText, moreShareText, savePicText,
          shareToWechatText, shareToWechatCircleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
