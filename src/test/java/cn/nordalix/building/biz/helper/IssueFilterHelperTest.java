/*
 * Builds an IssueFilterCondition for project 71 with the given statuses through filter, and
 * applies IssueFilterHelper.applyQuickFilter with a chip key and an int argument of 1 or 2. It
 * then reads back the fields the helper set. Buildings.server signs in ann first, so the user id
 * the helper uses is hers.
 */
package cn.nordalix.building.biz.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.name.Session;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.building.Buildings;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.util.common.TimeUtils;

/**
 * The to-do list's quick filters: a status chip narrows the list's statuses to that one (or to
 * none, -1, when the list never had it) and to the user's own part of it; "waiting audit" checks
 * the audit right; a repair-time chip bounds the deadline.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueFilterHelperTest {

    @Test
    public void quickFiltersNarrowTheStatusesToTheUsersOwnIssues() {
        Buildings.server();
        long ann = Session.userId();

        // 30 is in the list, so it is kept alone and the repairer becomes ann.
        IssueFilterCondition waitRepair = filter(20, 30);
        IssueFilterHelper.applyQuickFilter(waitRepair, "30", 1);
        assertEquals(List.of(30), waitRepair.getStatusList());
        assertEquals(Long.valueOf(ann), waitRepair.getRepairerId());

        // For 50 the sender is narrowed to ann and the audit-right check is switched on.
        IssueFilterCondition waitAudit = filter(20, 50);
        IssueFilterHelper.applyQuickFilter(waitAudit, "50", 1);
        assertEquals(List.of(50), waitAudit.getStatusList());
        assertEquals(Long.valueOf(ann), waitAudit.getSenderId());
        assertEquals(Boolean.TRUE, waitAudit.getCheckCanAudit());

        // A list holding only 20 lacks 30, so the status list becomes [-1], which matches no
        // issue.
        IssueFilterCondition none = filter(20);
        IssueFilterHelper.applyQuickFilter(none, "30", 1);
        assertEquals("a status the list never had finds nothing", List.of(-1), none.getStatusList());

        // EXCEED with argument 2 sets repairEmpty to false and ends the repair time at the start
        // of today, taken from the calibrated server time.
        IssueFilterCondition overdue = filter(30);
        IssueFilterHelper.applyQuickFilter(overdue, "EXCEED", 2);
        assertEquals(Boolean.FALSE, overdue.getRepairEmpty());
        assertEquals(Long.valueOf(TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis())), overdue.getRepairTimeEnd());
        assertNull("the project list is not narrowed to the user's repairs", overdue.getRepairerId());
    }

    /**
     * The statuses are wrapped in a mutable ArrayList so the helper can change the list in place.
     */
    private static IssueFilterCondition filter(Integer... statuses) {
        IssueFilterCondition condition = new IssueFilterCondition();
        condition.setProjectId(Buildings.PROJECT);
        condition.setStatusList(new ArrayList<>(List.of(statuses)));
        return condition;
    }
}
