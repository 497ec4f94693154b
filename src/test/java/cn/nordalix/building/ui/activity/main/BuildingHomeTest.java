package cn.nordalix.building.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.building.ui.CheckActivity;
import cn.nordalix.building.ui.fragment.ProjectIssueListFragment;
import cn.nordalix.building.ui.fragment.SelectTaskDialogFragment;
import cn.nordalix.combine.SignedIn;

/**
 * Building QM home: opened by its route, the member's task pulled from the server and listed; a task opens for checking; a
 * task past its planned end waits under the out-of-date toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingHomeTest {

    @Test
    public void theMembersTaskIsListedAndOpensForChecking() {
        Buildings.server();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/activity/main")).setup().get();
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task) != null);
        SignedIn.tapRow(home, R.id.rv_task, "Main structure");
        Intent check = SignedIn.started(home);
        assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
    }

    @Test
    public void theIssueTabsListPausesImageLoadsWhileItScrolls() {
        Buildings.server();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/activity/main")).setup().get();
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task) != null && SignedIn.texts(home.findViewById(R.id.rv_task)).contains("Main structure"));
        SignedIn.find(home.getWindow().getDecorView(), TabHost.class).setCurrentTabByTag(ProjectIssueListFragment.TAG);
        SignedIn.idle();
        RecyclerView issues = home.getSupportFragmentManager().findFragmentByTag(ProjectIssueListFragment.TAG).getView().findViewById(R.id.rv_issue_list);
        // the shown list scrolled: its images wait until it stops
        issues.smoothScrollBy(0, 200);
        assertTrue(Glide.with(issues.getContext()).isPaused());
    }

    @Test
    public void theForbidTaskDialogOfTheSettingsComesBackAfterATurnOfThePhone() {
        // the fragment manager re-creates a shown dialog through its no-argument constructor
        assertTrue(new FragmentFactory().instantiate(getClass().getClassLoader(),
                SelectTaskDialogFragment.class.getName()) instanceof SelectTaskDialogFragment);
    }

    @Test
    public void theOutOfDateToggleShowsItsWordAtOpenAndOpensTheList() {
        Buildings.synced();
        // the task ended on the server (seconds) in 2023
        SignedIn.server.store().last("building_tasks", "task_id", Buildings.TASK).put("plan_end_on", 1700000000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Buildings.routed("/building/activity/main")).setup().get();
        TextView toggle = home.findViewById(R.id.tv_out_of_date_state);
        View tasks = home.findViewById(R.id.rv_out_of_date_task);
        // folded at open, with its word and arrow
        SignedIn.waitFor(toggle::isShown);
        assertEquals(home.getString(R.string.building_out_of_date_task_expand), toggle.getText().toString());
        assertNotNull(toggle.getCompoundDrawables()[2]);
        assertFalse(tasks.isShown());
        // the sync hint over the screen dismissed, the toggle opens the list
        SignedIn.tapOnScreen(SignedIn.find(home.getWindow().getDecorView(), home.getString(R.string.building_showcase_i_know)));
        SignedIn.tapOnScreen(toggle);
        assertEquals(home.getString(R.string.building_out_of_date_task_close), toggle.getText().toString());
        SignedIn.waitFor(() -> SignedIn.texts(tasks).contains("Main structure"));
    }
}
