package cn.nordalix.measure.ui.activity.biz.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.measure.Measuring;
import cn.nordalix.measure.R;
import server.StandInServer;

/**
 * The statistics' issue list of a floor and a repair state (nothing in the app opens it; it is
 * started as its extras say): the server's issues of that floor in that state are listed, and one
 * opens for viewing with its check item and area.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsIssueListTest {

    @Test
    public void theFloorsIssuesInTheStateAreListedAndOneOpens() {
        StandInServer s = Measuring.server();
        // Only this issue carries area_path_name and category_name, so the viewer's check at the
        // end can only pass for the row that opened it.
        s.store().add("measure_issues", Measuring.record("uuid", "i1", "project_id", Measuring.PROJECT, "task_id", Measuring.TASK,
                "area_id", 91, "area_path_and_id", "/", "area_path_name", "Tower A/Floor 3", "category_key", "m1",
                "category_name", "Flatness", "status", 3, "typ", 1, "desc", "Slab 4 mm out", "client_create_at", 1, "logs", null));
        s.store().add("measure_issues", Measuring.record("uuid", "i2", "project_id", Measuring.PROJECT, "task_id", Measuring.TASK,
                "area_id", 91, "area_path_and_id", "/", "category_key", "m1", "status", 4, "typ", 1, "desc", "Slab passed",
                "client_create_at", 1));
        // The screen takes its server from this static, so it is set after seeding and before the
        // activity is built.
        SignedIn.server = s;

        // REPAIR_TYPE goes as the string "3" while the issue's status is the number 3, and AREA_ID
        // goes as a long (91L), not an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsIssueListActivity.class)
                .putExtra("PROJECT_ID", Measuring.PROJECT).putExtra("AREA_ID", 91L).putExtra("REPAIR_TYPE", "3");
        StatisticsIssueListActivity list = Robolectric.buildActivity(StatisticsIssueListActivity.class, intent).setup().visible().get();
        // The list loads asynchronously, so the test waits for the status-3 row before checking
        // that the status-4 one is absent; checking absence first would pass on a still-empty
        // list.
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_issue_list)).contains("Slab 4 mm out"));
        assertFalse(SignedIn.texts(list.findViewById(R.id.rv_issue_list)).contains("Slab passed"));

        // Forgets the intents started so far, so the one read after the tap belongs to that tap.
        SignedIn.forgetStarted(list);
        SignedIn.click(((RecyclerView) list.findViewById(R.id.rv_issue_list)).getChildAt(0));
        Intent view = SignedIn.started(list);
        assertEquals(StatistcsViewIssueActivity.class.getName(), view.getComponent().getClassName());
        StatistcsViewIssueActivity issue = Robolectric.buildActivity(StatistcsViewIssueActivity.class, view).setup().get();
        // Texts of the whole window are gathered, so the category name and area path are found
        // wherever the viewer puts them.
        String shown = SignedIn.texts(issue.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Flatness") && shown.contains("Tower A/Floor 3"));
    }
}
