package cn.nordalix.schedule.completed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.RealTabHost;
import cn.nordalix.schedule.MainActivity;
import cn.nordalix.schedule.R;
import cn.nordalix.schedule.ScheduleWorkbenchTest;
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct;
import cn.nordalix.util.common.TimeUtils;
import server.StandInServer;

/** The completed tab: today's finished tasks with their path and dates down to the tabs; a row opens its task, a manager resets one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CompletedFrgTest {

    /** Signs in with a task done now under a parent, opens the schedule's completed tab by touch and waits for its row. */
    private static MainActivity completedTab(StandInServer s, long now) {
        return completedTab(s, now, now - 3 * 86400);
    }

    /** As above, with the task planned to start at the given time (0: no planned start). */
    private static MainActivity completedTab(StandInServer s, long now, long planStart) {
        Map<String, Object> parent = ScheduleWorkbenchTest.task("Structure", now - 9 * 86400, now + 9 * 86400);
        parent.put("task_id", 500);
        parent.put("task_type", 2);
        s.store().add("schedule_tasks", parent);
        Map<String, Object> done = ScheduleWorkbenchTest.task("Pour slab L3", planStart, now);
        done.put("parent_task_id", 500);
        done.put("status", 3); // done today
        done.put("progress_value", 100);
        done.put("real_start_time", now - 3 * 86400);
        done.put("real_end_time", now);
        done.put("user_privileges", 9); // may read and manage
        s.store().add("schedule_tasks", done);
        MainActivity schedule = ScheduleWorkbenchTest.open(s);
        SignedIn.tapOnScreen(((FragmentTabHost) schedule.findViewById(R.id.actMainTabHost)).getTabWidget().getChildTabViewAt(2));
        RecyclerView list = schedule.findViewById(R.id.recyclerView);
        SignedIn.waitFor(() -> SignedIn.texts(list).contains("Pour slab L3"));
        return schedule;
    }

    @Test
    public void theCompletedTabListsTodaysTasksAndResetsOne() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        long now = System.currentTimeMillis() / 1000;
        MainActivity schedule = completedTab(s, now);
        RecyclerView list = schedule.findViewById(R.id.recyclerView);
        String row = SignedIn.texts(list);
        assertTrue(row, row.contains("Structure / Pour slab L3") && row.contains(TimeUtils.formatDate(now * 1000))
                && row.contains(TimeUtils.formatDate((now - 3 * 86400) * 1000)));
        // the list reaches down to the schedule's tabs
        Rect shown = new Rect(), tabs = new Rect();
        list.getGlobalVisibleRect(shown);
        schedule.findViewById(R.id.actMainTabHost).getGlobalVisibleRect(tabs);
        assertEquals(tabs.top, shown.bottom);
        TextView reset = list.getChildAt(0).findViewById(R.id.tv_feedback);
        assertTrue(reset.isShown());
        assertEquals(schedule.getString(R.string.schedule_item_tv_reset), reset.getText().toString());
        SignedIn.tapOnScreen(reset);
        SignedIn.tapOnScreen(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        SignedIn.waitFor(() -> "1".equals(String.valueOf(s.store().last("schedule_tasks", "task_id", "501").get("status"))));
    }

    /** A task done without a planned start shows its real start, not the first day of 1970. */
    @Test
    public void aTaskDoneWithoutAPlannedStartShowsItsRealStart() {
        long now = System.currentTimeMillis() / 1000;
        String row = SignedIn.texts(completedTab(ModuleEntry.server("plan", "Schedule"), now, 0).findViewById(R.id.recyclerView));
        assertTrue(row, row.contains(TimeUtils.formatDate((now - 3 * 86400) * 1000)) && !row.contains(TimeUtils.formatDate(0)));
    }

    /** With the calendar expanded to its month, the rows lie below it and a touch on a row's reset asks to reset it. */
    @Test
    public void aResetIsTouchedWithTheCalendarExpanded() {
        MainActivity schedule = completedTab(ModuleEntry.server("plan", "Schedule"), System.currentTimeMillis() / 1000);
        SignedIn.tapOnScreen(schedule.findViewById(R.id.iv_expand_calendar));
        View row = ((RecyclerView) schedule.findViewById(R.id.recyclerView)).getChildAt(0);
        Rect month = new Rect(), shown = new Rect();
        schedule.findViewById(R.id.calendar_layout).getGlobalVisibleRect(month);
        SignedIn.onScreen(row).getGlobalVisibleRect(shown);
        assertTrue(month + " over " + shown, month.bottom <= shown.top);
        SignedIn.tapOnScreen(row.findViewById(R.id.tv_feedback));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A touch on a completed row's name opens that task's detail. */
    @Test
    public void aTouchOnARowsNameOpensItsTask() {
        MainActivity schedule = completedTab(ModuleEntry.server("plan", "Schedule"), System.currentTimeMillis() / 1000);
        SignedIn.forgetStarted(schedule);
        SignedIn.tapOnScreen(SignedIn.find(schedule.findViewById(R.id.recyclerView), "Pour slab L3"));
        Intent detail = SignedIn.started(schedule);
        assertEquals(NodeDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(501, ((ScheduleTask) detail.getSerializableExtra("TASK")).getTask_id());
    }
}
