/*
 * Binds the seven required children of an existing LinearLayout-rooted view: two ImageViews, a
 * nested LinearLayout and four TextViews. bind resolves them in a fixed order and only then calls
 * the private constructor, so every public field is non-null once an instance exists. Like
 * InvitationLinkBinding it has no inflate method; ShareInvitationBinding binds it from a child
 * view it found by id.
 */
package combine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InvitationQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInvitationQrCode;

  @NonNull
  public final ImageView ivQrCodeFlipSwitch;

  @NonNull
  public final LinearLayout llQrCodeWithHint;

  @NonNull
  public final TextView tvInvitationQrCodeHint;

  @NonNull
  public final TextView tvQrCodeMoreShare;

  @NonNull
  public final TextView tvSaveQrCode;

  @NonNull
  public final TextView tvShareQrCodeToWeixin;

  /**
   * Reached only from the final return in bind.
   */
  private InvitationQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivInvitationQrCode, @NonNull ImageView ivQrCodeFlipSwitch,
      @NonNull LinearLayout llQrCodeWithHint, @NonNull TextView tvInvitationQrCodeHint,
      @NonNull TextView tvQrCodeMoreShare, @NonNull TextView tvSaveQrCode,
      @NonNull TextView tvShareQrCodeToWeixin) {
    this.rootView = rootView;
    this.ivInvitationQrCode = ivInvitationQrCode;
    this.ivQrCodeFlipSwitch = ivQrCodeFlipSwitch;
    this.llQrCodeWithHint = llQrCodeWithHint;
    this.tvInvitationQrCodeHint = tvInvitationQrCodeHint;
    this.tvQrCodeMoreShare = tvQrCodeMoreShare;
    this.tvSaveQrCode = tvSaveQrCode;
    this.tvShareQrCodeToWeixin = tvShareQrCodeToWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationQrCodeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; the throw after the block reads it to name the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.iv_invitation_qr_code;
      ImageView ivInvitationQrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      // The first null lookup breaks out and skips the rest; if ll_qr_code_with_hint is absent,
      // for example, the two ImageViews already found are dropped and the exception names
      // ll_qr_code_with_hint.
      if (ivInvitationQrCode == null) {
        break missingId;
      }

      id = R.id.iv_qr_code_flip_switch;
      ImageView ivQrCodeFlipSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeFlipSwitch == null) {
        break missingId;
      }

      id = R.id.ll_qr_code_with_hint;
      // Each cast assumes the layout declares that widget type at this id; a different type throws
      // ClassCastException instead of the missing-view NullPointerException.
      LinearLayout llQrCodeWithHint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llQrCodeWithHint == null) {
        break missingId;
      }

      id = R.id.tv_invitation_qr_code_hint;
      TextView tvInvitationQrCodeHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationQrCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_more_share;
      TextView tvQrCodeMoreShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeMoreShare == null) {
        break missingId;
      }

      id = R.id.tv_save_qr_code;
      TextView tvSaveQrCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveQrCode == null) {
        break missingId;
      }

      id = R.id.tv_share_qr_code_to_weixin;
      TextView tvShareQrCodeToWeixin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareQrCodeToWeixin == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, which is the type getRoot returns.
      return new InvitationQrCodeBinding((LinearLayout) rootView, ivInvitationQrCode, ivQrCodeFlipSwitch,
          llQrCodeWithHint, tvInvitationQrCodeHint, tvQrCodeMoreShare, tvSaveQrCode,
          tvShareQrCodeToWeixin);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
