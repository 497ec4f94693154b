/*
 * Walks the phone-code flows screen by screen: each step fills fields, pauses, taps, waits for the
 * next started intent and builds that activity from it. The captcha is passed by reaching the
 * screen's GeetestCaptchaHelper and its GT3ConfigBean through reflection and calling the config's
 * listener with a result. The SMS code is read back from the server by phone number. In code
 * login, the result goes back by hand through receiveResult, first to the phone screen and then to
 * login. Registration ends on the account screen, already signed in.
 */
package cn.nordalix.login.ui.activity;

import static cn.nordalix.login.ui.activity.LoginActivityTest.editText;
import static cn.nordalix.login.ui.activity.LoginActivityTest.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.await;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.geetest.sdk.GT3ConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.captcha.GeetestCaptchaHelper;
import app.name.UserSession;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.login.R;
import server.StandInHost;
import server.StandInServer;

/**
 * The flows that start with a code sent to a phone, behind the captcha: code login from the login
 * screen, ending on the home route, and registering a new user (phone, code, account), ending
 * signed in as that user.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeTest {

    /**
     * Used as the account's mobile, as the number typed, as the key for reading the SMS code, and
     * as the new user's stored mobile.
     */
    private static final String PHONE = "13800000001";

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInHost.start();
        server.addEnterprise("p1", "Stand-in");
    }

    @Test
    public void aCodeSentToThePhoneLogsIn() {
        // The account's mobile is PHONE, so the code sent to that number logs zhao in.
        server.addAccount("zhao", "secret1").put("mobile", PHONE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_by_verification_code).performClick();
        // Kept so that the phone screen's result can later be sent back to login.
        Intent phoneIntent = shadowOf(login).getNextStartedActivity();
        LoginByVerificationPhoneActivity phone = Robolectric.buildActivity(LoginByVerificationPhoneActivity.class, phoneIntent).setup().get();
        // the screen has the server list once it shows its input hint (a logged call may not have come back yet)
        await(() -> ((EditText) phone.findViewById(R.id.et_phone_or_email)).getHint());
        ((EditText) phone.findViewById(R.id.et_phone_or_email)).setText(PHONE);
        ((CheckBox) phone.findViewById(R.id.cb_select)).setChecked(true);
        pause();
        phone.findViewById(R.id.btn_next).performClick();
        // Must follow the tap: the code screen starts only after the captcha result is handed
        // over.
        solveCaptcha(phone);

        Intent codeIntent = await(() -> shadowOf(phone).getNextStartedActivity());
        LoginByVerificationActivity code = Robolectric.buildActivity(LoginByVerificationActivity.class, codeIntent).setup().get();
        // server.smsCode returns the code the server sent to PHONE.
        editText(code.findViewById(R.id.et_verification)).setText(server.smsCode(PHONE));
        pause();
        code.findViewById(R.id.btn_register).performClick();
        await(() -> code.isFinishing() ? "" : null);
        // The session already holds zhao here, although home has not opened yet.
        assertEquals("zhao", UserSession.getInstance().getLoginUserName());

        // the result goes back through the phone screen to login, which opens home
        shadowOf(phone).receiveResult(codeIntent, shadowOf(code).getResultCode(), null);
        // Getting the code screen's result makes the phone screen finish too, carrying its own
        // result code on.
        assertTrue(phone.isFinishing());
        // Login receives the phone screen's result code; the intent passed is the one that opened
        // that screen.
        shadowOf(login).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), null);
        Intent home = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(UserSession.getInstance().isUserLogin());
    }

    @Test
    public void aNewUserRegistersWithACodeAndIsSignedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent phoneIntent = shadowOf(login).getNextStartedActivity();
        RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class, phoneIntent).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText(PHONE);
        ((CheckBox) phone.findViewById(R.id.cb_select)).setChecked(true);
        pause();
        phone.findViewById(R.id.btn_register).performClick();
        // Same captcha step as in code login, solved before the verification screen can start.
        solveCaptcha(phone);

        Intent verifyIntent = await(() -> shadowOf(phone).getNextStartedActivity());
        RegisterVerificationActivity verify = Robolectric.buildActivity(RegisterVerificationActivity.class, verifyIntent).setup().get();
        editText(verify.findViewById(R.id.et_verification)).setText(server.smsCode(PHONE));
        pause();
        verify.findViewById(R.id.btn_register).performClick();

        Intent accountIntent = await(() -> shadowOf(verify).getNextStartedActivity());
        RegisterAccountActivity account = Robolectric.buildActivity(RegisterAccountActivity.class, accountIntent).setup().get();
        ((EditText) account.findViewById(R.id.et_user_name)).setText("newbie");
        ((EditText) account.findViewById(R.id.et_real_name)).setText("New Bie");
        // These ids name wrapper widgets, so editText finds the EditText inside them.
        editText(account.findViewById(R.id.et_layout_new_password)).setText("fresh123");
        editText(account.findViewById(R.id.et_layout_new_password_confirm)).setText("fresh123");
        pause();
        account.findViewById(R.id.btn_register).performClick();
        await(() -> account.isFinishing() ? "" : null);

        // The account screen ends with result code 14, and the session is already the new user
        // without going back through login.
        assertEquals(14, shadowOf(account).getResultCode());
        assertEquals("newbie", UserSession.getInstance().getLoginUserName());
        // The server stored the registered phone as the new account's mobile.
        assertEquals(PHONE, server.store().last("users", "user_name", "newbie").get("mobile"));
    }

    /** Does what the captcha's web page does once a person has solved it: hands its result to the app. */
    private static void solveCaptcha(Activity screen) {
        // The helper is a field of the screen and the config is a field of the helper; fieldOfType
        // fails if either is missing or null.
        GeetestCaptchaHelper helper = fieldOfType(screen, GeetestCaptchaHelper.class);
        GT3ConfigBean config = fieldOfType(helper, GT3ConfigBean.class);
        // Waits until the config holds its api1 JSON; its challenge is copied into the result,
        // while the validate and seccode values are fixed strings.
        await(() -> config.getApi1Json());
        config.getListener().onDialogResult("{\"geetest_challenge\":\"" + config.getApi1Json().optString("challenge")
                + "\",\"geetest_validate\":\"solved\",\"geetest_seccode\":\"solved|jordan\"}");
    }

    @SuppressWarnings("unchecked")
    private static <T> T fieldOfType(Object owner, Class<T> type) {
        // Searches the runtime class, then each superclass, and returns the first field whose
        // declared type can hold the type; getDeclaredFields has no set order, so with two such
        // fields in one class either could be chosen.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (type.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        T value = (T) field.get(owner);
                        // A matching field that is still null fails with the type's name, and a
                        // class with no such field fails below.
                        assertNotNull(type.getSimpleName(), value);
                        return value;
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + owner.getClass().getSimpleName());
    }
}
