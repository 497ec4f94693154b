/*
 * Opens change-password from account settings and tries it twice for the signed-in user on the
 * server. A wrong old password must bring up a dialog reading "wrong password" and leave the
 * stored password unchanged. The right one must finish the screen and store the new password.
 */
package cn.nordalix.combine.ui.activity.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.publicui.R;
import cn.nordalix.publicui.ui.activity.ChangePasswordActivity;
import cn.nordalix.widget.edittext.EditTextTipLayout;

/** Account settings: changing the password on the shared change-password screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    /**
     * Writes into the EditText held inside the given EditTextTipLayout, which is how each of the
     * screen's three password fields takes input.
     */
    private static void type(ChangePasswordActivity screen, int layout, String text) {
        ((EditTextTipLayout) screen.findViewById(layout)).getEdittext().setText(text);
    }

    @Test
    public void changePasswordFromAccountSettingsIsRefusedForAWrongOldOneAndSavedForTheRightOne() {
        SignedIn.server();
        SignedIn.login();
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
        SignedIn.tapText(account, account.getString(R.string.menu_change_password));
        Intent opened = SignedIn.started(account);
        assertEquals(ChangePasswordActivity.class.getName(), opened.getComponent().getClassName());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, opened).setup().get();

        type(change, R.id.et_layout_old_password, "not-it-1");
        type(change, R.id.et_layout_new_password, "newpass42");
        type(change, R.id.et_layout_new_password_again, "newpass42");
        SignedIn.click(change.findViewById(R.id.btn_confirm));
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("wrong password"));
        // The user's stored password still equals SignedIn.PASSWORD after the refused attempt.
        assertEquals(SignedIn.PASSWORD, SignedIn.user.get("password"));
        // The refusal dialog is dismissed so that the second attempt does not run with it still
        // showing.
        ShadowDialog.getLatestDialog().dismiss();

        // Only the old password is typed again; both new-password fields keep "newpass42" from the
        // first attempt.
        type(change, R.id.et_layout_old_password, SignedIn.PASSWORD);
        SignedIn.click(change.findViewById(R.id.btn_confirm));
        SignedIn.waitFor(change::isFinishing);
        assertEquals("newpass42", SignedIn.user.get("password"));
    }
}
