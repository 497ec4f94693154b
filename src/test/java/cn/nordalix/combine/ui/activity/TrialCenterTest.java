/*
 * Covers three trial-centre flows against the StandInServer. The first switches into a demo
 * project's account and back. The second walks the guide's two levels of options. The third
 * applies for a trial account with a picked region. Which account the app is signed into is read
 * on the server's side: sessionUserId finds the token record issued for the session's current
 * token and returns its user id. That way the tests follow account switches without reading the
 * app's own user state. Every wait polls until the server's store or the screen reaches the
 * expected state.
 */
package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.name.UserSession;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.login.ui.activity.LoginActivity;
import server.StandInServer;

/** The trial centre: demo projects from the server, a switch to the demo account and back, a trial account's apply. */
@RunWith(RobolectricTestRunner.class)
public class TrialCenterTest {

    /**
     * Gives null while the store holds no token record for the current token, so a wait built on
     * it keeps polling instead of throwing.
     */
    private static Object sessionUserId(StandInServer s) {
        Map<String, Object> issued = s.store().last("tokens", "token", UserSession.getInstance().getToken());
        return issued == null ? null : issued.get("user_id");
    }

    @Test
    public void aDemoProjectSwitchesToItsDemoAccountAndBackLeadsToTheOwnAccount() {
        StandInServer s = SignedIn.server();
        // Registers the account whose user name the trial scenario names, so tapping that scenario
        // can sign into it.
        Map<String, Object> demo = s.addAccount("demo", "demo-pw");
        s.store().add("trial_scenarios", Map.of("name", "Demo Tower", "user_name", "demo"));
        SignedIn.login();
        TrialCenterActivity centre = Robolectric.buildActivity(TrialCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrialCenterActivity.class)).setup().get();

        SignedIn.tapRow(centre, R.id.rv_project_list, "Demo Tower");
        // Passes once the session's current token was issued to the demo account's id.
        SignedIn.waitFor(() -> demo.get("id").equals(sessionUserId(s)));
        // the own account is kept to come back to
        assertTrue(UserSession.getInstance().getTrialCenterUserJson().contains("ann"));

        TrialCenterBackLoadingActivity back = Robolectric.buildActivity(TrialCenterBackLoadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrialCenterBackLoadingActivity.class)).setup().get();
        // Passes once the token in use belongs to the own user again; the recorded logout call
        // then shows the demo session was ended on the server.
        SignedIn.waitFor(() -> SignedIn.user.get("id").equals(sessionUserId(s)));
        assertTrue(s.calls().contains("POST /uc/app/logout/"));
    }

    @Test
    public void aTrialGuideOptionTouchedOnItsBoxIsPickedAndOffersItsScenes() {
        StandInServer s = SignedIn.server();
        s.store().add("trial_tags", Map.of("id", 1, "name", "builder", "nickname", "Builder", "parent_id", 0, "path", "/1/", "order_by", 1, "display", "1"));
        // Tag 2 has parent_id 1 and path /1/2/, so it sits under "Builder" and is expected among
        // the scenes only after that option is picked.
        s.store().add("trial_tags", Map.of("id", 2, "name", "quality", "nickname", "Quality checks", "parent_id", 1, "path", "/1/2/", "order_by", 1, "display", "1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignedIn.tapOnScreen(login.findViewById(cn.nordalix.login.R.id.tv_trial_center));
        TrialCenterGuideActivity guide = Robolectric.buildActivity(TrialCenterGuideActivity.class, SignedIn.started(login)).setup().get();

        SignedIn.waitFor(() -> SignedIn.texts(guide.findViewById(R.id.rv_company)).contains("Builder"));
        // The touch lands on the option's check box, not on its text, and must still pick the
        // option.
        SignedIn.tapOnScreen(box(guide.findViewById(R.id.rv_company), "Builder"));
        SignedIn.waitFor(() -> SignedIn.texts(guide.findViewById(R.id.rv_scenes)).contains("Quality checks"));
        SignedIn.tapOnScreen(box(guide.findViewById(R.id.rv_scenes), "Quality checks"));
        assertTrue(box(guide.findViewById(R.id.rv_scenes), "Quality checks").isChecked());
        // With one option and one scene checked, the finish button must be enabled.
        assertTrue(guide.findViewById(R.id.btn_finish).isEnabled());
    }

    /** The check box of the option row that shows the name. */
    private static CompoundButton box(ViewGroup options, String name) {
        // Finds the option row by its shown text through SignedIn.row and returns its cb_select
        // view.
        return SignedIn.row(options, name).findViewById(R.id.cb_select);
    }

    @Test
    public void aTrialAccountAppliesWithTheProvinceCityAndDistrictAsPicked() {
        StandInServer s = SignedIn.server();
        s.store().add("regions", Map.of("father_key", 0, "text", "Zhejiang", "value", 33, "is_last", 0));
        s.store().add("regions", Map.of("father_key", 33, "text", "Hangzhou", "value", 3301, "is_last", 0));
        // The regions chain by father_key, from 0 to 33 to 3301, and only Xihu has is_last 1, so
        // three picks complete the region.
        s.store().add("regions", Map.of("father_key", 3301, "text", "Xihu", "value", 330106, "is_last", 1));
        TrialCenterAccountActivity account = Robolectric.buildActivity(TrialCenterAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrialCenterAccountActivity.class)).setup().get();

        ((EditText) account.findViewById(R.id.et_user_name)).setText("Ann");
        ((EditText) account.findViewById(R.id.et_company)).setText("Ann Builders");
        ((EditText) account.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) account.findViewById(R.id.et_verify)).setText("1234");
        SignedIn.click(account.findViewById(R.id.tv_region));
        SignedIn.pick("Zhejiang");
        SignedIn.pick("Hangzhou");
        SignedIn.pick("Xihu");
        SignedIn.click(account.findViewById(R.id.btn_confirm));
        // last gives null until the application reaches the store, so this polls for the server to
        // receive it.
        SignedIn.waitFor(() -> s.store().last("trial_applies", "name", "Ann") != null);

        Map<String, Object> apply = s.store().last("trial_applies", "name", "Ann");
        assertEquals("Zhejiang", apply.get("province"));
        assertEquals("Hangzhou", apply.get("city"));
        assertEquals("Xihu", apply.get("district"));
    }
}
