package cn.nordalix.house.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.house.Household;
import cn.nordalix.house.R;
import cn.nordalix.house.ui.activity.issue.NoticeIssueViewActivity;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Notice issues: a statistics notice opens the list of its issues; an issue opens its view. */
@RunWith(RobolectricTestRunner.class)
public class NoticeIssuesTest {

    @Test
    public void theNoticesIssuesAreListedAndOneOpens() {
        StandInServer s = Household.server();
        s.store().add("house_notice_issues", Map.ofEntries(Map.entry("stat_id", "s1"), Map.entry("id", 77),
                Map.entry("team_name", "Group A"), Map.entry("project_id", Household.PROJECT), Map.entry("project_name", "Tower A"),
                Map.entry("task_id", Household.TASK), Map.entry("area_path_name", List.of("Block 2", "101")),
                Map.entry("category_path_name", List.of("Walls")), Map.entry("check_item_path_name", List.of("Cracks")),
                Map.entry("content", "Cracked tile"), Map.entry("status", 30), Map.entry("attachment_url_list", List.of()),
                Map.entry("media_url_list", List.of()), Map.entry("client_create_at", 1700000000),
                Map.entry("update_at", 1700000000), Map.entry("permission_status", 1)));
        ARouter.getInstance().build("/house/activity/notice_issue_list").withString("STATISTICS_ISSUE_UUID", "s1").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NoticeIssueListActivity list = Robolectric.buildActivity(NoticeIssueListActivity.class, open).setup().get();
        SignedIn.tapRow(list, R.id.rv_issue_list, "Group A - Tower A");
        Intent view = SignedIn.started(list);
        assertEquals(NoticeIssueViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(Household.TASK, view.getLongExtra("TASK_ID", 0));
    }
}
