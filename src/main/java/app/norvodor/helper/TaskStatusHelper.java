/*
 * Derives, for a task and a user role, the status label to show and the action the user may take
 * next. buildStatus dispatches on role 10, 20 or 30 to a builder that switches on the task's work
 * status. The builders ask TaskRoleManager which role rejected the task and which role the group
 * holds. Each builder fills a fresh TaskStatusInfo, whose action type stays null when no action
 * applies. getActionType reuses the same logic without a Context and relies on resolveString
 * returning empty text.
 */
package app.norvodor.helper;

import android.content.Context;

import androidx.annotation.StringRes;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;

public class TaskStatusHelper {
    /**
     * Holds one result. Its fields are package-private so the builders write them directly, and
     * the text fields start empty rather than null so callers can display them without null
     * checks.
     */
    public static class TaskStatusInfo {
        String statusText;
        String actionText;
        Integer actionType;

        public TaskStatusInfo() {
            statusText = "";
            actionText = "";
        }

        public String getStatusText() {
            return statusText;
        }

        public String getActionText() {
            return actionText;
        }

        public Integer getActionType() {
            return actionType;
        }
    }

    /**
     * A null context yields an empty string, which lets getActionType run the builders without
     * resources; every label is then blank.
     */
    private static String resolveString(Context context, @StringRes int resId) {
        if (context == null) {
            return "";
        }
        return context.getString(resId);
    }

    /**
     * Only the action code matters here. A worker (role 10) gets 10 for a task in work status 1
     * and 20 for status 2; statuses 3 and 4 give null.
     */
    public static Integer getActionType(KeyProTask task, int roleType) {
        TaskStatusInfo statusInfo = TaskStatusHelper.buildStatus(null, task, roleType);
        return statusInfo.getActionType();
    }

    /**
     * Any role other than 10, 20 or 30 gets an empty info with blank texts and a null action type.
     */
    public static TaskStatusInfo buildStatus(Context context, KeyProTask task, int roleType) {
        if (roleType == 10) {
            return buildWorkerStatus(context, task);
        } else if (roleType == 20) {
            return buildCheckerStatus(context, task);
        } else if (roleType == 30) {
            return buildSpotCheckerStatus(context, task);
        } else {
            return new TaskStatusInfo();
        }
    }

    /**
     * In the worker view a not-started task offers start (10) and a working task offers request
     * check (20). Waiting for check and passed offer no action, and other work status values leave
     * the info empty.
     */
    private static TaskStatusInfo buildWorkerStatus(Context context, KeyProTask task) {
        TaskStatusInfo statusInfo = new TaskStatusInfo();
        switch (task.getWork_status()) {
            case 1: // not started
                statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_work_not_start);
                statusInfo.actionText = resolveString(context, R.string.norvodor_task_action_worker_start);
                statusInfo.actionType = 10;
                break;
            case 2: // working
                // A working task that was rejected shows which role rejected it; a reject role
                // other than 20 or 30 leaves the status text blank.
                Integer rejectRoleType = TaskRoleManager.getInstance().getRejectRoleType(task);
                if (rejectRoleType != null) {
                    if (rejectRoleType.equals(20)) {
                        statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_check_not_pass);
                    } else if (rejectRoleType.equals(30)) {
                        statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_spot_check_not_pass);
                    }
                } else {
                    statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_working);
                }
                statusInfo.actionText = resolveString(context, R.string.norvodor_task_action_worker_request_check);
                statusInfo.actionType = 20;
                break;
            case 3: // waiting for check
                statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_wait_check);
                statusInfo.actionText = "";
                break;
            case 4: // passed; 3 marks a passed check or spot check
                // The spot check is tested before the check, so a task passed by both shows the
                // spot-check label. If neither status is 3, the status text stays blank.
                if (task.getSpot_check_status().equals(3)) {
                    statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_spot_check_pass);
                } else if (task.getCheck_status().equals(3)) {
                    statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_check_pass);
                }
                statusInfo.actionText = "";
                break;
            default:
                break;
        }
        return statusInfo;
    }

    /**
     * In the checker view the only actions are check (50) while the task waits for check and
     * reject (60) after a passed check.
     */
    private static TaskStatusInfo buildCheckerStatus(Context context, KeyProTask task) {
        TaskStatusInfo statusInfo = new TaskStatusInfo();
        switch (task.getWork_status()) {
            case 1: // not started
                statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_work_not_start);
                statusInfo.actionText = "";
                break;
            case 2: // working
                Integer rejectRoleType = TaskRoleManager.getInstance().getRejectRoleType(task);
                if (rejectRoleType != null) {
                    if (rejectRoleType.equals(20)) {
                        statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_check_not_pass);
                    } else if (rejectRoleType.equals(30)) {
                        statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_spot_check_not_pass);
                    }
                } else {
                    statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_working);
                }
                statusInfo.actionText = "";
                break;
            case 3: // waiting for check
                statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_wait_check);
                statusInfo.actionText = resolveString(context, R.string.norvodor_task_action_checker_check);
                statusInfo.actionType = 50;
                break;
            case 4: // passed; 3 marks a passed check or spot check
                // A passed spot check takes precedence, so the checker gets no reject action even
                // if the check also passed.
                if (task.getSpot_check_status().equals(3)) {
                    statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_spot_check_pass);
                    statusInfo.actionText = "";
                } else if (task.getCheck_status().equals(3)) {
                    statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_check_pass);
                    // Reject is offered only when TaskRoleManager reports the group role as 20.
                    if (20 == TaskRoleManager.getInstance().getGroupRoleType(task)) {
                        statusInfo.actionText = resolveString(context, R.string.norvodor_task_action_checker_reject);
                        statusInfo.actionType = 60;
                    } else {
                        statusInfo.actionText = "";
                    }
                }
                break;
            default:
                break;
        }
        return statusInfo;
    }

    /**
     * In the spot checker view a passed check offers spot check (80). A passed spot check offers
     * reject (90), but only if TaskRoleManager reports the group role as 30.
     */
    private static TaskStatusInfo buildSpotCheckerStatus(Context context, KeyProTask task) {
        TaskStatusInfo statusInfo = new TaskStatusInfo();
        switch (task.getWork_status()) {
            case 1: // not started
                statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_work_not_start);
                statusInfo.actionText = "";
                break;
            case 2: // working
                Integer rejectRoleType = TaskRoleManager.getInstance().getRejectRoleType(task);
                if (rejectRoleType != null) {
                    if (rejectRoleType.equals(20)) {
                        statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_check_not_pass);
                    } else if (rejectRoleType.equals(30)) {
                        statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_spot_check_not_pass);
                    }
                } else {
                    statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_working);
                }
                statusInfo.actionText = "";
                break;
            case 3: // waiting for check
                statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_wait_check);
                statusInfo.actionText = "";
                break;
            case 4: // passed; 3 marks a passed check or spot check
                if (task.getSpot_check_status().equals(3)) {
                    statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_spot_check_pass);
                    if (30 == TaskRoleManager.getInstance().getGroupRoleType(task)) {
                        statusInfo.actionText = resolveString(context, R.string.norvodor_task_action_spot_checker_reject);
                        statusInfo.actionType = 90;
                    } else {
                        statusInfo.actionText = "";
                    }
                } else if (task.getCheck_status().equals(3)) {
                    statusInfo.statusText = resolveString(context, R.string.norvodor_task_status_check_pass);
                    statusInfo.actionText = resolveString(context, R.string.norvodor_task_action_spot_checker_check);
                    statusInfo.actionType = 80;
                }
                break;
            default:
                break;
        }
        return statusInfo;
    }
}
