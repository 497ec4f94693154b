/*
 * Fills the store with one module (app_id 11, app_name gxgl), a group-level board config for the
 * user, two group dashboards, a category and two key-procedure tasks. Then it opens the home
 * screen. It finds the module's board fragment through three nested child fragment managers. It
 * checks that a time-span tap on that board changes a count without scrolling the card list. Last
 * it picks the second dashboard in the spinner and inspects the URL its WebView last loaded.
 */
package cn.nordalix.combine.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.norvodor.ui.fragement.KeyProBoardFragment;
import server.StandInServer;

/**
 * Boards of the workbench: a card per module board the user's board config holds for the group,
 * with the module's own board in it (its time span touched under the module grid), and the group's dashboards, one opened
 * as its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardListTest {

    @Test
    public void theWorkbenchShowsTheGroupsBoardsTakesACardsTimeSpanAndOpensADashboard() {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 11, "app_name", "gxgl", "name", "Key procedures", "source", 1, "logo", "/files/logo.png"));
        // The module is enabled for the group by listing its app_id, and the user gets
        // diy_board_auth. Both are set on SignedIn's maps before home() opens the app.
        SignedIn.group.put("app_ids", List.of(11));
        SignedIn.user.put("diy_board_auth", true);
        // One config entry names the module by app_name gxgl. Its widget_label is both the card
        // text awaited below and the tag of the board fragment inside that card.
        s.store().add("board_configs", Map.of("user_id", SignedIn.user.get("id"), "level", "group", "config",
                List.of(Map.of("app_name", "gxgl", "widget_label", "Key procedure board", "auth_switch", true,
                        "features", List.of(Map.of("label", "Overview", "feature_name", "overview", "custom_switch", true))))));
        s.store().add("dashboards", Map.of("name", "Quality overview", "level", "group"));
        // Only the second dashboard's id is kept, since it is the one spinner position 1 selects.
        Map<String, Object> safety = s.store().add("dashboards", Map.of("name", "Safety overview", "level", "group"));
        Object group = SignedIn.group.get("id");
        s.store().add("categories", Map.of("id", 1, "key", "rk", "name", "Main works", "father_key", "", "cls", 1, "team_id", group));
        // Seconds since the epoch, like update_at. Task 1 is updated now and task 2 a year earlier
        // (365 × 86400 s), so the 30-day span keeps task 1 only and the count drops from 2 to 1.
        long now = System.currentTimeMillis() / 1000;
        s.store().add("keypro_tasks", Map.of("id", 1, "team_id", group, "category_key", "rk", "work_status", 3, "check_status", 3, "update_at", now));
        // passed last year
        s.store().add("keypro_tasks", Map.of("id", 2, "team_id", group, "category_key", "rk", "work_status", 4, "check_status", 3,
                "update_at", now - 365 * 86400));
        MainActivity main = SignedIn.home();

        // the module board's card, holding the module's board
        SignedIn.waitFor(() -> main.findViewById(R.id.ll_module_container) != null
                && SignedIn.texts(main.findViewById(R.id.ll_module_container)).contains("Key procedure board"));
        ViewGroup cards = main.findViewById(R.id.ll_module_container);
        // Exactly one card, for the one config entry.
        assertEquals(1, cards.getChildCount());
        // Each fragment is found by its tag in the previous one's child manager. A tag that is
        // missing at any step makes the next call throw a NullPointerException.
        Fragment boards = main.getSupportFragmentManager().findFragmentByTag(WorkbenchFragment.FACTORY.getTag())
                .getChildFragmentManager().findFragmentByTag(ModuleBoardFragment.Companion.getTag())
                .getChildFragmentManager().findFragmentByTag(BoardListFragment.Companion.getTAG());
        // Pending child fragment transactions run here before the board is looked up by its tag.
        SignedIn.idle();
        assertTrue(boards.getChildFragmentManager().findFragmentByTag("Key procedure board") instanceof KeyProBoardFragment);

        // the card's time span, touched where it shows under the module grid: the card list itself isn't scrolled to reach it
        TextView asked = main.findViewById(cn.nordalix.norvodor.R.id.tv_request_check_category_count);
        SignedIn.waitFor(() -> "2".contentEquals(asked.getText()));
        SignedIn.tapOnScreen(main.findViewById(cn.nordalix.norvodor.R.id.rb_last_30_days));
        SignedIn.waitFor(() -> "1".contentEquals(asked.getText()));
        // A scroll offset of 0 shows the tap reached the radio button where it was already laid
        // out.
        assertEquals(0, ((View) cards.getParent()).getScrollY());

        // the dashboards the server holds, one picked and shown
        Spinner dashboards = main.findViewById(R.id.s_select_diy_board);
        // The adapter is set only once the dashboards arrive, so null is checked first. A count of
        // 2 matches the two group dashboards put in the store.
        SignedIn.waitFor(() -> dashboards.getAdapter() != null && dashboards.getAdapter().getCount() == 2);
        assertEquals("Quality overview", dashboards.getAdapter().getItem(0).toString());
        dashboards.setSelection(1);
        SignedIn.idle();
        WebView page = main.findViewById(R.id.board_webview);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // The URL is checked in pieces: the server base, the page and the token first, then
        // page_level and the chosen id. Each piece is bounded by '&', so a longer id that merely
        // starts with the same digits does not match.
        assertTrue(url, url.startsWith(s.url() + "/public/app3/bi_dashboard/index.html?token=") && url.contains("&page_level=group&")
                && url.contains("&dashboard_id=" + safety.get("id") + "&"));
    }
}
