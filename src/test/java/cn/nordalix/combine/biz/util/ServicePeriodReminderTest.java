package cn.nordalix.combine.biz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import server.StandInServer;

/**
 * The subscription reminder the home shows from the server's service period: a warning only,
 * once a day while days are left, every time once the period has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePeriodReminderTest {

    private static final long DAY = 86_400_000L;

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Times go to the server in seconds, as the app reads them. */
    @Test
    public void homeWarnsOfTheDaysLeftOnceADayAndOfAnEndedPeriodEveryTime() {
        StandInServer s = SignedIn.server();
        Map<String, Object> period = s.store().add("team_service_periods", Map.of("team_id", SignedIn.group.get("id"),
                "enable", 5, "period_end_time", (System.currentTimeMillis() + 2 * DAY - 60_000) / 1000, "remind_day", 7,
                "remind_text", "${remind_day} days of service left", "disable_text", "The service has ended"));
        MainActivity main = SignedIn.home();
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("2 days of service left", message(first));

        ServicePeriodReminder.INSTANCE.showTeamPeriodReminder(main);
        assertSame(first, ShadowDialog.getLatestDialog());

        // an ended period is saved by the next load and shown on each call; the app still opens
        period.put("period_end_time", (System.currentTimeMillis() - DAY) / 1000);
        main.loadModule(true, true);
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        assertEquals("The service has ended", message(ShadowDialog.getLatestDialog()));
        Dialog ended = ShadowDialog.getLatestDialog();
        ServicePeriodReminder.INSTANCE.showTeamPeriodReminder(main);
        assertNotSame(ended, ShadowDialog.getLatestDialog());
        assertEquals("The service has ended", message(ShadowDialog.getLatestDialog()));
    }
}
