/*
 * Binds a LinearLayout root holding a register button, a checkbox, a clearable phone field, two
 * LinearLayout groups and three text views. The one-argument inflate builds the layout with no
 * parent, while the three-argument form may add it to a parent; both end in bind. bind looks up
 * the seven children in a fixed order and throws a NullPointerException naming the first id not
 * found. A layout edit that drops or renames one of them therefore fails at bind time, not later
 * at first use.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.login.R;
import cn.nordalix.widget.edittext.ClearableEditText;

public final class RegisterPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ClearableEditText etPhone;

  @NonNull
  public final LinearLayout llConsultation;

  /**
   * Same object as rootView, exposed as a public field; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final TextView tvConsultation;

  @NonNull
  public final TextView tvGoToLogin;

  @NonNull
  public final TextView tvPrivacyPolicy;

  private RegisterPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ClearableEditText etPhone,
      @NonNull LinearLayout llConsultation, @NonNull LinearLayout root,
      @NonNull LinearLayout llPrivacyPolicy, @NonNull TextView tvConsultation,
      @NonNull TextView tvGoToLogin, @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbSelect = cbSelect;
    this.etPhone = etPhone;
    this.llConsultation = llConsultation;
    this.root = root;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.tvConsultation = tvConsultation;
    this.tvGoToLogin = tvGoToLogin;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes get no parent to apply to, and
    // attachToParent false keeps parent from being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root, not parent, is what lets bind cast it to LinearLayout.
    View root = inflater.inflate(R.layout.login_activity_register_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterPhoneBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cb_select;
      // A view with this id that is not an AppCompatCheckBox throws ClassCastException on this
      // assignment instead of taking the missing-view path.
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.et_phone;
      ClearableEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_consultation;
      LinearLayout llConsultation = ViewBindings.findChildViewById(rootView, id);
      if (llConsultation == null) {
        break missingId;
      }

      // The root needs no lookup, so it is taken here between the lookups and can never trigger
      // the error path.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_consultation;
      TextView tvConsultation = ViewBindings.findChildViewById(rootView, id);
      if (tvConsultation == null) {
        break missingId;
      }

      id = R.id.tv_go_to_login;
      TextView tvGoToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      return new RegisterPhoneBinding((LinearLayout) rootView, btnRegister, cbSelect, etPhone,
          llConsultation, root, llPrivacyPolicy, tvConsultation, tvGoToLogin, tvPrivacyPolicy);
    }
    // Example: if the layout lacked the privacy policy group, id still holds ll_privacy_policy
    // here and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
