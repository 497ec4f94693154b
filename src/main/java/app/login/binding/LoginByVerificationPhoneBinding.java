/*
 * Gives typed access to the verification-code login layout: the phone-or-email and code fields,
 * the consent checkbox, the next button, the privacy-policy row and the hint text. inflate
 * delegates to inflateAndAttach with no parent. inflateAndAttach inflates the layout, adds the
 * root to the parent only on request, and calls bind. bind finds seven children by ID in a fixed
 * order, and the root itself serves as llRootContainer. The first failed lookup throws an
 * exception naming its ID.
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

import cn.nordalix.login.R;
import cn.nordalix.widget.edittext.ClearableEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginByVerificationPhoneBinding implements ViewBinding {

    /**
     * Holds the inflated root; llRootContainer refers to this same object.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final ClearableEditText etCode;

    @NonNull
    public final ClearableEditText etPhoneOrEmail;

    /**
     * Filled with the root view by bind rather than by an ID lookup, so it can never be reported
     * as missing.
     */
    @NonNull
    public final LinearLayout llRootContainer;

    @NonNull
    public final LinearLayout llPrivacyPolicy;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvVerifyHint;

    /**
     * Takes the root followed by eight views. Callers pass the root twice, as root and as
     * llRootContainer.
     */
    private LoginByVerificationPhoneBinding(@NonNull LinearLayout root, @NonNull Button btnNext, @NonNull AppCompatCheckBox cbSelect, @NonNull ClearableEditText etCode, @NonNull ClearableEditText etPhoneOrEmail, @NonNull LinearLayout llRootContainer, @NonNull LinearLayout llPrivacyPolicy, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvVerifyHint) {
        this.root = root;
        this.btnNext = btnNext;
        this.cbSelect = cbSelect;
        this.etCode = etCode;
        this.etPhoneOrEmail = etPhoneOrEmail;
        this.llRootContainer = llRootContainer;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvVerifyHint = tvVerifyHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoginByVerificationPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes are not resolved against a ViewGroup.
        return LoginByVerificationPhoneBinding.inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LoginByVerificationPhoneBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind gets the layout root. addView attaches it when
        // requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.login_activity_login_by_verification_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LoginByVerificationPhoneBinding.bind(root);
    }

    @NonNull
    public static LoginByVerificationPhoneBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so the exception names the view that failed. For example,
        // with btn_next and cb_select present but et_code absent, the message ends in id/et_code.
        int id;
        missingId:
        {
            id = R.id.btn_next;
            Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnNext != null) {
                id = R.id.cb_select;
                AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
                if (cbSelect != null) {
                    id = R.id.et_code;
                    ClearableEditText etCode = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
                    if (etCode != null) {
                        id = R.id.et_phone_or_email;
                        ClearableEditText etPhoneOrEmail = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
                        if (etPhoneOrEmail != null) {
                            // Needs no lookup: the root itself is used. id still holds
                            // et_phone_or_email here, but that view was already found, and the
                            // next lookup replaces id before it can fail.
                            LinearLayout llRootContainer = (LinearLayout) rootView;
                            id = R.id.ll_privacy_policy;
                            LinearLayout llPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llPrivacyPolicy != null) {
                                id = R.id.tv_privacy_policy;
                                TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvPrivacyPolicy != null) {
                                    id = R.id.tv_verify_hint;
                                    TextView tvVerifyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvVerifyHint != null) {
                                        // The same cast root fills both root and llRootContainer,
                                        // so the layout root must be a LinearLayout.
                                        return new LoginByVerificationPhoneBinding(llRootContainer, btnNext, cbSelect, etCode, etPhoneOrEmail, llRootContainer, llPrivacyPolicy, tvPrivacyPolicy, tvVerifyHint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the numeric ID becomes its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
