package cn.nordalix.combineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.nordalix.bizbase.util.PrivacyPolicyUtil;
import cn.nordalix.login.ui.activity.CustomSplashActivity;
import cn.nordalix.login.ui.activity.LoginActivity;
import cn.nordalix.login.ui.activity.WelcomeGuideActivity;
import server.StandInHost;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashAfterConsentLeadsThroughTheGuideToLogin() {
        StandInHost.start();
        CustomSplashActivity splash = Robolectric.buildActivity(CustomSplashActivity.class).setup().get();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PrivacyPolicyUtil.INSTANCE.isPolicyAgreed());

        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        WelcomeGuideActivity guideScreen = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.layout_trial_center).findViewById(R.id.btn_go_to_login).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertTrue(loginScreen.findViewById(R.id.btn_login).isShown());
    }
}
