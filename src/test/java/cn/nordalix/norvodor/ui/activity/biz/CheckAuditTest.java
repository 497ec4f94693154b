package cn.nordalix.norvodor.ui.activity.biz;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.nordalix.combine.ModuleEntry;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.RealTabHost;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import server.StandInServer;

/**
 * Checks from the check manifest: the checker passes a waiting task and the home's sync sends the
 * check to the server; the spot checker passes a task the check passed; an issue of a
 * waiting task, on its issue tab, is audited as passed (4) or, after a change of mind, as not
 * passed (2) with the auditor's opinion, and the audit reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CheckAuditTest {

    @Test
    public void theSpotCheckerPassesAPassedTask() {
        // Task 712 is the one seeded as check-passed; it gets spot checker group 801, the group
        // already seeded as its worker and checker group.
        CheckManifestTest.server().store().find("keypro_tasks", "id", 712).get(0).put("spot_checker_group_id", 801);
        CheckManifestActivity manifest = manifest(RequestCheckTest.home());
        // rb_2 shows the passed tab, whose list holds task 712.
        SignedIn.click(manifest.findViewById(R.id.rb_2));
        CheckDetailActivity detail = detail(manifest, manifest.findViewById(R.id.linl_check_pass).findViewById(R.id.rv_task));
        SignedIn.waitFor(() -> detail.findViewById(R.id.btn_spot_check) != null && detail.findViewById(R.id.btn_spot_check).isShown());
        SignedIn.click(detail.findViewById(R.id.btn_spot_check));
        AlertDialog check = dialog();
        SignedIn.click(check.findViewById(R.id.rb_pass));
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        // Spot check status 3 after the pass is read from the local task manager, not from the
        // server.
        assertEquals(Integer.valueOf(3), KeyProTaskManager.getInstance().getTask(712L).getSpot_check_status());
    }

    @Test
    public void theCheckersPassReachesTheServer() {
        // Kept so the wait below can read the server's task after the sync.
        StandInServer s = CheckManifestTest.server();
        MainTabActivity home = RequestCheckTest.home();
        CheckManifestActivity manifest = manifest(home);
        CheckDetailActivity detail = detail(manifest, manifest.findViewById(R.id.linl_wait_check).findViewById(R.id.rv_task));
        SignedIn.waitFor(() -> detail.findViewById(R.id.btn_check_pass) != null && detail.findViewById(R.id.btn_check_pass).isShown());
        SignedIn.click(detail.findViewById(R.id.btn_check_pass));
        // the home's sync uploads the check: the server's task reads checked
        SignedIn.tapText(home, home.getString(R.string.sync));
        // The seed gives task 711 check status 1; it reads 3 only once the sync has uploaded the
        // pass.
        SignedIn.waitFor(() -> ((Number) s.store().find("keypro_tasks", "id", 711).get(0).get("check_status")).intValue() == 3);
    }

    @Test
    public void theCheckerPassesAnIssueWaitingForAudit() {
        // Passes no opinion, since only the not-pass path fills the opinion field.
        assertEquals(4, ((Number) audit(false, null).get("status")).intValue());
    }

    @Test
    public void theCheckerChangesHerMindAndSendsTheIssueBack() {
        // The returned log carries both the status and the opinion the auditor typed.
        Map<String, Object> log = audit(true, "Formwork still open");
        assertEquals(2, ((Number) log.get("status")).intValue());
        assertEquals("Formwork still open", log.get("desc"));
    }

    /** Audits issue "kp-i1" of waiting task 711 from its issue tab; gives the log of the audit the server got. */
    private static Map<String, Object> audit(boolean notPass, String opinion) {
        // The issue shares project, task 711, category, lot, area and check item paths with the
        // seeded task, and has status 3, so it can be audited from that task's issue tab.
        StandInServer s = CheckManifestTest.server();
        long now = System.currentTimeMillis() / 1000;
        s.store().add("keypro_issues", RequestCheckTest.record("uuid", "kp-i1", "project_id", ModuleEntry.PROJECT, "big_task_id", 601,
                "task_id", 711, "category_key", "c1", "category_path_and_key", "/rk/c1/", "inspection_lot_id", 501, "area_id", 92,
                "area_path_and_id", "/91/92/", "check_item_code", "ci1", "check_item_path_and_code", "/ci1/", "sender_id", SignedIn.user.get("id"),
                "repairer_id", SignedIn.user.get("id"), "typ", 1, "status", 3, "condition", 0, "plan_end_on", now, "end_on", 0,
                "pos_x", 0, "pos_y", 0, "desc", "Gap in formwork", "client_create_at", now, "create_at", now, "update_at", now, "delete_at", 0));
        CheckManifestActivity manifest = manifest(RequestCheckTest.home());
        CheckDetailActivity detail = detail(manifest, manifest.findViewById(R.id.linl_wait_check).findViewById(R.id.rv_task));
        ((TabHost) detail.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // setCurrentTab(1) above moves to the issue tab; the RealTabHost shadows in @Config let
        // the framework TabHost perform the switch.
        SignedIn.idle();
        SignedIn.tapText(detail, detail.getString(R.string.issue_dynamic));
        SignedIn.waitFor(() -> SignedIn.find(detail.getWindow().getDecorView(), "Gap in formwork") != null);
        SignedIn.tapText(detail, "Gap in formwork");
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, SignedIn.started(detail)).setup().get();
        SignedIn.tapText(issue, issue.getString(R.string.audit_issue));
        AlertDialog audit = dialog();
        // radio_pass is chosen first even on the not-pass path, so that path covers changing from
        // pass to not pass.
        SignedIn.click(audit.findViewById(R.id.radio_pass));
        if (notPass) {
            SignedIn.click(audit.findViewById(R.id.radio_not_pass));
            ((EditText) audit.findViewById(R.id.et_not_pass_desc)).setText(opinion);
        }
        audit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload is asynchronous; the wait ends once any log of kp-i1 exists, and the last
        // such log is returned.
        SignedIn.waitFor(() -> s.store().last("keypro_issue_logs", "issue_uuid", "kp-i1") != null);
        return s.store().last("keypro_issue_logs", "issue_uuid", "kp-i1");
    }

    private static CheckManifestActivity manifest(MainTabActivity home) {
        // Taps the home's check-manifest card and builds the manifest from the intent that tap
        // started.
        SignedIn.click(home.findViewById(R.id.cv_check_manifest));
        return Robolectric.buildActivity(CheckManifestActivity.class, SignedIn.started(home)).setup().get();
    }

    /** Waits for the list's task and opens its check detail. */
    private static CheckDetailActivity detail(CheckManifestActivity manifest, android.view.View list) {
        // Rows are bound asynchronously, so the first child exists only after this wait.
        SignedIn.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) list).getChildCount() > 0);
        // Forgets earlier starts so the intent read after the row tap is the one that tap started.
        SignedIn.forgetStarted(manifest);
        SignedIn.click(((androidx.recyclerview.widget.RecyclerView) list).getChildAt(0));
        return Robolectric.buildActivity(CheckDetailActivity.class, SignedIn.started(manifest)).setup().get();
    }

    private static AlertDialog dialog() {
        // Waits for both the type and isShowing, so the cast below holds and the buttons can be
        // clicked.
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
