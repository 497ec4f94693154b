package cn.nordalix.house.ui.activity.issue;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.activity.ApartmentActivity;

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
        SignedIn.tapRow(apartment, R.id.rv_issue_list, "Loose socket");
        Intent detail = SignedIn.started(apartment);
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());

        IssueDetailActivity screen = Robolectric.buildActivity(IssueDetailActivity.class, detail).setup().get();
        SignedIn.tapText(screen, screen.getString(R.string.house_audit_pass));
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.et_desc)).setText("Checked, fine");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        assertEquals(Integer.valueOf(60), db.getHouseIssueDao().load("iss-1").getStatus());
        assertEquals(2, db.getHouseIssueDao().load("iss-1").getUpload_flag());
    }
}
