package cn.nordalix.measure.ui.fragment;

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
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.measure.Measuring;
import cn.nordalix.measure.R;
import server.StandInServer;

/**
 * The workbench board of actual measurement: the project's overview of its first root category
 * (issues, share repaired, share of points within tolerance), and "more data" opens the project's
 * statistics web page; on the home workbench, the group's overview.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureBoardTest {

    @Test
    public void theBoardSumsUpTheProjectAndOpensItsStatisticsPage() {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        // Seconds, not milliseconds, matching client_create_at, update_at and delete_at on the
        // seeded records.
        long now = System.currentTimeMillis() / 1000;
        // i1 (status 4) and i2 (status 3) are the issues the 7-day view counts; one of the two
        // gives the 50.0% repaired share asserted below.
        s.store().add("measure_issues", Measuring.record("uuid", "i1", "project_id", Measuring.PROJECT, "status", 4, "client_create_at", now));
        s.store().add("measure_issues", Measuring.record("uuid", "i2", "project_id", Measuring.PROJECT, "status", 3, "client_create_at", now));
        // an issue of last year, and one deleted
        s.store().add("measure_issues", Measuring.record("uuid", "i3", "project_id", Measuring.PROJECT, "status", 3, "client_create_at", now - 365 * 86400));
        // i4 has a delete_at, so it is left out: three issues remain for the default period (i1,
        // i2, i3) and two for the last 7 days.
        s.store().add("measure_issues", Measuring.record("uuid", "i4", "project_id", Measuring.PROJECT, "status", 3, "client_create_at", now, "delete_at", now));
        // One result with 3 of 4 points within tolerance gives the 75.0% pass share (3 / 4 =
        // 0.75).
        s.store().add("measure_zone_results", Measuring.record("uuid", "res1", "project_id", Measuring.PROJECT, "update_at", now,
                "data", List.of(Measuring.record("data", List.of(Measuring.record("key", "p1", "ok_total", 3, "total", 4))))));
        SignedIn.server = s;

        // Built by route, so the fragment gets its arguments from the withLong and
        // withSerializable calls; GROUP_ID and TEAM_ID both take Measuring.TEAM, and the feature
        // list turns on only the overview.
        Fragment board = (Fragment) ARouter.getInstance().build("/measure/fragment/board").withLong("GROUP_ID", Measuring.TEAM)
                .withLong("TEAM_ID", Measuring.TEAM).withLong("PROJECT_ID", Measuring.PROJECT)
                .withSerializable("BOARD_FEATURE_LIST", new ArrayList<>(List.of(new BoardFeature("Overview", "overview", true)))).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView below has a view to
        // return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        TextView count = board.requireView().findViewById(R.id.tv_break_issue_count);
        // contentEquals compares with the TextView's CharSequence directly; "3" counts i1, i2 and
        // last year's i3.
        SignedIn.waitFor(() -> "3".contentEquals(count.getText()));
        // the last 7 days leave last year's issue out
        SignedIn.click(board.requireView().findViewById(R.id.rb_id_last_7_days));
        SignedIn.waitFor(() -> "2".contentEquals(count.getText()));
        // Both shares are read only after the count has changed to "2", so they belong to the
        // 7-day figures.
        assertEquals("50.0%", ((TextView) board.requireView().findViewById(R.id.tv_finish_repair_rate)).getText().toString());
        assertEquals("75.0%", ((TextView) board.requireView().findViewById(R.id.tv_measure_pass_rate)).getText().toString());

        // Forgets the intents started so far, so the one read next comes from the "more data" tap.
        SignedIn.forgetStarted(host);
        SignedIn.click(board.requireView().findViewById(R.id.ll_more_data));
        Intent open = SignedIn.started(host);
        // Only the page path and the presence of a token parameter are checked; the token's value
        // is not.
        String url = open.getStringExtra("COMMON_URL");
        assertTrue(url, url.contains("/public/app3/measure/proj/stat.html?token="));
        assertEquals(Measuring.PROJECT, open.getLongExtra("PROJECT_ID", 0));
    }

    @Test
    public void theHomeWorkbenchCardSumsUpOnlyTheGroupsRootCategory() {
        // Registers module scsl so the home workbench can show its card; the board_configs record
        // below enables the card's overview at group level.
        StandInServer s = ModuleEntry.server("scsl", "Actual measurement");
        s.store().last("modules", "app_name", "scsl").put("logo", "/files/logo.png");
        long group = ((Number) SignedIn.group.get("id")).longValue();
        s.store().add("board_configs", Map.of("user_id", SignedIn.user.get("id"), "level", "group", "config",
                List.of(Map.of("app_name", "scsl", "widget_label", "Measure board", "auth_switch", true,
                        "features", List.of(Map.of("label", "Overview", "feature_name", "overview", "custom_switch", true))))));
        // Category m1 has an empty father_key and is the only category of the signed-in group, so
        // the card's root-category selector shows "Flatness".
        s.store().add("categories", Map.of("id", 1, "key", "m1", "name", "Flatness", "father_key", "", "cls", 102, "team_id", group));
        long now = System.currentTimeMillis() / 1000;
        // In the group's project: i1 (4) and i2 (3) under m1 give a count of 2 and 50.0% repaired,
        // and res1's 3 of 4 gives 75.0%.
        s.store().add("measure_issues", Measuring.record("uuid", "i1", "project_id", ModuleEntry.PROJECT, "category_key", "m1", "status", 4, "client_create_at", now));
        s.store().add("measure_issues", Measuring.record("uuid", "i2", "project_id", ModuleEntry.PROJECT, "category_key", "m1", "status", 3, "client_create_at", now));
        s.store().add("measure_zone_results", Measuring.record("uuid", "res1", "project_id", ModuleEntry.PROJECT, "category_key", "m1", "update_at", now,
                "data", List.of(Measuring.record("data", List.of(Measuring.record("key", "p1", "ok_total", 3, "total", 4))))));
        // an issue under another root category, and an issue and a result in another group's project
        s.store().add("measure_issues", Measuring.record("uuid", "i3", "project_id", ModuleEntry.PROJECT, "category_key", "m2",
                "category_path_and_key", "/m2/", "status", 3, "client_create_at", now));
        // A second group with its own project 72: if its i4 and res2 (0 of 4) were summed, the
        // count would read 3 and the pass share 37.5% (3 of 8).
        Map<String, Object> other = s.store().add("teams", Map.of("team_name", "Group B", "parent_team_id", 0, "user_ids", List.of()));
        s.store().add("projects", Map.of("id", 72, "name", "Tower B", "team_id", other.get("id"), "user_ids", List.of()));
        s.store().add("measure_issues", Measuring.record("uuid", "i4", "project_id", 72, "category_key", "m1", "status", 3, "client_create_at", now));
        s.store().add("measure_zone_results", Measuring.record("uuid", "res2", "project_id", 72, "category_key", "m1", "update_at", now,
                "data", List.of(Measuring.record("data", List.of(Measuring.record("key", "p1", "ok_total", 0, "total", 4))))));
        MainActivity main = SignedIn.home();

        // Waits until the card is inflated and its root-category selector shows the group's root
        // category.
        SignedIn.waitFor(() -> main.findViewById(R.id.tv_break_issue_count) != null
                && "Flatness".equals(SignedIn.texts(main.findViewById(R.id.ll_select_root_category)).trim()));
        // the overview came (its time shown)
        TextView updated = main.findViewById(R.id.tv_data_update_at);
        // The update time loses its "--:--" once the overview has arrived, so the figures below
        // are read only after that point and not while they still show their initial text.
        SignedIn.waitFor(() -> updated.getText().length() > 0 && !updated.getText().toString().contains("--:--"));
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_break_issue_count)).getText().toString());
        assertEquals("50.0%", ((TextView) main.findViewById(R.id.tv_finish_repair_rate)).getText().toString());
        assertEquals("75.0%", ((TextView) main.findViewById(R.id.tv_measure_pass_rate)).getText().toString());
    }
}
