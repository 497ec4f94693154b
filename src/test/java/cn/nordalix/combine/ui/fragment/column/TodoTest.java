package cn.nordalix.combine.ui.fragment.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import server.StandInServer;

/** The focus tab's to-do list: what the server has waiting for the user across modules, its count on the tab, and an entry opened. */
@RunWith(RobolectricTestRunner.class)
public class TodoTest {

    @Test
    public void focusTabListsTheUsersToDosCountsThemAndOpensOne() {
        StandInServer s = SignedIn.server();
        s.store().add("todo_app_flows", Map.of("id", 34, "name", "Approvals", "en_name", "approvals", "count", 3, "icon_url", "", "key", "bpm"));
        s.store().add("todo_h5_urls", Map.of("name", "Reviews", "en_name", "reviews", "count", 2, "issue_count", 2, "icon_url", "",
                "direct_url", "/h5/reviews"));
        // issues waiting for the user in a cooperation module (job class 901)
        s.store().add("modules", Map.of("app_id", 12, "app_name", "issue", "name", "Cooperation", "source", 2, "source_id", 901, "logo", "/files/logo.png"));
        SignedIn.group.put("app_ids", List.of(12));
        s.store().add("collaboration_job_cls", Map.of("id", 901, "name", "Cooperation", "group_id", SignedIn.group.get("id"), "status", true));
        // ann handles four of its issues: one due within three days, two overdue, one due later; an overdue one is someone else's
        long now = System.currentTimeMillis() / 1000;
        for (long due : new long[]{now + 86400, now - 86400, now - 2 * 86400, now + 10 * 86400}) {
            issue(s, SignedIn.user.get("id"), due);
        }
        issue(s, 9999, now - 86400);
        MainActivity main = SignedIn.home();
        // the focus tab, opening on the to-do list
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(cn.nordalix.combine.ui.fragment.FocusFragment.Companion.getTag());
        SignedIn.idle();
        SignedIn.waitFor(() -> {
            if (main.findViewById(R.id.rv_todo_module_list) == null) {
                return false;
            }
            // the flows and the pages come in answers of their own
            String list = SignedIn.texts(main.findViewById(R.id.rv_todo_module_list));
            return list.contains("Cooperation") && list.contains("Approvals") && list.contains("Reviews");
        });
        String shown = SignedIn.texts(main.findViewById(R.id.rv_todo_module_list));
        assertTrue(shown, shown.contains("Approvals") && shown.contains("Reviews"));
        // the tab counts the flows' and the modules' issue to-dos
        TextView tip = main.findViewById(R.id.tv_tab_tip);
        SignedIn.waitFor(() -> "7".contentEquals(tip.getText()));
        assertEquals(View.VISIBLE, tip.getVisibility());
        String expired = main.getString(R.string.combine_expired_issue_count);
        assertTrue(shown, shown.contains(expired + "2"));
        // one more of ann's issues overdue, and the list pulled: one more counted
        issue(s, SignedIn.user.get("id"), now - 3600);
        SignedIn.pull((View) main.findViewById(R.id.rv_todo_module_list).getParent());
        SignedIn.waitFor(() -> "8".contentEquals(tip.getText()));
        assertTrue(SignedIn.texts(main.findViewById(R.id.rv_todo_module_list)).contains(expired + "3"));

        SignedIn.tapRow(main, R.id.rv_todo_module_list, "Approvals");
        Intent web = SignedIn.started(main);
        assertEquals(cn.nordalix.publicui.ui.activity.webview.JsBridgeWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("COMMON_URL");
        assertTrue(url, url.contains("/public/app3/bpm/app/upcoming.html?page_level=group&group_id="));
        assertTrue(url, url.contains("&app_id=34&token=" + app.name.UserSession.getInstance().getToken() + "&type=i_todo"));
    }

    /** An issue of the cooperation module's job class 901, waiting (status 10) for its manager, due at the time (seconds). */
    private static void issue(StandInServer s, Object managerId, long planEndTime) {
        s.store().add("collaboration_issues", Map.of("uuid", "u" + s.store().list("collaboration_issues").size(), "job_cls_id", 901,
                "manager_id", managerId, "status", 10, "plan_end_time", planEndTime));
    }
}
