/*
 * Gives typed access to two buttons and a RelativeLayout held in a LinearLayout root. As with
 * LoginButtonsBinding, only bind exists, so the view must come from elsewhere; WelcomeGuideBinding
 * passes its included trial center section. The two buttons share their ids with
 * LoginButtonsBinding. That does not clash, because each binding searches only below the root it
 * is given.
 */
package app.login.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.login.R;

public final class TrialCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoToLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final RelativeLayout rlTrialCenter;

  private TrialCenterBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoToLogin,
      @NonNull Button btnRegister, @NonNull RelativeLayout rlTrialCenter) {
    this.rootView = rootView;
    this.btnGoToLogin = btnGoToLogin;
    this.btnRegister = btnRegister;
    this.rlTrialCenter = rlTrialCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialCenterBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of checks decides the error: if both buttons are present but rl_trial_center is
      // absent, the exception names rl_trial_center.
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

      id = R.id.rl_trial_center;
      RelativeLayout rlTrialCenter = ViewBindings.findChildViewById(rootView, id);
      if (rlTrialCenter == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast to LinearLayout can still throw.
      return new TrialCenterBinding((LinearLayout) rootView, btnGoToLogin, btnRegister,
          rlTrialCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
