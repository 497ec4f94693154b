package cn.nordalix.schedule.notice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.combine.ui.activity.NoticeDetailActivity;
import cn.nordalix.combine.ui.activity.NoticeListActivity;
import cn.nordalix.combine.ui.fragment.NoticeClassifyFragment;
import cn.nordalix.schedule.ScheduleWorkbenchTest;
import cn.nordalix.util.common.TimeUtils;
import server.StandInServer;

/** Schedule notices: a schedule notice opens the list of the tasks it reports on. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleNoticeTest {

    @Test
    public void aScheduleNoticeListsTheTasksItReports() {
        StandInServer s = ModuleEntry.server("plan", "Schedule");
        s.store().find("modules", "app_id", 31).get(0).put("logo", "/files/logo.png");
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> late = ScheduleWorkbenchTest.task("Pour slab L3", now - 5 * 86400, now - 86400);
        late.put("progress_value", 40);
        s.store().add("schedule_tasks", late);
        s.store().add("schedule_task_events", Map.of("stat_id", "st-1", "task_id", 501, "event_type", 1));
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
        SignedIn.waitFor(() -> SignedIn.texts(notices.getWindow().getDecorView()).contains("Pour slab L3"));
        // the row shows its task's progress and plan end
        String rows = SignedIn.texts(notices.getWindow().getDecorView());
        assertTrue(rows, rows.contains("40%") && rows.contains(TimeUtils.formatDate((now - 86400) * 1000)));
    }
}
