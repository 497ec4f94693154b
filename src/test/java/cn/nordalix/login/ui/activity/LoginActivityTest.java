/*
 * Drives LoginActivity under Robolectric against a server from StandInHost.start(), typing into
 * its fields, tapping its buttons and then polling with await until a dialog, a started activity
 * or the server's records show the outcome. Each test first adds the accounts and enterprises it
 * needs, then checks UserSession afterwards. Robolectric does not launch the activities that login
 * starts, so the first-login test builds InitPasswordActivity from login's intent and hands its
 * result back with receiveResult. The static helpers submit, pause and editText are also used by
 * VerificationCodeTest.
 */
package cn.nordalix.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.await;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.name.CombineNameHelper;
import app.name.UserSession;
import cn.nordalix.bizsync.base.SyncControlService;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.login.R;
import cn.nordalix.util.common.FileUtil;
import server.StandInHost;
import server.StandInServer;

/**
 * Password login against the stand-in server: the server's refusal is shown, a login stores the
 * session, starts the sync service and opens the home route named by the manifest meta-data; the
 * enterprise input picks the server and its password rule; a first login sets the password first;
 * an SSO link logs in without a password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set in startServer before each test; tests add accounts to it and read back its calls and
     * store.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInHost.start();
        // Every test has enterprise p1; tests that need a second server entry add "e2" themselves.
        server.addEnterprise("p1", "Stand-in");
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessageAndTheRightOneOpensHome() {
        server.addAccount("zhang", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        submit(login, "zhang", "wrong1");
        // await is given "" on a match and null otherwise, the same non-null-or-null form its
        // other calls use, so this waits until the showing dialog's text holds the server's
        // refusal.
        await(() -> dialogText().contains("wrong password") ? "" : null);
        // The refused attempt must leave no session, and the same activity is then reused for the
        // right password.
        assertFalse(UserSession.getInstance().isUserLogin());

        submit(login, "zhang", "secret1");
        Intent home = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(UserSession.getInstance().isUserLogin());
        assertEquals("zhang", UserSession.getInstance().getLoginUserName());
        // startedService consumes the started-service queue, so it is called only once; the TOKEN
        // and HOST extras must equal the saved token and the server's url.
        Intent sync = startedService(SyncControlService.class);
        assertEquals(UserSession.getInstance().getToken(), sync.getStringExtra("TOKEN"));
        assertEquals(server.url(), sync.getStringExtra("HOST"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theEnterpriseInputPicksTheServerItsPasswordRuleAndTheGroupCode() {
        // a second server entry that takes the password hashed, and an account of enterprise "acme" on it
        Map<String, Object> hashed = server.addEnterprise("e2", "Hashed");
        ((Map<String, Object>) hashed.get("options")).put("passwordEncryptType", "md5");
        // addAccount returns the account's record, so put adds fields to it; the password is kept
        // as the md5 of "secret2" while "secret2" is typed, matching e2's md5 option.
        server.addAccount("li", FileUtil.md5("secret2")).put("group_code", "acme");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ((EditText) login.findViewById(R.id.et_enterprise_id)).setText("acme" + CombineNameHelper.INSTANCE.getSeparator() + "E2");
        submit(login, "li", "secret2");
        await(() -> shadowOf(login).getNextStartedActivity());
        // The input is "acme", the separator, then "E2", and it selects the entry registered as
        // "e2", with "acme" as the second enterprise id.
        assertEquals("e2", UserSession.getInstance().getServerId());
        assertEquals("acme", UserSession.getInstance().getEnterpriseId2());
    }

    @Test
    public void afterRepeatedFailuresTheLoginGoesThroughTheCaptcha() {
        server.addAccount("zhang", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the stand-in asks for the captcha after three failed logins of a user
        for (int i = 0; i < 3; i++) {
            submit(login, "zhang", "wrong" + i);
            int failures = i + 1;
            // Each round waits until the server holds i + 1 failures before the next tap, so the
            // three attempts are counted one by one instead of overlapping.
            await(() -> server.store().list("login_failures").size() == failures ? "" : null);
        }
        // Count of login posts before the right password; the assertion below requires that it
        // posts no further login but asks for the captcha instead.
        int logins = count("POST /uc/app/verify_login/");
        submit(login, "zhang", "secret1");
        await(() -> server.calls().contains("GET /uc/user/verify_code_register/") ? "" : null);
        assertEquals(logins, count("POST /uc/app/verify_login/"));
    }

    @Test
    public void aFirstLoginSetsThePasswordAndThenEntersHome() {
        // With need_init_password set, a correct password must not complete the login yet.
        server.addAccount("wang", "initial1").put("need_init_password", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "wang", "initial1");
        Intent init = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(InitPasswordActivity.class.getName(), init.getComponent().getClassName());
        assertFalse(UserSession.getInstance().isUserLogin());

        // Built from the intent login started, so the screen gets the extras login put on it.
        InitPasswordActivity screen = Robolectric.buildActivity(InitPasswordActivity.class, init).setup().get();
        // TitleActivity stacks both of the screen's setContentView calls; the bound form is on top
        ViewGroup content = screen.findViewById(cn.nordalix.widget.R.id.content_container);
        // getChildCount() - 1 picks the last child added, which is the bound form.
        View form = content.getChildAt(content.getChildCount() - 1);
        // editText is needed because these ids name wrapper widgets; it returns the EditText
        // inside.
        editText(form.findViewById(R.id.et_layout_new_password)).setText("fresh123");
        editText(form.findViewById(R.id.et_layout_new_password_again)).setText("fresh123");
        pause();
        form.findViewById(R.id.btn_confirm).performClick();
        await(() -> screen.isFinishing() ? "" : null);
        // The screen finishes with result code 19, which is handed to login unchanged below.
        assertEquals(19, shadowOf(screen).getResultCode());

        // Delivers the code and result intent to login as a finished child activity would, and
        // that is what continues login into home.
        shadowOf(login).receiveResult(init, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent home = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(UserSession.getInstance().isUserLogin());
        // the server now takes the new password
        assertEquals("fresh123", server.store().last("users", "user_name", "wang").get("password"));
    }

    @Test
    public void anSsoLinkLogsInTheAccountOfItsCodeOrTicket() {
        server.addEnterprise("e2", "Other");
        server.addAccount("zhao", "secret3");
        server.addAccount("qian", "secret4");
        server.store().add("sso_grants", Map.of("code", "c1", "user_name", "zhao"));
        // Each grant maps a code to a user: c1 to zhao and t1 to qian; the last assertion expects
        // both used up.
        server.store().add("sso_grants", Map.of("code", "t1", "user_name", "qian"));
        // Same group-code form as the enterprise input: "acme", the separator, then "E2".
        String groupCode = "acme" + CombineNameHelper.INSTANCE.getSeparator() + "E2";

        // a link with a group code logs in on that enterprise's server
        LoginActivity login = ssoLogin(Uri.parse("zhijiancloud://login?code=c1&group_code=" + groupCode));
        // Nothing is typed; the URI extra alone drives this login.
        assertEquals(MainActivity.class.getName(), await(() -> shadowOf(login).getNextStartedActivity()).getComponent().getClassName());
        assertEquals("zhao", UserSession.getInstance().getLoginUserName());
        assertEquals("e2", UserSession.getInstance().getServerId());
        assertEquals("acme", UserSession.getInstance().getEnterpriseId2());

        // a ticket goes through the adapter, on the default server
        LoginActivity adapter = ssoLogin(Uri.parse("zhijiancloud://login?ticket=t1&login_id=qian"));
        await(() -> shadowOf(adapter).getNextStartedActivity());
        assertEquals("qian", UserSession.getInstance().getLoginUserName());
        // The ticket link carries no group code, so the session uses the default server id.
        assertEquals(UserSession.getInstance().getDefaultServerId(), UserSession.getInstance().getServerId());
        assertTrue(server.store().list("sso_grants").isEmpty());
    }

    /** Opens login as the splash does for a deep link. */
    private static LoginActivity ssoLogin(Uri link) {
        // The link travels as a Uri extra under the key "URI".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("URI", link);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the account and password, agrees to the policy and taps login. */
    private static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_select)).setChecked(true);
        // Without the pause, a second submit in the same test could come within half a second of
        // the first tap and be dropped.
        pause();
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Consumes the application's started services in order, dropping earlier ones, and returns the
     * first whose class matches; if the queue runs out, the call fails with an AssertionError.
     */
    private static Intent startedService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent().getClassName().equals(service.getName())) {
                return started;
            }
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    /**
     * Counts exact matches among the "METHOD path" strings the server recorded; a route never
     * called gives 0.
     */
    private int count(String call) {
        int n = 0;
        for (String c : server.calls()) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }

    /** The text field of an input widget (the app's widgets wrap one). */
    static EditText editText(View view) {
        // Searches depth first in child order and returns the first EditText, or null when there
        // is none; a leaf that is not an EditText gives null.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String dialogText() {
        // Yields empty text when no dialog was shown or the latest one is no longer showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // TextView subclasses such as buttons and edit fields also add their text; each text is
        // followed by a newline.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // The ViewGroup test sits in the loop condition, so the recursion stops at leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The app drops taps closer than half a second apart (ClickFilter). */
    static void pause() {
        try {
            // 550 ms keeps 50 ms clear of the half-second filter.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // An interrupted sleep becomes a test failure instead of a shortened pause.
            throw new AssertionError(e);
        }
    }
}
