/*
 * Tests the organisation screens against a StandInServer: the contacts module and a member's card,
 * ManageOrganizationActivity with its team list, add-team and invite screens, and
 * RequestListActivity with RequestDetailActivity for join requests. Each test puts rows in the
 * store, signs in through SignedIn, builds its first screen from an explicit intent or a module
 * route, and builds each next screen from the intent the screen before started. Results of screens
 * started for a result go back by hand with receiveResult. What reached the server is checked
 * through stored rows or the number of calls, and the last test recreates the request detail to
 * see the role picker survive.
 */
package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.fragment.PassRequestRoleDialogFragment;
import cn.nordalix.util.common.TimeUtils;
import server.StandInServer;

/** The organisation's contacts and a member's card, and managing the organisation, its users and join requests, against what the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationTest {

    @Test
    @Config(qualifiers = "h2000dp")
    public void theContactsModuleListsTheGroupsMembers() {
        StandInServer s = ModuleEntry.server("contact", "Contacts");
        // Bob is a new account with a real name but no e-mail, added to the group's user_ids list
        // in place.
        Map<String, Object> bob = s.addAccount("bob", "pw");
        bob.put("real_name", "Bob Builder");
        ((List<Object>) SignedIn.group.get("user_ids")).add(bob.get("id"));
        // The contacts screen is opened from home through its route, under the module whose
        // app_name is contact.
        PhoneContactActivity contacts = ModuleEntry.open(SignedIn.home(), "/combine/activity/phone_contact", "contact", PhoneContactActivity.class);
        // the first load follows the search box, 600 ms after it settles
        SignedIn.idle();
        // 700 ms on the main looper's clock is past the 600 ms settle time, so the delayed first
        // load has fired.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        SignedIn.waitFor(() -> SignedIn.texts(contacts.findViewById(R.id.rv_org_info_list)).contains("Bob Builder"));
        // Bob has no e-mail: his card says so
        SignedIn.tapRow(contacts, R.id.rv_org_info_list, "Bob Builder");
        MemberInfoActivity member = Robolectric.buildActivity(MemberInfoActivity.class, SignedIn.started(contacts)).setup().get();
        // A missing e-mail is shown as the none string, not as an empty field.
        assertEquals(member.getString(R.string.none), ((TextView) member.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void manageOrganisationListsTeamsAndAddsOne() {
        StandInServer s = SignedIn.server();
        // The team's parent is the group and the signed-in user is a member, so it is listed under
        // the group.
        s.store().add("teams", Map.of("team_name", "Site Team", "parent_team_id", SignedIn.group.get("id"), "participate", 1, "app_ids", List.of(),
                "user_ids", List.of(SignedIn.user.get("id"))));
        // Signs in without building home, so the manage screen can be built straight from its own
        // intent.
        SignedIn.login();
        ManageOrganizationActivity manage = Robolectric.buildActivity(ManageOrganizationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageOrganizationActivity.class)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(manage.findViewById(R.id.rv_org_info_list)).contains("Site Team"));
        assertTrue(SignedIn.texts(manage.findViewById(R.id.view_organization_bread_crumb)).contains("Group A"));
        // the heads carry their counts: one team, no project
        String shown = SignedIn.texts(manage.findViewById(R.id.rv_org_info_list));
        // The expected heads come from formatted resources. Checking that they contain 1 and 0
        // makes sure the counts are really in the strings, so the contains checks on the list test
        // the numbers too.
        String teams = manage.getString(R.string.combine_child_team_count, 1);
        String projects = manage.getString(R.string.combine_child_project_count, 0);
        assertTrue(shown, teams.contains("1") && projects.contains("0") && shown.contains(teams) && shown.contains(projects));

        // the toolbar's request list item opens the join requests
        SignedIn.click(manage.getToolbar().getMenu().findItem(R.id.action_request_list_count).getActionView());
        // The request list is started for a result, so its intent is read with
        // getNextStartedActivityForResult.
        assertEquals(RequestListActivity.class.getName(), shadowOf(manage).getNextStartedActivityForResult().intent.getComponent().getClassName());

        SignedIn.click(manage.findViewById(R.id.tv_add_team));
        Intent add = shadowOf(manage).getNextStartedActivityForResult().intent;
        AddTeamActivity addTeam = Robolectric.buildActivity(AddTeamActivity.class, add).setup().get();
        // The number of server calls is kept before the empty submit, so the test can show that an
        // empty name ends in a toast and reaches no server call.
        int calls = s.calls().size();
        SignedIn.click(addTeam.findViewById(R.id.btn_submit));
        assertEquals(addTeam.getString(R.string.combine_name_must_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, s.calls().size());

        ((EditText) addTeam.findViewById(R.id.et_name)).setText("North Team");
        SignedIn.click(addTeam.findViewById(R.id.btn_submit));
        SignedIn.waitFor(addTeam::isFinishing);
        // last finds the most recently stored team with that name. Its parent must be the group,
        // and its id must come back to the manage screen as TEAM_ID with RESULT_OK.
        Map<String, Object> team = s.store().last("teams", "team_name", "North Team");
        assertEquals(SignedIn.group.get("id"), team.get("parent_team_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(addTeam).getResultCode());
        assertEquals(team.get("id"), shadowOf(addTeam).getResultIntent().getLongExtra("TEAM_ID", 0));
    }

    @Test
    public void inviteShowsTheLinkWithInviterAndOrganisation() {
        StandInServer s = SignedIn.server();
        SignedIn.login();
        ManageOrganizationActivity manage = Robolectric.buildActivity(ManageOrganizationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageOrganizationActivity.class)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(manage.findViewById(R.id.view_organization_bread_crumb)).contains("Group A"));
        SignedIn.click(manage.findViewById(R.id.tv_invite_member));
        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class, SignedIn.started(manage)).setup().get();
        SignedIn.waitFor(() -> invite.findViewById(R.id.tv_invitation_link_hint) != null);
        // The expected link is the server url, the invitation path, the id of the last invitation
        // stored for Group A, and a trailing "#".
        String link = s.url() + "/h5/invitation/?invitation_id=" + s.store().last("invitations", "org_name", "Group A").get("id") + "#";
        String hint = ((TextView) invite.findViewById(R.id.tv_invitation_link_hint)).getText().toString();
        // The hint must name the signed-in user as inviter, the organisation, and the full link.
        assertTrue(hint, hint.contains((String) SignedIn.user.get("real_name")) && hint.contains("Group A") && hint.contains(link));
    }

    @Test
    public void joinRequestsShowInviteeOrganisationAndTime() {
        StandInServer s = SignedIn.server();
        long at = System.currentTimeMillis() / 1000;
        // A request still waiting: check_result 0 and state 1, created and updated at the same
        // second.
        s.store().add("join_requests", Map.of("invitee_name", "Bob", "invitee_mobile", "13812345678", "org_name", "Group A",
                "type", 1, "org_id", SignedIn.group.get("id"), "team_id", SignedIn.group.get("id"), "check_result", 0, "state", 1,
                "create_at", at, "update_at", at));
        SignedIn.login();
        RequestListActivity list = Robolectric.buildActivity(RequestListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RequestListActivity.class)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_request_list)).contains("Bob"));
        String row = SignedIn.texts(list.findViewById(R.id.rv_request_list));
        // The mobile is shown masked, keeping the first three and last four digits, so 13812345678
        // becomes 138****5678. The time is stored in seconds and formatted from milliseconds,
        // hence at * 1000.
        assertTrue(row, row.contains("Bob") && row.contains("138****5678") && row.contains("Group A") && row.contains(TimeUtils.formatDateTime(at * 1000)));

        // accepted with a group role, it is listed as handled
        s.store().add("org_roles", Map.of("role_id", 3, "role_name", "Group admin", "role_type", 10, "enable", 1, "system", 1));
        SignedIn.tapRow(list, R.id.rv_request_list, "Bob");
        Intent open = SignedIn.started(list);
        RequestDetailActivity detail = Robolectric.buildActivity(RequestDetailActivity.class, open).setup().get();
        SignedIn.tapOnScreen(detail.findViewById(R.id.btn_pass_request));
        // the roles' loading dialog (a ProgressDialog) goes before the role picker
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog roles = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first role is picked by its list position, then confirmed with the positive button.
        roles.getListView().performItemClick(roles.getListView().getChildAt(0), 0, 0);
        roles.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(detail::isFinishing);
        // The detail's own result code goes back to the list by hand; after it the list must show
        // the request as passed.
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), null);
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_request_list)).contains(list.getString(R.string.combine_already_pass)));
        // No row may still read as waiting, since the only request is now handled.
        assertFalse(SignedIn.texts(list.findViewById(R.id.rv_request_list)).contains(list.getString(R.string.wait_deal)));

        // the handled request, opened by a touch on its row, shows who handled it and when, and no pass or reject
        SignedIn.forgetStarted(list);
        // The request's row is opened by a touch on the list's first child, where the only request
        // sits.
        SignedIn.tapOnScreen(((ViewGroup) list.findViewById(R.id.rv_request_list)).getChildAt(0));
        RequestDetailActivity handled = Robolectric.buildActivity(RequestDetailActivity.class, SignedIn.started(list)).setup().get();
        assertTrue(SignedIn.onScreen(handled.findViewById(R.id.tv_operator_name)).isShown());
        assertTrue(handled.findViewById(R.id.tv_deal_time).isShown());
        // A handled request shows neither the pass nor the reject button.
        assertFalse(handled.findViewById(R.id.btn_pass_request).isShown() || handled.findViewById(R.id.btn_reject_request).isShown());
    }

    @Test
    public void theRolePickerOfAJoinRequestComesBackWhenThePhoneTurns() {
        StandInServer s = SignedIn.server();
        long at = System.currentTimeMillis() / 1000;
        s.store().add("join_requests", Map.of("invitee_name", "Bob", "invitee_mobile", "13812345678", "org_name", "Group A",
                "type", 1, "org_id", SignedIn.group.get("id"), "team_id", SignedIn.group.get("id"), "check_result", 0, "state", 1,
                "create_at", at, "update_at", at));
        // The role is stored before the list opens, so it is there when the picker loads its
        // roles.
        s.store().add("org_roles", Map.of("role_id", 3, "role_name", "Group admin", "role_type", 10, "enable", 1, "system", 1));
        SignedIn.login();
        RequestListActivity list = Robolectric.buildActivity(RequestListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RequestListActivity.class)).setup().get();
        SignedIn.tapRow(list, R.id.rv_request_list, "Bob");
        // The controller is kept, not just the activity, so that the screen can be recreated
        // below; detail.get() then returns the new instance.
        ActivityController<RequestDetailActivity> detail = Robolectric.buildActivity(RequestDetailActivity.class, SignedIn.started(list)).setup();
        SignedIn.tapOnScreen(detail.get().findViewById(R.id.btn_pass_request));
        // Waits until the picker fragment has been added under its tag, which happens only after
        // pass is tapped and the roles load.
        SignedIn.waitFor(() -> detail.get().getSupportFragmentManager().findFragmentByTag(PassRequestRoleDialogFragment.Companion.getTag()) != null);
        // a turn of the phone re-creates the screen with the role picker open
        detail.recreate();
        SignedIn.idle();
        DialogFragment picker = (DialogFragment) detail.get().getSupportFragmentManager()
                .findFragmentByTag(PassRequestRoleDialogFragment.Companion.getTag());
        // After recreate the fragment manager restores the picker by its tag, and its dialog must
        // be showing again.
        assertTrue(picker.getDialog().isShowing());
    }
}
