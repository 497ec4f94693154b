/*
 * Drives one walk from an apartment screen to the required-item log screen and checks what that
 * screen shows. The test seeds the session from Household.synced() with a check item, two issues,
 * one log row for check item c1 and a must-check entry. It then opens ApartmentActivity, switches
 * to the must-check tab and clicks the first shown log link that logOf finds. The intent that
 * click starts must carry the log's key. The log screen built from that intent must list only the
 * issue on c1, read from its adapter by issuesOf, and show the checker's name and the problem
 * result text.
 */
package cn.nordalix.house.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.issue.IssueSection;
import house.adapter.IssueAdapter;

/**
 * Required check items log: from an apartment's must-check tab, a check item checked with a problem
 * shows its result and the issue raised on it there.
 */
@RunWith(RobolectricTestRunner.class)
public class NecessaryLogTest {

    @Test
    public void theLogShowsTheResultAndTheIssuesOfItsCheckItem() {
        // Both activities built later read this same session, so every row is seeded before either
        // screen is set up.
        DaoSession db = Household.synced();
        Household.checkItem(db);
        Household.issue(db, "iss-1", 30, "Loose socket");
        // an issue on another check item of the same apartment
        HouseIssue tile = Household.issue(db, "iss-2", 30, "Cracked tile");
        // iss-2 is moved to c2 and written back with update, so that listing exactly iss-1 at the
        // end shows that the log screen leaves out issues of other check items.
        tile.setCheck_item_key("c2");
        db.getHouseIssueDao().update(tile);
        HouseCategoryNecessaryLog log = new HouseCategoryNecessaryLog();
        log.setPkey("901-4-c1");
        log.setTask_id(Household.TASK);
        log.setProject_id(Household.PROJECT);
        log.setArea_id(4L);
        log.setArea_path_and_id("/2/3/4/");
        log.setCheck_item_key("c1");
        log.setCategory_key("h1");
        // Status 2 with checker_name "cai" is what the last assertion expects to see rendered: the
        // name plus the building_check_after_problem text.
        log.setStatus(2);
        log.setChecker_id(7L);
        log.setChecker_name("cai");
        log.setCheck_at(1700000000000L);
        log.setDelete_at(0L);
        db.getHouseCategoryNecessaryLogDao().insertOrReplace(log);

        // a required item of the task's root category, on a handover task
        Household.mustCheck(db);

        // apartment 101 → its must-check tab → the checked item's log
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, Household.opened(ApartmentActivity.class)).setup().get();
        SignedIn.tapText(apartment, apartment.getString(R.string.house_tab_must_check));
        // The tab's rows appear only after loading, so the link is polled for first. logOf runs
        // again for the click because the view found while waiting is not kept.
        SignedIn.waitFor(() -> logOf(apartment.getWindow().getDecorView()) != null);
        SignedIn.click(logOf(apartment.getWindow().getDecorView()));
        Intent open = SignedIn.started(apartment);
        assertEquals("901-4-c1", open.getStringExtra("CATEGORY_NECESSARY_LOG_KEY"));
        CategoryNecessaryLogActivity screen = Robolectric.buildActivity(CategoryNecessaryLogActivity.class, open).setup().get();
        // The adapter is fetched once, and waitFor then polls its data until issue rows arrive.
        IssueAdapter listed = (IssueAdapter) ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter();
        SignedIn.waitFor(() -> !issuesOf(listed).isEmpty());
        assertEquals(List.of("iss-1"), issuesOf(listed));
        String shown = SignedIn.texts(screen.getWindow().getDecorView());
        // The joined screen text is the assertion message, so a failure prints what was shown.
        assertTrue(shown, shown.contains("cai") && shown.contains(screen.getString(R.string.building_check_after_problem)));
    }

    /** The shown log link of a must-check row, or null. */
    private static View logOf(View v) {
        // Depth-first search over the view tree. isShown is true only when the view and all its
        // ancestors are visible, so a link on a hidden page or row is passed over.
        if (v.getId() == R.id.tv_log_detail && v.isShown()) {
            return v;
        }
        // The instanceof test sits in the loop condition, so a plain View ends the loop at once.
        // The first match in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = logOf(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects, in adapter order, the uuid of each row that is an IssueSection holding an issue.
     * Rows of other types and sections with no issue are skipped.
     */
    private static List<String> issuesOf(IssueAdapter adapter) {
        List<String> uuids = new ArrayList<>();
        for (Object row : adapter.getData()) {
            if (row instanceof IssueSection && ((IssueSection) row).getIssue() != null) {
                uuids.add(((IssueSection) row).getIssue().getUuid());
            }
        }
        return uuids;
    }
}
