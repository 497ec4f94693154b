/*
 * Static helpers that create FilterIssueCondition instances and narrow them by the user's role in
 * a task. Both factories return a fresh condition; the base factory also fills in the task and
 * user ids. The quick-filter step then reads those ids, so it must run after the base factory.
 */
package cn.nordalix.measure.domain.issue;

import cn.nordalix.measure.biz.manager.ZoneIssueManager;
import cn.nordalix.measure.biz.manager.RepairerManager;
import cn.nordalix.measure.biz.manager.SquadManager;
import cn.nordalix.measure.domain.enumeration.IssueStatusEnum;

import java.util.ArrayList;
import java.util.List;

import app.name.UserSession;

public class IssueConditionBuilder {

    private IssueConditionBuilder() {

    }

    /**
     * Does nothing unless quick filtering is on and both the task id and the user id are set.
     * Roles are checked in a fixed order, inspector first, then repairer, then squad member, and
     * only the first matching role adds criteria. A user who matches none of the three roles
     * leaves the condition unchanged.
     */
    public static void addQuickFilterToCondition(boolean isQuickFilter, String key, FilterIssueCondition condition) {
        if (!isQuickFilter) {
            return;
        }
        if ((condition.getTaskId() != null) && (condition.getUserId() != null)) {
            if (RepairerManager.getInstance().isInspectorOfTask(condition.getTaskId(), condition.getUserId())) {
                //该用户是巡查员，显示待指定、待审核的问题
                List<Integer> statusList = new ArrayList<>();
                // With no key, an inspector sees two statuses, [1, 3], which are WAIT_APPOINT and
                // WAIT_AUDIT.
                if (key == null) {
                    statusList.add(IssueStatusEnum.WAIT_APPOINT.getKey());
                    statusList.add(IssueStatusEnum.WAIT_AUDIT.getKey());
                } else {
                    // The key must be numeric text: "4" gives [4], while a non-numeric key makes
                    // Integer.parseInt throw a NumberFormatException.
                    statusList.add(Integer.parseInt(key));
                }
                condition.setStatusList(statusList);
            } else if (RepairerManager.getInstance().isRepairerOfTask(condition.getTaskId(), condition.getUserId())) {
                //该用户是整改人，显示待整改的问题
                condition.setRepairerId(UserSession.getInstance().getUserId());
                // Sets the status list to the single value [2]. A non-null key is then passed to
                // ZoneIssueManager to add repair-time criteria on top.
                condition.setStatus(IssueStatusEnum.WAIT_REPAIR.getKey());
                if (key != null) {
                    ZoneIssueManager.getInstance().applyRepairTimeFilter(key, condition);
                }
            } else if (SquadManager.getInstance().isSquadMember(condition.getTaskId(), condition.getUserId())) {
                //该用户属于某组，则只显示此组的问题
                condition.setSquadId(
                        SquadManager.getInstance().getSquadId(condition.getTaskId(), condition.getUserId()));
            }
        }
    }

    /**
     * Sets only the task and user ids. All other criteria stay null until they are set explicitly.
     */
    public static FilterIssueCondition buildBaseIssueFilterCondition(Long taskId, Long userId) {
        FilterIssueCondition condition = new FilterIssueCondition();
        condition.setTaskId(taskId);
        condition.setUserId(userId);
        return condition;
    }

    /**
     * Returns a condition with every field null, including the task and user ids, so a quick
     * filter applied to it changes nothing.
     */
    public static FilterIssueCondition buildEmptyIssueFilterCondition() {
        return new FilterIssueCondition();
    }

}
