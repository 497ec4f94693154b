package cn.nordalix.publicui.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.publicui.R;
import cn.nordalix.publicui.ui.activity.webview.JsBridgeWebViewActivity;
import server.StandInServer;

/** The shared screens other parts open by route: web pages, the bridge to native code, pickers, text entry. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    /**
     * The Intent carries only extras; setClass points it at the screen on the test application,
     * and setup() takes the activity through create, start and resume before the instance is
     * returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void privacyTermsAndAboutShowTheirPages() {
        PrivacyPolicyActivity privacy = open(PrivacyPolicyActivity.class, new Intent());
        // The privacy and terms screens are checked only by the URL their WebView last loaded,
        // which must equal the address held in each screen's string resource.
        assertEquals(privacy.getString(R.string.privacy_policy_url), shadowOf(SignedIn.webView(privacy.getWindow().getDecorView())).getLastLoadedUrl());
        TermOfServiceActivity terms = open(TermOfServiceActivity.class, new Intent());
        assertEquals(terms.getString(R.string.team_or_service_url), shadowOf(SignedIn.webView(terms.getWindow().getDecorView())).getLastLoadedUrl());

        AboutUsActivity about = open(AboutUsActivity.class, new Intent().putExtra("PATH", "").putExtra("NAME", "Site QA").putExtra("DESC", "4.2.1"));
        // The about screen builds its page as data rather than loading an address, so its text is
        // read from the loadDataWithBaseURL record and searched for the name and version given as
        // extras.
        String page = shadowOf(SignedIn.webView(about.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Site QA") && page.contains("4.2.1"));
    }

    @Test
    public void aWebPageLoadsItsAddressAndItsPageCallsTheCameraAndTheNavigationBarThroughTheBridge() throws Exception {
        StandInServer s = SignedIn.server();
        SignedIn.login();
        JsBridgeWebViewActivity web = open(JsBridgeWebViewActivity.class, new Intent().putExtra("COMMON_URL", s.url() + "/h5/board?x=1"));
        SignedIn.idle();
        WebView view = SignedIn.webView(web.getWindow().getDecorView());
        String loaded = shadowOf(view).getLastLoadedUrl();
        // Only the prefix up to '?' and the presence of x=1 are required, so query parameters the
        // screen appends do not fail the check.
        assertTrue(loaded, loaded.startsWith(s.url() + "/h5/board?") && loaded.contains("x=1"));
        // the reload offer shows only when the page fails to load, and a tap on it loads the page again
        View reload = web.findViewById(R.id.tv_empty_view);
        assertFalse(reload.isShown());
        // The error is delivered straight to the screen's WebViewClient with a main-frame request
        // for the loaded address and a connection error, as a failed page load would deliver it.
        shadowOf(view).getWebViewClient().onReceivedError(view, new MainFrame(loaded), new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            public CharSequence getDescription() {
                return "refused";
            }
        });
        // After the error the WebView's last loaded URL is something other than the page address,
        // so the reload tap below has to be what brings the address back.
        assertFalse(loaded.equals(shadowOf(view).getLastLoadedUrl()));
        SignedIn.tapOnScreen(reload);
        // The tap loads the original address again, so it is again the last loaded URL and the
        // reload view hides.
        assertEquals(loaded, shadowOf(view).getLastLoadedUrl());
        assertFalse(reload.isShown());

        // the page calls native code through the bridge's jsCallNative handler; a call without a
        // photo id is answered with an error and opens nothing
        Object bridge = shadowOf(view).getJavascriptInterface("__jsbridge__");
        // getMethod finds only public methods; setAccessible lets the reflective call through even
        // when the bridge object's own class is not public.
        java.lang.reflect.Method call = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        call.setAccessible(true);
        // The started-activity record is cleared before the bridge calls, so the null check below
        // concerns only what those calls start.
        SignedIn.forgetStarted(web);
        // The data object has no id, so this call must not start the camera: the next started
        // activity stays null.
        call.invoke(bridge, "jsCallNative", "{\"action\":\"arouseCamera\",\"data\":{}}", "cb1");
        SignedIn.idle();
        assertNull(shadowOf(web).getNextStartedActivity());
        // With id 41 in the data the same action starts the camera screen, identified by its class
        // name.
        call.invoke(bridge, "jsCallNative", "{\"action\":\"arouseCamera\",\"data\":{\"id\":41}}", "cb2");
        SignedIn.idle();
        assertEquals(cn.nordalix.photo.ui.activity.CameraActivity2.class.getName(), SignedIn.started(web).getComponent().getClassName());

        // the page hides the screen's navigation bar and asks for it again
        assertTrue(web.getSupportActionBar().isShowing());
        // Each navigation-bar action is followed by an idle, because the check reads the support
        // action bar after the bridge call has been handled.
        call.invoke(bridge, "jsCallNative", "{\"action\":\"hideNavigationBar\",\"data\":{}}", "cb3");
        SignedIn.idle();
        assertFalse(web.getSupportActionBar().isShowing());
        call.invoke(bridge, "jsCallNative", "{\"action\":\"showNavigationBar\",\"data\":{}}", "cb4");
        SignedIn.idle();
        assertTrue(web.getSupportActionBar().isShowing());
    }

    /** A request of a page's main frame. */
    private static final class MainFrame implements WebResourceRequest {
        /**
         * Parsed once in the constructor and returned as is by getUrl.
         */
        private final Uri url;

        MainFrame(String url) {
            this.url = Uri.parse(url);
        }

        public Uri getUrl() {
            return url;
        }

        /**
         * Reports the failed request as the page's own frame rather than a sub-resource.
         */
        public boolean isForMainFrame() {
            return true;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public Map<String, String> getRequestHeaders() {
            // An immutable empty map: the request carries no headers.
            return Map.of();
        }
    }

    @Test
    public void theProjectPickerListsTheUsersProjectsAndGivesThePickedOne() {
        StandInServer s = SignedIn.server();
        // Both projects are stored under the signed-in group's id, with participate 1 and no app
        // ids.
        Object group = SignedIn.group.get("id");
        s.store().add("projects", Map.of("name", "Tower North", "team_id", group, "participate", 1, "app_ids", List.of()));
        Map<String, Object> south = s.store().add("projects", Map.of("name", "Tower South", "team_id", group, "participate", 1, "app_ids", List.of()));
        SignedIn.home();
        SelectProjectActivity picker = open(SelectProjectActivity.class, new Intent());
        // Waiting for the first project's name also waits for the list to be filled before a row
        // is tapped.
        SignedIn.waitFor(() -> SignedIn.texts(picker.findViewById(R.id.rv_project_list)).contains("Tower North"));
        SignedIn.tapRow(picker, R.id.rv_project_list, "Tower South");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked project's PROJECT_ID must be the id the store gave the Tower South record, so
        // a tap on that row cannot hand back Tower North.
        assertEquals(south.get("id"), shadowOf(picker).getResultIntent().getLongExtra("PROJECT_ID", 0));
    }

    @Test
    public void aDescriptionIsEditedAndHandedBack() {
        // The length limit travels as a Bundle under QUERY_ARGS, next to the description and the
        // service path.
        Bundle limit = new Bundle();
        limit.putInt("exit_max_length", 200);
        EditDescActivity edit = open(EditDescActivity.class, new Intent().putExtra("DESC", "Crack")
                .putExtra("SERVICE_PATH", "/polling/service/edit_desc").putExtra("QUERY_ARGS", limit));
        EditText text = edit.findViewById(R.id.et_desc);
        // The field starts with the DESC extra, and the new text typed into it is what the done
        // button hands back.
        assertEquals("Crack", text.getText().toString());
        text.setText("Crack in the east wall");
        SignedIn.click(edit.findViewById(R.id.btn_done));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Crack in the east wall", shadowOf(edit).getResultIntent().getStringExtra("DESC"));
    }
}
