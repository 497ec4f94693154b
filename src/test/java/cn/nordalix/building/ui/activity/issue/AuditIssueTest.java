package cn.nordalix.building.ui.activity.issue;

import static org.junit.Assert.assertEquals;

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

import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueDetail;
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
        BuildingTaskRole ann = db.getBuildingTaskRoleDao().load(1L);
        ann.setCan_approve(10);
        ann.setCan_direct_approve(10);
        db.getBuildingTaskRoleDao().update(ann);
        Buildings.role(2, 9002, 20);
        BuildingIssue issue = new BuildingIssue();
        issue.setUuid("bi-9");
        issue.setProject_id(Buildings.PROJECT);
        issue.setTask_id(Buildings.TASK);
        issue.setSender_id(Session.userId());
        issue.setRepairer_id(9002L);
        issue.setRepairer_follower_ids("");
        issue.setStatus(50);
        issue.setType(1);
        issue.setContent("Honeycomb at column C3");
        issue.setArea_id(3L);
        issue.setArea_path_and_id("/2/3/");
        issue.setCategory_cls(21);
        issue.setCategory_key("b1c");
        issue.setCheck_item_key("ci1");
        issue.setPos_x(-1);
        issue.setPos_y(-1);
        issue.setCondition(0);
        issue.setDetail(new BuildingIssueDetail());
        issue.setPlan_end_on(0L);
        issue.setEnd_on(0L);
        issue.setClient_create_at(1700000000L);
        issue.setUpdate_at(1700000000L);
        issue.setDelete_at(0L);
        db.getBuildingIssueDao().insertOrReplace(issue);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class).putExtra("ISSUE_UUID", "bi-9");
        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, open).setup().get();
        SignedIn.tapText(detail, detail.getString(R.string.building_audit_issue));
        AlertDialog audit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) audit.findViewById(R.id.radio_pass)).setChecked(true);
        audit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(() -> db.getBuildingIssueDao().load("bi-9").getStatus() == 60);
        // the audit is kept as a log of the issue, waiting for upload
        BuildingIssueLog log = db.getBuildingIssueLogDao().loadAll().get(0);
        assertEquals("bi-9", log.getIssue_uuid());
        assertEquals(Integer.valueOf(60), log.getStatus());
        assertEquals(1, log.getUpload_flag());
    }
}
