/*
 * Binds a password-change form with a LinearLayout root that holds a confirm button and three
 * EditTextTipLayout fields for the new password, its repeat and the old password. Both inflate
 * forms inflate detached, attach to parent only on request, and then call bind. bind looks up the
 * four children in field order and casts the root last. A missing child ends binding with an
 * exception naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.edittext.EditTextTipLayout;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditTextTipLayout etLayoutNewPassword;

  @NonNull
  public final EditTextTipLayout etLayoutNewPasswordAgain;

  @NonNull
  public final EditTextTipLayout etLayoutOldPassword;

  /**
   * The three EditTextTipLayout parameters share one type, so a swapped argument order would still
   * compile and leave the fields mislabelled, which means callers of this constructor must keep
   * the new, repeat and old order.
   */
  private ChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditTextTipLayout etLayoutNewPassword,
      @NonNull EditTextTipLayout etLayoutNewPasswordAgain,
      @NonNull EditTextTipLayout etLayoutOldPassword) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etLayoutNewPassword = etLayoutNewPassword;
    this.etLayoutNewPasswordAgain = etLayoutNewPasswordAgain;
    this.etLayoutOldPassword = etLayoutOldPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when present, only shapes the root's layout params, and the branch below attaches
    // the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before it runs, so on a miss the error path knows which of the four
    // views was absent.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_layout_new_password;
      EditTextTipLayout etLayoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLayoutNewPassword == null) {
        break missingId;
      }

      id = R.id.et_layout_new_password_again;
      EditTextTipLayout etLayoutNewPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (etLayoutNewPasswordAgain == null) {
        break missingId;
      }

      id = R.id.et_layout_old_password;
      EditTextTipLayout etLayoutOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLayoutOldPassword == null) {
        break missingId;
      }

      // The cast runs after the lookups, so a non-LinearLayout root gives ClassCastException only
      // once every child is known to exist.
      return new ChangePasswordBinding((LinearLayout) rootView, btnConfirm, etLayoutNewPassword,
          etLayoutNewPasswordAgain, etLayoutOldPassword);
    }
    // For example, a layout without the repeat field produces a message ending in
    // "id/et_layout_new_password_again".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
