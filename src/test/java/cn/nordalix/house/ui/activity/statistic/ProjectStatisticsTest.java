package cn.nordalix.house.ui.activity.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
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
        // The backend is started before navigating so the screens load from it; the returned
        // server is not needed here.
        Household.server();
        // Group and team both get Household.TEAM, so the URL check below expects that same id
        // twice.
        ARouter.getInstance().build("/house/activity/statistics/project").withLong("GROUP_ID", Household.TEAM)
                .withLong("TEAM_ID", Household.TEAM).withLong("PROJECT_ID", Household.PROJECT).withString("SOURCE", "ydyf").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity statistics = Robolectric.buildActivity(ProjectStatisticsActivity.class, open).setup().get();
        assertTabs(statistics);
        // the overview, persons and issue type tabs load their pages for the group, team and project opened
        TabHost tabs = statistics.findViewById(android.R.id.tabhost);
        // Tab 2 is the native repair tab, so only the three web tabs are checked for a loaded URL.
        for (int tab : new int[]{0, 1, 3}) {
            SignedIn.tapOnScreen(tabs.getTabWidget().getChildTabViewAt(tab));
            String url = shadowOf(SignedIn.webView(statistics.getWindow().getDecorView())).getLastLoadedUrl();
            // The "%s" check catches a URL template whose placeholder was left unfilled.
            assertTrue(url, url.contains("&group_id=" + Household.TEAM + "&team_id=" + Household.TEAM + "&project_id=" + Household.PROJECT)
                    && !url.contains("%s"));
        }
    }

    @Test
    public void theProjectBoardsMoreDataOpensTheStatistics() {
        Household.server();
        // An empty feature list is enough here because only the more data control is tapped.
        Fragment board = (Fragment) ARouter.getInstance().build("/house/fragment/board/project").withLong("GROUP_ID", Household.TEAM)
                .withLong("TEAM_ID", Household.TEAM).withLong("PROJECT_ID", Household.PROJECT).withInt("CATEGORY_CLS", 26)
                .withString("SOURCE", "ydyf").withSerializable("BOARD_FEATURE_LIST", new ArrayList<>()).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        SignedIn.click(board.requireView().findViewById(R.id.ll_more_data));
        Intent open = SignedIn.started(host);
        // The started intent must name HouseBoardMoreDetailActivity, which must then show the same
        // four tabs with the first one selected.
        assertEquals(HouseBoardMoreDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTabs(Robolectric.buildActivity(HouseBoardMoreDetailActivity.class, open).setup().get());
    }

    @Test
    public void theProjectBoardCountsTheModulesIssuesAndRecords() {
        StandInServer server = Household.server();
        // Worked counts: i1 and i2 have status 30, i3 has status 60, r1 has status 10, and h1 is
        // moved to class 28. The board for class 26 therefore shows 3 issues and 1 record, and its
        // pie gives 2 to waiting repair and 1 to passed audit.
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
        // Pie data is set once the asynchronous load finishes, so all the checks below wait on it.
        SignedIn.waitFor(() -> pie.getData() != null);
        // issues and records, then the issues by state
        assertTrue(SignedIn.texts(board.requireView()), SignedIn.texts(board.requireView()).startsWith("3\n1\n"));
        // PieEntry values are floats, so the counts print as 2.0 and 1.0.
        assertEquals(host.getString(R.string.wait_repair) + " 2.0, " + host.getString(R.string.pass_audit) + " 1.0", slices(pie));
    }

    @Test
    public void theRepairTabCountsTheProjectsIssuesByRepairState() {
        StandInServer server = Household.server();
        // Areas are seeded so the issue list rows can show area names.
        apartment101(server);
        server.store().add("categories", Map.of("key", "h1", "path", "/", "name", "Electrics"));
        // Times are epoch seconds, in the same unit as plan_end_on and end_on.
        long now = System.currentTimeMillis() / 1000;
        // Three status-30 issues, a day past their deadline and never repaired, make up the
        // overdue, unfinished row.
        for (int i = 0; i < 3; i++) {
            server.store().add("house_issues", issue("late" + i, 30, now - 86400, 0));
        }
        // Worked: end_on is 90000 s (25 h) ago and plan_end_on is 86400 s (24 h) ago, so each of
        // these was repaired one hour before its deadline and counts as finished in time.
        server.store().add("house_issues", issue("done1", 60, now - 86400, now - 90000));
        server.store().add("house_issues", issue("done2", 60, now - 86400, now - 90000));
        // A deadline of 0 means none, so this issue is counted under no planned end.
        server.store().add("house_issues", issue("open1", 30, 0, 0));
        // Only its project id differs, so this issue must be left out of this project's counts.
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
        // Six issues are counted: 3/6 gives 50.00, 2/6 gives 33.33 and 1/6 gives 16.67, while a
        // row with none shows 0 and 0.00. The percent reaches the format as a two-decimal string.
        assertTrue(shown, shown.contains(String.format(repair, 3, "50.00")) && shown.contains(String.format(repair, 2, "33.33"))
                && shown.contains(String.format(repair, 1, "16.67")) && shown.contains(String.format(repair, 0, "0.00")));
        // The slices come in the order no planned end, overdue unfinished, finished in time. As
        // floats, 50 prints as 50.0.
        assertEquals(statistics.getString(R.string.building_no_plan_end_on) + " 16.67, " + statistics.getString(R.string.building_overtime_unfinish)
                + " 50.0, " + statistics.getString(R.string.building_intime_finish) + " 33.33", slices(pie));
        // a touch on the late, unfinished row's count lists those three issues
        SignedIn.forgetStarted(statistics);
        SignedIn.tapOnScreen(SignedIn.find(statistics.getWindow().getDecorView(), String.format(repair, 3, "50.00")));
        // The list is built from the intent that the tap on the "3, 50.00" row started.
        StatisticsIssueListActivity late = Robolectric.buildActivity(StatisticsIssueListActivity.class, SignedIn.started(statistics)).setup().get();
        RecyclerView rows = late.findViewById(R.id.rv_issue_list);
        // Rows load asynchronously, so the adapter is polled until it holds exactly the three late
        // issues.
        SignedIn.waitFor(() -> ((IssueRepairAdapter) rows.getAdapter()).getData().size() == 3);
        // each with the names of its area and category, which the backend works out from its own
        assertTrue(SignedIn.texts(rows), SignedIn.texts(rows).contains("Block 2-Floor 1-101\nElectrics-Issue late0"));
    }

    @Test
    public void theTaskStatisticsRepairTabCountsTheTasksIssues() {
        StandInServer server = Household.server();
        long now = System.currentTimeMillis() / 1000;
        // There is one issue per repair state: late, done an hour before its deadline, and open
        // with no deadline. t2 belongs to another task and is left out, so each state is 1/3, or
        // 33.33.
        server.store().add("house_issues", issue("late", 30, now - 86400, 0));
        server.store().add("house_issues", issue("done", 60, now - 86400, now - 90000));
        server.store().add("house_issues", issue("open", 30, 0, 0));
        // an issue of another task of the project
        server.store().add("house_issues", issue("t2", 30, 0, 0)).put("task_id", Household.TASK + 1);
        Activity statistics = taskStatistics();
        // On this screen tab 3 holds the repair counts, while tab 2 is the issue tab used further
        // down.
        SignedIn.tapOnScreen(((TabHost) statistics.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3));
        PieChart pie = statistics.findViewById(R.id.pie_chart);
        SignedIn.waitFor(() -> pie.getData() != null);
        String repair = statistics.getString(R.string.building_statis_issue_repair);
        String shown = SignedIn.texts(statistics.getWindow().getDecorView());
        // All three states share count 1, so only the 1 row and an empty 0 row are checked.
        assertTrue(shown, shown.contains(String.format(repair, 1, "33.33")) && shown.contains(String.format(repair, 0, "0.00")));
        assertEquals(statistics.getString(R.string.building_no_plan_end_on) + " 33.33, " + statistics.getString(R.string.building_overtime_unfinish)
                + " 33.33, " + statistics.getString(R.string.building_intime_finish) + " 33.33", slices(pie));
    }

    /**
     * The task statistics' issue tab counts the task's issues by root category; a category's row lists its issues, its slice
     * opens its child categories, and a category without any its check items, whose row lists theirs; a building picked
     * narrows the counts to its issues, also those holding only their area (as an issue the app uploads).
     */
    @Test
    public void theTaskStatisticsIssueTabCountsTheTasksIssuesByCategoryAndABuildingNarrowsThem() {
        StandInServer server = Household.server();
        apartment101(server);
        // Block 3 (5) holds 201 (6). e3 carries only area_id 6, so its building has to be found
        // through this path.
        server.store().add("areas", Map.of("id", 5, "path", "/", "name", "Block 3"));
        server.store().add("areas", Map.of("id", 6, "path", "/5/", "name", "201"));
        // Electrics holds Sockets, and Walls is a second root. Check item c1 hangs off Sockets,
        // which has no child categories.
        server.store().add("categories", Map.of("key", "h", "father_key", "", "path", "/", "name", "Electrics"));
        server.store().add("categories", Map.of("key", "h1", "father_key", "h", "path", "/h/", "name", "Sockets"));
        server.store().add("categories", Map.of("key", "w", "father_key", "", "path", "/", "name", "Walls"));
        server.store().add("check_items", Map.of("key", "c1", "category_key", "h1", "path", "/h/h1/", "name", "Socket fixed"));
        // Each entry is "id:name" split at the colon. The ids 2 and 5 equal the two blocks' area
        // ids.
        for (String building : new String[]{"2:Block 2", "5:Block 3"}) {
            server.store().add("house_stat_buildings", Map.of("id", Long.parseLong(building.split(":")[0]), "name", building.split(":")[1],
                    "project_id", Household.PROJECT));
        }
        for (String uuid : new String[]{"e1", "e2"}) {
            // e1 and e2 carry the full path /h/h1/, under Electrics and then Sockets.
            server.store().add("house_issues", issue(uuid, 30, 0, 0)).putAll(Map.of("category_path_and_key", "/h/h1/", "check_item_key", "c1"));
        }
        // w1 is the only issue under Walls.
        server.store().add("house_issues", issue("w1", 30, 0, 0)).putAll(Map.of("category_path_and_key", "/w/", "category_key", "w"));
        // in 201 of Block 3, with only its area, category and check item
        Map<String, Object> uploaded = server.store().add("house_issues", issue("e3", 30, 0, 0));
        // With area_path_and_id removed, e3's place can only come from area_id 6.
        uploaded.remove("area_path_and_id");
        uploaded.putAll(Map.of("area_id", 6, "category_key", "h1", "check_item_key", "c1"));
        // t2 belongs to another task, so the root level shows Electrics 3 (e1, e2, e3) and Walls 1
        // (w1).
        server.store().add("house_issues", issue("t2", 30, 0, 0)).putAll(Map.of("task_id", Household.TASK + 1, "category_path_and_key", "/w/"));
        Activity statistics = taskStatistics();
        SignedIn.tapOnScreen(((TabHost) statistics.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2));
        // counts puts each number above its name, so "3\nElectrics" means three issues under
        // Electrics.
        SignedIn.waitFor(() -> counts(statistics).contains("3\nElectrics") && counts(statistics).contains("1\nWalls"));

        // the row lists the category's issues
        SignedIn.forgetStarted(statistics);
        SignedIn.tapOnScreen(SignedIn.find(statistics.findViewById(R.id.frg_container), "Electrics"));
        StatisticsIssueListActivity electrics = Robolectric.buildActivity(StatisticsIssueListActivity.class, SignedIn.started(statistics)).setup().get();
        RecyclerView rows = electrics.findViewById(R.id.rv_issue_list);
        // All three Electrics issues are listed, including e3, which holds only keys.
        SignedIn.waitFor(() -> ((IssueRepairAdapter) rows.getAdapter()).getData().size() == 3);
        assertTrue(SignedIn.texts(rows), SignedIn.texts(rows).contains("Block 2-Floor 1-101\nElectrics-Sockets-Issue e1"));

        // the slice opens the child categories, whose one without children opens its check items
        tapSlice(statistics, 0);
        SignedIn.waitFor(() -> counts(statistics).contains("3\nSockets"));
        // Sockets has no child categories, so tapping its slice opens its check items.
        tapSlice(statistics, 0);
        SignedIn.waitFor(() -> counts(statistics).contains("3\nSocket fixed"));
        SignedIn.forgetStarted(statistics);
        SignedIn.tapOnScreen(SignedIn.find(statistics.findViewById(R.id.frg_container), "Socket fixed"));
        StatisticsIssueListActivity fixed = Robolectric.buildActivity(StatisticsIssueListActivity.class, SignedIn.started(statistics)).setup().get();
        RecyclerView checked = fixed.findViewById(R.id.rv_issue_list);
        // The check item's list also holds three issues, since e1, e2 and e3 all carry c1.
        SignedIn.waitFor(() -> ((IssueRepairAdapter) checked.getAdapter()).getData().size() == 3);

        // Block 3 picked, the root counts its one issue
        Spinner buildings = statistics.findViewById(R.id.spinner_select_building);
        SignedIn.tapOnScreen(buildings);
        // The spinner shows its choices in a popup window, taken here as the latest popup shown.
        PopupWindow offered = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.waitFor(() -> offered.isShowing() && SignedIn.find(offered.getContentView(), "Block 3") != null);
        SignedIn.tapOnScreen(SignedIn.find(offered.getContentView(), "Block 3"));
        // Only e3 lies under Block 3, so Electrics drops to 1 and Walls to 0.
        SignedIn.waitFor(() -> counts(statistics).contains("1\nElectrics") && counts(statistics).contains("0\nWalls"));
    }

    /** The areas of apartment 101 as the backend holds them: Block 2 (2), its Floor 1 (3), 101 (4). */
    private static void apartment101(StandInServer server) {
        server.store().add("areas", Map.of("id", 2, "path", "/", "name", "Block 2"));
        server.store().add("areas", Map.of("id", 3, "path", "/2/", "name", "Floor 1"));
        server.store().add("areas", Map.of("id", 4, "path", "/2/3/", "name", "101"));
    }

    /** The shown level's counts, each over its category's name. */
    private static String counts(Activity statistics) {
        return SignedIn.texts(statistics.findViewById(R.id.frg_container));
    }

    /** The task statistics, opened by the route the statistics page opens a task by. */
    private static Activity taskStatistics() {
        // The page holds project, task, name and class 26, and the route passes it whole as a
        // serializable extra.
        SpecificTaskPage page = new SpecificTaskPage();
        page.setProject_id(Household.PROJECT);
        page.setTask_id(Household.TASK);
        page.setTask_name("Handover batch 1");
        page.setCategory_cls(26);
        ARouter.getInstance().build("/house/activity/statistics/specific_task_page").withSerializable("statistics_specific_task_page", page).navigation();
        Activity statistics = Robolectric.buildActivity(TaskStatisticsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Idling lets the first tab finish loading before callers switch tabs.
        SignedIn.idle();
        return statistics;
    }

    /** A touch on the middle of the shown pie's slice, as the pie draws them: from the bottom, clockwise. */
    private static void tapSlice(Activity screen, int slice) {
        PieChart pie = SignedIn.find(screen.findViewById(R.id.frg_container), PieChart.class);
        SignedIn.waitFor(() -> pie.getData() != null);
        SignedIn.drawFrames(screen.getWindow().getDecorView());
        List<PieEntry> values = pie.getData().getDataSet().getValues();
        float total = 0;
        float before = 0;
        // Sums all slice values into total, and the values of slices before the chosen one into
        // before.
        for (int i = 0; i < values.size(); i++) {
            total += values.get(i).getValue();
            before += i < slice ? values.get(i).getValue() : 0;
        }
        // Worked: with values 3 and 1, slice 0 gives before 0 and middle 1.5 of total 4, so the
        // angle is 90 + 135 = 225 degrees. Screen y grows downward, so 90 points down, larger
        // angles turn clockwise, and 225 lands up and to the left of centre.
        double angle = Math.toRadians(90 + (before + values.get(slice).getValue() / 2) / total * 360);
        int[] at = new int[2];
        pie.getLocationInWindow(at);
        // The point lies 45% of the way from the centre toward the nearer edge of the chart's
        // square bounds.
        float distance = Math.min(pie.getWidth(), pie.getHeight()) * 0.45f / 2;
        // The coordinates are relative to the window, to match getLocationInWindow.
        SignedIn.tapInWindow(pie.getRootView(), at[0] + pie.getWidth() / 2f + (float) Math.cos(angle) * distance,
                at[1] + pie.getHeight() / 2f + (float) Math.sin(angle) * distance);
    }

    /** An issue of the task in apartment 101 on category h1 as the backend holds it, without names; times in seconds, 0 for none. */
    private static Map<String, Object> issue(String uuid, int status, long deadline, long repairedAt) {
        // Map.of takes at most ten pairs, so the remaining keys are added with putAll. Wrapping in
        // a HashMap keeps the entry changeable for tests that put or remove keys.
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
            // Labels come from the app's string resources, and values print as Java floats, such
            // as 16.67 or 50.0.
            slices.add(slice.getLabel() + " " + slice.getValue());
        }
        return String.join(", ", slices);
    }

    private static void assertTabs(Activity statistics) {
        // Idles first so the tab host has been filled before its tabs are counted.
        SignedIn.idle();
        TabHost tabs = statistics.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals(0, tabs.getCurrentTab());
    }
}
