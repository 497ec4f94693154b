/*
 * Drives the issue detail screen under Robolectric against locally seeded data. One test audits a
 * seeded issue through the audit dialog, then checks the stored issue's status and the log the
 * audit leaves. The other opens a uuid that was never seeded and expects an error toast and a
 * finishing screen.
 */
package cn.nordalix.building.ui.activity.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.R;
import cn.nordalix.combine.SignedIn;

/** Issue detail: the checker who may approve audits a repaired issue; passing it closes it (60) and keeps the audit for upload. */
@RunWith(RobolectricTestRunner.class)
public class AuditIssueTest {

    @Test
    public void aPassedAuditClosesTheIssue() {
        DaoSession db = Buildings.synced();
        // Role 1 of the synced data gets both approval fields set to 10 and is written back before
        // the detail opens, so the screen reads the changed role.
        BuildingTaskRole ann = db.getBuildingTaskRoleDao().load(1L);
        ann.setCan_approve(10);
        ann.setCan_direct_approve(10);
        db.getBuildingTaskRoleDao().update(ann);
        Buildings.role(2, 9002, 20);
        // The issue starts at status 50; a passed audit moves it to 60.
        Buildings.issue("bi-9", 50, "Honeycomb at column C3");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class).putExtra("ISSUE_UUID", "bi-9");
        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, open).setup().get();
        SignedIn.tapText(detail, detail.getString(R.string.building_audit_issue));
        // The audit dialog is taken as the latest dialog shown, so nothing else may open a dialog
        // between the tap and this cast.
        AlertDialog audit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) audit.findViewById(R.id.radio_pass)).setChecked(true);
        audit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The write does not finish with the click, so the test polls the stored status instead of
        // asserting at once.
        SignedIn.waitFor(() -> db.getBuildingIssueDao().load("bi-9").getStatus() == 60);
        // the audit is kept as a log of the issue, waiting for upload
        BuildingIssueLog log = db.getBuildingIssueLogDao().loadAll().get(0);
        assertEquals("bi-9", log.getIssue_uuid());
        assertEquals(Integer.valueOf(60), log.getStatus());
        // A flag of 1 marks the log as not yet sent; the sync in the add-issue tests waits for 0
        // once the server has answered.
        assertEquals(1, log.getUpload_flag());
    }

    @Test
    public void anIssueNoLongerOnTheDeviceShowsTheLoadErrorAndCloses() {
        Buildings.synced();
        // No issue with this uuid was seeded, so the lookup finds nothing.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class).putExtra("ISSUE_UUID", "bi-gone");
        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, open).setup().get();
        // Checked straight after setup with no wait, so the toast and the finish happen while the
        // screen is created.
        assertEquals(detail.getString(R.string.load_data_error), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
