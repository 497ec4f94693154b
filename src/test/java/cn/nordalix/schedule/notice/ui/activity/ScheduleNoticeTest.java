package cn.nordalix.schedule.notice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.Objects;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.combine.ui.activity.NoticeDetailActivity;
import cn.nordalix.combine.ui.activity.NoticeListActivity;
import cn.nordalix.combine.ui.fragment.NoticeClassifyFragment;
import cn.nordalix.photo.Shooting;
import cn.nordalix.schedule.ScheduleWorkbenchTest;
import cn.nordalix.schedule.TabFragmentAdapter;
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct;
import cn.nordalix.util.common.TimeUtils;
import server.StandInServer;

/** Schedule notices: a schedule notice opens the list of the tasks it reports on; a daily one, three tabs of them. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleNoticeTest {

    /** Opens, from home, the task list of a schedule notice on the events put in under stat st-1. */
    private static NoticeListAct open(StandInServer s) {
        s.store().find("modules", "app_id", 31).get(0).put("logo", "/files/logo.png");
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> notice = s.store().add("notices", Map.of("app_id", 31, "title", "Tasks late", "content", "One task is late",
                "notice_type", 1, "behavior_type", 1, "behavior_name", "View", "read_status", 1, "des_user_id", SignedIn.user.get("id"),
                "report_at", now, "project_id", ModuleEntry.PROJECT));
        notice.put("extra_info", "{\"stat_id\":\"st-1\",\"stat_time\":" + now + "}");
        MainActivity main = SignedIn.home();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(NoticeClassifyFragment.Companion.getTag());
        SignedIn.tapRow(main, R.id.rv_notice_classify_list, "Schedule"); // notices are listed by module
        assertEquals(NoticeListActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        NoticeDetailActivity.Companion.start(main, ((Number) notice.get("id")).longValue(), false);
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, SignedIn.started(main)).setup().get();
        SignedIn.idle();
        SignedIn.click(detail.findViewById(R.id.tv_do_behavior));
        SignedIn.idle();
        Intent open = SignedIn.started(detail);
        assertEquals(NoticeListAct.class.getName(), open.getComponent().getClassName());
        NoticeListAct notices = Robolectric.buildActivity(NoticeListAct.class, open).setup().get();
        SignedIn.waitFor(() -> s.calls().contains("GET /plan/v1/papi/task/query_task_event_list/"));
        return notices;
    }

    /** A task of project 71 with a notice event of the type under stat st-1. */
    private static Map<String, Object> task(StandInServer s, int id, String name, int eventType) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> task = ScheduleWorkbenchTest.task(name, now - 5 * 86400, now - 86400);
        task.put("task_id", id);
        s.store().add("schedule_task_events", Map.of("stat_id", "st-1", "task_id", id, "event_type", eventType));
        return s.store().add("schedule_tasks", task);
    }

    /** Whether the view shows on the screen. */
    private static boolean shown(View v) {
        return v != null && v.getGlobalVisibleRect(new Rect());
    }

    /** Whether a loading dialog shows. */
    private static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    @Test
    public void aScheduleNoticeListsTheTasksItReports() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        long now = System.currentTimeMillis() / 1000;
        task(s, 501, "Pour slab L3", 1).put("progress_value", 40);
        NoticeListAct notices = open(s);
        SignedIn.waitFor(() -> SignedIn.texts(notices.getWindow().getDecorView()).contains("Pour slab L3"));
        // the row shows its task's progress and plan end
        String rows = SignedIn.texts(notices.getWindow().getDecorView());
        assertTrue(rows, rows.contains("40%") && rows.contains(TimeUtils.formatDate((now - 86400) * 1000)));
    }

    /** Once a schedule notice's tasks are synced and listed, no loading dialog is left over them. */
    @Test
    public void aScheduleNoticeLeavesNoLoadingOverItsTasks() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        task(s, 501, "Pour slab L3", 1);
        NoticeListAct notices = open(s);
        SignedIn.waitFor(() -> SignedIn.texts(notices.getWindow().getDecorView()).contains("Pour slab L3"));
        SignedIn.idle();
        assertFalse(loading());
    }

    /** Once the daily notice's tasks are synced and listed, no loading dialog is left over them. */
    @Test
    public void theDailyNoticeLeavesNoLoadingOverItsTasks() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        task(s, 501, "Set out L4", 5);
        NoticeListAct notices = open(s);
        SignedIn.waitFor(() -> shown(SignedIn.find(notices.getWindow().getDecorView(), "Set out L4")));
        SignedIn.idle();
        assertFalse(loading());
    }

    /** The daily notice (events 5, 4, 6): a touch on each of its tabs shows that tab's tasks. */
    @Test
    public void eachDailyNoticeTabShowsItsPageByATouch() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        String[] names = {"Set out L4", "Cure slab L3", "Pour slab L3"};
        task(s, 501, names[0], 5);
        task(s, 502, names[1], 4);
        task(s, 503, names[2], 6);
        NoticeListAct notices = open(s);
        View window = notices.getWindow().getDecorView();
        SignedIn.waitFor(() -> shown(SignedIn.find(window, names[0])));
        TabLayout tabs = SignedIn.find(window, TabLayout.class);
        ViewPager pager = SignedIn.find(window, ViewPager.class);
        for (int i : new int[]{1, 2, 0}) {
            SignedIn.tapOnScreen(tabs.getTabAt(i).view);
            int page = i;
            // the pager turns to the touched tab's page (Robolectric draws no frame, so it never scrolls there)
            View list = ((TabFragmentAdapter) pager.getAdapter()).getItem(page).requireView();
            SignedIn.waitFor(() -> pager.getCurrentItem() == page && SignedIn.texts(list).contains(names[page]));
        }
    }

    /** A pull on the daily notice's first tab syncs the tasks again and shows a task changed on the server. */
    @Test
    public void aPullOnTheDailyNoticeShowsAChangedTask() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        Map<String, Object> task = task(s, 501, "Set out L4", 5);
        task(s, 503, "Pour slab L3", 6); // one delay task: its list loads no more than it has
        NoticeListAct notices = open(s);
        View window = notices.getWindow().getDecorView();
        SignedIn.waitFor(() -> shown(SignedIn.find(window, "Set out L4")) && SignedIn.texts(window).contains("Pour slab L3"));
        task.put("task_name", "Set out L5");
        task.put("update_at", System.currentTimeMillis() / 1000 + 1);
        long pulls = s.calls().stream().filter("GET /plan/v1/papi/task/task_list/"::equals).count();
        SignedIn.pull(SignedIn.find(window, "Set out L4"));
        SignedIn.waitFor(() -> s.calls().stream().filter("GET /plan/v1/papi/task/task_list/"::equals).count() > pulls);
        SignedIn.waitFor(() -> shown(SignedIn.find(window, "Set out L5")));
    }

    /**
     * On a notice's task rows, a task I execute (status 1) offers its feedback and one I may approve (status 2) its
     * approval, each by a touch on its word; a task I may do neither on shows no word; a touch on a row's middle
     * opens the task.
     */
    @Test
    public void aNoticeRowOffersTheFeedbackOrTheApprovalOfItsTask() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        task(s, 501, "Pour slab L3", 1).put("user_privileges", 1);
        Map<String, Object> reported = task(s, 502, "Cure slab L3", 1);
        reported.put("status", 2);
        reported.put("user_privileges", 3);
        task(s, 503, "Set out L4", 1).put("user_privileges", 0);
        NoticeListAct notices = open(s);
        View window = notices.getWindow().getDecorView();
        SignedIn.waitFor(() -> SignedIn.texts(window).contains("Set out L4") && SignedIn.texts(window).contains("Cure slab L3"));
        ScheduleWorkbenchTest.touchTheWord(window, "Pour slab L3", R.string.schedule_item_tv_feedback).dismiss();
        ScheduleWorkbenchTest.touchTheWord(window, "Cure slab L3", R.string.schedule_item_tv_approval).dismiss();
        View neither = SignedIn.row(SignedIn.find(window, RecyclerView.class), "Set out L4");
        assertFalse(neither.findViewById(R.id.tv_feedback).isShown());
        SignedIn.forgetStarted(notices);
        SignedIn.tapOnScreen(SignedIn.find(neither, "Set out L4"));
        assertEquals(NodeDetailAct.class.getName(), SignedIn.started(notices).getComponent().getClassName());
    }

    /**
     * Each daily notice tab offers the feedback of a task I execute by a touch on its row's word; a photo taken in the
     * feedback dialog joins its grid and is sent with the feedback.
     */
    @Test
    public void eachDailyNoticeTabOffersTheFeedbackOfATaskAndItsPhotoIsSent() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        String[] names = {"Set out L4", "Cure slab L3", "Pour slab L3"};
        int[] events = {5, 4, 6};
        for (int i = 0; i < 3; i++) {
            task(s, 501 + i, names[i], events[i]).put("user_privileges", 1);
        }
        NoticeListAct notices = open(s);
        View window = notices.getWindow().getDecorView();
        SignedIn.waitFor(() -> shown(SignedIn.find(window, names[0])));
        TabLayout tabs = SignedIn.find(window, TabLayout.class);
        ViewPager pager = SignedIn.find(window, ViewPager.class);
        AlertDialog dialog = null;
        for (int i : new int[]{1, 2, 0}) {
            SignedIn.tapOnScreen(tabs.getTabAt(i).view);
            int page = i;
            View list = ((TabFragmentAdapter) pager.getAdapter()).getItem(page).requireView();
            SignedIn.waitFor(() -> pager.getCurrentItem() == page && SignedIn.texts(list).contains(names[page]));
            SignedIn.drawFrames(window); // the pager scrolls the page in
            dialog = ScheduleWorkbenchTest.touchTheWord(list, names[page], R.string.schedule_item_tv_feedback);
            if (page != 0) {
                dialog.dismiss();
            }
        }
        ((EditText) dialog.findViewById(R.id.et_desc)).setText("Lines marked");
        GridView photos = dialog.findViewById(R.id.gv_photo);
        Shooting.open(notices, photos.getChildAt(0).findViewById(R.id.iv_photo_item));
        Shooting.takeBack(notices);
        SignedIn.waitFor(() -> photos.getAdapter().getCount() == 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(() -> s.store().last("schedule_task_logs", "desc", "Lines marked") != null);
        String md5 = Objects.toString(s.store().last("schedule_task_logs", "desc", "Lines marked").get("attachment_md5_list"));
        assertEquals(md5, 32, md5.length()); // the photo's, the server holds it
        assertTrue(s.store().last("app_files", "md5", md5) != null);
    }
}
