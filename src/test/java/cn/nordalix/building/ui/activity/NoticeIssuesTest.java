/*
 * Robolectric tests for notice issues: the list opened for a statistics notice, the detail opened
 * from that list, and how the issue sync maps a log's deadline. The first test seeds server
 * records keyed by the notice's stat_id and opens the list through ARouter. It then follows the
 * intents the list starts into the detail screen. The second test calls
 * BuildingIssueSyncService.mapSyncIssues directly on a hand-built log, with no screen involved.
 */
package cn.nordalix.building.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.nordalix.building.Buildings;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLogDetail;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.service.issue.BuildingIssueSyncService;
import cn.nordalix.building.ui.activity.issue.NoticeIssueDetailActivity;
import cn.nordalix.combine.SignedIn;
import server.StandInServer;

/**
 * Notice issues: a statistics notice opens the list of its issues; an issue opens its detail from the server; a submit
 * retried after a failure sends its deadline as the first try did.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeIssuesTest {

    @Test
    public void theNoticesIssuesAreListedAndOneOpensItsDetail() {
        StandInServer s = Buildings.server();
        // A notice issue under stat_id s1 with id 77 and uuid bi-77. The list rows are built from
        // its path names, content and id, and the detail is fetched by id.
        s.store().add("building_notice_issues", Map.ofEntries(Map.entry("stat_id", "s1"), Map.entry("id", 77),
                Map.entry("team_name", "Group A"), Map.entry("project_id", Buildings.PROJECT), Map.entry("project_name", "Tower A"),
                Map.entry("task_id", Buildings.TASK), Map.entry("area_path_name", List.of("Block 2", "Floor 1")),
                Map.entry("category_path_name", List.of("Concrete")), Map.entry("check_item_path_name", List.of("Cracks")),
                Map.entry("content", "Spalled slab edge"), Map.entry("status", 30), Map.entry("attachment_url_list", List.of()),
                Map.entry("media_url_list", List.of()), Map.entry("client_create_at", 1700000000),
                Map.entry("update_at", 1700000000), Map.entry("permission_status", 1), Map.entry("task_name", "Main structure"),
                Map.entry("uuid", "bi-77"), Map.entry("area_id", 3), Map.entry("area_path_and_id", "/2/3/"), Map.entry("category_key", "b1c"),
                Map.entry("category_path_and_key", "/b1/b1c/"), Map.entry("check_item_key", "ci2"), Map.entry("check_item_path_and_key", "/ci2/"),
                Map.entry("drawing_url", ""), Map.entry("drawing_md5", ""), Map.entry("title", ""), Map.entry("repairer_followers", List.of()),
                Map.entry("memo_audio_info_list", List.of()), Map.entry("memo_audio_md5_list", "")));
        // The task config for the notice's task and project, with empty roles and both limits off.
        s.store().add("building_notice_task_configs", Map.of("task_id", Buildings.TASK, "project_id", Buildings.PROJECT,
                "limit_change_fix_deadline", false, "only_fix_by_repairer", false, "role_list", List.of()));
        ARouter.getInstance().build("/building/activity/notice_issue_list").withString("STATISTICS_ISSUE_UUID", "s1")
                .withString("MODULE_APP_NAME", "gcgl").navigation();
        // ARouter starts the list activity through the application, so the intent is taken from
        // the application shadow and built with Robolectric.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NoticeIssueListActivity list = Robolectric.buildActivity(NoticeIssueListActivity.class, open).setup().get();
        // The row text joins the category path, the check item path and the content with dashes.
        SignedIn.waitFor(() -> SignedIn.texts(list.findViewById(R.id.rv_issue_list)).contains("Concrete-Cracks-Spalled slab edge"));
        // Another line of the row joins the issue id with the area path names: 77, Block 2, Floor
        // 1.
        SignedIn.tapRow(list, R.id.rv_issue_list, "77-Block 2-Floor 1");
        Intent detail = SignedIn.started(list);
        assertEquals(NoticeIssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the numeric id, not the uuid; 0 is only the default if the
        // extra is missing.
        assertEquals(77, detail.getLongExtra("ISSUE_ID", 0));
        NoticeIssueDetailActivity shown = Robolectric.buildActivity(NoticeIssueDetailActivity.class, detail).setup().get();
        // The detail content arrives from the server, so the test waits for it.
        SignedIn.waitFor(() -> SignedIn.texts(shown.getWindow().getDecorView()).contains("Spalled slab edge"));
    }

    @Test
    public void aRetriedSubmitSendsTheDeadlineAsTheFirstTryDid() {
        Buildings.server();
        // a submit's log that moves the issue's deadline (milliseconds, as the detail picks it)
        BuildingIssueLog log = new BuildingIssueLog();
        // Both times are in milliseconds, as the detail picker gives them.
        log.setClient_create_at(1700000000000L);
        log.setDetail(new BuildingIssueLogDetail());
        log.getDetail().setPlan_end_on(1700600000000L);
        BuildingIssueSyncService sync = ARouter.getInstance().navigation(BuildingIssueSyncService.class);
        // the submit builds its request from the logs; after a failure, OK builds one again from the same logs
        sync.mapSyncIssues(List.of(log));
        // The second call on the same log must still map 1700600000000 ms to 1700600000 s. Any
        // change the first call made to the log itself would show up here as a different value.
        assertEquals(Long.valueOf(1700600000L), sync.mapSyncIssues(List.of(log)).get(0).getDetail().getPlan_end_on());
    }
}
