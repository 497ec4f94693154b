package cn.nordalix.routing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Map;

import app.name.Session;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.routing.R;
import cn.nordalix.routing.biz.service.photo.PhotoLibraryService;
import issue.IssueState;
import server.StandInServer;

/**
 * Routing inspection, opened by the route the home grid opens for app xunjian4.0: the first visit
 * picks a task, whose sync brings its issues and roles; the screen shows the task with its issue
 * and photo counts, the issue list opens an issue's detail and the photo card the task's library.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutingHomeTest {

    @Test
    public void thePickedTaskShowsItsIssuesAndPhotoLibrary() {
        StandInServer s = Session.start("ann");
        // a device with room for what the sync downloads (Robolectric's reports none)
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        s.store().add("routing_task_groups", Map.of("task_group_id", 90, "task_group_name", "Winter rounds", "start_time", 1_700_000_000L,
                "end_time", 1_800_000_000L));
        s.store().add("routing_tasks", Map.of("task_id", 901, "task_name", "Night round", "task_group_id", 90, "project_id", 71,
                "status", 1, "start_time", 1_700_000_000L, "end_time", 1_800_000_000L));
        s.store().add("routing_roles", Map.of("task_id", 901, "user_id", Session.userId(), "role_type", 1));
        issue(s, "r-1", "Loose railing on stair 2", IssueState.waitRepair);
        issue(s, "r-2", "Blocked fire exit", IssueState.waitAudit);
        // a photo the camera put in the task's library
        ARouter.getInstance().navigation(PhotoLibraryService.class).updateItemPath(901L, "md5-of-photo");

        // the route the home grid opens for app xunjian4.0 (AppModuleHelper.openModuleRoute)
        ARouter.getInstance().build("/routing/activity/main").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity routing = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent select = SignedIn.started(routing);
        assertEquals(TaskSelectActivity.class.getName(), select.getComponent().getClassName());
        TaskSelectActivity tasks = Robolectric.buildActivity(TaskSelectActivity.class, select).setup().get();
        SignedIn.tapRow(tasks, R.id.rv_task_list, "Night round");
        shadowOf(routing).receiveResult(select, shadowOf(tasks).getResultCode(), shadowOf(tasks).getResultIntent());

        // the task's sync brings one issue to repair and one repaired
        SignedIn.waitFor(() -> "1".contentEquals(text(routing, R.id.tv_need_repair_issue_count)));
        assertEquals("1", text(routing, R.id.tv_already_repair_issue_count));
        assertEquals("1", text(routing, R.id.tv_total_photo_count));
        assertTrue(SignedIn.texts(routing.getWindow().getDecorView()).contains("Night round"));

        SignedIn.click(routing.findViewById(R.id.cv_see_photo_library));
        Intent library = SignedIn.started(routing);
        assertEquals(PhotoLibraryActivity.class.getName(), library.getComponent().getClassName());
        assertEquals(901L, library.getLongExtra("TASK_ID", 0));

        SignedIn.click(routing.findViewById(R.id.cv_see_issue_list));
        // an issue found since (the latest, shown first): the issue list pulled down syncs it in
        SignedIn.waitFor(() -> SignedIn.texts(routing.findViewById(R.id.rv_issue_list)).contains("Loose railing on stair 2"));
        issue(s, "r-3", "Cracked step", IssueState.waitRepair).put("update_at", 3);
        SignedIn.pull(routing.findViewById(R.id.rv_issue_list));
        SignedIn.waitFor(() -> SignedIn.texts(routing.findViewById(R.id.rv_issue_list)).contains("Cracked step"));
        SignedIn.tapRow(routing, R.id.rv_issue_list, "Loose railing on stair 2");
        Intent detail = SignedIn.started(routing);
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r-1", detail.getStringExtra("ISSUE_UUID"));
    }

    private static Map<String, Object> issue(StandInServer s, String uuid, String desc, int status) {
        return s.store().add("routing_issues", Map.of("uuid", uuid, "task_id", 901, "desc", desc, "check_item_name", "Railings", "status", status,
                "attribute", 1, "responsible_id", Session.userId(), "plan_end_on", 1_700_000_000L, "update_at", 2, "delete_at", 0));
    }

    private static CharSequence text(MainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText();
    }
}
