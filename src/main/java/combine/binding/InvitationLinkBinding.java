/*
 * Holds typed references to the five required children of an existing LinearLayout-rooted view:
 * one ImageView and four TextViews. bind looks each one up in a fixed order and hands them to the
 * private constructor, so an instance exists only once all five were found. There is no inflate
 * method; ShareInvitationBinding calls bind on a view it located by id.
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

public final class InvitationLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLinkFlipSwitch;

  @NonNull
  public final TextView tvInvitationLinkHint;

  @NonNull
  public final TextView tvLinkCopy;

  @NonNull
  public final TextView tvLinkMoreShare;

  @NonNull
  public final TextView tvLinkShareToWeixin;

  /**
   * Private so that instances come only from bind, after every lookup succeeded.
   */
  private InvitationLinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLinkFlipSwitch,
      @NonNull TextView tvInvitationLinkHint, @NonNull TextView tvLinkCopy,
      @NonNull TextView tvLinkMoreShare, @NonNull TextView tvLinkShareToWeixin) {
    this.rootView = rootView;
    this.ivLinkFlipSwitch = ivLinkFlipSwitch;
    this.tvInvitationLinkHint = tvInvitationLinkHint;
    this.tvLinkCopy = tvLinkCopy;
    this.tvLinkMoreShare = tvLinkMoreShare;
    this.tvLinkShareToWeixin = tvLinkShareToWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationLinkBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.iv_link_flip_switch;
      ImageView ivLinkFlipSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      // Any null lookup jumps past the return to the throw below; with tv_link_copy missing, for
      // example, the last two ids are not looked up and the message names tv_link_copy.
      if (ivLinkFlipSwitch == null) {
        break missingId;
      }

      id = R.id.tv_invitation_link_hint;
      TextView tvInvitationLinkHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationLinkHint == null) {
        break missingId;
      }

      id = R.id.tv_link_copy;
      TextView tvLinkCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkCopy == null) {
        break missingId;
      }

      id = R.id.tv_link_more_share;
      TextView tvLinkMoreShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkMoreShare == null) {
        break missingId;
      }

      id = R.id.tv_link_share_to_weixin;
      TextView tvLinkShareToWeixin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkShareToWeixin == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is of another type.
      return new InvitationLinkBinding((LinearLayout) rootView, ivLinkFlipSwitch,
          tvInvitationLinkHint, tvLinkCopy, tvLinkMoreShare, tvLinkShareToWeixin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
