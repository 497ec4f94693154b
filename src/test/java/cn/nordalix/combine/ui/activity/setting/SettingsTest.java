package cn.nordalix.combine.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.nordalix.brirevio.helper.EnterpriseBrandHelper;
import cn.nordalix.combine.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.combine.ui.activity.SettingHomeActivity;
import cn.nordalix.combine.ui.fragment.FocusFragment;
import server.StandInServer;

/** Settings of the me tab: which page home opens on, and the sync rules of a module. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void choosingTheToDoPageAsHomeSwitchesTheHomeTab() {
        SignedIn.server();
        MainActivity main = SignedIn.home();
        SettingHomeActivity.Companion.launch(main);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingHomeActivity setting = Robolectric.buildActivity(SettingHomeActivity.class, request).setup().get();
        SignedIn.tapText(setting, setting.getString(R.string.combine_tab_focus));
        assertEquals(10, shadowOf(setting).getResultCode());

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
        assertTrue(!SignedIn.texts(modules.getWindow().getDecorView()).contains("Documents"));
        SignedIn.tapText(modules, "Patrol");
        Intent config = SignedIn.started(modules);
        assertEquals("xunjian", config.getStringExtra("MODULE_APP_NAME"));

        SyncAutoConfigActivity rules = Robolectric.buildActivity(SyncAutoConfigActivity.class, config).setup().get();
        CompoundButton autoSync = rules.findViewById(R.id.switch_is_auto_sync);
        boolean before = EnterpriseBrandHelper.INSTANCE.isAutoSyncCheckUpdate("xunjian");
        autoSync.setChecked(!before);
        assertEquals(!before, EnterpriseBrandHelper.INSTANCE.isAutoSyncCheckUpdate("xunjian"));
        assertEquals(before, EnterpriseBrandHelper.INSTANCE.isAutoSyncCheckUpdate("gcgl"));
    }
}
