/*
 * Robolectric tests of StatisticsIssueListActivity opened through startProjectIssueList for one
 * category of a project. The server is seeded with statistics issues under different category keys
 * through the issue helper. Only the issues of the requested key must be listed. A second test
 * checks that IssueBottomSheetDialogFragment can be created the way a fragment manager recreates
 * fragments.
 */
package cn.nordalix.building.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.building.ui.fragment.IssueBottomSheetDialogFragment;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/**
 * Statistics issue list, as the statistics page's gotoIssueList call opens it for a category of a
 * project: the server's statistics issues under that category are listed, others are not.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsIssueListTest {

    @Test
    public void theProjectsIssuesOfTheCategoryAreListed() {
        StandInServer s = Buildings.server();
        // One issue sits in the requested category b1c and one in b9, which must be left out.
        issue(s, 1, "b1c", "Voids under slab");
        issue(s, 2, "b9", "Loose railing");
        // A bare Activity stands as the caller, so the intent it started can be read back with
        // SignedIn.started.
        Activity statistics = Robolectric.buildActivity(Activity.class).setup().get();
        StatisticsIssueListActivity.startProjectIssueList(statistics, "Issues", Buildings.PROJECT, "b1c", 0);
        StatisticsIssueListActivity list = Robolectric.buildActivity(StatisticsIssueListActivity.class,
                SignedIn.started(statistics)).setup().get();
        // The row text joins the category path name, Concrete, with the content.
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_issue_list)).contains("Concrete-Voids under slab"));
        assertFalse(SignedIn.texts(list.findViewById(R.id.rv_issue_list)).contains("Loose railing"));
    }

    @Test
    public void theIssueSheetOfAPlanPinComesBackAfterATurnOfThePhone() {
        // the fragment manager re-creates a shown sheet through its no-argument constructor
        assertTrue(new FragmentFactory().instantiate(getClass().getClassLoader(),
                IssueBottomSheetDialogFragment.class.getName()) instanceof IssueBottomSheetDialogFragment);
    }

    /**
     * Adds one statistics issue. Every issue shares the project, task, category_cls 21 and area;
     * the uuid and path follow from the arguments, for example id 2 with category b9 gives uuid
     * "st-2" and path "/b1/b9/".
     */
    private static void issue(StandInServer s, long id, String category, String content) {
        s.store().add("building_stat_issues", Map.ofEntries(Map.entry("id", id), Map.entry("uuid", "st-" + id),
                Map.entry("project_id", Buildings.PROJECT), Map.entry("task_id", Buildings.TASK), Map.entry("category_cls", 21),
                Map.entry("category_key", category), Map.entry("category_path_and_key", "/b1/" + category + "/"),
                Map.entry("category_path_name", List.of("Concrete")), Map.entry("check_item_path_name", List.of()),
                Map.entry("content", content), Map.entry("status", 30), Map.entry("area_id", 3), Map.entry("area_path_and_id", "/2/3/"),
                Map.entry("attachment_md5_list", ""), Map.entry("client_create_at", 1700000000), Map.entry("update_at", 1700000000)));
    }
}
