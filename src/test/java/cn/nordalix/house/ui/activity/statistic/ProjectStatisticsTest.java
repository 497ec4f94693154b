package cn.nordalix.house.ui.activity.statistic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.activity.HouseBoardMoreDetailActivity;

/** The project statistics, opened by their route and from the project board's "more data": four tabs, the first shown. */
@RunWith(RobolectricTestRunner.class)
public class ProjectStatisticsTest {

    @Test
    public void theStatisticsRouteShowsTheProjectsFourTabs() {
        Household.server();
        ARouter.getInstance().build("/house/activity/statistics/project").withLong("GROUP_ID", Household.TEAM)
                .withLong("TEAM_ID", Household.TEAM).withLong("PROJECT_ID", Household.PROJECT).withString("SOURCE", "ydyf").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTabs(Robolectric.buildActivity(ProjectStatisticsActivity.class, open).setup().get());
    }

    @Test
    public void theProjectBoardsMoreDataOpensTheStatistics() {
        Household.server();
        Fragment board = (Fragment) ARouter.getInstance().build("/house/fragment/board/project").withLong("GROUP_ID", Household.TEAM)
                .withLong("TEAM_ID", Household.TEAM).withLong("PROJECT_ID", Household.PROJECT).withInt("CATEGORY_CLS", 26)
                .withString("SOURCE", "ydyf").withSerializable("BOARD_FEATURE_LIST", new ArrayList<>()).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        SignedIn.click(board.requireView().findViewById(R.id.ll_more_data));
        Intent open = SignedIn.started(host);
        assertEquals(HouseBoardMoreDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTabs(Robolectric.buildActivity(HouseBoardMoreDetailActivity.class, open).setup().get());
    }

    private static void assertTabs(Activity statistics) {
        SignedIn.idle();
        TabHost tabs = statistics.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals(0, tabs.getCurrentTab());
    }
}
