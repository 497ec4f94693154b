package polling.filter;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.name.Session;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.polling.biz.service.issue.PollingIssueService;
import cn.nordalix.polling.entity.config.BuildIssueConditionConfig;

/**
 * Which stored patrol issues the issue tab finds for a role: the filter the builder makes from the
 * role and quick/time filters, applied by the issue service to the synced issues.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolIssueFilterTest {

    private static final long DAY = 86_400_000L;

    @Test
    public void eachRoleSeesItsStatusesAndTheQuickAndTimeFiltersNarrowThem() {
        Session.start("ann");
        long me = Session.userId();
        long now = System.currentTimeMillis();
        PollingIssueService issues = ARouter.getInstance().navigation(PollingIssueService.class);
        issues.saveIssueLogs(new ArrayList<>(Arrays.asList(
                issue("to-check-late", 20, null, now - 2 * DAY), issue("to-check", 20, null, now + 2 * DAY),
                issue("mine-to-fix", 30, me, now + 2 * DAY), issue("bobs-to-fix", 30, me + 1, now + 2 * DAY),
                issue("to-review", 50, me, null), issue("closed", 60, me, null), issue("removed", 70, me, null))));
        PollingIssue gone = issue("to-check", 20, null, null);
        gone.setDelete_at(now);
        issues.saveIssueLogs(new ArrayList<>(List.of(gone)));

        // a checker cares for issues to check and to review; a repairer only for his own to fix
        assertEquals(set("to-check-late", "to-review"), find(issues, List.of(1), null, null));
        assertEquals(set("mine-to-fix"), find(issues, List.of(2), null, null));
        assertEquals(set("to-check-late", "mine-to-fix", "bobs-to-fix", "to-review"), find(issues, List.of(1, 2), null, null));
        // the quick filter "to fix" keeps the user's own for the other roles too
        assertEquals(set("mine-to-fix"), find(issues, List.of(1, 3), "30", null));
        // overdue: to check or fix past its planned day
        assertEquals(set("to-check-late"), find(issues, List.of(1), null, "EXCEED"));
        // not caring: every status but the removed one, or just the quick filter's
        BuildIssueConditionConfig all = new BuildIssueConditionConfig(601L, List.of(1));
        assertEquals(5, issues.findIssues(PollingIssueFilterBuilder.build(all)).size());
        all.setQuickFilter("60");
        assertEquals(set("closed"), uuids(issues.findIssues(PollingIssueFilterBuilder.build(all))));
    }

    private static TreeSet<String> find(PollingIssueService issues, List<Integer> roles, String quick, String time) {
        BuildIssueConditionConfig config = new BuildIssueConditionConfig(601L, roles);
        config.setCare(true);
        config.setQuickFilter(quick);
        config.setTimeFilter(time);
        return uuids(issues.findIssues(PollingIssueFilterBuilder.build(config)));
    }

    private static PollingIssue issue(String uuid, int status, Long repairer, Long planEnd) {
        PollingIssue issue = new PollingIssue();
        issue.setUuid(uuid);
        issue.setTask_id(601L);
        issue.setStatus(status);
        issue.setRepairer_id(repairer);
        issue.setPlan_end_on(planEnd);
        issue.setDelete_at(0L);
        return issue;
    }

    private static TreeSet<String> uuids(List<PollingIssue> found) {
        TreeSet<String> uuids = new TreeSet<>();
        for (PollingIssue issue : found) {
            uuids.add(issue.getUuid());
        }
        return uuids;
    }

    private static TreeSet<String> set(String... uuids) {
        return new TreeSet<>(Arrays.asList(uuids));
    }
}
