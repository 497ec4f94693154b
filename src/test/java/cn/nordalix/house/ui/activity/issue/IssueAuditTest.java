/*
 * Covers three scenarios over IssueDetailActivity and IssueBatchActivity, each on a database from
 * Household.synced() seeded with issue iss-1 at status 50. The detail screen opens from a row of
 * the apartment's issue tab. The batch screen opens from the building list's batch menu item. In
 * both, the pass is confirmed in a dialog with a description, and the issue is then reloaded from
 * the DAO to check status 60 and the fields it must keep. The remaining scenario edits the
 * severity and backs out without saving. It checks that the screen finishes with result code 9 and
 * that the latest toast is not the save toast.
 */
package cn.nordalix.house.ui.activity.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.activity.ApartmentActivity;
import cn.nordalix.house.ui.activity.SelectBuildingActivity;

/** Issue list → detail → audit: an issue waiting for audit is passed by the approver and stored as 60 for upload. */
@RunWith(RobolectricTestRunner.class)
public class IssueAuditTest {

    @Test
    public void theApproverPassesAnIssueFromTheApartmentsIssueList() {
        DaoSession db = Household.synced();
        Household.issue(db, "iss-1", 50, "Loose socket");
        Intent open = Household.opened(ApartmentActivity.class);
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class, open).setup().get();
        // the issue tab
        ((ViewPager) apartment.findViewById(R.id.vp_list)).setCurrentItem(1);
        // tapRow picks the row showing the issue's content, and the intent it starts must target
        // the detail screen.
        SignedIn.tapRow(apartment, R.id.rv_issue_list, "Loose socket");
        Intent detail = SignedIn.started(apartment);
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());

        IssueDetailActivity screen = Robolectric.buildActivity(IssueDetailActivity.class, detail).setup().get();
        SignedIn.tapText(screen, screen.getString(R.string.house_audit_pass));
        // This pass dialog is a platform AlertDialog, found with ShadowAlertDialog. The severity
        // and batch dialogs below are androidx ones, read through ShadowDialog.
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.et_desc)).setText("Checked, fine");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued work so the save is done before the DAO is read. The reloaded row must
        // then hold status 60 and upload flag 2.
        SignedIn.idle();
        assertEquals(Integer.valueOf(60), db.getHouseIssueDao().load("iss-1").getStatus());
        assertEquals(2, db.getHouseIssueDao().load("iss-1").getUpload_flag());
    }

    @Test
    public void leavingAnEditedIssueUnsavedSaysNothingOfASave() {
        DaoSession db = Household.synced();
        Household.issue(db, "iss-1", 50, "Loose socket");
        ApartmentActivity apartment = Robolectric.buildActivity(ApartmentActivity.class,
                Household.opened(ApartmentActivity.class)).setup().get();
        ((ViewPager) apartment.findViewById(R.id.vp_list)).setCurrentItem(1);
        SignedIn.tapRow(apartment, R.id.rv_issue_list, "Loose socket");
        IssueDetailActivity screen = Robolectric.buildActivity(IssueDetailActivity.class, SignedIn.started(apartment)).setup().get();
        // an edit: the issue's severity, further down the page
        SignedIn.waitFor(() -> SignedIn.find(screen.getWindow().getDecorView(), screen.getString(R.string.building_issue_desc)) != null);
        RecyclerView page = SignedIn.find(screen.getWindow().getDecorView(), RecyclerView.class);
        page.scrollBy(0, page.getHeight());
        SignedIn.tapText(screen, screen.getString(R.string.building_issue_condition));
        androidx.appcompat.app.AlertDialog severity = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the second severity entry is the unsaved edit that makes back ask before
        // leaving.
        shadowOf(severity.getListView()).performItemClick(1);
        SignedIn.idle();
        // back, and yes to leaving without saving
        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        assertTrue(screen.isFinishing());
        // assertNotEquals only checks that the last toast shown is not the save toast.
        assertNotEquals(screen.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(9, shadowOf(screen).getResultCode());
    }

    @Test
    public void aBatchPassKeepsTheIssuesRefundRecord() {
        DaoSession db = Household.synced();
        HouseIssue refunded = Household.issue(db, "iss-1", 50, "Loose socket");
        // raised by ann, and the server's record that repairer 7 once sent it back
        refunded.setSender_id(Session.userId());
        // update writes the refund fields back, so the batch screen loads iss-1 with its refund
        // record already set.
        refunded.setRefund_status(1);
        refunded.setRefund_id(7L);
        db.getHouseIssueDao().update(refunded);
        SelectBuildingActivity buildings = Robolectric.buildActivity(SelectBuildingActivity.class,
                Household.opened(SelectBuildingActivity.class)).setup().get();
        shadowOf(buildings).clickMenuItem(R.id.action_batch);
        // The batch screen is built from the intent that the menu click started.
        IssueBatchActivity batch = Robolectric.buildActivity(IssueBatchActivity.class, SignedIn.started(buildings)).setup().get();
        // the audit tab, the last one
        ViewPager pages = batch.findViewById(R.id.vp_list);
        // The last page is found from the adapter's count rather than a fixed index.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        SignedIn.idle();
        SignedIn.click(batch.findViewById(R.id.tv_appoint_all));
        // idle after each click lets the tab apply it before the next control is used.
        SignedIn.idle();
        SignedIn.click(batch.findViewById(R.id.tv_batch_audit_pass));
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_desc)).setText("Checked, fine");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status is polled first. refund_status 1 and refund_id 7 must still be the values
        // written above.
        SignedIn.waitFor(() -> db.getHouseIssueDao().load("iss-1").getStatus() == 60);
        // the passed issue still shows it was sent back by repairer 7
        assertEquals(Integer.valueOf(1), db.getHouseIssueDao().load("iss-1").getRefund_status());
        assertEquals(Long.valueOf(7), db.getHouseIssueDao().load("iss-1").getRefund_id());
    }
}
