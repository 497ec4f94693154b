package cn.nordalix.schedule.workbench.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
}
