/*
 * Maps the combine_activity_invite_member layout to a binding that holds its root LinearLayout
 * plus three descendants. inflate, with or without a parent, produces the tree and hands it to
 * bind. bind finds the children by ID in field order and builds the binding only if all three
 * exist; otherwise it throws with the name of the first missing ID.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class InviteMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final SwitchCompat switchInvitationState;

  @NonNull
  public final TextView tvOrganizationName;

  private InviteMemberBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull SwitchCompat switchInvitationState,
      @NonNull TextView tvOrganizationName) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.switchInvitationState = switchInvitationState;
    this.tvOrganizationName = tvOrganizationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the call returns the inflated root
    // rather than parent; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteMemberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.fl_fragment_container;
      // Searches only below rootView, so the root itself is never matched against
      // fl_fragment_container.
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.switch_invitation_state;
      SwitchCompat switchInvitationState = ViewBindings.findChildViewById(rootView, id);
      if (switchInvitationState == null) {
        break missingId;
      }

      id = R.id.tv_organization_name;
      TextView tvOrganizationName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationName == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new InviteMemberBinding((LinearLayout) rootView, flFragmentContainer,
          switchInvitationState, tvOrganizationName);
    }
    // Example: if only tv_organization_name is missing, id holds R.id.tv_organization_name here,
    // and getResourceName turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
