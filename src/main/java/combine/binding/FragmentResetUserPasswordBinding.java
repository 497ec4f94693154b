/*
 * Binds a LinearLayout-rooted layout holding a submit Button and two EditTextTipLayout views. The
 * three-argument inflate is its only inflation entry point. bind finds the children in the order
 * btn_submit, et_layout_password, et_layout_password_again and throws on the first that is absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;
import cn.nordalix.widget.edittext.EditTextTipLayout;

public final class FragmentResetUserPasswordBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button submitButton;

  public final EditTextTipLayout passwordLayout;

  /**
   * This field is bound to a different id than passwordLayout. Both lookups must succeed, and the
   * two fields hold different views.
   */
  public final EditTextTipLayout passwordAgainLayout;

  private FragmentResetUserPasswordBinding(LinearLayout rootView,
      Button submitButton, EditTextTipLayout passwordLayout,
      EditTextTipLayout passwordAgainLayout) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.passwordLayout = passwordLayout;
    this.passwordAgainLayout = passwordAgainLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentResetUserPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params and, when attachToParent is true, receives addView; passing
    // null with true fails at addView.
    View root = inflater.inflate(R.layout.combine_fragment_reset_user_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentResetUserPasswordBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.et_layout_password;
      EditTextTipLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.et_layout_password_again;
      EditTextTipLayout passwordAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainLayout == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentResetUserPasswordBinding((LinearLayout) rootView, submitButton,
          passwordLayout, passwordAgainLayout);
    }
    // Example: with et_layout_password missing, the submit button has already been found, and the
    // message names et_layout_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
