/*
 * Walks from the sync-rule module list to the key procedures row, checks that tapping it starts
 * KeyProSyncConfigActivity, then turns that screen's auto-sync switch off. It checks that
 * AutoSyncSettings reads off and that a second config screen, built from the same intent, opens
 * unchecked. The second check can only pass if the switch's change outlives the first screen.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.setting2.AutoSyncSettings;
import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.combine.ui.activity.MainActivity;
import cn.nordalix.combine.ui.activity.setting.ModuleSelect4SyncRuleActivity;
import cn.nordalix.norvodor.R;

/** Settings → auto sync rules → key procedures: the switch for syncing after a task's status changes. */
@RunWith(RobolectricTestRunner.class)
public class KeyProSyncConfigTest {

    @Test
    public void theSyncRuleOfKeyProceduresKeepsTheSwitchAsTheUserLeftIt() {
        // The gxgl module is registered before the rule screen is built, so the loaded list can
        // hold a "Key procedures" row.
        ModuleEntry.server("gxgl", "Key procedures");
        MainActivity home = SignedIn.home();
        ModuleSelect4SyncRuleActivity rules = Robolectric.buildActivity(ModuleSelect4SyncRuleActivity.class,
                new Intent(home, ModuleSelect4SyncRuleActivity.class)).setup().get();
        // If no RecyclerView is found this is null, and the wait below fails on it.
        RecyclerView modules = list(rules.findViewById(android.R.id.content));
        // Rows may not be bound yet right after setup; scanning children before this would find no
        // row and click nothing.
        SignedIn.waitFor(() -> SignedIn.texts(modules).contains("Key procedures"));
        // Only attached child views are scanned, and every row whose text matches is clicked.
        for (int i = 0; i < modules.getChildCount(); i++) {
            if (SignedIn.texts(modules.getChildAt(i)).contains("Key procedures")) {
                SignedIn.click(modules.getChildAt(i));
            }
        }
        Intent open = SignedIn.started(rules);
        assertEquals(KeyProSyncConfigActivity.class.getName(), open.getComponent().getClassName());

        KeyProSyncConfigActivity config = Robolectric.buildActivity(KeyProSyncConfigActivity.class, open).setup().get();
        SwitchCompat autoSync = config.findViewById(R.id.switch_is_auto_sync);
        // The switch must start on; otherwise the click would turn it on and the next assertion
        // would fail.
        assertTrue(autoSync.isChecked());
        autoSync.performClick();
        assertFalse(AutoSyncSettings.instance.isAutoSyncAfterTaskStatusChanged());

        KeyProSyncConfigActivity again = Robolectric.buildActivity(KeyProSyncConfigActivity.class, open).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_is_auto_sync)).isChecked());
    }

    /**
     * Searches depth-first and returns the first RecyclerView found, or null; a non-ViewGroup that
     * is not a RecyclerView never enters the loop because the instanceof test is part of its
     * condition.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
