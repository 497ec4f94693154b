package cn.nordalix.routing.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.routing.R;
import cn.nordalix.routing.biz.service.issue.RoutingIssueService;
import cn.nordalix.routing.biz.service.task.RoutingTaskService;
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment2;
import issue.IssueState;
import server.StandInServer;

/**
 * Routing inspection issue detail, opened by the Intent its issue list starts: the synced issue is
 * refreshed from the server with its logs, whose titles fold their text and photos.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutingIssueDetailTest {

    @Test
    public void theDetailShowsTheServersIssueAndItsLogs() throws IOException {
        StandInServer s = Session.start("ann");
        // Set to the server Session.start returned before any row is stored or any screen is
        // built.
        SignedIn.server = s;
        s.store().add("routing_tasks", Map.of("task_id", 901, "task_group_id", 90, "name", "Night round", "project_id", 71));
        s.store().add("routing_roles", Map.of("task_id", 901, "user_id", Session.userId(), "role_type", 1));
        s.store().add("routing_issues", Map.of("uuid", "r-1", "task_id", 901, "desc", "Loose railing on stair 2", "check_item_name", "Railings", "status", 1,
                "responsible_id", Session.userId(), "plan_end_on", 1_700_000_000L, "update_at", 2, "delete_at", 0));
        // The first log lists its photos as comma-separated md5 values, here a1 and a2; the second
        // log has no attachment list.
        s.store().add("routing_issue_logs", Map.of("uuid", "l-1", "issue_uuid", "r-1", "status", 1, "desc", "Reported at 21:00", "client_create_at", 1_700_000_000L,
                "sender_id", Session.userId(), "attachment_md5_list", "a1,a2"));
        s.store().add("routing_issue_logs", Map.of("uuid", "l-2", "issue_uuid", "r-1", "status", 2, "desc", "Fixed", "client_create_at", 1_700_000_600L,
                "sender_id", Session.userId()));
        // the first log's photos, on the device
        SignedIn.onDevice("a1", SignedIn.photo());
        // Both md5 values get a photo on the device, so both cells of the first log can show an
        // image.
        SignedIn.onDevice("a2", SignedIn.photo());
        // the issue as the routing sync stored it before it changed on the server
        RoutingIssue synced = new RoutingIssue();
        synced.setUuid("r-1");
        synced.setTask_id(901L);
        synced.setDesc("Railing");
        ARouter.getInstance().navigation(RoutingIssueService.class).saveIssues(List.of(synced));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class)
                .putExtra("TASK_ID", 901L).putExtra("ISSUE_UUID", "r-1");
        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, open).setup().get();
        // The first log's text appears only once the server's logs have arrived, so waiting for it
        // waits for the refresh.
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Reported at 21:00"));
        String shown = SignedIn.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Railings"));

        // with two logs, each title strip (touched) hides and shows its log's text and photos, which fill their square cells
        View log = SignedIn.row(detail.findViewById(R.id.rv_desc), "Reported at 21:00");
        GridView photos = log.findViewById(R.id.gv_photo);
        // Waits for two cells and for the second cell's drawable, so the loop below checks images
        // that have been set.
        SignedIn.waitFor(() -> photos.getChildCount() == 2 && ((ImageView) photos.getChildAt(1).findViewById(R.id.iv_photo_item)).getDrawable() != null);
        for (int i = 0; i < 2; i++) {
            ImageView photo = photos.getChildAt(i).findViewById(R.id.iv_photo_item);
            assertTrue(SignedIn.fillsItsCell((ImageView) SignedIn.onScreen(photo)));
        }
        // the photos are only viewed here: a touch on a photo's top end corner leaves both in place
        Rect first = new Rect();
        photos.getChildAt(0).findViewById(R.id.iv_photo_item).getGlobalVisibleRect(first);
        // The tap lands 4 pixels in from the first photo's top-right corner, in window coordinates
        // taken from its visible rect; the adapter still counts 2 afterwards.
        SignedIn.tapInWindow(detail.getWindow().getDecorView(), first.right - 4, first.top + 4);
        assertEquals(2, photos.getAdapter().getCount());
        // The first touch on the title hides both the text and the photo grid; the second touch
        // must bring both back on screen.
        SignedIn.tapOnScreen(log.findViewById(R.id.ll_title));
        assertFalse(log.findViewById(R.id.tv_text).isShown() || photos.isShown());
        SignedIn.tapOnScreen(log.findViewById(R.id.ll_title));
        SignedIn.onScreen(log.findViewById(R.id.tv_text));
        SignedIn.onScreen(photos);
    }

    @Test
    public void theFinishRepairDialogComesBackWhenTheScreenIsReCreated() {
        StandInServer s = Session.start("ann");
        SignedIn.server = s;
        // an issue the user is to repair
        s.store().add("routing_issues", Map.of("uuid", "r-2", "task_id", 901, "desc", "Blocked fire exit", "check_item_name", "Exits",
                "status", IssueState.waitRepair, "attribute", 1, "responsible_id", Session.userId(), "plan_end_on", 1_700_000_000L,
                "update_at", 2, "delete_at", 0));
        // the task and the issue as the task list and the routing sync stored them
        RoutingTask task = new RoutingTask();
        task.setId(901L);
        task.setName("Night round");
        task.setProject_id(71L);
        ARouter.getInstance().navigation(RoutingTaskService.class).deleteTasks(List.of(task));
        // The local copy holds only uuid r-2 and task 901; the server row supplies the status,
        // check item and responsible user.
        RoutingIssue synced = new RoutingIssue();
        synced.setUuid("r-2");
        synced.setTask_id(901L);
        ARouter.getInstance().navigation(RoutingIssueService.class).saveIssues(List.of(synced));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class)
                .putExtra("TASK_ID", 901L).putExtra("ISSUE_UUID", "r-2");
        // The controller is kept rather than the activity, because after recreate only
        // controller.get() returns the live instance.
        ActivityController<IssueDetailActivity> controller = Robolectric.buildActivity(IssueDetailActivity.class, open).setup();
        SignedIn.waitFor(() -> SignedIn.texts(controller.get().getWindow().getDecorView()).contains("Exits"));
        // The dialog is opened before the re-create, so the assertion shows it is restored rather
        // than opened again.
        SignedIn.tapOnScreen(controller.get().findViewById(R.id.tv_finish_repair));
        // a turn of the phone re-creates the screen with the dialog open
        controller.recreate();
        SignedIn.idle();
        // The fragment is looked up by its TAG in the new instance's fragment manager; getDialog()
        // being shown proves the dialog came back with it.
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(AddDescAndPhotoDialogFragment2.Companion.getTAG());
        assertTrue(dialog.getDialog().isShowing());
    }
}
