/*
 * Seeds one root category and four project tasks, one of them a year old, then builds the board
 * fragment through its route. The fragment gets group, team and project ids and a single overview
 * feature, and is hosted in a bare AppCompatActivity. The test reads the asked-to-check count for
 * the default range, switches to the last 30 days, and reads the asked and passed counts again.
 * Then "more data" must start StatisticsNewActivity for the project, whose web view loads the
 * statistics page with project_id=71.
 */
package cn.nordalix.norvodor.ui.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.ui.activity.biz.StatisticsNewActivity;
import server.StandInServer;

/**
 * Statistics of key procedures: the workbench board shows the project's overview of the first root
 * category (tasks asked to check, passed), and "more data" opens the statistics web page of the project.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyProBoardTest {

    @Test
    public void theBoardCountsTheProjectsChecksAndOpensItsStatisticsPage() {
        StandInServer s = ModuleEntry.server("gxgl", "Key procedures");
        // The same group id serves as GROUP_ID, TEAM_ID and the category's team_id.
        long group = ((Number) SignedIn.group.get("id")).longValue();
        s.store().add("categories", Map.of("id", 1, "key", "rk", "name", "Main works", "father_key", "", "cls", 1, "team_id", group));
        long now = System.currentTimeMillis() / 1000;
        // With these rows, 3 tasks are asked over the default range and 2 once task 4, a year old,
        // falls outside 30 days. Task 1 is the only recent row with check_status 3, matching the
        // pass count of 1.
        s.store().add("keypro_tasks", Map.of("id", 1, "project_id", ModuleEntry.PROJECT, "category_key", "rk", "work_status", 3, "check_status", 3, "update_at", now));
        s.store().add("keypro_tasks", Map.of("id", 2, "project_id", ModuleEntry.PROJECT, "category_key", "rk", "work_status", 3, "check_status", 1, "update_at", now));
        s.store().add("keypro_tasks", Map.of("id", 3, "project_id", ModuleEntry.PROJECT, "category_key", "rk", "work_status", 1, "check_status", 1, "update_at", now));
        // passed last year
        s.store().add("keypro_tasks", Map.of("id", 4, "project_id", ModuleEntry.PROJECT, "category_key", "rk", "work_status", 4, "check_status", 3,
                "update_at", now - 365 * 86400));
        SignedIn.login();

        // List.of is copied into an ArrayList because withSerializable needs a Serializable value.
        Fragment board = (Fragment) ARouter.getInstance().build("/key_procedure/fragment/board").withLong("GROUP_ID", group)
                .withLong("TEAM_ID", group).withLong("PROJECT_ID", ModuleEntry.PROJECT)
                .withSerializable("BOARD_FEATURE_LIST", new ArrayList<>(List.of(new BoardFeature("Overview", "overview", true)))).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so requireView() on the next line already has a
        // view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        TextView asked = board.requireView().findViewById(R.id.tv_request_check_category_count);
        // getText() returns a CharSequence, hence contentEquals rather than equals.
        SignedIn.waitFor(() -> "3".contentEquals(asked.getText()));
        // the last 30 days leave last year's check out
        SignedIn.click(board.requireView().findViewById(R.id.rb_last_30_days));
        SignedIn.waitFor(() -> "2".contentEquals(asked.getText()));
        assertEquals("1", ((TextView) board.requireView().findViewById(R.id.tv_check_pass_category_count)).getText().toString());
        assertEquals("Main works", SignedIn.texts(board.requireView().findViewById(R.id.ll_select_root_category)).trim());

        // Clearing the host's started activities first means started() returns the intent from the
        // "more data" click.
        SignedIn.forgetStarted(host);
        SignedIn.click(board.requireView().findViewById(R.id.ll_more_data));
        Intent open = SignedIn.started(host);
        assertEquals(StatisticsNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ModuleEntry.PROJECT, open.getLongExtra("PROJECT_ID", 0));
        StatisticsNewActivity page = Robolectric.buildActivity(StatisticsNewActivity.class, open).setup().get();
        SignedIn.idle();
        String url = SignedIn.webView(page.getWindow().getDecorView()).getUrl();
        // The URL is passed as the failure message so a mismatch shows the full address.
        assertTrue(url, url.contains("/public/app3/key_procedure/proj/stat.html?") && url.contains("project_id=71"));
    }
}
