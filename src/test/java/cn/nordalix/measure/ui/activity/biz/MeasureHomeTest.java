package cn.nordalix.measure.ui.activity.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.measure.Measuring;
import cn.nordalix.measure.R;
import house.sync.SyncSettings;

/** The measure module home (task list of the project the grid hands over) and its auto-sync switch. */
@RunWith(RobolectricTestRunner.class)
public class MeasureHomeTest {

    @Test
    public void theProjectsTasksAreListedAndOneOpensForMeasuring() {
        Measuring.server();
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, routed("/measure/activity/main")).setup().get();
        // The list is waited for rather than asserted at once, since it can appear only after
        // loading.
        SignedIn.waitFor(() -> home.findViewById(R.id.rv_task_list) != null);
        SignedIn.tapRow(home, R.id.rv_task_list, "Slab flatness");
        Intent measure = SignedIn.started(home);
        assertEquals(AreaCheckActivity.class.getName(), measure.getComponent().getClassName());
        // A missing extra reads as the default 0, which fails against Measuring.TASK.
        assertEquals(Measuring.TASK, measure.getLongExtra("TASK_ID", 0));
        assertTrue(SignedIn.texts(home.getWindow().getDecorView()).contains("Tower A"));
        // the task opens on all its areas until one is picked
        AreaCheckActivity areas = Robolectric.buildActivity(AreaCheckActivity.class, measure).setup().get();
        // Before any area is picked, the screen shows the all-areas label.
        assertTrue(SignedIn.texts(areas.getWindow().getDecorView()).contains(areas.getString(R.string.measure_all_area)));
        // its second tab lists the task's issues
        SignedIn.tapOnScreen(SignedIn.find(areas.getWindow().getDecorView(), areas.getString(R.string.measure_break_point_list)));
        // Idling lets the tab switch finish before the list's visibility is checked.
        SignedIn.idle();
        assertTrue(areas.findViewById(R.id.rv_list).isShown());
    }

    @Test
    public void theAutoSyncSwitchIsStoredAndShownAgain() {
        Measuring.server();
        MeasureSyncConfigActivity config = Robolectric.buildActivity(MeasureSyncConfigActivity.class,
                routed("/measure/activity/auto_sync_config")).setup().get();
        SwitchCompat autoSync = config.findViewById(R.id.switch_is_auto_sync);
        assertTrue("on until turned off", autoSync.isChecked());
        autoSync.performClick();
        // The stored setting changes on the click itself, with no idle in between.
        assertFalse(SyncSettings.INSTANCE.isAutoSyncEnabled());
        // A new instance must read the stored setting, so its switch starts off.
        MeasureSyncConfigActivity again = Robolectric.buildActivity(MeasureSyncConfigActivity.class,
                routed("/measure/activity/auto_sync_config")).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_is_auto_sync)).isChecked());
    }

    /** The intent the router starts for a path, with the group the home grid hands over. */
    static Intent routed(String path) {
        ARouter.getInstance().build(path).withLong("TEAM_ID", Measuring.TEAM).navigation();
        // Robolectric only records the start; taking the next started activity also removes it
        // from the shadow's queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
