package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TabHost;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.lorrovex.NodeTasks;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;
import cn.nordalix.polling.ui.fragment.IssueContentFragment;
import cn.nordalix.polling.ui.fragment.TopCategoryListFragment;
import server.StandInServer;

/** Patrol home: opened from the grid, the task chosen in the task selection, its top categories and toolbar sync icon. */
@RunWith(RobolectricTestRunner.class)
public class PatrolHomeTest {

    @Test
    public void theChosenTaskShowsItsTopCategories() {
        Patrol.server(1);
        MainActivity home = Patrol.home();
        String shown = SignedIn.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Tower A weekly"));
        SignedIn.waitFor(() -> SignedIn.texts(home.findViewById(R.id.rv_list)).contains("Scaffolding"));
        assertTrue(SignedIn.texts(home.findViewById(R.id.rv_list)).contains("Fire safety"));
        // before any sync the toolbar shows its sync icon, and no progress ring
        SignedIn.onScreen(home.findViewById(R.id.iv_sync_all));
        assertFalse(home.findViewById(R.id.cpb_progress).isShown());
    }

    /** The sync view the patrol home adds to its toolbar, back after the issue tab was seen, syncs the task's checks. */
    @Test
    public void theToolbarSyncViewSyncsTheTask() {
        Patrol.server(1);
        MainActivity home = Patrol.home();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(IssueContentFragment.Companion.tag());
        SignedIn.idle();
        tabs.setCurrentTab(0);
        SignedIn.waitFor(() -> SignedIn.texts(home.findViewById(R.id.rv_list)).contains("Scaffolding"));
        int before = SignedIn.server.calls().size();
        // the sync icon shows an image, and a touch on it syncs
        assertNotNull(((ImageView) SignedIn.onScreen(home.findViewById(R.id.iv_sync_all))).getDrawable());
        SignedIn.tapOnScreen(home.findViewById(R.id.iv_sync_all));
        SignedIn.waitFor(() -> SignedIn.server.calls().subList(before, SignedIn.server.calls().size())
                .contains("GET /oapi/v3/xunjian/task/top_check_item_list/"));
    }

    /** A sync-all touched while the top category list is rebuilt, as a finishing sync rebuilds it, still syncs the task. */
    @Test
    public void aSyncAllTouchedWhileTheListIsRebuiltStillSyncs() throws ReflectiveOperationException {
        StandInServer s = Patrol.server(1);
        MainActivity home = Patrol.home();
        SignedIn.waitFor(() -> SignedIn.texts(home.findViewById(R.id.rv_list)).contains("Scaffolding"));
        int before = s.calls().size();
        String check = "GET /oapi/v3/xunjian/task/check_update/";
        CountDownLatch network = NodeTasks.hold(s, check);
        SignedIn.tapOnScreen(home.findViewById(R.id.iv_sync_all));
        // the first category's update check is on its way when the list is rebuilt
        SignedIn.waitFor(() -> s.calls().subList(before, s.calls().size()).contains(check));
        ((TopCategoryListFragment) home.getSupportFragmentManager().findFragmentByTag(TopCategoryListFragment.Companion.tag())).resetData();
        network.countDown();
        SignedIn.waitFor(() -> s.calls().subList(before, s.calls().size()).contains("GET /oapi/v3/xunjian/task/top_check_item_list/"));
    }

    /** The issue tab's filter, touched before any task is chosen, asks for a task. */
    @Test
    public void theIssueFilterTouchedBeforeATaskIsChosenAsksForATask() {
        Patrol.server(1);
        ARouter.getInstance().build("/polling/activity/main").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // the task selection opens, and no task is picked in it
        assertEquals(TaskSelectActivity.class.getName(), SignedIn.started(home).getComponent().getClassName());
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(IssueContentFragment.Companion.tag());
        SignedIn.idle();
        SignedIn.click(home.findViewById(R.id.tv_filter));
        assertEquals(home.getString(R.string.please_select_task), ShadowToast.getTextOfLatestToast());
    }
}
