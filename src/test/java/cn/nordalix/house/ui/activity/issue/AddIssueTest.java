package cn.nordalix.house.ui.activity.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.ui.activity.MainActivity;
import storage.StorageUtils;

/** Add issue: the check item is required; with one the issue is stored for upload, and the next sync sends it and ends. */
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

    @Test
    public void anAddedIssueIsUploadedAndTheNextSyncEnds() {
        DaoSession db = Household.synced();
        // room on the device for the resources a sync downloads
        ShadowStatFs.registerStats(StorageUtils.getAppDir(RuntimeEnvironment.getApplication(), null), 100000, 90000, 90000);
        AddIssueActivity add = open("c1");
        SignedIn.tapText(add, add.getString(cn.nordalix.house.R.string.save));
        SignedIn.waitFor(() -> !db.getHouseIssueDao().loadAll().isEmpty());
        String uuid = db.getHouseIssueDao().loadAll().get(0).getUuid();

        MainActivity home = Robolectric.buildActivity(MainActivity.class, Household.routed("/house/activity/main")).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(home.findViewById(cn.nordalix.house.R.id.rv_task)).contains("Handover batch 1"));
        // the toolbar's sync button: the issue goes up, the task's issues come down, the task ends up synced
        ((View) home.findViewById(cn.nordalix.house.R.id.iv_sync_all).getParent()).performClick();
        SignedIn.waitFor(() -> db.getHouseTaskDao().load(Household.TASK).getLast_sync_time() != null);
        assertEquals("c1", SignedIn.server.store().last("house_issues", "uuid", uuid).get("check_item_key"));
        assertEquals("c1", db.getHouseIssueDao().load(uuid).getCheck_item_key());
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
