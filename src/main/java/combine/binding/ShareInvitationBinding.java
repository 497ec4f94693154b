/*
 * Creates or wraps the combine_fragment_share_invitation layout, a LinearLayout root holding an
 * EasyFlipView and two sub-layouts. bind finds the flip view, then finds each sub-layout's root by
 * id and binds it with InvitationLinkBinding.bind and InvitationQrCodeBinding.bind, so the result
 * nests those bindings. Only the three-argument inflate exists.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.combine.R;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareInvitationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EasyFlipView flipViewCard;

  /**
   * A nested binding whose views come from the sub-layout found at layout_share_invitation_link.
   */
  @NonNull
  public final InvitationLinkBinding layoutShareInvitationLink;

  @NonNull
  public final InvitationQrCodeBinding layoutShareInvitationQrCode;

  private ShareInvitationBinding(@NonNull LinearLayout rootView,
      @NonNull EasyFlipView flipViewCard,
      @NonNull InvitationLinkBinding layoutShareInvitationLink,
      @NonNull InvitationQrCodeBinding layoutShareInvitationQrCode) {
    this.rootView = rootView;
    this.flipViewCard = flipViewCard;
    this.layoutShareInvitationLink = layoutShareInvitationLink;
    this.layoutShareInvitationQrCode = layoutShareInvitationQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combine_fragment_share_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareInvitationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flip_view_card;
      EasyFlipView flipViewCard = (EasyFlipView) ViewBindings.findChildViewById(rootView, id);
      if (flipViewCard == null) {
        break missingId;
      }

      id = R.id.layout_share_invitation_link;
      // Fetched as a plain View because it is only handed to the nested bind, which types the root
      // as LinearLayout itself.
      View layoutShareInvitationLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareInvitationLink == null) {
        break missingId;
      }
      // A missing view inside this sub-layout throws from InvitationLinkBinding.bind with that
      // inner id in the message; the label here does not catch it.
      InvitationLinkBinding binding_layoutShareInvitationLink = InvitationLinkBinding.bind(layoutShareInvitationLink);

      // The QR-code sub-layout is looked up only after the link sub-layout bound fully, so a fault
      // in the link part is reported first.
      id = R.id.layout_share_invitation_qr_code;
      View layoutShareInvitationQrCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareInvitationQrCode == null) {
        break missingId;
      }
      InvitationQrCodeBinding binding_layoutShareInvitationQrCode = InvitationQrCodeBinding.bind(layoutShareInvitationQrCode);

      return new ShareInvitationBinding((LinearLayout) rootView, flipViewCard,
          binding_layoutShareInvitationLink, binding_layoutShareInvitationQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
