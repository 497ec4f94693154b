package cn.nordalix.building.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.building.helper.UserSettingCache;
import app.setting.SettingManager;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity;
import cn.nordalix.building.widget.filter.IssueConditionFilterView;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment;

/**
 * Check a task: by check item, the task's root category opens down to its leaf, whose check items are
 * listed; on the list tab an issue opens, and appoint and the filter are at hand.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckTaskTest {

    @Test
    public void theCheckItemTabListsTheCategorysCheckItems() {
        BuildingTask task = Buildings.synced().getBuildingTaskDao().load(Buildings.TASK);
        task.setRecord_pattern_list(List.of("check_item"));
        Buildings.db().getBuildingTaskDao().update(task);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class).putExtra("TASK_ID", Buildings.TASK);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, open).setup().get();
        ListView checkItems = check.findViewById(R.id.lv_check_item);
        SignedIn.waitFor(() -> checkItems.getAdapter().getCount() == 2);
        assertEquals("Honeycombing", ((CheckItem) checkItems.getAdapter().getItem(0)).getName());
        assertEquals("Cracks", ((CheckItem) checkItems.getAdapter().getItem(1)).getName());
        assertTrue(SignedIn.texts(check.getWindow().getDecorView()).contains("Structure/Concrete"));
    }

    @Test
    public void anIssueOpensFromTheListTabWhereAppointAndFilterAreTappedOnAPhoneScreen() {
        Buildings.synced();
        Buildings.issue("bi-9", 20, "Honeycomb at column C3");
        // the project and module the building home leaves picked
        UserSettingCache.getInstance().saveProjectId(Buildings.PROJECT);
        SettingManager.getInstance().setUserCurrModuleAppName("gcgl");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class).putExtra("TASK_ID", Buildings.TASK);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, open).setup().get();
        ViewGroup issues = check.findViewById(R.id.rv_issue_list);
        SignedIn.waitFor(() -> SignedIn.texts(issues).contains("Honeycomb at column C3"));
        // the area filter's hint shows once over the screen: a user dismisses it first
        SignedIn.tapOnScreen(SignedIn.find(check.getWindow().getDecorView(), check.getString(R.string.building_showcase_i_know)));
        SignedIn.forgetStarted(check);
        SignedIn.tapOnScreen(issues.getChildAt(0).findViewById(R.id.tv_issue_content));
        Intent detail = SignedIn.started(check);
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("bi-9", detail.getStringExtra("ISSUE_UUID"));

        // appoint: the issue is checked in select mode and its repair time asked for
        SignedIn.tapOnScreen(check.findViewById(R.id.btn_appoint));
        SignedIn.tapOnScreen(issues.getChildAt(0).findViewById(R.id.cb_issue));
        SignedIn.tapOnScreen(check.findViewById(R.id.tv_appoint_time));
        SignedIn.idle();
        assertTrue(check.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SelectDateBottomDialogFragment));

        // the filter: a status touched, done shows only its issues; reset and done show all again
        Buildings.issue("bi-8", 30, "Crack at beam B2");
        SignedIn.tapOnScreen(check.findViewById(R.id.iv_filter));
        IssueConditionFilterView filter = SignedIn.find(check.getWindow().getDecorView(), IssueConditionFilterView.class);
        SignedIn.tapOnScreen(SignedIn.find(filter.findViewById(R.id.issue_status_filter_view), check.getString(R.string.wait_repair)));
        SignedIn.tapOnScreen(filter.findViewById(R.id.btn_done));
        SignedIn.waitFor(() -> SignedIn.texts(issues).contains("Crack at beam B2") && !SignedIn.texts(issues).contains("Honeycomb at column C3"));
        SignedIn.tapOnScreen(check.findViewById(R.id.iv_filter));
        SignedIn.tapOnScreen(filter.findViewById(R.id.tv_reset));
        SignedIn.tapOnScreen(filter.findViewById(R.id.btn_done));
        SignedIn.waitFor(() -> SignedIn.texts(issues).contains("Crack at beam B2") && SignedIn.texts(issues).contains("Honeycomb at column C3"));
    }
}
