/*
 * Binds a share options layout with a realtime check box, a copy-link label, share labels, a
 * more-share label and a cancel label in a LinearLayout root. Only bind exists, so the view comes
 * from elsewhere. bind looks up six children in a fixed order. The first lookup that returns null
 * ends the search and triggers a NullPointerException naming that view; otherwise the root is cast
 * and every reference is stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * A view under cb_realtime that is not an AppCompatCheckBox fails the cast in bind.
   */
  @NonNull
  public final AppCompatCheckBox realtimeCheckBox;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView copyLinkText;

  @NonNull
  public final TextView moreShareText;

  @NonNull
  public final TextView shareToWechatText;

  @NonNull
  public final TextView shareToWechatCircleText;

  private ShareOptionsBinding(@NonNull LinearLayout root,
      @NonNull AppCompatCheckBox realtimeCheckBox, @NonNull TextView cancelText,
      @NonNull TextView copyLinkText, @NonNull TextView moreShareText,
      @NonNull TextView shareToWechatText, @NonNull TextView shareToWechatCircleText) {
    this.root = root;
    this.realtimeCheckBox = realtimeCheckBox;
    this.cancelText = cancelText;
    this.copyLinkText = copyLinkText;
    this.moreShareText = moreShareText;
    this.shareToWechatText = shareToWechatText;
    this.shareToWechatCircleText = shareToWechatCircleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareOptionsBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets every failed lookup jump to the shared error path below, with id still
    // holding the missing view's ID.
    missingId: {
      // This is looked up first, so its absence is reported ahead of any missing label.
      id = R.id.cb_realtime;
      AppCompatCheckBox realtimeCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (realtimeCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_copy_link;
      TextView copyLinkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyLinkText == null) {
        break missingId;
      }

      id = R.id.tv_more_share;
      TextView moreShareText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreShareText == null) {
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

      // The constructor runs only after all six lookups succeed, though the root cast can still
      // throw ClassCastException.
      return new ShareOptionsBinding((LinearLayout) rootView, realtimeCheckBox, cancelText,
          copyLinkText, moreShareText, shareToWechatText, shareToWechatCircleText);
    }
    // getResourceName resolves the int ID to package:type/entry form for the message; for example,
    // a missing tv_copy_link ends the message with tv_copy_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
