/*
 * Binds a share dialog layout: a title, four action labels and a cancel label, all inside a
 * LinearLayout root. There is no inflate method, so the view is created elsewhere and passed to
 * bind. bind checks the six children in a fixed order, stops at the first missing one and throws
 * with that view's resource name. Only when all are found is the root cast and the binding built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareDialogBinding implements ViewBinding {
  /**
   * This is kept as LinearLayout so getRoot returns the narrower type; bind casts rootView to it.
   */
  @NonNull
  private final LinearLayout root;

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

  private ShareDialogBinding(@NonNull LinearLayout root, @NonNull TextView cancelText,
      @NonNull TextView moreShareText, @NonNull TextView savePicText,
      @NonNull TextView shareToWechatText, @NonNull TextView shareToWechatCircleText,
      @NonNull TextView titleText) {
    this.root = root;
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
    return root;
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at that view's ID, and later lookups are skipped.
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

      // The lookup is scoped to this root's children, so a view with the same ID elsewhere in the
      // window is not picked up.
      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All six references are non-null at this point, matching the constructor's @NonNull
      // parameters.
      return new ShareDialogBinding((LinearLayout) rootView, cancelText, moreShareText, savePicText,
          shareToWechatText, shareToWechatCircleText, titleText);
    }
    // For example, a layout missing both tv_more_share and tv_title reports tv_more_share, the
    // first in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
