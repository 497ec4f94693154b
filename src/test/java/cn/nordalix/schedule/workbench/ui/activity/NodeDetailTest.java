package cn.nordalix.schedule.workbench.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.RealTabHost;
import cn.nordalix.photo.Shooting;
import cn.nordalix.schedule.MainActivity;
import cn.nordalix.schedule.R;
import cn.nordalix.schedule.ScheduleWorkbenchTest;
import server.StandInServer;

/** A task's detail: its progress log, a feedback on a task under way, the approval of a reported one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class NodeDetailTest {

    // An overdue task is reached through the delay tab. Its detail opens the log screen with the
    // seeded log, and its feedback dialog, after a photo is added and removed, stores a new log
    // row on the server.
    @Test
    public void theDetailShowsTheLogAndSendsAFeedback() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        // The server's times are in seconds, so the clock's milliseconds are divided by 1000;
        // 86400 is one day in those units.
        long now = System.currentTimeMillis() / 1000;
        // The task starts ten days before now and ends 60 s before now, so it is already past its
        // end when the delay tab is searched for it.
        Map<String, Object> late = ScheduleWorkbenchTest.task("Pour slab L3", now - 10 * 86400, now - 60);
        late.put("user_privileges", 1); // may read: reports progress
        s.store().add("schedule_tasks", late);
        // One earlier log of task 501, with progress 30 and an empty attachment list; the log
        // screen must later show its text and "30%".
        s.store().add("schedule_task_logs", Map.of("log_uuid", "log-1", "task_id", 501, "status", 1, "log_time", now - 86400,
                "progress_value", 30, "desc", "Formwork up", "attachment_md5_list", "", "delay_reason", "", "audit_failure_reason", ""));
        MainActivity schedule = ScheduleWorkbenchTest.open(s);
        // Switches to the delay tab; the task is then looked for in that tab's list.
        ScheduleWorkbenchTest.tab(schedule.getWindow().getDecorView(), "delay");
        RecyclerView delayed = schedule.findViewById(R.id.delayRecyclerView);
        // Waits until the delayed list has loaded from the server and shows the task, so that row
        // 0 exists before it is clicked.
        SignedIn.waitFor(() -> SignedIn.texts(delayed).contains("Pour slab L3"));
        SignedIn.forgetStarted(schedule);
        SignedIn.click(delayed.getChildAt(0).findViewById(R.id.rootNodeLayout));
        // Robolectric records an activity start rather than running it, so the detail is built
        // from the recorded intent. setup() takes it through create, start and resume.
        NodeDetailAct detail = Robolectric.buildActivity(NodeDetailAct.class, SignedIn.started(schedule)).setup().get();
        SignedIn.idle();

        SignedIn.click(detail.findViewById(R.id.findLog));
        // The log screen is built the same way, from the intent the detail recorded when its log
        // button was clicked.
        NodeLogAct log = Robolectric.buildActivity(NodeLogAct.class, SignedIn.started(detail)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(log.getWindow().getDecorView()).contains("Formwork up"));
        // The seeded progress value 30 is shown as a percentage.
        assertTrue(SignedIn.texts(log.getWindow().getDecorView()).contains("30%"));

        Button feedback = detail.findViewById(R.id.feedback_btn);
        assertTrue(feedback.isShown());
        // With user_privileges 1 this button reads as feedback. The last test shows the same view
        // id labelled for approval on a reported task.
        assertEquals(detail.getString(R.string.schedule_node_detail_feedback), feedback.getText().toString());
        SignedIn.click(feedback);
        SignedIn.idle();
        // The feedback form is the dialog Robolectric last saw shown; its text field and photo
        // grid are looked up inside it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_desc)).setText("Rebar checked");
        // a photo taken from the grid's add cell joins the grid; a long press shows its delete image, whose touch removes it
        GridView photos = dialog.findViewById(R.id.gv_photo);
        // In the still empty grid, cell 0 is the add cell. The photo taken from it is handed back
        // to the detail.
        Shooting.open(detail, photos.getChildAt(0).findViewById(R.id.iv_photo_item));
        Shooting.takeBack(detail);
        // Waits for the adapter and the laid-out grid to both hold two cells, the photo and the
        // add cell, because the next lines read the grid's child views.
        SignedIn.waitFor(() -> photos.getAdapter().getCount() == 2 && photos.getChildCount() == 2);
        ImageView delete = photos.getChildAt(0).findViewById(R.id.iv_photo_delete);
        // The delete image stays hidden until the long press on the photo.
        assertFalse(delete.isShown());
        SignedIn.pressOnScreen(photos.getChildAt(0).findViewById(R.id.iv_photo_item));
        assertNotNull(((ImageView) SignedIn.onScreen(delete)).getDrawable());
        SignedIn.tapOnScreen(delete);
        // After the delete only the add cell is left, so the count is back to 1.
        assertEquals(1, photos.getAdapter().getCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending counts as done once the server store holds a log row with the typed text.
        SignedIn.waitFor(() -> s.store().last("schedule_task_logs", "desc", "Rebar checked") != null);
    }

    /** A feedback sent without a touch on its bar reports the progress the task already had, not 0. */
    @Test
    public void aFeedbackLeftOnItsBarReportsTheTasksProgress() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        Map<String, Object> task = underWayThisWeek();
        // 40 is the value that the untouched progress bar must carry into the sent log.
        task.put("progress_value", 40);
        s.store().add("schedule_tasks", task);
        NodeDetailAct detail = detailFromTheWeek(s);

        SignedIn.click(detail.findViewById(R.id.feedback_btn));
        SignedIn.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_desc)).setText("Rebar checked");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(() -> s.store().last("schedule_task_logs", "desc", "Rebar checked") != null);
        // String.valueOf lets the check pass whether the store holds the value as a number or as
        // text.
        assertEquals("40", String.valueOf(s.store().last("schedule_task_logs", "desc", "Rebar checked").get("progress_value")));
    }

    /** A log with more photos than one address request asks for (50) shows them all in the log screen. */
    @Test
    public void theLogScreenShowsAllFiftyOnePhotosOfALog() throws IOException {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        s.store().add("schedule_tasks", underWayThisWeek());
        List<String> md5s = new ArrayList<>();
        // Each md5 gets a file row whose url is what putFile returns for the same name and photo
        // bytes.
        for (int i = 1; i <= 51; i++) {
            md5s.add("log-photo-" + i);
            s.store().add("app_files", Map.of("md5", "log-photo-" + i, "url", s.putFile("log-photo-" + i, SignedIn.photo())));
        }
        // The log's attachments are the 51 md5s joined by commas, logged an hour ago with progress
        // 30.
        s.store().add("schedule_task_logs", Map.of("log_uuid", "log-1", "task_id", 501, "status", 1,
                "log_time", System.currentTimeMillis() / 1000 - 3600, "progress_value", 30, "desc", "Formwork up",
                "attachment_md5_list", String.join(",", md5s), "delay_reason", "", "audit_failure_reason", ""));
        NodeDetailAct detail = detailFromTheWeek(s);

        SignedIn.click(detail.findViewById(R.id.findLog));
        NodeLogAct log = Robolectric.buildActivity(NodeLogAct.class, SignedIn.started(detail)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(log.getWindow().getDecorView()).contains("Formwork up"));
        GridView photos = log.findViewById(R.id.gv_photo);
        // One grid cell per photo: all 51 are listed and no add cell is counted.
        assertEquals(51, photos.getAdapter().getCount());
    }

    // A task reported done and waiting for approval is tapped on the tab the schedule opens. Its
    // detail shows the approval button, and the dialog with its pass box checked moves the task's
    // stored status from 2 to 3.
    @Test
    public void aReportedTaskIsApprovedFromItsDetail() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        long now = System.currentTimeMillis() / 1000;
        // The task started a day ago and ends in an hour, so only its reported status sets it
        // apart.
        Map<String, Object> reported = ScheduleWorkbenchTest.task("Pour slab L3", now - 86400, now + 3600);
        reported.put("status", 2); // reported done, waiting for the approval
        reported.put("progress_value", 100);
        reported.put("user_privileges", 3); // may read and approve
        s.store().add("schedule_tasks", reported);
        MainActivity schedule = ScheduleWorkbenchTest.open(s);
        // The tap waits until the schedule has asked the server for the tasks to approve, so the
        // list it taps holds the task.
        SignedIn.waitFor(() -> s.calls().contains("GET /plan/v1/papi/task/query_to_be_audited_task_list/"));
        SignedIn.tapText(schedule, "Pour slab L3"); // the approval tab opens first
        NodeDetailAct detail = Robolectric.buildActivity(NodeDetailAct.class, SignedIn.started(schedule)).setup().get();
        SignedIn.idle();

        Button approve = detail.findViewById(R.id.feedback_btn);
        // This is the same view as the feedback button, now labelled for approval because of the
        // status and privileges set above.
        assertEquals(detail.getString(R.string.schedule_node_detail_approval), approve.getText().toString());
        SignedIn.click(approve);
        SignedIn.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.pass_check_box)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Status 3 is the approved state this test waits for; String.valueOf compares a number and
        // text alike.
        SignedIn.waitFor(() -> "3".equals(String.valueOf(s.store().last("schedule_tasks", "task_id", "501").get("status"))));
    }

    /** Task 501, under way this week, that the user reports progress on. */
    private static Map<String, Object> underWayThisWeek() {
        long now = System.currentTimeMillis() / 1000;
        // Started a day ago and due in an hour, so the task is still under way.
        Map<String, Object> task = ScheduleWorkbenchTest.task("Pour slab L3", now - 86400, now + 3600);
        task.put("user_privileges", 1); // may read: reports progress
        return task;
    }

    /** Opens the schedule and, from its weekly tab, the detail of task 501. */
    private static NodeDetailAct detailFromTheWeek(StandInServer s) {
        MainActivity schedule = ScheduleWorkbenchTest.open(s);
        // Waits for the task's name anywhere on the schedule screen before tapping it.
        SignedIn.waitFor(() -> SignedIn.texts(schedule.getWindow().getDecorView()).contains("Pour slab L3"));
        SignedIn.tapText(schedule, "Pour slab L3");
        NodeDetailAct detail = Robolectric.buildActivity(NodeDetailAct.class, SignedIn.started(schedule)).setup().get();
        SignedIn.idle();
        return detail;
    }
}
