/*
 * Seeds a notice addressed to ann, signs in, then drives the app's registered push click handler
 * twice. A message id that is no number must start no activity, and the notice's own id must start
 * the notice detail screen. That screen is then built from the started intent, and the test checks
 * it shows the notice's title and content.
 */
package cn.nordalix.combine.biz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.NoticeDetailActivity;
import server.StandInServer;

/** A push notification's click, as the push service hands it to the handler the app registers at start. */
@RunWith(RobolectricTestRunner.class)
public class NoticePushTest {

    /**
     * Drains the application's started-activity queue first, so the returned intent is the one
     * this click started, or null when the handler starts none.
     */
    private static Intent click(Application app, String messageId) {
        UMessage message = new UMessage();
        message.extra = Map.of("message_id", messageId);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aClickedNoticePushOpensThatNoticesDetail() {
        StandInServer s = SignedIn.server();
        // The store gives the notice its id, which is read back for the second click; des_user_id
        // makes it ann's.
        Map<String, Object> notice = s.store().add("notices", Map.of("app_id", 11, "title", "Inspection due",
                "content", "Floor 3 waits for its check", "notice_type", 1, "behavior_type", 0,
                "read_status", 1, "des_user_id", SignedIn.user.get("id"), "report_at", System.currentTimeMillis() / 1000));
        SignedIn.login();
        Application app = RuntimeEnvironment.getApplication();

        // a push whose message id is no number opens nothing
        assertNull(click(app, "not-an-id"));

        Intent opened = click(app, String.valueOf(notice.get("id")));
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, opened).setup().get();
        // The content comes from a background call that answers on the main looper, so the test
        // waits for it before reading the title.
        SignedIn.waitFor(() -> "Floor 3 waits for its check".contentEquals(((TextView) detail.findViewById(R.id.tv_notice_message)).getText()));
        assertEquals("Inspection due", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
    }
}
