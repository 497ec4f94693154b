package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.name.UserSession;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/** The trial centre: demo projects from the server, a switch to the demo account and back. */
@RunWith(RobolectricTestRunner.class)
public class TrialCenterTest {

    private static Object sessionUserId(StandInServer s) {
        Map<String, Object> issued = s.store().last("tokens", "token", UserSession.getInstance().getToken());
        return issued == null ? null : issued.get("user_id");
    }

    @Test
    public void aDemoProjectSwitchesToItsDemoAccountAndBackLeadsToTheOwnAccount() {
        StandInServer s = SignedIn.server();
        Map<String, Object> demo = s.addAccount("demo", "demo-pw");
        s.store().add("trial_scenarios", Map.of("name", "Demo Tower", "user_name", "demo"));
        SignedIn.login();
        TrialCenterActivity centre = Robolectric.buildActivity(TrialCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrialCenterActivity.class)).setup().get();

        SignedIn.tapRow(centre, R.id.rv_project_list, "Demo Tower");
        SignedIn.waitFor(() -> demo.get("id").equals(sessionUserId(s)));
        // the own account is kept to come back to
        assertTrue(UserSession.getInstance().getTrialCenterUserJson().contains("ann"));

        TrialCenterBackLoadingActivity back = Robolectric.buildActivity(TrialCenterBackLoadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrialCenterBackLoadingActivity.class)).setup().get();
        SignedIn.waitFor(() -> SignedIn.user.get("id").equals(sessionUserId(s)));
        assertTrue(s.calls().contains("POST /uc/app/logout/"));
    }
}
