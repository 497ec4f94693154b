/*
 * Wraps an inflated member-info layout in an object whose public fields point at its remove Button
 * and five TextViews, so callers reach each view without their own lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves every required child by id and
 * either returns a filled binding or throws, so a returned binding never has a null field.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class ActivityMemberInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button removeMemberButton;

  public final TextView emailText;

  public final TextView phoneNumberText;

  public final TextView roleNameText;

  public final TextView roleTitleText;

  public final TextView userNameText;

  private ActivityMemberInfoBinding(LinearLayout rootView, Button removeMemberButton,
      TextView emailText, TextView phoneNumberText, TextView roleNameText, TextView roleTitleText,
      TextView userNameText) {
    this.rootView = rootView;
    this.removeMemberButton = removeMemberButton;
    this.emailText = emailText;
    this.phoneNumberText = phoneNumberText;
    this.roleNameText = roleNameText;
    this.roleTitleText = roleTitleText;
    this.userNameText = userNameText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place getRoot() in a hierarchy itself.
   */
  public static ActivityMemberInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMemberInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false and the view is added by hand below, so the returned root is
    // this layout's top view rather than parent. With attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.combine_activity_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMemberInfoBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_remove_member;
      Button removeMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (removeMemberButton == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView roleNameText = ViewBindings.findChildViewById(rootView, id);
      if (roleNameText == null) {
        break missingId;
      }

      id = R.id.tv_role_title;
      TextView roleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (roleTitleText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityMemberInfoBinding((LinearLayout) rootView, removeMemberButton, emailText,
          phoneNumberText, roleNameText, roleTitleText, userNameText);
    }
    // id still holds the value set before the failing lookup. For example, if tv_phone_number is
    // absent, the message names that resource even when later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
