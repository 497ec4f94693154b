/*
 * Gives typed access to the initial-password layout: the confirm button and two EditTextTipLayout
 * fields for the new password and its repeat. inflate delegates to inflateAndAttach with no
 * parent. inflateAndAttach inflates the layout, adds the root to the parent only if asked, and
 * passes the root to bind. bind requires every child and a LinearLayout root, and otherwise
 * throws.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.login.R;
import cn.nordalix.widget.edittext.EditTextTipLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InitPasswordBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditTextTipLayout layoutNewPassword;

    @NonNull
    public final EditTextTipLayout layoutNewPasswordAgain;

    private InitPasswordBinding(@NonNull LinearLayout root, @NonNull Button btnConfirm, @NonNull EditTextTipLayout layoutNewPassword, @NonNull EditTextTipLayout layoutNewPasswordAgain) {
        this.root = root;
        this.btnConfirm = btnConfirm;
        this.layoutNewPassword = layoutNewPassword;
        this.layoutNewPasswordAgain = layoutNewPasswordAgain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static InitPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no ViewGroup to resolve the root's layout
        // attributes against.
        return InitPasswordBinding.inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static InitPasswordBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done by addView below so that bind always
        // receives the inflated root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.login_activity_init_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return InitPasswordBinding.bind(root);
    }

    @NonNull
    public static InitPasswordBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so the exception names the first view not found. For
        // example, a layout lacking et_layout_new_password_again fails with that name after the
        // first two lookups succeed.
        int id;
        missingId:
        {
            id = R.id.btn_confirm;
            Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm != null) {
                id = R.id.et_layout_new_password;
                EditTextTipLayout layoutNewPassword = (EditTextTipLayout) ViewBindings.findChildViewById(rootView, id);
                if (layoutNewPassword != null) {
                    id = R.id.et_layout_new_password_again;
                    EditTextTipLayout layoutNewPasswordAgain = (EditTextTipLayout) ViewBindings.findChildViewById(rootView, id);
                    if (layoutNewPasswordAgain != null) {
                        // The cast requires the layout root to be a LinearLayout.
                        return new InitPasswordBinding((LinearLayout) rootView, btnConfirm, layoutNewPassword, layoutNewPasswordAgain);
                    }
                }
            }
        }
        // Reached only after a null lookup; the resource name makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
