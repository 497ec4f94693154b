package cn.nordalix.measure.ui.activity.biz;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.db.UserDatabase;
import app.measure.binding.MeasureIssueBottomBinding;
import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueDao;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.measure.Measuring;
import cn.nordalix.measure.R;
import server.StandInServer;

/**
 * A zone's issues after the sync: listed, one opens its detail, and the task's auditor passes the
 * one waiting for audit (status 3 to 4).
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneIssueTest {

    @Test
    public void theAuditorPassesTheZonesIssueWaitingForAudit() {
        StandInServer s = Measuring.server();
        Measuring.zone(s);
        // ann audits the task's issues (repairer role type 2)
        s.store().add("measure_repairers", Measuring.record("id", 33, "task_id", Measuring.TASK, "user_id", Session.userId(), "role_type", 2,
                "update_at", 1, "delete_at", 0));
        // the server keeps an issue under its task
        s.store().add("measure_issues", Measuring.record("uuid", "i1", "project_id", Measuring.PROJECT, "task_id", Measuring.TASK,
                "zone_uuid", "z1", "region_uuid", "r1", "area_id", 91, "area_path_and_id", "/91/", "category_key", "m1",
                "category_path_and_key", "/m1/", "type", 1, "status", 3, "desc", "Slab 4 mm out", "sender_id", Session.userId(),
                "repairer_id", Session.userId(), "plan_end_on", 0, "end_on", 0, "condition", 0, "drawing_md5", "",
                "client_create_at", 1, "update_at", 1, "delete_at", 0));
        MainTabActivity home = Measuring.syncedHome(s);

        // the zone view opens the zone's issues
        ZoneIssueActivity.start(home, "z1");
        ZoneIssueActivity zone = Robolectric.buildActivity(ZoneIssueActivity.class, SignedIn.started(home)).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(zone.findViewById(R.id.rv_list)).contains("Slab 4 mm out"));
        SignedIn.forgetStarted(zone);
        RecyclerView list = zone.findViewById(R.id.rv_list);
        list.getChildAt(0).performClick();
        Intent detail = SignedIn.started(zone);
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());

        MeasureIssueBottomBinding bottom = ReflectionHelpers.getField(zone, "binding");
        SignedIn.click(bottom.btnThird);
        SignedIn.idle();
        Dialog audit = ShadowDialog.getLatestDialog();
        ((RadioButton) audit.findViewById(R.id.radio_pass)).setChecked(true);
        ((AlertDialog) audit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        MeasureIssueDao issues = UserDatabase.getInstance().getDaoSession().getMeasureIssueDao();
        issues.detachAll();
        assertEquals(4, (int) issues.load("i1").getStatus());
    }
}
