package cn.nordalix.norvodor.ui.activity.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.RealTabHost;
import server.StandInServer;

/**
 * Task detail: in the category task list the worker lists the tasks by date and opens one; the detail shows the areas of the task's inspection lot
 * and its planned dates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class TaskDetailTest {

    @Test
    public void aTaskOfTheListShowsItsAreas() {
        // the home's other task (no inspection lot) was changed long ago, so the lot's task heads the list by date
        StandInServer s = RequestCheckTest.server();
        s.store().find("keypro_tasks", "id", 701).get(0).put("update_at", 1);
        Map<String, Object> task = s.store().find("keypro_tasks", "id", 702).get(0);
        task.put("plan_start_on", 1_699_963_200L);
        task.put("plan_end_on", 1_700_568_000L);
        MainTabActivity home = RequestCheckTest.home();
        SignedIn.tapText(home, home.getString(R.string.norvodor_category_task_list));
        SignedIn.tapText(home, home.getString(R.string.norvodor_sort_by_date));
        SignedIn.waitFor(() -> home.findViewById(R.id.tv_task_detail) != null && home.findViewById(R.id.tv_task_detail).isShown());
        SignedIn.forgetStarted(home);
        SignedIn.click(home.findViewById(R.id.tv_task_detail));
        Intent open = SignedIn.started(home);
        assertEquals(702L, open.getLongExtra("TASK_ID", 0));

        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        String shown = SignedIn.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Building 1-Floor 1") && shown.contains("2023-11-14") && shown.contains("2023-11-21"));
        // no area of the task has a drawing
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_plan_set_hint).getVisibility());
    }

    /** The category tab opens on its areas: the root area of the task the by-procedure list shows. */
    @Test
    public void theCategoryTabListsTheAreasOfItsTasks() {
        RequestCheckTest.server();
        MainTabActivity home = RequestCheckTest.home();
        SignedIn.tapText(home, home.getString(R.string.norvodor_category_task_list));
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_area) != null && SignedIn.texts(home.findViewById(R.id.rv_area)).contains("Building 1"));
    }
}
