package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.fragment.NoticeClassifyFragment;
import server.StandInServer;

/** Notices: the notice tab lists what the server holds for the user; a notice opens its module. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void aNoticeFromTheNoticeTabShowsItsDetailAndOpensItsModule() {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 11, "app_name", "gxgl", "name", "Key procedures", "source", 1, "logo", "/files/logo.png"));
        SignedIn.group.put("app_ids", List.of(11));
        Map<String, Object> notice = s.store().add("notices", Map.of("app_id", 11, "title", "Inspection due",
                "content", "Floor 3 waits for its check", "notice_type", 1, "behavior_type", 1, "behavior_name", "Go check",
                "read_status", 1, "des_user_id", SignedIn.user.get("id"), "report_at", System.currentTimeMillis() / 1000,
                "extra_info", "{\"team_id\":" + SignedIn.group.get("id") + ",\"project_id\":-1}"));
        MainActivity main = SignedIn.home();

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(NoticeClassifyFragment.Companion.getTag());
        // notices are listed by module, with the unread count
        SignedIn.tapRow(main, R.id.rv_notice_classify_list, "Key procedures");
        // the module's row opens its notice list; a notice in it opens as the list does
        assertEquals(NoticeListActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        NoticeDetailActivity.Companion.start(main, ((Number) notice.get("id")).longValue(), false);
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, SignedIn.started(main)).setup().get();
        SignedIn.waitFor(() -> "Floor 3 waits for its check".contentEquals(((TextView) detail.findViewById(R.id.tv_notice_message)).getText()));
        assertEquals("Key procedures", ((TextView) detail.findViewById(R.id.tv_module_name)).getText().toString());

        SignedIn.click(detail.findViewById(R.id.tv_do_behavior));
        SignedIn.idle();
        Intent module = SignedIn.started(detail);
        assertEquals(cn.nordalix.norvodor.ui.activity.biz.MainTabActivity.class.getName(), module.getComponent().getClassName());
        assertTrue(module.getLongExtra("TEAM_ID", 0) == ((Number) SignedIn.group.get("id")).longValue());
    }
}
