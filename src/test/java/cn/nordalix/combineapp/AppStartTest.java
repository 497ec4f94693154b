/*
 * Walks a first launch. It builds CustomSplashActivity and accepts the consent dialog shown during
 * its setup. Then it builds each next screen from the Intent the previous one started, checking
 * the class of each. The print helpers write the visible views that have an id or text as an
 * indented tree. They do this only when the start.print system property is true.
 */
package cn.nordalix.combineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.nordalix.bizbase.util.PrivacyPolicyUtil;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.login.ui.activity.CustomSplashActivity;
import cn.nordalix.login.ui.activity.LoginActivity;
import cn.nordalix.login.ui.activity.WelcomeGuideActivity;
import server.StandInHost;

/**
 * The app's start: launcher (splash) → privacy consent → first-run guide → login screen.
 * With -Dstart.print=true it also prints what each screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashAfterConsentLeadsThroughTheGuideToLogin() {
        StandInHost.start();
        CustomSplashActivity splash = Robolectric.buildActivity(CustomSplashActivity.class).setup().get();

        // The dialog is shown during setup(), so it is already the latest dialog here.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        print("launcher: " + splash.getClass().getSimpleName() + ", privacy consent dialog", consent.getWindow().getDecorView());
        ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted: the agreement is recorded and the next activity
        // is started before both are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(PrivacyPolicyUtil.INSTANCE.isPolicyAgreed());

        // getNextStartedActivity takes the Intent off the queue, and the guide is then built from
        // it by hand.
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        WelcomeGuideActivity guideScreen = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        print("first-run guide", guideScreen);
        // the first "go to login" the guide shows
        CharSequence toLogin = ((TextView) guideScreen.findViewById(R.id.btn_go_to_login)).getText();
        // The label is read from btn_go_to_login. The view showing that text in the decor view is
        // what gets tapped on screen.
        SignedIn.tapOnScreen(SignedIn.find(guideScreen.getWindow().getDecorView(), toLogin.toString()));

        Intent login = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        print("login screen", loginScreen);
        // isShown is true only if the button and every ancestor are visible and attached to a
        // window.
        assertTrue(loginScreen.findViewById(R.id.btn_login).isShown());
    }

    /**
     * Titles the dump with the activity's simple class name and walks its whole decor view.
     */
    private static void print(String title, Activity activity) {
        print(title + ": " + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        // Boolean.getBoolean reads a system property. A missing or non-"true" value returns before
        // any text is built.
        if (!Boolean.getBoolean("start.print")) return;
        StringBuilder out = new StringBuilder("== ").append(title).append('\n');
        tree(root, 0, out);
        System.out.println(out);
    }

    /**
     * A view is written only if it is VISIBLE and has a positive id or non-empty text, and a
     * hidden view cuts off its whole subtree. A visible view with neither keeps its children at
     * its own depth. Example: an unnamed LinearLayout holding TextView "OK" at depth 1 prints only
     * the TextView line, indented two spaces.
     */
    private static void tree(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Ids of 0 or less, View.NO_ID (-1) among them, are not looked up, since they have no
        // resource entry name.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            out.append('\n');
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), depth, out);
        }
    }
}
