package cn.nordalix.measure.ui.activity.biz.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.db.UserDatabase;
import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.MeasureZoneResultDao;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.measure.Measuring;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.ZoneResultManager;
import cn.nordalix.measure.ui.activity.biz.MainTabActivity;
import server.StandInServer;

/**
 * A value measured for zone z1 waits for upload while the task is finished on the server, which
 * takes no more results: the next sync reports the failed upload, its "see list" opens the
 * upload-failed zones with the server's reason, and clearing the value there resolves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConflictMeasureZoneListTest {

    @Test
    public void aRefusedValueIsListedWithItsReasonAndClearedThere() {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        Measuring.rule(s);
        MainTabActivity home = Measuring.syncedHome(s);
        // the value 3 saved on the area screen, waiting for upload
        MeasureZoneResultDao results = UserDatabase.getInstance().getDaoSession().getMeasureZoneResultDao();
        results.insert(new Gson().fromJson("{uuid: 'res1', project_id: 71, list_id: 801, zone_uuid: 'z1', region_uuid: 'r1',"
                + " area_id: 91, area_path_and_id: '/91/', category_key: 'm1', category_path_and_key: '/m1/', squad_id: 31,"
                + " rule_id: 41, update_at: 1000, delete_at: 0, upload_flag: 1, is_data_completed: true, data: [{recorder_id: "
                + Session.userId() + ", update_at: 1000, texture: '', data: [{key: 'p1', data_type: 1, data: '3'}]}]}",
                MeasureZoneResult.class));
        s.store().last("measure_tasks", "id", Measuring.TASK).put("finish_status", 1);

        Measuring.syncAll(home, s);
        results.detachAll();
        assertEquals("task finished", results.load("res1").getConflict_reason());

        SignedIn.forgetStarted(home);
        // the sync's report of the failed upload: "see list" (the last one: a home an earlier test left open in this JVM
        // still listens to the sync and reports first)
        AlertDialog failed = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.isShowing()).reduce((first, last) -> last).get();
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        ConflictMeasureZoneListActivity list = Robolectric.buildActivity(ConflictMeasureZoneListActivity.class,
                SignedIn.started(home)).setup().visible().get();
        SignedIn.waitFor(() -> list.findViewById(R.id.tv_conflict_operation) != null
                && list.findViewById(R.id.tv_conflict_operation).getVisibility() == View.VISIBLE);
        SignedIn.click(list.findViewById(R.id.tv_conflict_operation));
        tap(ShadowDialog.getLatestDialog(), list.getString(R.string.clear));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();

        results.detachAll();
        assertNull(results.load("res1"));
        assertFalse(ZoneResultManager.getInstance().hasConflict());
    }

    /** Taps the item of the dialog showing the text. */
    private static void tap(Dialog dialog, String text) {
        View item = SignedIn.find(dialog.getWindow().getDecorView(), text);
        SignedIn.click(item);
        SignedIn.idle();
    }
}
