/*
 * Runs one scenario: two issues created at status 20 get repairer 8 in a single batch action on
 * IssueBatchActivity, which is opened through the building list's batch menu item. The test stores
 * user 8 and a checker role for user 7, selects all, and opens the batch popup. It stands in for
 * the person picker by returning USER_ID 8 with receiveResult, then confirms. It ends once every
 * stored issue has repairer 8, and then checks that each is at status 30.
 */
package cn.nordalix.house.ui.activity.issue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.activity.SelectBuildingActivity;

/** Batch handling from the building list: the issues waiting to be assigned all get the repairer picked once. */
@RunWith(RobolectricTestRunner.class)
public class IssueBatchTest {

    @Test
    public void allIssuesToAssignGetTheSameRepairer() {
        DaoSession db = Household.synced();
        Household.issue(db, "iss-1", 20, "Loose socket");
        Household.issue(db, "iss-2", 20, "Cracked tile");
        User bob = new User();
        bob.setId(8L);
        bob.setUser_name("bob");
        bob.setReal_name("bob");
        // User 8 is stored as bob, so the id the picker returns below names a user in the
        // database.
        db.getUserDao().insertOrReplace(bob);
        // the issues' sender 7 checks in ann's squad
        HouseTaskRole checker = new HouseTaskRole();
        checker.setId(2L);
        checker.setTask_id(Household.TASK);
        checker.setUser_id(7L);
        checker.setRole_type(10);
        checker.setSquad_id(41L);
        checker.setDelete_at(0L);
        db.getHouseTaskRoleDao().insertOrReplace(checker);
        Intent open = Household.opened(SelectBuildingActivity.class);
        SelectBuildingActivity buildings = Robolectric.buildActivity(SelectBuildingActivity.class, open).setup().get();
        shadowOf(buildings).clickMenuItem(R.id.action_batch);
        Intent batchIntent = SignedIn.started(buildings);
        IssueBatchActivity batch = Robolectric.buildActivity(IssueBatchActivity.class, batchIntent).setup().get();
        SignedIn.idle();

        SignedIn.click(batch.findViewById(R.id.tv_appoint_all));
        SignedIn.idle();
        SignedIn.click(batch.findViewById(R.id.tv_appoint_batch));
        // The popup is the latest one the application shadow saw after the batch click. Its
        // layout_repair row starts the person picker.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.click(popup.getContentView().findViewById(R.id.layout_repair));
        Intent picker = SignedIn.started(batch);
        // receiveResult stands in for the picker. Confirm is clicked only after the result
        // arrives, so the pick is part of the batch.
        shadowOf(batch).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("USER_ID", 8L));
        SignedIn.click(popup.getContentView().findViewById(R.id.btn_confirm));
        // The assignment completes later, so the wait polls until every row has repairer 8, which
        // covers both issues.
        SignedIn.waitFor(() -> db.getHouseIssueDao().loadAll().stream().allMatch(i -> i.getRepairer_id() == 8L));
        for (HouseIssue issue : db.getHouseIssueDao().loadAll()) {
            assertEquals(Integer.valueOf(30), issue.getStatus());
        }
    }
}
