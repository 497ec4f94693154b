package cn.nordalix.house.ui.activity.statistic;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import server.StandInServer;

/** Statistics issue list: the issues of a building still open past their deadline, as the server counts them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsIssueListTest {

    @Test
    public void listsTheBuildingsOverdueOpenIssues() {
        StandInServer server = Household.server();
        long now = System.currentTimeMillis() / 1000;
        // iss-1 has status 30, is a day past its deadline and was never repaired, so it belongs to
        // the figure.
        server.store().add("house_issues", issue("iss-1", "Loose socket", 30, now - 86400, 0));
        // iss-2 has status 60 and was repaired 25 hours ago, an hour before its deadline 24 hours
        // ago, so it is left out.
        server.store().add("house_issues", issue("iss-2", "Cracked tile", 60, now - 86400, now - 90000));
        // the repair board's "overdue, not repaired" figure (type 5) for building 2
        ARouter.getInstance().build("/house/activity/statistics/issue_list").withString("TITLE", "Tower A")
                .withLong("PROJECT_ID", Household.PROJECT).withLong("TASK_ID", Household.TASK).withLong("AREA_ID", 2)
                .withInt("STATISTICS_REPAIR_TYPE", 5).withString("SOURCE", "ydyf").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StatisticsIssueListActivity list = Robolectric.buildActivity(StatisticsIssueListActivity.class, open).setup().get();
        // Rows arrive asynchronously, so the positive check waits and the negative check runs only
        // after rows exist.
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_issue_list)).contains("Loose socket"));
        assertFalse(SignedIn.texts(list.findViewById(R.id.rv_issue_list)).contains("Cracked tile"));
    }

    /** An issue as the statistics backend holds it, with its path names. */
    private static Map<String, Object> issue(String uuid, String content, int status, long deadline, long repairedAt) {
        // Map.ofEntries is used because the entry has thirteen keys, more than Map.of accepts. The
        // returned map cannot be changed.
        return Map.ofEntries(Map.entry("uuid", uuid), Map.entry("task_id", Household.TASK), Map.entry("project_id", Household.PROJECT),
                Map.entry("content", content), Map.entry("status", status), Map.entry("area_path_and_id", "/2/3/4/"),
                Map.entry("area_path_name", List.of("Block 2", "Floor 1", "101")), Map.entry("category_path_name", List.of("Electrics")),
                Map.entry("check_item_path_name", List.of("Sockets")), Map.entry("plan_end_on", deadline), Map.entry("end_on", repairedAt),
                Map.entry("category_cls", 26), Map.entry("update_at", 1700000000));
    }
}
