/*
 * Gives typed access to two buttons inside a LinearLayout root. Only bind is offered, so the
 * caller supplies a view already in the tree; WelcomeGuideBinding does so for its included login
 * and register section. bind checks btn_go_to_login first, then btn_register, and throws naming
 * whichever is missing first.
 */
package app.login.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.login.R;

public final class LoginButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoToLogin;

  @NonNull
  public final Button btnRegister;

  private LoginButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoToLogin,
      @NonNull Button btnRegister) {
    this.rootView = rootView;
    this.btnGoToLogin = btnGoToLogin;
    this.btnRegister = btnRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginButtonsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_go_to_login;
      Button btnGoToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      // Both children were found, so the root cast is the only step left here that can fail.
      return new LoginButtonsBinding((LinearLayout) rootView, btnGoToLogin, btnRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
