/*
 * Checks the about, privacy and help entries reached from the me tab. The test stores three app
 * configuration entries that turn on a help entry and give its text and address. It marks the
 * signed-in user as the last one so that the configuration is fetched for them. The app version
 * from the package manager must appear in the me tab's about row and inside the HTML the about
 * page loads. Privacy must load the privacy_policy_url string. The "User guide" entry must start
 * the web view screen with the configured address.
 */
package cn.nordalix.combine.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.combine.ui.fragment.MySettingFragment;
import cn.nordalix.publicui.ui.activity.AboutUsActivity;
import cn.nordalix.publicui.ui.activity.PrivacyPolicyActivity;
import cn.nordalix.publicui.ui.activity.webview.JsBridgeWebViewActivity;
import server.StandInServer;

/** The me tab's about page with the app's version, its privacy page, and help as the server configures it. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpPrivacyTest {

    /**
     * Checks that the activity last started from the given screen is the expected class, then
     * builds it from that intent, so a wrong navigation fails at the step that went astray.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent opened = SignedIn.started(from);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    @Test
    public void aboutShowsTheVersionPrivacyOpensItsPageAndHelpTheConfiguredOne() throws PackageManager.NameNotFoundException {
        StandInServer s = SignedIn.server();
        s.store().add("app_configs", Map.of("key", "business_source_show", "value", "1"));
        s.store().add("app_configs", Map.of("key", "business_source_menu_text", "value", "User guide"));
        s.store().add("app_configs", Map.of("key", "business_source_url", "value", s.url() + "/h5/guide"));
        // a returning user: the login screen fetches the app configuration for the user last signed in
        PreferenceStore.getInstance().setCurrentUserId(((Number) SignedIn.user.get("id")).longValue());
        MainActivity main = SignedIn.home();
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        // An empty version is contained in any text, so without this check the contains checks
        // below would prove nothing.
        assertFalse(version.isEmpty());
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(MySettingFragment.Companion.getTag());
        SignedIn.idle();
        assertTrue(SignedIn.texts(main.findViewById(R.id.lv_about_us)).contains(version));

        // about: the about page shows the app's version
        ListView about = main.findViewById(R.id.lv_about_us);
        SignedIn.forgetStarted(main);
        // The about list's row at position 0, made visible on screen, is passed as both the
        // clicked view and the position.
        about.performItemClick(SignedIn.onScreen(about.getChildAt(0)), 0, 0);
        AboutUsSettingActivity settings = open(main, AboutUsSettingActivity.class);
        // the row of that name (the toolbar's title above it reads the same)
        SignedIn.tapRow(settings, R.id.recycler_view, settings.getString(R.string.menu_about_zhijiancloud));
        AboutUsActivity page = open(settings, AboutUsActivity.class);
        // The about page loads its HTML as data with a base URL, so the text is read from that
        // call rather than from a loaded address.
        String html = shadowOf(SignedIn.webView(page.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(version));

        // privacy: its page
        SignedIn.tapText(settings, settings.getString(R.string.privacy_policy));
        // The privacy tap is made on the same settings screen, so open checks the newest intent
        // that screen started.
        PrivacyPolicyActivity privacy = open(settings, PrivacyPolicyActivity.class);
        assertEquals(privacy.getString(R.string.privacy_policy_url),
                shadowOf(SignedIn.webView(privacy.getWindow().getDecorView())).getLastLoadedUrl());

        // help: the entry the server's app configuration names opens its page
        SignedIn.forgetStarted(main);
        SignedIn.tapOnScreen(main.findViewById(R.id.tv_help_and_feedback));
        HelpAndFeedbackActivity help = open(main, HelpAndFeedbackActivity.class);
        SignedIn.tapText(help, "User guide");
        Intent web = SignedIn.started(help);
        assertEquals(JsBridgeWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(s.url() + "/h5/guide", web.getStringExtra("COMMON_URL"));
    }
}
