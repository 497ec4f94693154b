/*
 * Covers the splash screen's paths other than first consent: an ad splash given by the server, a
 * deep link launch, a refused consent and an early back press. Each test builds the splash with
 * Robolectric and advances the main looper by fixed amounts so its timers run. It then reads
 * through the shadow which activity was started next. The ad test first runs the login screen, so
 * the ad and its image path are stored in PreferenceStore before the splash starts.
 */
package cn.nordalix.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.await;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Map;

import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.bizbase.util.PrivacyPolicyUtil;
import cn.nordalix.login.R;
import cn.nordalix.publicui.ui.activity.webview.JsBridgeWebViewActivity;
import server.StandInHost;
import server.StandInServer;

/**
 * The launcher's other ways (the consent path is AppStartTest's): the ad splash the server gives,
 * a deep link, and a refused consent.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomSplashActivityTest {

    @Test
    public void theServersAdIsShownOnTheNextStartAndATapOpensItsPage() {
        StandInServer server = StandInHost.start();
        // Consent is agreed first, so neither screen stops at the consent dialog.
        PrivacyPolicyUtil.INSTANCE.agreePolicy((Application) RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis() / 1000;
        // show_time is in seconds, and end_time lies an hour ahead so the ad is still valid. The
        // image URL comes from putFile.
        server.store().add("boot_pages", Map.of("url", server.putFile("ad.png", new byte[]{1, 2, 3}),
                "show_time", 3, "end_time", now + 3600, "ad_url", "https://ad.example/page"));
        // the login screen fetches the ad and its image for the next start
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Waits until the image path is saved, because the fetch runs asynchronously.
        await(() -> PreferenceStore.getInstance().getDefaultString("custom_splash_path"));
        // Worked: a show_time of 3 seconds is stored as 3000 milliseconds.
        assertEquals(3000, PreferenceStore.getInstance().getDefaultLong("custom_splash_show_time"));

        CustomSplashActivity splash = Robolectric.buildActivity(CustomSplashActivity.class).setup().get();
        LoginActivityTest.pause();
        splash.findViewById(R.id.iv_bg).performClick();
        Intent ad = shadowOf(splash).getNextStartedActivity();
        // Tapping the background must open the web view screen with the ad's page as COMMON_URL.
        assertEquals(JsBridgeWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://ad.example/page", ad.getStringExtra("COMMON_URL"));
        // while the ad page is open the timer does not move on; coming back does
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Returning a result from the ad page resumes the flow, which finishes the splash.
        shadowOf(splash).receiveResult(ad, 0, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeepLinkGoesStraightToLoginWithItsUriAndARefusedConsentCloses() {
        Uri link = Uri.parse("zhijiancloud://login?ticket=t1");
        Intent view = new Intent(Intent.ACTION_VIEW, link).setClass(RuntimeEnvironment.getApplication(), CustomSplashActivity.class);
        CustomSplashActivity splash = Robolectric.buildActivity(CustomSplashActivity.class, view).setup().get();
        // Two seconds of looper time lets the deep link path run its delayed start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The link reaches login unchanged under URI, and consent stays unagreed.
        assertEquals(link, login.getParcelableExtra("URI"));
        assertFalse(PrivacyPolicyUtil.INSTANCE.isPolicyAgreed());

        CustomSplashActivity plain = Robolectric.buildActivity(CustomSplashActivity.class).setup().get();
        // Consent was never given, so a plain start shows the consent dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        ((AlertDialog) consent).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(plain.isFinishing());
        // Refusing finishes the splash without opening any next screen.
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertFalse(PrivacyPolicyUtil.INSTANCE.isPolicyAgreed());
    }

    @Test
    public void aSplashLeftBeforeItsSecondIsUpOpensNoNextScreen() {
        PrivacyPolicyUtil.INSTANCE.agreePolicy((Application) RuntimeEnvironment.getApplication());
        ActivityController<CustomSplashActivity> splash = Robolectric.buildActivity(CustomSplashActivity.class).setup();
        // the user presses back at once: the splash closes and is destroyed
        splash.get().onBackPressed();
        // The full teardown after back is followed by two seconds of idling, so any timer still
        // pending would have started a screen by the check below.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
