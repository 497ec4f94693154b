package cn.nordalix.house.ui.activity.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;

/** Add issue: the check item is required; with one the issue is stored for upload. */
@RunWith(RobolectricTestRunner.class)
public class AddIssueTest {

    @Test
    public void anIssueNeedsACheckItemAndIsStoredWithIt() {
        DaoSession db = Household.synced();
        AddIssueActivity empty = open(null);
        SignedIn.tapText(empty, empty.getString(cn.nordalix.house.R.string.save));
        assertEquals(empty.getString(cn.nordalix.house.R.string.house_issue_field_select_check_item), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getHouseIssueDao().loadAll().isEmpty());

        AddIssueActivity add = open("c1");
        SignedIn.tapText(add, add.getString(cn.nordalix.house.R.string.save));
        SignedIn.waitFor(() -> !db.getHouseIssueDao().loadAll().isEmpty());
        List<HouseIssue> issues = db.getHouseIssueDao().loadAll();
        assertEquals(1, issues.size());
        assertEquals("c1", issues.get(0).getCheck_item_key());
        assertEquals(Long.valueOf(Household.TASK), issues.get(0).getTask_id());
        assertEquals(Long.valueOf(4), issues.get(0).getArea_id());
        assertEquals(Integer.valueOf(120), issues.get(0).getPos_x());
    }

    private static AddIssueActivity open(String checkItem) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddIssueActivity.class)
                .putExtra("TASK_ID", Household.TASK).putExtra("AREA_ID", 4L)
                // the pin tapped on the apartment's plan
                .putExtra("ISSUE_X", 120).putExtra("ISSUE_Y", 80);
        if (checkItem != null) {
            intent.putExtra("CHECK_ITEM_KEY", checkItem);
        }
        return Robolectric.buildActivity(AddIssueActivity.class, intent).setup().get();
    }
}
