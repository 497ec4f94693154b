/*
 * Maps role codes 10, 20 and 30 to task filter statuses. statusesForRole gives the six detailed
 * statuses of one role. expandFilter turns a role's ALL filter into those statuses.
 * toFilterStatusList gives the detailed statuses when one role is passed, and one ALL filter per
 * role when several are passed. Unknown roles and filters yield empty lists, not errors.
 */
package app.norvodor.helper;

import cn.nordalix.norvodor.domain.enumeration.TaskFilterStatusEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TaskFilterStatusUtils {

    /**
     * Any filter other than the three ALL values returns an empty list; a null filter fails at the
     * switch.
     */
    public static List<TaskFilterStatusEnum> expandFilter(TaskFilterStatusEnum allFilter) {
        switch (allFilter) {
            case WORKER_ALL:
                return statusesForRole(10);
            case CHECKER_ALL:
                return statusesForRole(20);
            case SPOT_CHECKER_ALL:
                return statusesForRole(30);
            default:
                break;
        }
        return new ArrayList<>();
    }

    /**
     * With one role the caller gets detailed statuses, e.g. [20] gives the six CHECKER statuses.
     * With several roles it gets only the aggregates, e.g. [10, 30] gives WORKER_ALL and
     * SPOT_CHECKER_ALL. An empty list takes the else branch and returns an empty list, and roles
     * outside 10, 20 and 30 are skipped.
     */
    public static List<TaskFilterStatusEnum> toFilterStatusList(List<Integer> roleTypes) {
        if (roleTypes.size() == 1) {
            Integer roleType = roleTypes.get(0);
            return statusesForRole(roleType);
        } else {
            List<TaskFilterStatusEnum> filterStatusList = new ArrayList<>();
            for (Integer roleType : roleTypes) {
                switch (roleType) {
                    case 10:
                        filterStatusList.add(TaskFilterStatusEnum.WORKER_ALL);
                        break;
                    case 20:
                        filterStatusList.add(TaskFilterStatusEnum.CHECKER_ALL);
                        break;
                    case 30:
                        filterStatusList.add(TaskFilterStatusEnum.SPOT_CHECKER_ALL);
                        break;
                }
            }
            return filterStatusList;
        }
    }

    /**
     * Switching on the Integer unboxes it, so roleType must be non-null, and an unknown role
     * returns the empty list. Each role's statuses are added in the same sequence, from not
     * started to spot check passed.
     */
    private static List<TaskFilterStatusEnum> statusesForRole(Integer roleType) {
        List<TaskFilterStatusEnum> list = new ArrayList<>();
        switch (roleType) {
            case 10:
                list.addAll(Arrays.asList(
                        TaskFilterStatusEnum.WORKER_NOT_STARTED,
                        TaskFilterStatusEnum.WORKER_WORKING,
                        TaskFilterStatusEnum.WORKER_WAIT_CHECK,
                        TaskFilterStatusEnum.WORKER_WORKING_NOT_PASS,
                        TaskFilterStatusEnum.WORKER_CHECK_PASS,
                        TaskFilterStatusEnum.WORKER_SPOT_CHECK_PASS
                ));
                break;
            case 20:
                list.addAll(Arrays.asList(
                        TaskFilterStatusEnum.CHECKER_NOT_STARTED,
                        TaskFilterStatusEnum.CHECKER_WORKING,
                        TaskFilterStatusEnum.CHECKER_WAIT_CHECK,
                        TaskFilterStatusEnum.CHECKER_WORKING_NOT_PASS,
                        TaskFilterStatusEnum.CHECKER_CHECK_PASS,
                        TaskFilterStatusEnum.CHECKER_SPOT_CHECK_PASS
                ));
                break;
            case 30:
                list.addAll(Arrays.asList(
                        TaskFilterStatusEnum.SPOT_CHECKER_NOT_STARTED,
                        TaskFilterStatusEnum.SPOT_CHECKER_WORKING,
                        TaskFilterStatusEnum.SPOT_CHECKER_WAIT_CHECK,
                        TaskFilterStatusEnum.SPOT_CHECKER_WORKING_NOT_PASS,
                        TaskFilterStatusEnum.SPOT_CHECKER_CHECK_PASS,
                        TaskFilterStatusEnum.SPOT_CHECKER_SPOT_CHECK_PASS
                ));
                break;
        }
        return list;
    }
}
