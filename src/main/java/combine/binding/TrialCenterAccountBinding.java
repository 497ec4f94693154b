/*
 * Binds the trial account screen: confirm and verify buttons, four clearable edit fields and a
 * region text, found by id under a root ScrollView. The one-argument inflate delegates to the
 * three-argument one. That overload inflates unattached, adds the root to a parent only when
 * asked, and calls bind. bind checks the seven children in a fixed order and builds the holder
 * through the private constructor only when all are present; otherwise it throws, naming the first
 * absent id.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.combine.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrialCenterAccountBinding implements ViewBinding {
  /**
   * The root is typed as ScrollView, so getRoot returns a ScrollView and bind requires the layout
   * root to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button verifyButton;

  @NonNull
  public final ClearableEditText companyEdit;

  @NonNull
  public final ClearableEditText phoneEdit;

  @NonNull
  public final ClearableEditText userNameEdit;

  @NonNull
  public final ClearableEditText verifyEdit;

  @NonNull
  public final TextView regionText;

  private TrialCenterAccountBinding(@NonNull ScrollView rootView, @NonNull Button confirmButton,
      @NonNull Button verifyButton, @NonNull ClearableEditText companyEdit,
      @NonNull ClearableEditText phoneEdit, @NonNull ClearableEditText userNameEdit,
      @NonNull ClearableEditText verifyEdit, @NonNull TextView regionText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.verifyButton = verifyButton;
    this.companyEdit = companyEdit;
    this.phoneEdit = phoneEdit;
    this.userNameEdit = userNameEdit;
    this.verifyEdit = verifyEdit;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialCenterAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialCenterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the manual addView follows, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_trial_center_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialCenterAccountBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Order of checks: btn_confirm, btn_verify, et_company, et_phone, et_user_name, et_verify,
      // tv_region. For example, with et_phone and tv_region missing, the message names et_phone.
      id = R.id.btn_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.et_company;
      ClearableEditText companyEdit = ViewBindings.findChildViewById(rootView, id);
      if (companyEdit == null) {
        break missingId;
      }

      id = R.id.et_phone;
      ClearableEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      ClearableEditText userNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (userNameEdit == null) {
        break missingId;
      }

      id = R.id.et_verify;
      ClearableEditText verifyEdit = ViewBindings.findChildViewById(rootView, id);
      if (verifyEdit == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all seven lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than a missing-id message.
      return new TrialCenterAccountBinding((ScrollView) rootView, confirmButton, verifyButton,
          companyEdit, phoneEdit, userNameEdit, verifyEdit, regionText);
    }
    // Reached only through a break, so id holds the first absent child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
