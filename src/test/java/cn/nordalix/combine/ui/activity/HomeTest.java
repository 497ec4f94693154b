/*
 * Checks MainActivity after SignedIn.home() signs in against a StandInServer. The tests cover the
 * tabs shown, how a tapped grid module is routed by its source, the camera button, the workbench
 * toolbar's title, manage item and organisation picker, and the service-period reminder.
 * serverWithModules puts three modules of sources 1, 2 and 3 in the store and sets all three ids
 * on the signed-in group, so the tests that call it find them in the grid. The screen a tap opens
 * is not built: its intent is read back with SignedIn.started and checked by class name and
 * extras.
 */
package cn.nordalix.combine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.fragment.MySettingFragment;
import cn.nordalix.combine.ui.fragment.WorkbenchFragment;
import cn.nordalix.lorrovex.NodeTasks;
import server.StandInServer;

/**
 * The home shell after login: its tabs, the workbench's module grid of the organisation the
 * server gives, a module opened from it, the camera tab, and the workbench's toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Modules 11 (native, key procedures), 12 (cooperation, source 2) and 13 (a web module) on the group. */
    private static StandInServer serverWithModules() {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 11, "app_name", "gxgl", "name", "Key procedures", "source", 1, "logo", "/files/logo.png"));
        s.store().add("modules", Map.of("app_id", 12, "app_name", "issue", "name", "Cooperation", "source", 2, "logo", "/files/logo.png"));
        // Only module 13 has an app_org_url, built from the server's own url so that the web-page
        // test can check the url's prefix.
        s.store().add("modules", Map.of("app_id", 13, "app_name", "report", "name", "Reports", "source", 3, "logo", "/files/logo.png",
                "app_org_url", s.url() + "/h5/report"));
        SignedIn.group.put("app_ids", List.of(11, 12, 13));
        return s;
    }

    @Test
    public void homeShowsItsTabsTheGroupsModulesAndOpensOneByItsRoute() {
        serverWithModules();
        MainActivity main = SignedIn.home();
        String shown = SignedIn.texts(main.getWindow().getDecorView());
        // Every title in the tab title array must appear somewhere in the window's text; their
        // order is not checked.
        for (String tab : main.getResources().getStringArray(R.array.combine_main_tab_title_array)) {
            assertTrue(tab, shown.contains(tab));
        }

        SignedIn.tapRow(main, R.id.rv_module_list, "Key procedures");
        Intent module = SignedIn.started(main);
        // A module with a native route opens MainTabActivity with its app_name and the group id as
        // extras. The default 0 of getLongExtra makes the id check fail if TEAM_ID is missing.
        assertEquals(cn.nordalix.norvodor.ui.activity.biz.MainTabActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("gxgl", module.getStringExtra("MODULE_APP_NAME"));
        assertEquals(SignedIn.group.get("id"), module.getLongExtra("TEAM_ID", 0));

        // the workbench's camera button takes photos for the organisation
        SignedIn.click(main.findViewById(R.id.fab_take_pic));
        // Idles after the camera click, so that work the click schedules has run before the
        // started intent is read.
        SignedIn.idle();
        assertEquals(cn.nordalix.photo.ui.activity.CameraActivity2.class.getName(), SignedIn.started(main).getComponent().getClassName());
    }

    @Test
    public void aModuleWithoutANativeRouteOpensItsWebPageWithTheToken() {
        serverWithModules();
        MainActivity main = SignedIn.home();
        // Reports has source 3 and no native route, so tapping it must start the web view activity
        // with a url and not MainTabActivity.
        SignedIn.tapRow(main, R.id.rv_module_list, "Reports");
        Intent web = SignedIn.started(main);
        assertEquals(cn.nordalix.publicui.ui.activity.webview.JsBridgeWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("COMMON_URL");
        // The url is the module's app_org_url followed by a query holding the session token and
        // the group id as team_id; the contains checks leave the order of these two parameters
        // free.
        assertTrue(url, url.startsWith(SignedIn.server.url() + "/h5/report?"));
        assertTrue(url, url.contains("token=" + app.name.UserSession.getInstance().getToken()));
        assertTrue(url, url.contains("team_id=" + SignedIn.group.get("id")));
    }

    @Test
    public void theWorkbenchToolbarNamesTheOrganisationAndItsArrowPicksAProject() {
        // ModuleEntry.server sets up the server for the module with app_name gxgl, named Key
        // procedures. The join request added below has check_result 1, so no request waits.
        StandInServer s = ModuleEntry.server("gxgl", "Key procedures");
        // a join request to the group, already accepted
        s.store().add("join_requests", Map.of("invitee_name", "Bob", "org_name", "Group A", "type", 1, "org_id", SignedIn.group.get("id"),
                "team_id", SignedIn.group.get("id"), "check_result", 1, "state", 0, "create_at", 1700000000, "update_at", 1700000100));
        MainActivity main = SignedIn.home();
        assertTrue(main.getSupportActionBar().isShowing());
        // The title is set after the organisation loads, so the test waits for "Group A" instead
        // of reading the title at once.
        SignedIn.waitFor(() -> "Group A".contentEquals(main.getToolbar().getTitle()));

        // its manage-organisation item opens the manage screen; no red dot, as no request waits
        MenuItem manage = main.getToolbar().getMenu().findItem(R.id.action_manage_organization);
        assertTrue(manage.isVisible());
        // The red dot must be INVISIBLE, not merely gone from view in some other way, when no join
        // request waits.
        assertEquals(View.INVISIBLE, manage.getActionView().findViewById(R.id.iv_wait_deal_hint).getVisibility());
        SignedIn.forgetStarted(main);
        SignedIn.click(manage.getActionView());
        // The action view itself is clicked, as the manage item draws its own view with the dot on
        // it.
        assertEquals(ManageOrganizationActivity.class.getName(), SignedIn.started(main).getComponent().getClassName());

        // the arrow lays the organisation picker over the workbench; picking the project names it
        SignedIn.click(SignedIn.find(main.getToolbar(), RadioButton.class));
        SignedIn.tapRow(main, R.id.rv_organization_list, "Tower A");
        SignedIn.waitFor(() -> "Tower A".contentEquals(main.getToolbar().getTitle()));
        // The action bar stays showing while the picker lies over the workbench and after a
        // project is picked.
        assertTrue(main.getSupportActionBar().isShowing());

        // the other tabs draw their own top
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // Switching to the settings tab hides the action bar, and switching back to the workbench
        // shows it again, so both directions of the toggle are checked.
        tabs.setCurrentTabByTag(MySettingFragment.Companion.getTag());
        assertFalse(main.getSupportActionBar().isShowing());
        tabs.setCurrentTabByTag(WorkbenchFragment.FACTORY.getTag());
        assertTrue(main.getSupportActionBar().isShowing());
    }

    @Test
    public void aRefusedManageFlagStillLetsTheHomesLoadEndWithItsServiceReminder() throws ReflectiveOperationException {
        StandInServer s = serverWithModules();
        // the group's service period has ended: the home says so once its load has ended
        s.store().add("team_service_periods", Map.of("team_id", SignedIn.group.get("id"), "enable", 5,
                "period_end_time", (System.currentTimeMillis() - 86_400_000L) / 1000, "disable_text", "The service has ended"));
        // refuseOnce makes the manage-flag request fail once. The test then shows that this
        // failure does not keep the home load from reaching the reminder.
        NodeTasks.refuseOnce(s, "GET /uc/app_api/get_manage_flag/", 1);
        SignedIn.home();
        // The reminder is read from the latest dialog's message view; the wait retries until a
        // dialog exists and shows the server's disable_text.
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && "The service has ended".contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
    }
}
