/*
 * Binds a LinearLayout root holding a register button, a code input view and a text view. Both
 * inflate forms lead to bind, which finds the button, then the code input, then the text view, and
 * throws naming the first one missing. The root field and getRoot return the same LinearLayout.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.login.R;
import cn.nordalix.widget.edittext.VerificationCodeInputView;

public final class RegisterVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final VerificationCodeInputView etVerification;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvSendAgain;

  private RegisterVerificationBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull VerificationCodeInputView etVerification, @NonNull LinearLayout root,
      @NonNull TextView tvSendAgain) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etVerification = etVerification;
    this.root = root;
    this.tvSendAgain = tvSendAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_activity_register_verification, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterVerificationBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_verification;
      // A view with this id of another class throws ClassCastException on assignment, not the
      // missing-view error.
      VerificationCodeInputView etVerification = ViewBindings.findChildViewById(rootView, id);
      if (etVerification == null) {
        break missingId;
      }

      // Taking root from rootView here means the layout root itself never counts as a missing
      // view.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_send_again;
      TextView tvSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAgain == null) {
        break missingId;
      }

      return new RegisterVerificationBinding((LinearLayout) rootView, btnRegister, etVerification,
          root, tvSendAgain);
    }
    // Example: with the button and code input present but tv_send_again absent, id holds
    // tv_send_again and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
