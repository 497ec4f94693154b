/*
 * Collects the share dialog's views under a LinearLayout root: a realtime checkbox and five text
 * views serving as cancel, copy-link, more-share and two share targets. bind resolves each view by
 * id in declaration order. On the first miss it leaves the labelled block, turns the stored id
 * into its resource name and throws. Otherwise it casts the root and builds the holder, whose
 * fields never change afterwards.
 */
package lorrovex.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.lorrovex.R;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbRealtime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvMoreShare;

  @NonNull
  public final TextView tvShareToWechat;

  @NonNull
  public final TextView tvShareToWechatCircle;

  private ShareDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbRealtime, @NonNull TextView tvCancel,
      @NonNull TextView tvCopyLink, @NonNull TextView tvMoreShare,
      @NonNull TextView tvShareToWechat, @NonNull TextView tvShareToWechatCircle) {
    this.rootView = rootView;
    this.cbRealtime = cbRealtime;
    this.tvCancel = tvCancel;
    this.tvCopyLink = tvCopyLink;
    this.tvMoreShare = tvMoreShare;
    this.tvShareToWechat = tvShareToWechat;
    this.tvShareToWechatCircle = tvShareToWechatCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any of the six lookups can end this block, and id is reassigned before each one, so the
    // message always names the view that was not found. For example, a layout without
    // tv_more_share reports that name even though the three earlier views were found.
    missingId: {
      id = R.id.cb_realtime;
      AppCompatCheckBox cbRealtime = ViewBindings.findChildViewById(rootView, id);
      if (cbRealtime == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy_link;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tv_more_share;
      TextView tvMoreShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreShare == null) {
        break missingId;
      }

      id = R.id.tv_share_to_wechat;
      TextView tvShareToWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareToWechat == null) {
        break missingId;
      }

      id = R.id.tv_share_to_wechat_circle;
      TextView tvShareToWechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareToWechatCircle == null) {
        break missingId;
      }

      return new ShareDialogBinding((LinearLayout) rootView, cbRealtime, tvCancel, tvCopyLink,
          tvMoreShare, tvShareToWechat, tvShareToWechatCircle);
    }
    // getResourceName resolves here because every id tried comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
