/*
 * Logs in without the UI by calling the login API and saving its answer into UserSession and the
 * HTTP client's token, then gets the UserCenterService provider from ARouter and calls
 * openUserCenter with a bare activity that acts as the settings screen. Once the main looper is
 * idle, it checks the closed session, the stopped SyncControlService, the started LoginActivity
 * and the finished caller. The server-side token removal is polled, since that request may finish
 * after the looper is idle.
 */
package cn.nordalix.login.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.name.UserSession;
import cn.nordalix.bizsync.base.SyncControlService;
import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO;
import cn.nordalix.brirevio.entity.response.LoginResponse;
import cn.nordalix.brirevio.service.define.UserCenterService;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.login.ui.activity.LoginActivity;
import server.StandInHost;
import server.StandInServer;

/**
 * Logout through the user-centre provider, as the settings screen asks for it by interface: the
 * server session ends, the sync service stops, the local session is closed and login opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterServiceTest {

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        StandInServer server = StandInHost.start();
        server.addAccount("zhang", "secret1");
        // init must come before getOrCreateInstance so the client points at this server;
        // blockingGet waits for the answer.
        CommonBizHttpService.Companion.init(server.url());
        LoginResponse answer = CommonBizHttpService.Companion.getOrCreateInstance().login("zhang", "secret1", "", "none").blockingGet();
        LoginSuccessfulBO login = new LoginSuccessfulBO();
        login.setUser(answer.getUser());
        login.setToken(answer.getToken());
        login.setServerHost(server.url());
        login.setUseServerId(false);
        UserSession.getInstance().saveLoginInfo(login);
        UserSession.getInstance().login();
        // saveLoginInfo and login mark the session as logged in, and updateToken gives the client
        // this token, which the last check looks for on the server.
        CommonBizHttpService.Companion.updateToken(answer.getToken());

        Application app = RuntimeEnvironment.getApplication();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().navigation(UserCenterService.class).openUserCenter(settings);
        // Runs the work that openUserCenter posted to the main thread before the checks read its
        // effects.
        ShadowLooper.idleMainLooper();

        assertFalse(UserSession.getInstance().isUserLogin());
        assertEquals(SyncControlService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Checks up to 100 times, 20 ms apart, about 2 s in all, and stops early once the token's
        // record is gone.
        for (int i = 0; i < 100 && server.store().last("tokens", "token", answer.getToken()) != null; i++) {
            Thread.sleep(20);
        }
        assertNull(server.store().last("tokens", "token", answer.getToken()));
    }
}
