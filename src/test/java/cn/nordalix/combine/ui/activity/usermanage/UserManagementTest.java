/*
 * Drives the project member screens against a StandInServer whose store each test fills before
 * SignedIn.login(). The screens then read those rows when they are built. One test opens
 * AddUserManageActivity and checks which roles its picker offers. The other opens
 * UserManageListActivity, filters it by name, and goes on to UserManageDetailActivity and then
 * ResetUserPasswordActivity. There a mismatched password is refused before a matching one reaches
 * the account map. Robolectric does not launch started activities itself, so each next screen is
 * built by hand from the Intent the previous one started.
 */
package cn.nordalix.combine.ui.activity.usermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;

import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.widget.edittext.EditTextTipLayout;
import server.StandInServer;

/** User management of a project (admin): its members from the server, a search, a password reset, a new member's role. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementTest {

    /**
     * The id names the EditTextTipLayout wrapper, not the field, so the text is written through
     * getEdittext().
     */
    private static void type(Activity screen, int layout, String text) {
        ((EditTextTipLayout) screen.findViewById(layout)).getEdittext().setText(text);
    }

    /**
     * The h2000dp qualifier gives this test alone a screen 2000dp tall.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aNewMembersRoleIsPickedFromTheProjectRoles() {
        StandInServer s = SignedIn.server();
        // Both roles are enabled and both are system roles, and they differ in role_type (10 and
        // 30). The dialog below must list only the role_type 30 one, so enable or system alone
        // cannot be what picks it.
        s.store().add("org_roles", Map.of("role_id", 3, "role_name", "Group admin", "role_type", 10, "enable", 1, "system", 1));
        s.store().add("org_roles", Map.of("role_id", 7, "role_name", "Site engineer", "role_type", 30, "enable", 1, "system", 1));
        // The row returned by add carries an id the map literal lacks, and the Intent passes that
        // id as PROJECT_ID. The signed-in user is the project's only member.
        Map<String, Object> project = s.store().add("projects", Map.of("name", "Tower North", "team_id", SignedIn.group.get("id"),
                "user_ids", List.of(SignedIn.user.get("id"))));
        SignedIn.login();
        // The id is read through Number so it works whether the store holds an Integer or a Long,
        // and putExtra always gets a long.
        AddUserManageActivity add = Robolectric.buildActivity(AddUserManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddUserManageActivity.class).putExtra("PROJECT_ID", ((Number) project.get("id")).longValue()))
                .setup().get();
        SignedIn.tapText(add, add.getString(R.string.role));
        // The dialog opens after the tap rather than during it, so the test waits for the latest
        // dialog to be an AlertDialog before casting.
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog roles = (AlertDialog) ShadowDialog.getLatestDialog();
        // only the project roles are offered
        assertEquals(1, roles.getListView().getAdapter().getCount());
        assertEquals("Site engineer", roles.getListView().getAdapter().getItem(0).toString());
        // Clicking row 0 only selects the role. The positive button commits it, and then the name
        // must appear somewhere in the form's decor view.
        roles.getListView().performItemClick(roles.getListView().getChildAt(0), 0, 0);
        roles.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(() -> SignedIn.texts(add.getWindow().getDecorView()).contains("Site engineer"));
    }

    @Test
    public void membersAreListedFoundByNameAndAPasswordIsReset() {
        StandInServer s = SignedIn.server();
        // addAccount returns the live account map. The real_name put here is what the list shows,
        // and the new password is later read back from this same map.
        Map<String, Object> bob = s.addAccount("bob", "bob-pw-1");
        bob.put("real_name", "Bob Builder");
        // carl has no real_name, so his login name is what the list shows and what the name search
        // must hide.
        Map<String, Object> carl = s.addAccount("carl", "carl-pw-1");
        Map<String, Object> project = s.store().add("projects", Map.of("name", "Tower North", "team_id", SignedIn.group.get("id"),
                "user_ids", List.of(SignedIn.user.get("id"), bob.get("id"), carl.get("id"))));
        // Two permission strings for the signed-in user on this project. The add-account button is
        // awaited as visible once the screen has loaded them.
        s.store().add("project_permissions", Map.of("user_id", SignedIn.user.get("id"), "project_id", project.get("id"),
                "perms", List.of("项目.基础资料.成员管理.新增", "项目.基础资料.成员管理.编辑")));
        SignedIn.login();
        UserManageListActivity list = Robolectric.buildActivity(UserManageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserManageListActivity.class).putExtra("PROJECT_ID", ((Number) project.get("id")).longValue()))
                .setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_manage_list)).contains("Bob Builder"));
        SignedIn.waitFor(() -> list.findViewById(R.id.btn_add_account).getVisibility() == View.VISIBLE);
        assertTrue(SignedIn.texts(list.findViewById(R.id.rv_manage_list)).contains("carl"));

        // the search is dropped while the list still shows its refresh, so a user types once it is loaded
        SignedIn.waitFor(() -> !((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        ((EditText) list.findViewById(R.id.et_user)).setText("Bob");
        // Filtering is applied only after the text has settled. So 700 ms of main-looper time is
        // run before carl's row is expected to be gone.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        SignedIn.waitFor(() -> !SignedIn.texts(list.findViewById(R.id.rv_manage_list)).contains("carl"));

        SignedIn.tapRow(list, R.id.rv_manage_list, "Bob Builder");
        // started(list) gives the Intent the row tap launched, so the detail screen gets the same
        // extras the list sent.
        UserManageDetailActivity detail = Robolectric.buildActivity(UserManageDetailActivity.class, SignedIn.started(list)).setup().get();
        SignedIn.tapText(detail, detail.getString(R.string.menu_change_password));
        ResetUserPasswordActivity reset = Robolectric.buildActivity(ResetUserPasswordActivity.class, SignedIn.started(detail)).setup().get();
        type(reset, R.id.et_layout_password, "fresh-pw-7");
        // The two fields differ in their last character. Submit must then show the mismatch toast
        // by the time click returns, with no wait.
        type(reset, R.id.et_layout_password_again, "fresh-pw-8");
        SignedIn.click(reset.findViewById(R.id.btn_submit));
        assertEquals(reset.getString(R.string.new_password_again_unavailable), ShadowToast.getTextOfLatestToast());

        type(reset, R.id.et_layout_password_again, "fresh-pw-7");
        SignedIn.click(reset.findViewById(R.id.btn_submit));
        // The reset is asynchronous, so the test polls bob's stored password until the server has
        // written the new value.
        SignedIn.waitFor(() -> "fresh-pw-7".equals(bob.get("password")));
    }
}
