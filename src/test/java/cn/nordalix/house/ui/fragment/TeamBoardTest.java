package cn.nordalix.house.ui.fragment;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.nordalix.brirevio.entity.biz.BoardFeature;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import server.StandInServer;

/** Team board of the workbench: the overview shows the team's figures for the module as the statistics backend has them. */
@RunWith(RobolectricTestRunner.class)
public class TeamBoardTest {

    @Test
    public void theOverviewShowsTheTeamsFigures() {
        StandInServer server = Household.server();
        server.store().add("house_stat_team_summaries", Map.of("team_id", Household.TEAM, "category_cls", 26, "time_type", 0,
                "checked_count", 37, "house_num", 12, "house_average_issue", "3.1"));
        // This row differs from the first only in class and figures, so seeing any of its figures
        // would mean CATEGORY_CLS was not applied.
        server.store().add("house_stat_team_summaries", Map.of("team_id", Household.TEAM, "category_cls", 28, "time_type", 0,
                "checked_count", 5, "house_num", 2, "house_average_issue", "2.5"));
        Fragment board = (Fragment) ARouter.getInstance().build("/house/fragment/board/team").withLong("TEAM_ID", Household.TEAM)
                .withLong("GROUP_ID", Household.TEAM).withInt("CATEGORY_CLS", 26).withString("SOURCE", "ydyf")
                .withSerializable("BOARD_FEATURE_LIST", new ArrayList<>(List.of(new BoardFeature("Overview", "overview", true)))).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView returns its view at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        // The test waits for one figure to appear, so the other checks, including the absence of
        // 2.5, run only after loading.
        SignedIn.waitFor(() -> SignedIn.texts(board.requireView()).contains("37"));
        String shown = SignedIn.texts(board.requireView());
        assertTrue(shown, shown.contains("12") && shown.contains("3.1") && !shown.contains("2.5"));
    }
}
