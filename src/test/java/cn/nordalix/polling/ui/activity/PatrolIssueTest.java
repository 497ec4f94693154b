package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TabHost;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.db.UserDatabase;
import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.PollingIssueDao;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;
import cn.nordalix.polling.biz.service.issue.PollingIssueService;
import cn.nordalix.polling.ui.fragment.IssueContentFragment;

/** The patrol issue tab lists the task's synced issues; a tapped one opens its detail, where it is audited. */
@RunWith(RobolectricTestRunner.class)
public class PatrolIssueTest {

    @Test
    public void theIssueTabListsTheTasksIssuesAndOpensOne() {
        IssueDetailActivity screen = openIssue(20);
        SignedIn.waitFor(() -> SignedIn.texts(screen.getWindow().getDecorView()).contains("Blocked exit door"));
    }

    /** An inspector audits an issue waiting for audit: passed, it is stored as closed (60). */
    @Test
    public void anInspectorPassesTheAudit() {
        IssueDetailActivity screen = openIssue(50);
        SignedIn.tapText(screen, screen.getString(R.string.audit_issue));
        Dialog audit = ShadowDialog.getLatestDialog();
        ((RadioButton) audit.findViewById(R.id.radio_pass)).setChecked(true);
        ((AlertDialog) audit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        assertEquals(10, shadowOf(screen).getResultCode());
        PollingIssueDao issues = UserDatabase.getInstance().getDaoSession().getPollingIssueDao();
        issues.detachAll();
        assertEquals(60, (int) issues.queryBuilder().where(PollingIssueDao.Properties.Uuid.eq("p-1")).unique().getStatus());
    }

    /** Patrol home with one synced issue of the given status; its row in the issue tab opens its detail. */
    private static IssueDetailActivity openIssue(int status) {
        Patrol.server(1);
        PollingIssue issue = new PollingIssue();
        issue.setUuid("p-1");
        issue.setTask_id(Patrol.TASK);
        issue.setProject_id(71L);
        issue.setCategory_key("k1");
        issue.setCategory_path_and_key("/k1/");
        issue.setStatus(status);
        issue.setDesc("Blocked exit door");
        issue.setSender_id(Session.userId());
        issue.setCreate_time(System.currentTimeMillis());
        issue.setUpdate_at(System.currentTimeMillis());
        issue.setDelete_at(0L);
        // as the category and patrol syncs store the check item and a pulled issue
        ARouter.getInstance().navigation(CategoryBaseService.class).saveOrDeleteCategories(
                new ArrayList<>(List.of(CategoryCheckTest.category(1, "k1", null, "/", "Fire safety", 0))));
        ARouter.getInstance().navigation(PollingIssueService.class).saveIssueLogs(new ArrayList<>(List.of(issue)));
        MainActivity home = Patrol.home();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(IssueContentFragment.Companion.tag());
        SignedIn.idle();
        SignedIn.waitFor(() -> SignedIn.texts(home.getWindow().getDecorView()).contains("Blocked exit door"));
        SignedIn.forgetStarted(home);
        Patrol.rowOf(home.getWindow().getDecorView(), "Blocked exit door").performClick();
        Intent detail = SignedIn.started(home);
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-1", detail.getStringExtra("ISSUE_UUID"));
        return Robolectric.buildActivity(IssueDetailActivity.class, detail).setup().get();
    }
}
