/*
 * Gives typed access to the login layout: its input fields, buttons, checkbox, language spinner,
 * icons and the text links for registering, password reset, verification-code login, privacy
 * policy and trial center. inflate and inflateAndAttach inflate the layout, add it to a parent
 * only on request, and hand the root to bind. bind finds 21 children by ID in a fixed order and
 * uses the root view itself for llRootContainer. The first lookup that returns null ends the
 * search with an exception naming that ID. The root is exposed both through getRoot and through
 * the public llRootContainer field.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import cn.nordalix.login.R;
import cn.nordalix.widget.ShadowLayout;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.edittext.PasswordEditText;
import cn.nordalix.widget.spinner.BaseSimpleStatusSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable: the private constructor assigns every field once, so instances come only from bind.
 */
public final class LoginActivityBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button btnLogin;

    /**
     * An AppCompatCheckBox; bind's cast requires the cb_select view to be of this type or a
     * subclass.
     */
    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final BaseSimpleStatusSpinner changeLanguage;

    @NonNull
    public final ClearableEditText etEnterpriseId;

    /**
     * The password field is a PasswordEditText, unlike the username and enterprise ID fields,
     * which are ClearableEditText.
     */
    @NonNull
    public final PasswordEditText etLoginPwd;

    @NonNull
    public final ClearableEditText etLoginUsername;

    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LinearLayout llInput;

    @NonNull
    public final LinearLayout llLoginByVerify;

    /**
     * Not looked up by ID: bind fills it with the root view itself, so it always refers to the
     * same object as root.
     */
    @NonNull
    public final LinearLayout llRootContainer;

    @NonNull
    public final LinearLayout llPrivacyPolicy;

    @NonNull
    public final LinearLayout llRegister;

    @NonNull
    public final LinearLayout llTrialCenter;

    @NonNull
    public final ShadowLayout slAppIcon;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvLoginByVerificationCode;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvRegisterRightNow;

    @NonNull
    public final TextView tvResetPassword;

    @NonNull
    public final TextView tvTrialCenter;

    /**
     * Takes the root followed by 22 views. Callers pass the root twice, first as root and again as
     * llRootContainer.
     */
    private LoginActivityBinding(@NonNull LinearLayout root, @NonNull Button btnLogin, @NonNull AppCompatCheckBox cbSelect, @NonNull BaseSimpleStatusSpinner changeLanguage, @NonNull ClearableEditText etEnterpriseId, @NonNull PasswordEditText etLoginPwd, @NonNull ClearableEditText etLoginUsername, @NonNull ImageView ivAppIcon, @NonNull ImageView ivLogo, @NonNull LinearLayout llInput, @NonNull LinearLayout llLoginByVerify, @NonNull LinearLayout llRootContainer, @NonNull LinearLayout llPrivacyPolicy, @NonNull LinearLayout llRegister, @NonNull LinearLayout llTrialCenter, @NonNull ShadowLayout slAppIcon, @NonNull TextView tvAppName, @NonNull TextView tvLoginByVerificationCode, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvRegister, @NonNull TextView tvRegisterRightNow, @NonNull TextView tvResetPassword, @NonNull TextView tvTrialCenter) {
        this.root = root;
        this.btnLogin = btnLogin;
        this.cbSelect = cbSelect;
        this.changeLanguage = changeLanguage;
        this.etEnterpriseId = etEnterpriseId;
        this.etLoginPwd = etLoginPwd;
        this.etLoginUsername = etLoginUsername;
        this.ivAppIcon = ivAppIcon;
        this.ivLogo = ivLogo;
        this.llInput = llInput;
        this.llLoginByVerify = llLoginByVerify;
        this.llRootContainer = llRootContainer;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llRegister = llRegister;
        this.llTrialCenter = llTrialCenter;
        this.slAppIcon = slAppIcon;
        this.tvAppName = tvAppName;
        this.tvLoginByVerificationCode = tvLoginByVerificationCode;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvRegister = tvRegister;
        this.tvRegisterRightNow = tvRegisterRightNow;
        this.tvResetPassword = tvResetPassword;
        this.tvTrialCenter = tvTrialCenter;
    }

    /**
     * Returns the same instance that llRootContainer holds.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent and no attaching. Without a parent, the layout attributes on the root are
     * not resolved against any ViewGroup.
     */
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return LoginActivityBinding.inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LoginActivityBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the returned view is the layout root rather than
        // the parent. addView then attaches it when asked, and a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.login_activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LoginActivityBinding.bind(root);
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress. For example, if btn_login and
        // cb_select are found but change_language is not, id still equals change_language when
        // control leaves the block, and the exception names it.
        int id;
        missingId:
        {
            // The lookup order decides which absent view is reported: when several are missing,
            // only the first in this order is named.
            id = R.id.btn_login;
            Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnLogin != null) {
                id = R.id.cb_select;
                AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
                if (cbSelect != null) {
                    id = R.id.change_language;
                    // Each cast assumes the view with this ID has the declared type. A view of
                    // another type throws ClassCastException here instead of the missing-view
                    // exception.
                    BaseSimpleStatusSpinner changeLanguage = (BaseSimpleStatusSpinner) ViewBindings.findChildViewById(rootView, id);
                    if (changeLanguage != null) {
                        id = R.id.et_enterprise_id;
                        ClearableEditText etEnterpriseId = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
                        if (etEnterpriseId != null) {
                            id = R.id.et_login_pwd;
                            PasswordEditText etLoginPwd = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
                            if (etLoginPwd != null) {
                                id = R.id.et_login_username;
                                ClearableEditText etLoginUsername = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
                                if (etLoginUsername != null) {
                                    id = R.id.iv_app_icon;
                                    ImageView ivAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivAppIcon != null) {
                                        id = R.id.iv_logo;
                                        ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivLogo != null) {
                                            id = R.id.ll_input;
                                            LinearLayout llInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llInput != null) {
                                                id = R.id.ll_login_by_verify;
                                                LinearLayout llLoginByVerify = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llLoginByVerify != null) {

                                                    // The root stands in for llRootContainer, so this
                                                    // step needs no lookup and cannot fail. id keeps
                                                    // ll_login_by_verify until the next assignment; that
                                                    // view has already been found, so a later failure is
                                                    // still reported with the correct ID.
                                                    LinearLayout llRootContainer = (LinearLayout) rootView;

                                                    id = R.id.ll_privacy_policy;
                                                    LinearLayout llPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llPrivacyPolicy != null) {
                                                        id = R.id.ll_register;
                                                        LinearLayout llRegister = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (llRegister != null) {
                                                            id = R.id.ll_trial_center;
                                                            LinearLayout llTrialCenter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (llTrialCenter != null) {
                                                                id = R.id.sl_app_icon;
                                                                // sl_app_icon must be a ShadowLayout; it is checked
                                                                // after the three trial-center and register
                                                                // containers.
                                                                ShadowLayout slAppIcon = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (slAppIcon != null) {
                                                                    id = R.id.tv_app_name;
                                                                    TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvAppName != null) {
                                                                        id = R.id.tv_login_by_verification_code;
                                                                        TextView tvLoginByVerificationCode = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvLoginByVerificationCode != null) {
                                                                            id = R.id.tv_privacy_policy;
                                                                            TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvPrivacyPolicy != null) {
                                                                                id = R.id.tv_register;
                                                                                TextView tvRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvRegister != null) {
                                                                                    id = R.id.tv_register_right_now;
                                                                                    TextView tvRegisterRightNow = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvRegisterRightNow != null) {
                                                                                        id = R.id.tv_reset_password;
                                                                                        TextView tvResetPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvResetPassword != null) {
                                                                                            id = R.id.tv_trial_center;
                                                                                            TextView tvTrialCenter = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvTrialCenter != null) {
                                                                                                // root and llRootContainer receive the same root
                                                                                                // view, cast to LinearLayout, so a layout with
                                                                                                // another root type fails with ClassCastException.
                                                                                                return new LoginActivityBinding(llRootContainer, btnLogin, cbSelect, changeLanguage, etEnterpriseId, etLoginPwd, etLoginUsername, ivAppIcon, ivLogo, llInput, llLoginByVerify, llRootContainer, llPrivacyPolicy, llRegister, llTrialCenter, slAppIcon, tvAppName, tvLoginByVerificationCode, tvPrivacyPolicy, tvRegister, tvRegisterRightNow, tvResetPassword, tvTrialCenter);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null and control falls out of the labeled block.
        // getResourceName gives the name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name. For example, it ends in
        // id/tv_trial_center when only the trial center text is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
