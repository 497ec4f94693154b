package cn.nordalix.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.RealTabHost;
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct;
import cn.nordalix.schedule.workbench.ui.fragment.WorkBenchFrg;
import server.StandInServer;

/**
 * Schedule workbench (app plan): the only project of the group is picked, its tasks synced from
 * the server, and the one ending this week counted and listed under "plan to finish".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ScheduleWorkbenchTest {

    /** Task 501 of project 71, under way, ann responsible, from the weekly plan (type 1). */
    public static Map<String, Object> task(String name, long start, long end) {
        Map<String, Object> task = new HashMap<>(Map.of("task_id", 501, "project_id", ModuleEntry.PROJECT, "task_name", name,
                "parent_task_id", 0, "plan_start_time", start, "plan_end_time", end, "status", 1, "progress_value", 0,
                "responsible_id", SignedIn.user.get("id"), "plan_type", 1));
        task.put("task_type", 1); // a leaf task: only these are counted and listed
        task.put("update_at", System.currentTimeMillis() / 1000);
        return task;
    }

    /** Signs in, opens the schedule from home and waits until its tasks are synced. */
    public static MainActivity open(StandInServer s) {
        cn.nordalix.combine.ui.activity.MainActivity home = SignedIn.home();
        // on a device the sync service connects before the project list comes back from the server
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        MainActivity schedule = ModuleEntry.open(home, "/schedule/activity/main", "plan", MainActivity.class);
        SignedIn.waitFor(() -> s.calls().contains("GET /plan/v1/papi/task/task_list/"));
        return schedule;
    }

    /**
     * Taps the workbench tab tagged so (weekly, monthly, delay, approval), where it shows, until it
     * is the selected one: the workbench builds its tabs again each time the picked project is set.
     */
    public static void tab(View root, String tag) {
        SignedIn.idle();
        SignedIn.waitFor(() -> select(root, tag));
    }

    /**
     * Touches, where it shows, the feedback or approval word (the label given) on the list row of the named task; the
     * feedback or approval dialog it opens.
     */
    public static AlertDialog touchTheWord(View screen, String name, int label) {
        View row = SignedIn.find(screen, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        TextView word = row.findViewById(R.id.tv_feedback);
        assertEquals(screen.getResources().getString(label), ((TextView) SignedIn.onScreen(word)).getText().toString());
        SignedIn.tapOnScreen(word);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(dialog.findViewById(label == R.string.schedule_item_tv_feedback ? R.id.et_desc : R.id.pass_check_box));
        return dialog;
    }

    private static boolean select(View v, String tag) {
        for (int i = 0; v instanceof TabLayout && i < ((TabLayout) v).getTabCount(); i++) {
            TabLayout.Tab tab = ((TabLayout) v).getTabAt(i);
            if (tag.equals(tab.getTag())) {
                if (tab.isSelected()) {
                    return true;
                }
                SignedIn.tapOnScreen(tab.view);
                return false;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (select(((ViewGroup) v).getChildAt(i), tag)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theWorkbenchListsTheTasksOfThisWeek() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        long now = System.currentTimeMillis() / 1000;
        s.store().add("schedule_tasks", task("Pour slab L3", now - 86400, now + 3600));
        MainActivity schedule = open(s);
        SignedIn.waitFor(() -> SignedIn.texts(schedule.getWindow().getDecorView()).contains("Pour slab L3"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the tab counts redraw on the next frame
        String shown = SignedIn.texts(schedule.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Tower A"));
        assertTrue(shown, shown.contains(schedule.getString(R.string.schedule_tab_plan_to_finish) + "\n1\n"));
    }

    /** A touch on each workbench tab, and on the weekly tab's own "plan to start", shows that tab's list. */
    @Test
    public void eachTabIsSelectedByATouch() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> reported = task("Pour slab L3", now - 86400, now + 3600);
        reported.put("status", 2);
        reported.put("user_privileges", 3); // may approve: the approval tab shows
        s.store().add("schedule_tasks", reported);
        MainActivity schedule = open(s);
        SignedIn.waitFor(() -> s.calls().contains("GET /plan/v1/papi/task/query_to_be_audited_task_list/"));
        Fragment bench = schedule.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkBenchFrg).findFirst().get();
        for (String tag : new String[]{"weekly", "monthly", "delay", "approval", "weekly"}) {
            tab(schedule.getWindow().getDecorView(), tag);
            assertTrue(tag, bench.getChildFragmentManager().findFragmentByTag(tag).isVisible());
        }
        Fragment weekly = bench.getChildFragmentManager().findFragmentByTag("weekly");
        SignedIn.tapOnScreen(SignedIn.find(weekly.requireView(), schedule.getString(R.string.schedule_tab_plan_to_start)));
        assertTrue(weekly.getChildFragmentManager().findFragmentByTag("weekPlanStart").isVisible());
    }

    /**
     * A task I execute (status 1) offers its feedback by a touch on its row's word on the weekly, monthly and delay
     * tabs, and a touch on its row's middle opens the task.
     */
    @Test
    public void aTaskRowOffersItsFeedbackOnTheWeeklyMonthlyAndDelayTabs() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> week = task("Pour slab L3", now - 86400, now + 3600);
        week.put("user_privileges", 1);
        s.store().add("schedule_tasks", week);
        Map<String, Object> late = task("Set out L4", now - 10 * 86400, now - 60);
        late.put("task_id", 502);
        late.put("user_privileges", 1);
        s.store().add("schedule_tasks", late);
        MainActivity schedule = open(s);
        View window = schedule.getWindow().getDecorView();
        for (String tag : new String[]{"weekly", "monthly", "delay"}) {
            tab(window, tag);
            String name = tag.equals("delay") ? "Set out L4" : "Pour slab L3";
            SignedIn.waitFor(() -> SignedIn.find(window, name) != null);
            touchTheWord(window, name, R.string.schedule_item_tv_feedback).dismiss();
            SignedIn.forgetStarted(schedule);
            SignedIn.tapOnScreen(SignedIn.find(window, name));
            assertEquals(NodeDetailAct.class.getName(), SignedIn.started(schedule).getComponent().getClassName());
        }
    }

    /**
     * Opened offline, the module puts the group's only project in its spinner but cannot sync it; back online, a pick
     * of that project in the spinner syncs it and lists its task of this week.
     */
    @Test
    public void theProjectShownOfflineIsSyncedWhenPickedOnline() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        long now = System.currentTimeMillis() / 1000;
        s.store().add("schedule_tasks", task("Pour slab L3", now - 86400, now + 3600));
        cn.nordalix.combine.ui.activity.MainActivity home = SignedIn.home();
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        // home stores the group's projects while online; then the network goes
        SignedIn.waitFor(() -> ARouter.getInstance().navigation(ProjectService.class).getProject(ModuleEntry.PROJECT) != null);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity schedule = ModuleEntry.open(home, "/schedule/activity/main", "plan", MainActivity.class);
        SignedIn.idle();
        AlertDialog noNetwork = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(schedule.getString(R.string.dialog_no_network_hint_message),
                ((TextView) noNetwork.findViewById(android.R.id.message)).getText().toString());
        noNetwork.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        View window = schedule.getWindow().getDecorView();
        SignedIn.tapOnScreen(SignedIn.find(window, "Tower A"));
        PopupWindow offered = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.waitFor(() -> offered.isShowing() && SignedIn.find(offered.getContentView(), "Tower A") != null);
        SignedIn.tapOnScreen(SignedIn.find(offered.getContentView(), "Tower A"));
        SignedIn.waitFor(() -> SignedIn.texts(window).contains("Pour slab L3"));
    }
}
