/*
 * Turns a BuildIssueConditionConfig into a PollingIssueFilterCondition. The task id is always
 * copied, and category paths and issue UUIDs are copied only when non-empty. Statuses and time
 * limits depend on whether the config is marked as care and on the role checks in
 * PollingRoleChecker. applyTimeFilter maps a time keyword onto the no-limit and exceed flags.
 */
package polling.filter;

import android.text.TextUtils;

import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition;
import cn.nordalix.polling.entity.config.BuildIssueConditionConfig;
import cn.nordalix.util.common.ListUtil;
import app.name.UserSession;

import java.util.ArrayList;
import java.util.List;

public class PollingIssueFilterBuilder {

    public static PollingIssueFilterCondition build(BuildIssueConditionConfig buildIssueConditionConfig) {
        PollingIssueFilterCondition filterCondition = new PollingIssueFilterCondition();
        filterCondition.setTaskId(buildIssueConditionConfig.getTaskId());
        if (!ListUtil.isEmpty(buildIssueConditionConfig.getCategoryKeysInPath())) {
            filterCondition.setCategoryKeyInPathList(buildIssueConditionConfig.getCategoryKeysInPath());
        }
        if (!ListUtil.isEmpty(buildIssueConditionConfig.getIssueUuids())) {
            filterCondition.setIssueUuids(buildIssueConditionConfig.getIssueUuids());
        }
        String quickFilter = buildIssueConditionConfig.getQuickFilter();
        String timeFilter = buildIssueConditionConfig.getTimeFilter();
        // In the care branch, every path adds at least one status before the list is set at the
        // end.
        List<Integer> statusList = new ArrayList<>();
        if (buildIssueConditionConfig.isCare()) {
            if (PollingRoleChecker.INSTANCE.isOnlyRoleOne(buildIssueConditionConfig.getRoleTypeList())) {
                // 快捷筛选传入状态时只用该状态，否则用默认状态
                if (!TextUtils.isEmpty(quickFilter)) {
                    // quickFilter must be a decimal integer; text such as "abc" makes parseInt
                    // throw NumberFormatException, and the whole build fails.
                    statusList.add(Integer.parseInt(quickFilter));
                } else {
                    statusList.add(20);
                    statusList.add(50);
                }
                if (!TextUtils.isEmpty(timeFilter)) {
                    // 时间过滤
                    applyTimeFilter(timeFilter, filterCondition);
                }
            } else if (PollingRoleChecker.INSTANCE.isOnlyRoleTwo(buildIssueConditionConfig.getRoleTypeList())) {
                // This role gets status 30 alone and the current user as repairer, and quickFilter
                // is ignored. The unguarded applyTimeFilter call still works because that method
                // returns early on empty input.
                statusList.add(30);
                filterCondition.setRepairerId(UserSession.getInstance().getUserId());
                applyTimeFilter(timeFilter, filterCondition);
            } else {
                if (!TextUtils.isEmpty(quickFilter)) {
                    statusList.add(Integer.parseInt(quickFilter));
                    // 选中状态 30 时，把整改人限制为自己
                    if (quickFilter.equals(String.valueOf(30))) {
                        filterCondition.setRepairerId(UserSession.getInstance().getUserId());
                    }
                } else {
                    // Without a quick filter, mixed roles default to 20, 30 and 50, one status
                    // more than the first role.
                    statusList.add(20);
                    statusList.add(30);
                    statusList.add(50);
                }
                if (!TextUtils.isEmpty(timeFilter)) {
                    // 时间过滤
                    applyTimeFilter(timeFilter, filterCondition);
                }
            }
            filterCondition.setStatusList(statusList);
        } else {
            // The status list is set only when a quick filter is given.
            if (!TextUtils.isEmpty(quickFilter)) {
                statusList.add(Integer.parseInt(quickFilter));
                filterCondition.setStatusList(statusList);
            }
            if (!TextUtils.isEmpty(timeFilter)) {
                // 时间过滤
                applyTimeFilter(timeFilter, filterCondition);
            }
        }
        return filterCondition;
    }

    public static PollingIssueFilterCondition create() {
        return new PollingIssueFilterCondition();
    }

    public static void applyTimeFilter(String timeFilter, PollingIssueFilterCondition filterCondition) {
        if (TextUtils.isEmpty(timeFilter)) {
            return;
        }
        // Any other keyword leaves both flags unchanged. "EXCEED" sets noLimit false and exceed
        // true, while "NO_TIME" resets exceed to null.
        switch (timeFilter) {
            case "NO_TIME":
                filterCondition.setNoLimit(true);
                filterCondition.setExceed(null);
                break;
            case "NO_EXCEED":
                filterCondition.setNoLimit(false);
                filterCondition.setExceed(false);
                break;
            case "EXCEED":
                filterCondition.setNoLimit(false);
                filterCondition.setExceed(true);
                break;
        }
    }
}
