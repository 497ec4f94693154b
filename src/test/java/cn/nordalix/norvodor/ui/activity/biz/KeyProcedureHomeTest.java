package cn.nordalix.norvodor.ui.activity.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.RealTabHost;
import server.StandInServer;

/**
 * Key procedures (gxgl): the module home syncs the project's tasks and roles from the server and
 * offers the worker the request, track and manifest cards; the manifest opens for the project. The
 * issue tab's to-do view lists the issues the worker is to repair.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class KeyProcedureHomeTest {

    /** A big task of project 71 with one task, ann a worker (role 10) of it. */
    static StandInServer server() {
        StandInServer s = ModuleEntry.server("gxgl", "Key procedures");
        long now = System.currentTimeMillis() / 1000;
        Object ann = SignedIn.user.get("id");
        s.store().add("keypro_big_tasks", Map.of("id", 601, "project_id", ModuleEntry.PROJECT, "name", "Main structure",
                "root_category_key", "rk", "update_at", now, "delete_at", 0));
        s.store().add("keypro_tasks", Map.of("id", 701, "big_task_id", 601, "project_id", ModuleEntry.PROJECT, "category_key", "c1",
                "root_category_key", "rk", "work_status", 1, "check_status", 1, "update_at", now, "delete_at", 0));
        s.store().add("keypro_task_role_groups", Map.of("id", 801, "big_task_id", 601, "project_id", ModuleEntry.PROJECT,
                "role_type", 10, "update_at", now, "delete_at", 0));
        s.store().add("keypro_user_in_role_groups", Map.of("id", 802, "big_task_id", 601, "project_id", ModuleEntry.PROJECT,
                "group_id", 801, "user_id", ann, "role_type", 10, "update_at", now, "delete_at", 0));
        return s;
    }

    @Test
    public void theHomeSyncsTheProjectAndOffersItsCards() {
        StandInServer s = server();
        MainTabActivity home = ModuleEntry.open(SignedIn.home(), "/key_procedure/activity/main", "gxgl", MainTabActivity.class);
        // opening the project starts its sync
        SignedIn.waitFor(() -> s.calls().contains("GET /v3/api/key_procedure/data_my_task_list/"));
        View manifest = home.findViewById(R.id.cv_check_manifest);
        SignedIn.waitFor(() -> manifest.getVisibility() == View.VISIBLE && home.findViewById(R.id.cv_do_request_check).isShown());

        // each card is touched at its word
        View screen = home.getWindow().getDecorView();
        SignedIn.forgetStarted(home);
        SignedIn.tapOnScreen(SignedIn.find(screen, "cv_check_manifest"));
        Intent open = SignedIn.started(home);
        assertEquals(CheckManifestActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ModuleEntry.PROJECT, open.getLongExtra("PROJECT_ID", 0));
        // the request check and check track cards, on the phone screen too
        SignedIn.tapOnScreen(SignedIn.find(screen, "cv_do_request_check"));
        assertEquals(RequestCheckScopeActivity.class.getName(), SignedIn.started(home).getComponent().getClassName());
        SignedIn.tapOnScreen(SignedIn.find(screen, "cv_request_check_follow_action"));
        assertEquals(CheckTrackActivity.class.getName(), SignedIn.started(home).getComponent().getClassName());
    }

    @Test
    public void theIssueTabsToDoViewListsTheWorkersIssues() {
        long now = System.currentTimeMillis() / 1000;
        // an issue the worker is to repair within three to seven days
        RequestCheckTest.server().store().add("keypro_issues", RequestCheckTest.record("uuid", "kp-i2", "project_id", ModuleEntry.PROJECT,
                "big_task_id", 601, "task_id", 702, "category_key", "c1", "category_path_and_key", "/rk/c1/", "inspection_lot_id", 501,
                "area_id", 92, "area_path_and_id", "/91/92/", "check_item_code", "ci1", "check_item_path_and_code", "/ci1/",
                "sender_id", SignedIn.user.get("id"), "repairer_id", SignedIn.user.get("id"), "typ", 1, "status", 2, "condition", 0,
                "plan_end_on", now + 5 * 86400, "end_on", 0, "pos_x", 0, "pos_y", 0, "desc", "Wall out of plumb",
                "client_create_at", now, "create_at", now, "update_at", now, "delete_at", 0));
        MainTabActivity home = RequestCheckTest.home();
        View screen = home.getWindow().getDecorView();
        SignedIn.tapOnScreen(SignedIn.find(screen, home.getString(R.string.norvodor_issue_list)));
        String threeToSeven = home.getString(R.string.hint_num, home.getString(R.string.three_to_seven), 1);
        SignedIn.waitFor(() -> SignedIn.find(screen, threeToSeven) != null);
        SignedIn.tapOnScreen(SignedIn.find(screen, threeToSeven));
        // the list under the tab and its sub-items shows the issue, whose row opens it
        View list = home.findViewById(R.id.rv_issue);
        SignedIn.waitFor(() -> SignedIn.find(list, "Wall out of plumb") != null);
        SignedIn.forgetStarted(home);
        SignedIn.tapOnScreen(SignedIn.find(list, "Wall out of plumb"));
        Intent open = SignedIn.started(home);
        assertEquals(IssueActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("kp-i2", open.getStringExtra("UUID"));
    }

    @Test
    public void aUserWhoseRoleHasNoSubTabsSwitchesTheIssueTabs() {
        StandInServer s = server();
        // a role (40) whose to-do tab has no sub-items
        s.store().last("keypro_user_in_role_groups", "id", 802).put("role_type", 40);
        MainTabActivity home = ModuleEntry.open(SignedIn.home(), "/key_procedure/activity/main", "gxgl", MainTabActivity.class);
        SignedIn.waitFor(() -> home.findViewById(R.id.cv_check_manifest).isShown());
        View screen = home.getWindow().getDecorView();
        SignedIn.tapOnScreen(SignedIn.find(screen, home.getString(R.string.norvodor_issue_list)));
        SignedIn.waitFor(() -> SignedIn.find(screen, home.getString(R.string.issue_dynamic)) != null);
        SignedIn.tapOnScreen(SignedIn.find(screen, home.getString(R.string.issue_dynamic)));
        // the to-do tab shows its count of issues, none here
        SignedIn.tapOnScreen(SignedIn.find(screen, home.getString(R.string.hint_num, home.getString(R.string.wait_deal_matter), 0)));
        assertTrue(!home.isFinishing() && home.findViewById(R.id.rv_issue).isShown());
    }
}
