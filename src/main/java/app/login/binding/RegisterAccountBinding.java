/*
 * Gives typed access to the account registration layout, whose root is a ScrollView. The layout
 * contains the register button, the e-mail, real-name, team and user-name fields, two password tip
 * layouts, four LinearLayout rows and the region text. inflate delegates to inflateAndAttach with
 * no parent. inflateAndAttach inflates the layout, adds the root only on request, and passes it to
 * bind. bind finds all twelve children by ID in a fixed order. It either returns a complete
 * binding or throws an exception naming the first ID that returned null.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.login.R;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.edittext.EditTextTipLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterAccountBinding implements ViewBinding {

    /**
     * The root is a ScrollView, and bind casts the inflated root to this type.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final Button btnRegister;

    @NonNull
    public final ClearableEditText etEmail;

    /**
     * Found under et_layout_new_password; the field name drops the et_ prefix of the ID.
     */
    @NonNull
    public final EditTextTipLayout layoutNewPassword;

    /**
     * Found under et_layout_new_password_confirm, the ID checked right after the first password
     * layout.
     */
    @NonNull
    public final EditTextTipLayout layoutNewPasswordConfirm;

    @NonNull
    public final ClearableEditText etRealName;

    @NonNull
    public final ClearableEditText etTeam;

    @NonNull
    public final ClearableEditText etUserName;

    @NonNull
    public final LinearLayout llEmail;

    /**
     * Looked up by ID among the descendants of the root, so it is a different view from the
     * ScrollView root.
     */
    @NonNull
    public final LinearLayout llLoginRoot;

    @NonNull
    public final LinearLayout llOrigin;

    @NonNull
    public final LinearLayout llTeam;

    @NonNull
    public final TextView tvRegion;

    /**
     * Takes the root followed by twelve views in the same order as bind's lookups.
     */
    private RegisterAccountBinding(@NonNull ScrollView root, @NonNull Button btnRegister, @NonNull ClearableEditText etEmail, @NonNull EditTextTipLayout layoutNewPassword, @NonNull EditTextTipLayout layoutNewPasswordConfirm, @NonNull ClearableEditText etRealName, @NonNull ClearableEditText etTeam, @NonNull ClearableEditText etUserName, @NonNull LinearLayout llEmail, @NonNull LinearLayout llLoginRoot, @NonNull LinearLayout llOrigin, @NonNull LinearLayout llTeam, @NonNull TextView tvRegion) {
        this.root = root;
        this.btnRegister = btnRegister;
        this.etEmail = etEmail;
        this.layoutNewPassword = layoutNewPassword;
        this.layoutNewPasswordConfirm = layoutNewPasswordConfirm;
        this.etRealName = etRealName;
        this.etTeam = etTeam;
        this.etUserName = etUserName;
        this.llEmail = llEmail;
        this.llLoginRoot = llLoginRoot;
        this.llOrigin = llOrigin;
        this.llTeam = llTeam;
        this.tvRegion = tvRegion;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static RegisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout attributes on the root are not resolved against any
        // ViewGroup.
        return RegisterAccountBinding.inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static RegisterAccountBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the ScrollView root itself. A true attachToParent
        // then adds it, and parent must not be null in that case.
        View root = inflater.inflate(R.layout.login_activity_register_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RegisterAccountBinding.bind(root);
    }

    @NonNull
    public static RegisterAccountBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so the exception names the first view not found. For
        // example, if everything up to et_team is present but et_user_name is absent, the message
        // ends in id/et_user_name and the last five lookups never run.
        int id;
        missingId:
        {
            id = R.id.btn_register;
            Button btnRegister = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnRegister != null) {
                id = R.id.et_email;
                ClearableEditText etEmail = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
                if (etEmail != null) {
                    id = R.id.et_layout_new_password;
                    // The cast assumes this ID belongs to an EditTextTipLayout. A view of another
                    // type throws ClassCastException instead of the missing-view exception.
                    EditTextTipLayout layoutNewPassword = (EditTextTipLayout) ViewBindings.findChildViewById(rootView, id);
                    if (layoutNewPassword != null) {
                        id = R.id.et_layout_new_password_confirm;
                        EditTextTipLayout layoutNewPasswordConfirm = (EditTextTipLayout) ViewBindings.findChildViewById(rootView, id);
                        if (layoutNewPasswordConfirm != null) {
                            id = R.id.et_real_name;
                            ClearableEditText etRealName = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
                            if (etRealName != null) {
                                id = R.id.et_team;
                                ClearableEditText etTeam = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
                                if (etTeam != null) {
                                    id = R.id.et_user_name;
                                    ClearableEditText etUserName = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
                                    if (etUserName != null) {
                                        id = R.id.ll_email;
                                        LinearLayout llEmail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llEmail != null) {
                                            id = R.id.ll_login_root;
                                            // ll_login_root must exist inside the ScrollView; the
                                            // root itself does not satisfy this lookup.
                                            LinearLayout llLoginRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llLoginRoot != null) {
                                                id = R.id.ll_origin;
                                                LinearLayout llOrigin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llOrigin != null) {
                                                    id = R.id.ll_team;
                                                    LinearLayout llTeam = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llTeam != null) {
                                                        id = R.id.tv_region;
                                                        TextView tvRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvRegion != null) {
                                                            // Casting the root to ScrollView requires that type
                                                            // at the top of the layout; any other root type
                                                            // throws ClassCastException.
                                                            return new RegisterAccountBinding((ScrollView) rootView, btnRegister, etEmail, layoutNewPassword, layoutNewPasswordConfirm, etRealName, etTeam, etUserName, llEmail, llLoginRoot, llOrigin, llTeam, tvRegion);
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
        // Reached only when a lookup returned null and control leaves the labeled block;
        // getResourceName gives the readable name.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException whose message is the fixed prefix followed by
        // that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
