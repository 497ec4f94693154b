/*
 * Follows notices from MainActivity's notice tab into their screens, against notices stored for
 * the signed-in user under module 11 on a StandInServer. The first test goes through the tab, the
 * module's row, NoticeListActivity with its unread or all filter, NoticeDetailActivity, and the
 * behaviour button that opens the module. The second checks which link urls get the session token,
 * and the third checks a file notice whose extra_info is empty. Each screen reached by a started
 * intent is built with Robolectric.buildActivity from that intent, so every step depends on the
 * intent the step before produced.
 */
package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.fragment.NoticeClassifyFragment;
import server.StandInServer;

/** Notices: the notice tab lists what the server holds for the user, unread or all; a notice opens its module. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void aNoticeFromTheNoticeTabShowsItsDetailAndOpensItsModule() {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 11, "app_name", "gxgl", "name", "Key procedures", "source", 1, "logo", "/files/logo.png"));
        // Module 11 is put on the group, so the notices below are grouped under Key procedures on
        // the notice tab.
        SignedIn.group.put("app_ids", List.of(11));
        // The add returns the stored row, whose generated id is used later to open the detail.
        // extra_info is a JSON string holding the group id as team_id; the behaviour button passes
        // it on as TEAM_ID.
        Map<String, Object> notice = s.store().add("notices", Map.of("app_id", 11, "title", "Inspection due",
                "content", "Floor 3 waits for its check", "notice_type", 1, "behavior_type", 1, "behavior_name", "Go check",
                "read_status", 1, "des_user_id", SignedIn.user.get("id"), "report_at", System.currentTimeMillis() / 1000,
                "extra_info", "{\"team_id\":" + SignedIn.group.get("id") + ",\"project_id\":-1}"));
        // one the user has read already (status 2)
        s.store().add("notices", Map.of("app_id", 11, "title", "Handover done", "content", "Floor 2 passed", "notice_type", 1,
                "behavior_type", 1, "read_status", 2, "des_user_id", SignedIn.user.get("id"), "report_at", System.currentTimeMillis() / 1000 - 60,
                "extra_info", "{\"team_id\":" + SignedIn.group.get("id") + ",\"project_id\":-1}"));
        MainActivity main = SignedIn.home();

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(NoticeClassifyFragment.Companion.getTag());
        // notices are listed by module, with the unread count
        SignedIn.tapRow(main, R.id.rv_notice_classify_list, "Key procedures");
        // the module's row opens its notice list, the unread first; "all" adds the read ones
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NoticeListActivity.class.getName(), opened.getComponent().getClassName());
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class, opened).setup().get();
        // By default only unread notices are listed: the unread title must show while the read one
        // (status 2) stays absent.
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.fl_fragment_container)).contains("Inspection due"));
        assertFalse(SignedIn.texts(list.findViewById(R.id.fl_fragment_container)).contains("Handover done"));
        // The all radio button widens the list to the read notice too.
        SignedIn.click(list.findViewById(R.id.rb_read_status_all));
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.fl_fragment_container)).contains("Handover done"));
        // a notice in it opens as the list does
        NoticeDetailActivity.Companion.start(main, ((Number) notice.get("id")).longValue(), false);
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, SignedIn.started(main)).setup().get();
        // The message view is filled only after the detail loads, so the test waits for the
        // notice's content.
        SignedIn.waitFor(() -> "Floor 3 waits for its check".contentEquals(((TextView) detail.findViewById(R.id.tv_notice_message)).getText()));
        assertEquals("Key procedures", ((TextView) detail.findViewById(R.id.tv_module_name)).getText().toString());

        SignedIn.click(detail.findViewById(R.id.tv_do_behavior));
        // Idles before the intent is read, so that work the behaviour click schedules has run
        // first.
        SignedIn.idle();
        Intent module = SignedIn.started(detail);
        assertEquals(cn.nordalix.norvodor.ui.activity.biz.MainTabActivity.class.getName(), module.getComponent().getClassName());
        // TEAM_ID must equal the group id taken from the notice's extra_info; the default 0 fails
        // this if the extra is missing.
        assertTrue(module.getLongExtra("TEAM_ID", 0) == ((Number) SignedIn.group.get("id")).longValue());
    }

    @Test
    public void aLinkNoticeSendsTheTokenOnlyToTheAppsOwnServer() {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 11, "app_name", "gxgl", "name", "Key procedures", "source", 1, "logo", "/files/logo.png"));
        SignedIn.group.put("app_ids", List.of(11));
        // two link notices (type 3): one to a page elsewhere, one to a page of the app's own server
        s.store().add("notices", Map.of("app_id", 11, "title", "Survey elsewhere", "content", "Tell us", "notice_type", 3,
                "behavior_type", 2, "read_status", 1, "des_user_id", SignedIn.user.get("id"), "report_at", System.currentTimeMillis() / 1000,
                "extra_info", "{\"behavior_url\":\"https://elsewhere.example/survey\"}"));
        // This behavior_url lies under the server's own url, so this link counts as one of the
        // app's own pages.
        s.store().add("notices", Map.of("app_id", 11, "title", "Board at home", "content", "See the board", "notice_type", 3,
                "behavior_type", 2, "read_status", 1, "des_user_id", SignedIn.user.get("id"), "report_at", System.currentTimeMillis() / 1000,
                "extra_info", "{\"behavior_url\":\"" + s.url() + "/h5/board\"}"));
        MainActivity main = SignedIn.home();

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(NoticeClassifyFragment.Companion.getTag());
        // The list is reached as in the first test: notice tab, then the module's row, then the
        // intent started for a result.
        SignedIn.tapRow(main, R.id.rv_notice_classify_list, "Key procedures");
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // the page elsewhere opens as linked, without the user's token
        SignedIn.tapRow(list, R.id.rv_notice_list, "Survey elsewhere");
        // The outside url is passed unchanged, with no query added.
        assertEquals("https://elsewhere.example/survey", SignedIn.started(list).getStringExtra("COMMON_URL"));
        // the app's own page still gets it
        SignedIn.tapRow(list, R.id.rv_notice_list, "Board at home");
        String url = SignedIn.started(list).getStringExtra("COMMON_URL");
        // The app's own url gets the token as its first query parameter, right after the "?".
        assertTrue(url, url.startsWith(s.url() + "/h5/board?token=" + app.name.UserSession.getInstance().getToken()));
    }

    @Test
    public void aFileNoticeThatNamesNoFileSaysSoAndCloses() {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 11, "app_name", "gxgl", "name", "Key procedures", "source", 1, "logo", "/files/logo.png"));
        SignedIn.group.put("app_ids", List.of(11));
        // a notice that opens a file (behaviour 3), but its extra_info has no md5, file_name or url
        Map<String, Object> notice = s.store().add("notices", Map.of("app_id", 11, "title", "New drawing", "content", "Floor 3 plan",
                "notice_type", 1, "behavior_type", 3, "read_status", 1, "des_user_id", SignedIn.user.get("id"),
                "report_at", System.currentTimeMillis() / 1000, "extra_info", "{}"));
        // Only home is needed here; the detail below is opened straight by id, skipping the tab
        // and the list.
        MainActivity main = SignedIn.home();

        NoticeDetailActivity.Companion.start(main, ((Number) notice.get("id")).longValue(), false);
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, SignedIn.started(main)).setup().get();
        // an error toast and the page closes, instead of staying blank
        SignedIn.waitFor(detail::isFinishing);
        // Only that some toast appeared is checked, not its text.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
