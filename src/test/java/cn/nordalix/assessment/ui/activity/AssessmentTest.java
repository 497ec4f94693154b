/*
 * Runs the assessment screens end to end against the server state Assessing seeds: each test
 * reseeds, may edit a stored row before navigating, walks to a screen, and checks what it shows or
 * what the server received. Server effects are awaited with SignedIn.waitFor on the call log or on
 * stored rows rather than asserted at once.
 */
package cn.nordalix.assessment.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import cn.nordalix.assessment.Assessing;
import cn.nordalix.assessment.R;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.publicui.ui.activity.SelectPersonActivity;
import server.StandInServer;

/**
 * Assessment: the task list leads to the task, its issues and an issue; a follower assigns its head repairer; a checker passes the
 * repair. The detail offers audit only to an issue waiting for audit. The task's cards open its issues and photos; a pull asks
 * for the task again.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {

    @Test
    public void theTaskLeadsToItsIssueDetail() {
        Assessing.server();
        IssueDetailActivity detail = Assessing.issueDetail();
        // The advice text appearing marks the issue detail as loaded before its buttons are
        // checked.
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Grind and refill"));
        // waiting for assignment: neither audit nor finish repair is offered
        assertFalse(detail.findViewById(R.id.tv_audit_issue).isShown());
        assertFalse(detail.findViewById(R.id.tv_finish_repair).isShown());
    }

    @Test
    public void theTasksCardsOpenItsIssuesAndPhotos() {
        Assessing.server();
        TaskDetailActivity detail = Assessing.taskDetail();
        View screen = detail.getWindow().getDecorView();
        // Waits for the photo card to be shown, so the detail has loaded before its cards are
        // tapped.
        SignedIn.waitFor(() -> detail.findViewById(R.id.cv_see_photo_library).isShown());
        // each card is touched at its word
        SignedIn.forgetStarted(detail);
        SignedIn.tapOnScreen(SignedIn.find(screen, "cv_see_issue_list"));
        // Each tap must start its card's screen: first the issue list, then the photo
        // classification screen.
        assertEquals(IssueListActivity.class.getName(), SignedIn.started(detail).getComponent().getClassName());
        SignedIn.tapOnScreen(SignedIn.find(screen, "cv_see_photo_library"));
        assertEquals(PhotoClassifyActivity.class.getName(), SignedIn.started(detail).getComponent().getClassName());
    }

    @Test
    public void aPullOnTheTaskAsksForItAgain() {
        StandInServer s = Assessing.server();
        TaskDetailActivity detail = Assessing.taskDetail();
        String ask = "GET /assessment/v1/papi/task/detail/";
        SignedIn.waitFor(() -> s.calls().contains(ask));
        // Counts the detail requests made so far, so the pull is proven by a further request and
        // not by the first load.
        int asked = Collections.frequency(s.calls(), ask);
        SignedIn.pull(detail.getWindow().getDecorView());
        SignedIn.waitFor(() -> Collections.frequency(s.calls(), ask) > asked);
    }

    @Test
    public void aFollowerAssignsTheHeadRepairer() {
        StandInServer s = Assessing.server();
        IssueDetailActivity detail = Assessing.issueDetail();
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Grind and refill"));

        // the picker comes back with no one: nothing changes, the user is told
        SignedIn.click(detail.findViewById(R.id.ll_leader_repairer));
        Intent pick = SignedIn.started(detail);
        // An OK result with an empty intent carries no USER_ID; the screen must refuse it with the
        // must-not-be-empty toast.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(detail.getString(R.string.assessment_field_must_not_empty), ShadowToast.getTextOfLatestToast());

        SignedIn.idle();
        SignedIn.click(detail.findViewById(R.id.ll_leader_repairer));
        pick = SignedIn.started(detail);
        // This time the picker returns ann's id, and submitting from the menu must post an issue
        // log.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("USER_ID", app.name.Session.userId()));
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_submit));
        SignedIn.waitFor(() -> s.calls().contains("POST /assessment/v1/papi/issue_log/create/"));
        // The stored issue must move from 20 to 30, with exactly one log of type 301 naming ann as
        // head repairer.
        SignedIn.waitFor(() -> String.valueOf(s.store().last("assessment_issues", "uuid", "i1").get("status")).equals("30"));
        List<java.util.Map<String, Object>> logs = s.store().list("assessment_issue_logs");
        assertEquals(1, logs.size());
        assertEquals("301", String.valueOf(logs.get(0).get("typ")));
        assertEquals(String.valueOf(app.name.Session.userId()), String.valueOf(logs.get(0).get("head_repairer_id")));
    }

    @Test
    public void aTaskWithNoRepairersOpensAnEmptyRepairerPicker() {
        StandInServer s = Assessing.server();
        // the task names no repairers yet
        s.store().last("assessment_tasks", "task_uuid", "t1").put("repairer_ids", "");
        IssueDetailActivity detail = Assessing.issueDetail();
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Grind and refill"));
        SignedIn.click(detail.findViewById(R.id.ll_leader_repairer));
        // the picker opens listing no one instead of crashing
        SelectPersonActivity picker = Assessing.open(SignedIn.started(detail), SelectPersonActivity.class);
        SignedIn.idle();
        // A tab count of 0 in the picker's TabHost shows it lists no one.
        assertEquals(0, ((TabHost) picker.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
    }

    @Test
    public void aPassedAuditIsSentAsPassed() {
        StandInServer s = Assessing.server();
        // the repair is done: the issue waits for its checker's audit
        s.store().last("assessment_issues", "uuid", "i1").put("status", 50);
        IssueDetailActivity detail = Assessing.issueDetail();
        SignedIn.waitFor(() -> SignedIn.texts(detail.getWindow().getDecorView()).contains("Grind and refill"));
        assertTrue(detail.findViewById(R.id.tv_audit_issue).isShown());
        assertFalse(detail.findViewById(R.id.tv_finish_repair).isShown());
        SignedIn.click(detail.findViewById(R.id.tv_audit_issue));
        SignedIn.idle();
        AlertDialog audit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing pass and confirming must move the issue to 60 and record a single log of type
        // 201.
        SignedIn.click(audit.findViewById(R.id.radio_pass));
        audit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(() -> String.valueOf(s.store().last("assessment_issues", "uuid", "i1").get("status")).equals("60"));
        List<java.util.Map<String, Object>> logs = s.store().list("assessment_issue_logs");
        assertEquals(1, logs.size());
        assertEquals("201", String.valueOf(logs.get(0).get("typ")));
    }
}
