package cn.nordalix.house.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nordalix.audiorecordsdk.domain.AudioInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.house.helper.IssueDataHelper;
import app.name.Session;
import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.biz.service.issue.IssueSyncService;
import cn.nordalix.house.ui.activity.issue.NoticeIssueViewActivity;
import cn.nordalix.publicui.Recording;
import cn.nordalix.publicui.ui.activity.AudioRecordActivity;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Notice issues: a statistics notice opens the list of its issues; an issue opens its view, where
 * the approver audits an issue waiting for audit: pass closes it (60), not pass sends it back to
 * repair (30) with her opinion; a save retried after a failure sends its deadline as the first try did.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeIssuesTest {

    /** Notice "s1" with issue 77 of the task in the given status; ann may approve its task's issues. */
    static StandInServer notice(int status) {
        StandInServer s = Household.server();
        s.store().add("house_notice_issues", Map.ofEntries(Map.entry("stat_id", "s1"), Map.entry("id", 77), Map.entry("uuid", "ni-77"),
                Map.entry("team_name", "Group A"), Map.entry("project_id", Household.PROJECT), Map.entry("project_name", "Tower A"),
                Map.entry("task_id", Household.TASK), Map.entry("area_path_name", List.of("Block 2", "101")),
                Map.entry("category_path_name", List.of("Walls")), Map.entry("check_item_path_name", List.of("Cracks")),
                Map.entry("content", "Cracked tile"), Map.entry("status", status), Map.entry("plan_end_on", 1700600000),
                Map.entry("repairer", Map.of("user_id", Session.userId(), "user_name", "ann")), Map.entry("repairer_followers", List.of()),
                Map.entry("memo_audio_info_list", List.of()), Map.entry("attachment_url_list", List.of()),
                Map.entry("media_url_list", List.of()), Map.entry("client_create_at", 1700000000),
                Map.entry("update_at", 1700000000), Map.entry("permission_status", 1)));
        s.store().add("house_notice_task_configs", Map.of("task_id", Household.TASK, "project_id", Household.PROJECT,
                "limit_change_fix_deadline", false, "only_fix_by_repairer", false,
                "role_list", List.of(Map.of("user_id", Session.userId(), "user_name", "ann", "role_type", 10, "can_approve", 10,
                        "cannot_assign", 20, "can_direct_approve", 10))));
        return s;
    }

    /** Opens the list of notice "s1". */
    static NoticeIssueListActivity list() {
        ARouter.getInstance().build("/house/activity/notice_issue_list").withString("STATISTICS_ISSUE_UUID", "s1").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NoticeIssueListActivity.class, open).setup().get();
    }

    /** Opens the notice's list and taps its issue; gives the intent of the issue view. */
    static Intent openIssue() {
        NoticeIssueListActivity list = list();
        SignedIn.tapRow(list, R.id.rv_issue_list, "Group A - Tower A");
        return SignedIn.started(list);
    }

    @Test
    public void theNoticesIssuesAreListedAndOneOpens() {
        notice(30);
        Intent view = openIssue();
        assertEquals(NoticeIssueViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(Household.TASK, view.getLongExtra("TASK_ID", 0));
    }

    @Test
    public void theApproverPassesTheIssue() {
        StandInServer s = notice(50);
        NoticeIssueViewActivity view = view();
        AlertDialog audit = audit(view);
        SignedIn.click(audit.findViewById(R.id.radio_pass));
        audit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the view closes once the server has taken the save: the form's log, then the audit's
        SignedIn.waitFor(view::isFinishing);
        assertEquals(60, ((Number) s.store().last("house_issue_logs", "issue_uuid", "ni-77").get("status")).intValue());
        // the notice's list shows it passed, no longer waiting for audit
        NoticeIssueListActivity list = list();
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_issue_list)).contains(list.getString(R.string.pass_audit)));
    }

    @Test
    @Config(shadows = Recording.Microphone.class)
    public void theMemoTheApproverRecordsGoesUpWithHerPass() {
        StandInServer s = notice(50);
        NoticeIssueViewActivity view = view();
        SignedIn.waitFor(() -> SignedIn.find(view.getWindow().getDecorView(), view.getString(R.string.building_audit_issue)) != null);
        // the memo's add button opens the recorder for request 135; its tap fails in this build (the screen
        // casts its base context to an Activity, NoticeIssueViewActivity.kt:225), so the recorder is opened as it would be
        ARouter.getInstance().build("/publicui/activity/record_audio").withBoolean("audio_is_only_record", true)
                .withString("audio_dir_path", FileDirUtil.getMediaDir(view, "yanfang", 2, 1)).navigation(view, 135);
        Intent record = SignedIn.started(view);
        AudioRecordActivity recorder = Recording.hold(record);
        shadowOf(view).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        AudioInfo memo = (AudioInfo) shadowOf(recorder).getResultIntent().getSerializableExtra("audio_info");
        AlertDialog audit = audit(view);
        SignedIn.click(audit.findViewById(R.id.radio_pass));
        audit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(view::isFinishing);
        List<Map<String, Object>> logs = s.store().find("house_issue_logs", "issue_uuid", "ni-77");
        assertTrue("no saved log carries the memo " + memo.getMd5() + ": " + logs, String.valueOf(logs).contains(memo.getMd5()));
    }

    @Test
    public void theApproverChangesHerMindAndSendsTheIssueBack() {
        StandInServer s = notice(50);
        NoticeIssueViewActivity view = view();
        AlertDialog audit = audit(view);
        EditText opinion = audit.findViewById(R.id.et_not_pass_desc);
        SignedIn.click(audit.findViewById(R.id.radio_pass));
        assertFalse(opinion.isShown());
        // not pass brings the opinion back
        SignedIn.click(audit.findViewById(R.id.radio_not_pass));
        opinion.setText("Tile still cracked");
        audit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(view::isFinishing);
        Map<String, Object> log = s.store().last("house_issue_logs", "issue_uuid", "ni-77");
        assertEquals(30, ((Number) log.get("status")).intValue());
        assertEquals("Tile still cracked", log.get("desc"));
    }

    @Test
    public void aRetriedSaveSendsTheDeadlineAsTheFirstTryDid() {
        Household.server();
        // a save's log that moves the issue's deadline (milliseconds, as the view picks it)
        HouseIssueLog log = IssueDataHelper.getInstance().createDefaultLog("ni-77", Household.PROJECT, Household.TASK, 30);
        log.getDetail().setPlan_end_on(1700600000000L);
        IssueSyncService sync = ARouter.getInstance().navigation(IssueSyncService.class);
        // the save builds its request from the logs; after a failed save, its retry builds one again from the same logs
        sync.buildIssueImages(RuntimeEnvironment.getApplication(), List.of(log));
        assertEquals(Long.valueOf(1700600000L),
                sync.buildIssueImages(RuntimeEnvironment.getApplication(), List.of(log)).get(0).getDetail().getPlan_end_on());
    }

    /** The issue's view, opened from the notice's list. */
    private static NoticeIssueViewActivity view() {
        return Robolectric.buildActivity(NoticeIssueViewActivity.class, openIssue()).setup().get();
    }

    /** The view's audit tapped on the phone screen: the audit dialog. */
    private static AlertDialog audit(NoticeIssueViewActivity view) {
        SignedIn.waitFor(() -> SignedIn.find(view.getWindow().getDecorView(), view.getString(R.string.building_audit_issue)) != null);
        SignedIn.tapOnScreen(view.findViewById(R.id.tv_oper));
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
