package cn.nordalix.house.ui.activity.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.nordalix.bizbase.entity.js.biz.SpecificTaskPage;
import cn.nordalix.brirevio.entity.biz.BoardFeature;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.activity.HouseBoardMoreDetailActivity;
import house.adapter.IssueRepairAdapter;
import server.StandInServer;

/**
 * The project board and the project statistics, opened by their routes and from the board's "more data": four tabs,
 * the first shown, the web tabs' pages asked for the group, team and project opened; the board's figures and the repair tab's counted from the issues the backend holds; a task's
 * statistics count that task's issues on their repair tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectStatisticsTest {

    @Test
    public void theStatisticsRouteShowsTheProjectsFourTabs() {
        Household.server();
        ARouter.getInstance().build("/house/activity/statistics/project").withLong("GROUP_ID", Household.TEAM)
                .withLong("TEAM_ID", Household.TEAM).withLong("PROJECT_ID", Household.PROJECT).withString("SOURCE", "ydyf").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity statistics = Robolectric.buildActivity(ProjectStatisticsActivity.class, open).setup().get();
        assertTabs(statistics);
        // the overview, persons and issue type tabs load their pages for the group, team and project opened
        TabHost tabs = statistics.findViewById(android.R.id.tabhost);
        for (int tab : new int[]{0, 1, 3}) {
            SignedIn.tapOnScreen(tabs.getTabWidget().getChildTabViewAt(tab));
            String url = shadowOf(SignedIn.webView(statistics.getWindow().getDecorView())).getLastLoadedUrl();
            assertTrue(url, url.contains("&group_id=" + Household.TEAM + "&team_id=" + Household.TEAM + "&project_id=" + Household.PROJECT)
                    && !url.contains("%s"));
        }
    }

    @Test
    public void theProjectBoardsMoreDataOpensTheStatistics() {
        Household.server();
        Fragment board = (Fragment) ARouter.getInstance().build("/house/fragment/board/project").withLong("GROUP_ID", Household.TEAM)
                .withLong("TEAM_ID", Household.TEAM).withLong("PROJECT_ID", Household.PROJECT).withInt("CATEGORY_CLS", 26)
                .withString("SOURCE", "ydyf").withSerializable("BOARD_FEATURE_LIST", new ArrayList<>()).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        SignedIn.click(board.requireView().findViewById(R.id.ll_more_data));
        Intent open = SignedIn.started(host);
        assertEquals(HouseBoardMoreDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTabs(Robolectric.buildActivity(HouseBoardMoreDetailActivity.class, open).setup().get());
    }

    @Test
    public void theProjectBoardCountsTheModulesIssuesAndRecords() {
        StandInServer server = Household.server();
        server.store().add("house_issues", issue("i1", 30, 0, 0));
        server.store().add("house_issues", issue("i2", 30, 0, 0));
        server.store().add("house_issues", issue("i3", 60, 0, 0));
        server.store().add("house_issues", issue("r1", 10, 0, 0));
        // an issue of another module (handover, class 28) of the project
        server.store().add("house_issues", issue("h1", 30, 0, 0)).put("category_cls", 28);
        Fragment board = (Fragment) ARouter.getInstance().build("/house/fragment/board/project").withLong("GROUP_ID", Household.TEAM)
                .withLong("TEAM_ID", Household.TEAM).withLong("PROJECT_ID", Household.PROJECT).withInt("CATEGORY_CLS", 26)
                .withString("SOURCE", "ydyf").withSerializable("BOARD_FEATURE_LIST",
                        new ArrayList<>(List.of(new BoardFeature("Overview", "overview", true)))).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        PieChart pie = board.requireView().findViewById(R.id.pie_chart);
        SignedIn.waitFor(() -> pie.getData() != null);
        // issues and records, then the issues by state
        assertTrue(SignedIn.texts(board.requireView()), SignedIn.texts(board.requireView()).startsWith("3\n1\n"));
        assertEquals(host.getString(R.string.wait_repair) + " 2.0, " + host.getString(R.string.pass_audit) + " 1.0", slices(pie));
    }

    @Test
    public void theRepairTabCountsTheProjectsIssuesByRepairState() {
        StandInServer server = Household.server();
        server.store().add("areas", Map.of("id", 2, "path", "/", "name", "Block 2"));
        server.store().add("areas", Map.of("id", 3, "path", "/2/", "name", "Floor 1"));
        server.store().add("areas", Map.of("id", 4, "path", "/2/3/", "name", "101"));
        server.store().add("categories", Map.of("key", "h1", "path", "/", "name", "Electrics"));
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 3; i++) {
            server.store().add("house_issues", issue("late" + i, 30, now - 86400, 0));
        }
        server.store().add("house_issues", issue("done1", 60, now - 86400, now - 90000));
        server.store().add("house_issues", issue("done2", 60, now - 86400, now - 90000));
        server.store().add("house_issues", issue("open1", 30, 0, 0));
        server.store().add("house_issues", issue("other", 30, 0, 0)).put("project_id", Household.PROJECT + 1);
        // not counted either: a deleted issue, a record, an issue of a module the source leaves out (quality, class 21)
        server.store().add("house_issues", issue("gone", 30, 0, 0)).put("delete_at", 1700000100);
        server.store().add("house_issues", issue("rec1", 10, 0, 0));
        server.store().add("house_issues", issue("q1", 30, 0, 0)).put("category_cls", 21);
        ARouter.getInstance().build("/house/activity/statistics/project").withLong("GROUP_ID", Household.TEAM)
                .withLong("TEAM_ID", Household.TEAM).withLong("PROJECT_ID", Household.PROJECT).withString("SOURCE", "ydyf").navigation();
        Activity statistics = Robolectric.buildActivity(ProjectStatisticsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SignedIn.idle();
        ((TabHost) statistics.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        SignedIn.idle();
        PieChart pie = statistics.findViewById(R.id.pie_chart);
        SignedIn.waitFor(() -> pie.getData() != null);
        // the building filter shows its item's name: all buildings
        Spinner buildings = statistics.findViewById(R.id.spinner_select_building);
        assertEquals(statistics.getString(R.string.all), ((TextView) buildings.getSelectedView()).getText().toString());
        String repair = statistics.getString(R.string.building_statis_issue_repair);
        String shown = SignedIn.texts(statistics.getWindow().getDecorView());
        assertTrue(shown, shown.contains(String.format(repair, 3, "50.00")) && shown.contains(String.format(repair, 2, "33.33"))
                && shown.contains(String.format(repair, 1, "16.67")) && shown.contains(String.format(repair, 0, "0.00")));
        assertEquals(statistics.getString(R.string.building_no_plan_end_on) + " 16.67, " + statistics.getString(R.string.building_overtime_unfinish)
                + " 50.0, " + statistics.getString(R.string.building_intime_finish) + " 33.33", slices(pie));
        // a touch on the late, unfinished row's count lists those three issues
        SignedIn.forgetStarted(statistics);
        SignedIn.tapOnScreen(SignedIn.find(statistics.getWindow().getDecorView(), String.format(repair, 3, "50.00")));
        StatisticsIssueListActivity late = Robolectric.buildActivity(StatisticsIssueListActivity.class, SignedIn.started(statistics)).setup().get();
        RecyclerView rows = late.findViewById(R.id.rv_issue_list);
        SignedIn.waitFor(() -> ((IssueRepairAdapter) rows.getAdapter()).getData().size() == 3);
        // each with the names of its area and category, which the backend works out from its own
        assertTrue(SignedIn.texts(rows), SignedIn.texts(rows).contains("Block 2-Floor 1-101\nElectrics-Issue late0"));
    }

    @Test
    public void theTaskStatisticsRepairTabCountsTheTasksIssues() {
        StandInServer server = Household.server();
        long now = System.currentTimeMillis() / 1000;
        server.store().add("house_issues", issue("late", 30, now - 86400, 0));
        server.store().add("house_issues", issue("done", 60, now - 86400, now - 90000));
        server.store().add("house_issues", issue("open", 30, 0, 0));
        // an issue of another task of the project
        server.store().add("house_issues", issue("t2", 30, 0, 0)).put("task_id", Household.TASK + 1);
        SpecificTaskPage page = new SpecificTaskPage();
        page.setProject_id(Household.PROJECT);
        page.setTask_id(Household.TASK);
        page.setTask_name("Handover batch 1");
        page.setCategory_cls(26);
        // the route the statistics page opens a task by
        ARouter.getInstance().build("/house/activity/statistics/specific_task_page").withSerializable("statistics_specific_task_page", page).navigation();
        Activity statistics = Robolectric.buildActivity(TaskStatisticsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SignedIn.idle();
        SignedIn.tapOnScreen(((TabHost) statistics.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3));
        PieChart pie = statistics.findViewById(R.id.pie_chart);
        SignedIn.waitFor(() -> pie.getData() != null);
        String repair = statistics.getString(R.string.building_statis_issue_repair);
        String shown = SignedIn.texts(statistics.getWindow().getDecorView());
        assertTrue(shown, shown.contains(String.format(repair, 1, "33.33")) && shown.contains(String.format(repair, 0, "0.00")));
        assertEquals(statistics.getString(R.string.building_no_plan_end_on) + " 33.33, " + statistics.getString(R.string.building_overtime_unfinish)
                + " 33.33, " + statistics.getString(R.string.building_intime_finish) + " 33.33", slices(pie));
    }

    /** An issue of the task in apartment 101 on category h1 as the backend holds it, without names; times in seconds, 0 for none. */
    private static Map<String, Object> issue(String uuid, int status, long deadline, long repairedAt) {
        Map<String, Object> issue = new HashMap<>(Map.of("uuid", uuid, "task_id", Household.TASK, "project_id", Household.PROJECT,
                "category_cls", 26, "status", status, "area_path_and_id", "/2/3/4/", "plan_end_on", deadline, "end_on", repairedAt,
                "client_create_at", 1700000000, "delete_at", 0));
        issue.putAll(Map.of("area_id", 4, "category_key", "h1", "content", "Issue " + uuid));
        return issue;
    }

    /** The chart's slices as "label value", in order. */
    private static String slices(PieChart pie) {
        List<String> slices = new ArrayList<>();
        for (PieEntry slice : pie.getData().getDataSet().getValues()) {
            slices.add(slice.getLabel() + " " + slice.getValue());
        }
        return String.join(", ", slices);
    }

    private static void assertTabs(Activity statistics) {
        SignedIn.idle();
        TabHost tabs = statistics.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals(0, tabs.getCurrentTab());
    }
}
