/*
 * Covers the me tab of home and the settings screens it leads to, each test starting from a
 * signed-in server. meTab opens home on the me tab. tapRow and switchOf find a row of a settings
 * list by the text of a string resource, and tapRow returns the intent its tap started. Switch
 * tests read a setting first and expect its negation after a touch, then show the screen again to
 * see the stored value read back. Module tests add modules to the store and their app ids to the
 * group so that the module pickers offer them. The last test runs the household module's home and
 * checks the interval its sync is scheduled at.
 */
package cn.nordalix.combine.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import app.name.Session;
import app.name.UserSession;
import app.setting.SettingManager;
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.combine.ui.activity.SettingHomeActivity;
import cn.nordalix.combine.ui.fragment.FocusFragment;
import cn.nordalix.combine.ui.fragment.MySettingFragment;
import cn.nordalix.house.Household;
import cn.nordalix.login.ui.activity.LoginActivity;
import cn.nordalix.publicui.ui.activity.BleDeviceListActivity;
import server.StandInServer;
import task.ScheduledTask;

/** Settings of the me tab: its entries on a phone screen, which page home opens on, and the sync rules of a module. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Home on its me tab. */
    private static MainActivity meTab() {
        MainActivity main = SignedIn.home();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(MySettingFragment.Companion.getTag());
        // Lets the tab change's pending work run, so the me tab's lists hold their rows before
        // callers read them.
        SignedIn.idle();
        return main;
    }

    /** Taps the row of the me tab's list that shows the title; gives what it started. */
    private static Intent tapRow(MainActivity main, int list, int title) {
        ListView rows = main.findViewById(list);
        // Only the list's current children are searched, so a row that is not laid out counts as
        // missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SignedIn.texts(rows.getChildAt(i)).contains(main.getString(title))) {
                // Started intents are cleared right before the click, so started(main) gives what
                // this row's tap opened.
                SignedIn.forgetStarted(main);
                rows.performItemClick(SignedIn.onScreen(rows.getChildAt(i)), i, i);
                return SignedIn.started(main);
            }
        }
        // Fails the test, naming the title, when no row shows it.
        throw new AssertionError(main.getString(title) + " is in no row");
    }

    /** The switch in the row of a settings list whose title is the given one. */
    private static CompoundButton switchOf(Activity screen, int list, int title) {
        // The row is found by the resolved title text, and its switch_button view is returned.
        return SignedIn.row(screen.findViewById(list), screen.getString(title)).findViewById(R.id.switch_button);
    }

    @Test
    public void aDataSwitchTouchedIsSavedAndReadBackWhenTheTabIsShownAgain() {
        SignedIn.server();
        MainActivity main = meTab();
        // The value is read first, so the test holds whichever value the setting starts with.
        boolean before = SettingManager.getInstance().isAutoSaveTakePicture();
        SignedIn.tapOnScreen(switchOf(main, R.id.lv_data_manager, R.string.take_picture_auto_save));
        assertEquals(!before, SettingManager.getInstance().isAutoSaveTakePicture());

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        SignedIn.idle();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(MySettingFragment.Companion.getTag());
        SignedIn.idle();
        assertEquals(!before, switchOf(main, R.id.lv_data_manager, R.string.take_picture_auto_save).isChecked());
    }

    @Test
    public void aModulesPhotoSettingTouchedIsSavedAndReadBack() {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 21, "app_name", "xunjian", "name", "Patrol", "source", 1, "logo", "/files/logo.png"));
        // The group's app_ids must name module 21 for the photo setting's module list to offer
        // "Patrol".
        SignedIn.group.put("app_ids", List.of(21));
        MainActivity main = meTab();
        SignedIn.forgetStarted(main);
        SignedIn.tapOnScreen(SignedIn.find(main.findViewById(R.id.lv_data_manager), main.getString(R.string.photo_download_setting)));
        ModuleSelect4FileSettingActivity modules = Robolectric.buildActivity(ModuleSelect4FileSettingActivity.class, SignedIn.started(main)).setup().get();
        SignedIn.tapOnScreen(SignedIn.find(modules.getWindow().getDecorView(), "Patrol"));
        Intent photos = SignedIn.started(modules);

        // The setting is kept per module app name, here "xunjian".
        boolean before = SettingManager.getInstance().isCombineDownloadPassAuditPhoto("xunjian");
        SyncFileSettingActivity setting = Robolectric.buildActivity(SyncFileSettingActivity.class, photos).setup().get();
        SignedIn.tapOnScreen(switchOf(setting, R.id.lv_app_system, R.string.building_load_pass_audit_issue_photo));
        assertEquals(!before, SettingManager.getInstance().isCombineDownloadPassAuditPhoto("xunjian"));
        // A new screen built from the same intent shows what was stored, not what the touched
        // switch held.
        SyncFileSettingActivity again = Robolectric.buildActivity(SyncFileSettingActivity.class, photos).setup().get();
        assertEquals(!before, switchOf(again, R.id.lv_app_system, R.string.building_load_pass_audit_issue_photo).isChecked());
    }

    @Test
    public void allDataClearedAsTheTabIsLeftClosesItsLoadingAndTheTabListsItsRowsAgain() {
        SignedIn.server();
        MainActivity main = meTab();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // Touching the clear-all row brings up a confirmation dialog, whose positive button starts
        // the clearing.
        SignedIn.tapOnScreen(SignedIn.find(main.findViewById(R.id.lv_data_manager), main.getString(R.string.menu_remove_all_data)));
        // confirmed, and another tab touched before the clearing is done
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tabs.setCurrentTab(0);
        SignedIn.idle();
        // After confirming, the newest dialog must be the clearing's progress dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        // The progress dialog must close although the me tab was left while the clearing ran.
        SignedIn.waitFor(() -> !loading.isShowing());

        tabs.setCurrentTabByTag(MySettingFragment.Companion.getTag());
        SignedIn.idle();
        // Back on the me tab, the data list must show its rows again, the clear-all row among
        // them.
        assertTrue(SignedIn.texts(main.findViewById(R.id.lv_data_manager)).contains(main.getString(R.string.menu_remove_all_data)));
    }

    @Test
    public void theMeTabsEntriesAreTappedOnAPhoneScreen() {
        SignedIn.server();
        MainActivity main = meTab();
        SignedIn.forgetStarted(main);
        SignedIn.tapOnScreen(main.findViewById(R.id.tv_account_setting));
        // The account setting entry starts AccountSettingActivity directly.
        assertEquals(AccountSettingActivity.class.getName(), SignedIn.started(main).getComponent().getClassName());
        SignedIn.tapOnScreen(main.findViewById(R.id.tv_app_qr_code));
        // The QR code entry shows a dialog instead of starting a screen; it holds the app download
        // text and is dismissed before the next tap.
        assertTrue(SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.menu_app_download)));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(ModuleSelect4FileSettingActivity.class.getName(),
                tapRow(main, R.id.lv_data_manager, R.string.photo_download_setting).getComponent().getClassName());
        assertEquals(BleDeviceListActivity.class.getName(),
                tapRow(main, R.id.lv_equipment_management, R.string.menu_equipment_bluetooth).getComponent().getClassName());

        // logout, confirmed, ends the session and opens login
        SignedIn.tapOnScreen(main.findViewById(R.id.tv_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        // After confirming the logout, the session is no longer logged in and main's last started
        // screen is login.
        assertFalse(UserSession.getInstance().isUserLogin());
        assertEquals(LoginActivity.class.getName(), SignedIn.started(main).getComponent().getClassName());
    }

    @Test
    public void choosingTheToDoPageAsHomeSwitchesTheHomeTab() {
        SignedIn.server();
        MainActivity main = meTab();
        SignedIn.tapOnScreen(main.findViewById(R.id.tv_home_page_setting));
        // The home page entry starts its screen for a result; the request is kept so that the
        // result can be handed back to main.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingHomeActivity setting = Robolectric.buildActivity(SettingHomeActivity.class, request).setup().get();
        SignedIn.tapText(setting, setting.getString(R.string.combine_tab_focus));
        // Tapping the focus tab's name sets result code 10 on the settings screen.
        assertEquals(10, shadowOf(setting).getResultCode());

        // Handing code 10 back to main for the same request must switch home to the focus tab.
        shadowOf(main).receiveResult(request, 10, null);
        assertEquals(FocusFragment.Companion.getTag(), ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void aModulesSyncRuleIsKeptForThatModule() {
        StandInServer s = SignedIn.server();
        s.store().add("modules", Map.of("app_id", 21, "app_name", "xunjian", "name", "Patrol", "source", 1, "logo", "/files/logo.png"));
        s.store().add("modules", Map.of("app_id", 22, "app_name", "docs", "name", "Documents", "source", 1, "logo", "/files/logo.png"));
        SignedIn.group.put("app_ids", List.of(21, 22));
        SignedIn.home();
        ModuleSelect4SyncRuleActivity modules = Robolectric.buildActivity(ModuleSelect4SyncRuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModuleSelect4SyncRuleActivity.class)).setup().get();
        // only modules that sync are offered
        assertTrue(SignedIn.texts(modules.getWindow().getDecorView()).contains("Patrol"));
        // "Documents" is stored and named in the group's app_ids like "Patrol", yet it must not be
        // offered.
        assertTrue(!SignedIn.texts(modules.getWindow().getDecorView()).contains("Documents"));
        SignedIn.tapText(modules, "Patrol");
        Intent config = SignedIn.started(modules);
        // The picked module is passed to the rules screen by its app name under MODULE_APP_NAME.
        assertEquals("xunjian", config.getStringExtra("MODULE_APP_NAME"));

        SyncAutoConfigActivity rules = Robolectric.buildActivity(SyncAutoConfigActivity.class, config).setup().get();
        CompoundButton autoSync = rules.findViewById(R.id.switch_is_auto_sync);
        boolean before = EnterpriseBrandHelper.INSTANCE.isAutoSyncCheckUpdate("xunjian");
        // setChecked alone must store the rule, as the next assertion reads it back without any
        // confirm step.
        autoSync.setChecked(!before);
        assertEquals(!before, EnterpriseBrandHelper.INSTANCE.isAutoSyncCheckUpdate("xunjian"));
        // "gcgl" is expected to still read the value "xunjian" had before the change, so the
        // change must reach only "xunjian".
        assertEquals(before, EnterpriseBrandHelper.INSTANCE.isAutoSyncCheckUpdate("gcgl"));
    }

    @Test
    public void aSyncIntervalPickedForAModuleReadsBackAndItsAutoSyncRunsAtIt() {
        Household.synced();
        // the rules screen as the module picker opens it for the household module
        Intent config = new Intent(RuntimeEnvironment.getApplication(), SyncAutoConfigActivity.class).putExtra("MODULE_APP_NAME", "ydyf");
        SyncAutoConfigActivity rules = Robolectric.buildActivity(SyncAutoConfigActivity.class, config).setup().get();
        String minute = rules.getString(R.string.minute);
        // Before any pick, the interval reads 5 minutes.
        assertEquals("5 " + minute, ((TextView) rules.findViewById(R.id.tv_selected_interval_minute)).getText().toString());
        SignedIn.tapOnScreen(rules.findViewById(R.id.tv_selected_interval_minute));
        // The interval choices open in a popup window, taken as the application's latest one.
        PopupWindow intervals = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.tapOnScreen(SignedIn.find(intervals.getContentView(), "15 " + minute));
        // Rebuilding the screen from the same intent must read back the stored 15 minutes.
        rules = Robolectric.buildActivity(SyncAutoConfigActivity.class, config).setup().get();
        assertEquals("15 " + minute, ((TextView) rules.findViewById(R.id.tv_selected_interval_minute)).getText().toString());

        // the module's home schedules its tasks' sync every 15 minutes; its sync connection is bound before the
        // task list's answer comes, as a service already running in the app's process is on a device
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        // Household.routed gives the intent for the module's main route, and that home schedules
        // the sync.
        Robolectric.buildActivity(cn.nordalix.house.ui.activity.MainActivity.class, Household.routed("/house/activity/main")).setup();
        // The schedule is read by reflection from the scheduledTasks map of Session.sync, keyed by
        // Integer.
        Map<Integer, ScheduledTask> scheduled = ReflectionHelpers.getField(Session.sync, "scheduledTasks");
        // The map fills only after the task list's answer arrives, so the wait polls for its first
        // entry.
        SignedIn.waitFor(() -> !scheduled.isEmpty());
        // 15 minutes times 60 is 900, the interval the scheduled task must report.
        assertEquals(900L, scheduled.values().iterator().next().getInterval());
    }
}
