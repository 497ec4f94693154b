package cn.nordalix.schedule.workbench.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.timessquare.VerticalCalendarViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.RealTabHost;
import cn.nordalix.schedule.MainActivity;
import cn.nordalix.schedule.R;
import cn.nordalix.schedule.ScheduleWorkbenchTest;
import cn.nordalix.util.common.TimeUtils;
import server.StandInServer;

/**
 * Adjusting a late task: the workbench's delay tab offers the adjust to a user who may assign,
 * the two-week window lists what it counts, the task's calendar opens from its row, and the
 * adjust reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AdjustTest {

    @Test
    public void theDelayTabAdjustsALateTaskOnTheServer() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        long now = System.currentTimeMillis() / 1000;
        AdjustAct screen = window(s, now);
        String shown = SignedIn.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains(screen.getString(R.string.schedule_tab_all) + "\n1\n"));

        SignedIn.tapText(screen, "Pour slab L3");
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertNotNull(calendar.findViewById(R.id.calendar_view));
        ((AlertDialog) calendar).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_confirm));
        SignedIn.waitFor(() -> s.store().last("schedule_adjust_logs", "task_id", "501") != null);
    }

    /** Only the end of the late task moved two days later: its finish-to-start successor's start moves two days too. */
    @Test
    public void movingALateTasksEndMovesItsFinishToStartSuccessorsStart() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> next = ScheduleWorkbenchTest.task("Strip formwork L3", now + 4 * 86400, now + 6 * 86400);
        next.put("task_id", 502);
        next.put("predecessors", "501FS");
        next.put("user_privileges", 5);
        s.store().add("schedule_tasks", next);
        AdjustAct screen = window(s, now);

        SignedIn.tapText(screen, "Pour slab L3");
        Dialog calendar = ShadowDialog.getLatestDialog();
        // the same first day (the page shown is its month), then a last day two days later
        Calendar first = TimeUtils.getCalendar((now - 10 * 86400) * 1000), last = TimeUtils.getCalendar((now + 2 * 86400) * 1000);
        tapDay(calendar, first, false);
        tapDay(calendar, last, last.get(Calendar.MONTH) != first.get(Calendar.MONTH));
        ((AlertDialog) calendar).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String effects = screen.getString(R.string.schedule_data_table_effect, 1);
        SignedIn.waitFor(() -> SignedIn.find(screen.findViewById(R.id.table), effects) != null);

        // the successor's row under the effect line starts (its light purple left line) on the day two days after its plan
        ViewGroup cells = screen.findViewById(R.id.table);
        int below = ((View) SignedIn.find(cells, effects).getParent()).getBottom();
        int left = -1;
        for (int i = 0; i < cells.getChildCount(); i++) {
            View line = cells.getChildAt(i).findViewById(R.id.left_line);
            if (cells.getChildAt(i).getTop() == below && line != null && line.getVisibility() == View.VISIBLE
                    && ((ColorDrawable) line.getBackground()).getColor() == screen.getColor(R.color.schedule_calendar_light_purple)) {
                left = cells.getChildAt(i).getLeft();
            }
        }
        String startDay = null;
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView date = cells.getChildAt(i).findViewById(R.id.date);
            if (date != null && cells.getChildAt(i).getLeft() == left) {
                startDay = date.getText().toString();
            }
        }
        Calendar start = TimeUtils.getCalendar((now + 6 * 86400) * 1000);
        assertEquals((start.get(Calendar.MONTH) + 1) + "-" + start.get(Calendar.DAY_OF_MONTH), startDay);
    }

    /** A tap on a tab of the adjust window, where it shows, opens that tab's table. */
    @Test
    public void eachTabOfTheWindowOpensItsTable() {
        AdjustAct screen = window(ModuleEntry.server("plan", "Schedule"), System.currentTimeMillis() / 1000);
        Fragment window = screen.getSupportFragmentManager().getFragments().get(0);
        int[] tabs = {R.string.schedule_tab_plan_to_finish, R.string.schedule_tab_plan_to_start, R.string.schedule_tab_continue_to_work};
        String[] tables = {"adjustPlanEnd", "adjustPlanStart", "adjustPlanContinue"};
        for (int i = 0; i < tabs.length; i++) {
            SignedIn.tapOnScreen(SignedIn.find(screen.getWindow().getDecorView(), screen.getString(tabs[i])));
            Fragment table = window.getChildFragmentManager().findFragmentByTag(tables[i]);
            assertTrue(tables[i], table != null && table.isAdded() && !table.isDetached());
        }
    }

    /** The adjust window, opened from the workbench's delay tab for a late task. */
    private static AdjustAct window(StandInServer s, long now) {
        Map<String, Object> late = ScheduleWorkbenchTest.task("Pour slab L3", now - 10 * 86400, now - 60);
        late.put("user_privileges", 5); // may read and assign
        s.store().add("schedule_tasks", late);
        MainActivity schedule = ScheduleWorkbenchTest.open(s);
        ScheduleWorkbenchTest.tab(schedule.getWindow().getDecorView(), "delay");
        View delayed = schedule.findViewById(R.id.delayRecyclerView);
        SignedIn.waitFor(() -> SignedIn.texts(delayed).contains("Pour slab L3"));
        assertTrue(SignedIn.texts(delayed), SignedIn.texts(delayed).contains(TimeUtils.formatDate((now - 60) * 1000)));
        View adjust = schedule.findViewById(R.id.adjust_btn);
        assertTrue(adjust.isShown());

        SignedIn.forgetStarted(schedule);
        SignedIn.click(adjust);
        AdjustAct screen = Robolectric.buildActivity(AdjustAct.class, SignedIn.started(schedule)).setup().get();
        SignedIn.waitFor(() -> SignedIn.find(screen.getWindow().getDecorView(), "Pour slab L3") != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the tab counts redraw on the next frame
        return screen;
    }

    /** A tap on the day's cell of the calendar dialog's month page, after a swipe to the next month's page if asked. */
    private static void tapDay(Dialog calendar, Calendar day, boolean nextMonth) {
        VerticalCalendarViewPager pager = SignedIn.find(calendar.getWindow().getDecorView(), VerticalCalendarViewPager.class);
        if (nextMonth) {
            int shown = pager.getCurrentItem();
            SignedIn.drag(pager, -pager.getWidth() * 0.6f, 0);
            SignedIn.drawFrames(pager.getRootView());
            assertEquals(shown + 1, pager.getCurrentItem());
        }
        // a page: the month's title (40dp) and the weekday names (28dp) over six rows of seven days from Sunday
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = day.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        float top = 68 * pager.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        SignedIn.tapInWindow(pager.getRootView(), at[0] + (cell % 7 + 0.5f) * pager.getWidth() / 7f,
                at[1] + top + (cell / 7 + 0.5f) * (pager.getHeight() - top) / 6f);
    }
}
