/*
 * Checks two error paths: a request refused for an expired token, wrapped as code E209 and shown
 * in the default error dialog, whose confirm signs the user out and starts the login screen; and
 * the app's Rx global error handler, which drops undeliverable I/O failures and interruptions but
 * hands other undeliverable causes to the thread's uncaught exception handler.
 */
package app.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.name.UserSession;
import cn.nordalix.bizbase.service.InitializeService;
import cn.nordalix.brirevio.R;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.login.ui.activity.LoginActivity;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.StandInHost;

/**
 * The error dialog every screen shows for a failed call, and the app-wide Rx error handler.
 */
@RunWith(RobolectricTestRunner.class)
public class BizExceptionsTest {

    @Test
    public void anExpiredSessionIsShownAsSuchAndLeadsBackToLogin() {
        CommonBizHttpService.Companion.init(StandInHost.start().url());
        CommonBizHttpService.Companion.updateToken("expired");
        // Marks the session signed in first, so the later isUserLogin check proves that confirming
        // the dialog signed the user out.
        UserSession.getInstance().login();
        // ignoreElement().blockingGet() on RxJava 2 returns the Completable's error instead of
        // throwing it, so refused holds the failure, or null had the call succeeded.
        Throwable refused = CommonBizHttpService.Companion.getOrCreateInstance().getModuleTeamProject(Schedulers.io(), 1L)
                .ignoreElement().blockingGet();
        // The refusal must map to E209; "C18" is passed through as the caller code as given.
        BizException error = BizExceptions.wrapException(refused, "C18");
        assertEquals("E209", error.getCode());

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BizExceptions.showDialogDefault(screen, error, null);
        // Runs posted main-looper work so the dialog is really shown before getLatestDialog reads
        // it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.sync_error_token), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming and idling again lets the sign-out and the start of the login screen run
        // before they are checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserSession.getInstance().isUserLogin());
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity takes the first intent the application recorded as started; it
        // must target the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkTroubleIsIgnoredButCodingFaultsStillCrash() {
        // Installs the app handler into RxJavaPlugins; reset() in finally restores default Rx
        // error handling for later tests.
        InitializeService.RxErrorHandler.installErrorHandler();
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        // Collects whatever the handler forwards to this thread's uncaught handler instead of
        // letting it end the test; the previous handler is restored in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // An undeliverable I/O failure and a bare interruption must both be dropped, leaving
            // crashes empty.
            RxJavaPlugins.onError(new UndeliverableException(new IOException("connection reset")));
            RxJavaPlugins.onError(new InterruptedException());
            assertTrue(crashes.isEmpty());
            NullPointerException fault = new NullPointerException("bug");
            // A coding fault wrapped as undeliverable must reach the uncaught handler exactly
            // once.
            RxJavaPlugins.onError(new UndeliverableException(fault));
            assertEquals(1, crashes.size());
            // The identity check shows the unwrapped cause is forwarded, not the
            // UndeliverableException around it.
            assertTrue(crashes.get(0) == fault);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(previous);
            RxJavaPlugins.reset();
        }
    }
}
