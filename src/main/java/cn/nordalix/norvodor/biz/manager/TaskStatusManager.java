/*
 * Applies review and work transitions to a task and persists them. Each action loads the task
 * through KeyProTaskManager, logs the check or spot-check outcome or adjusts work-task rows where
 * relevant, sets the status fields and saves. Work status 2 is set by rejects, rework and return
 * to worker, 3 by assignTask and 4 by passCheck. The resubmit methods reuse the reject methods,
 * and refreshTaskStatus chooses an action from the resolved role.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;

/**
 * 工作状态、检查状态、抽查状态，及相关日志的更新
 */
public class TaskStatusManager {

    /**
     * Created on the first getInstance call, without locking.
     */
    private static TaskStatusManager instance;

    private TaskStatusManager() {
    }

    public static TaskStatusManager getInstance() {
        if (instance == null) {
            instance = new TaskStatusManager();
        }
        return instance;
    }

    /** 检查驳回：添加操作日志，更新相关状态并累加驳回次数 */
    public void submitCheckReject(Long taskId) {
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        KeyProCheckRecordLogManager.getInstance().addCheckRecordLog(task, 20, 2);
        task.setCheck_status(2);
        task.setWork_status(2);
        Integer checkRejectCount = task.getCheck_reject_count();
        // A null reject count counts as 0, so the first reject stores 1.
        checkRejectCount = checkRejectCount == null ? 0 : checkRejectCount;
        task.setCheck_reject_count(checkRejectCount + 1);
        KeyProTaskManager.getInstance().saveTask(task);
    }

    /**
     * Logs a role-20 outcome with code 1, where rejects use 2, then sets check status 3 and work
     * status 4.
     */
    public void passCheck(Long taskId) {
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        KeyProCheckRecordLogManager.getInstance().addCheckRecordLog(task, 20, 1);
        task.setCheck_status(3);
        task.setWork_status(4);
        KeyProTaskManager.getInstance().saveTask(task);
    }

    /**
     * Same as submitCheckReject, so it also logs and increments the reject count.
     */
    public void resubmitCheckReject(Long taskId) {
        submitCheckReject(taskId);
    }

    /**
     * Acts only while check status is 1: it logs through addTaskPassedLog and resets check status
     * to 2. Any other status leaves the task unchanged.
     */
    public void cancelCheckRequest(Long taskId) {
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        if (task.getCheck_status().equals(1)) {
            KeyProCheckRecordLogManager.getInstance().addTaskPassedLog(task);
            task.setCheck_status(2);
            KeyProTaskManager.getInstance().saveTask(task);
        }
    }

    /**
     * A spot-check reject also sends the task back to work status 2 and check status 2 and resets
     * spot check status to 1. It increments the spot-check reject count, starting from 0 when
     * null.
     */
    public void submitSpotCheckReject(Long taskId) {
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        KeyProCheckRecordLogManager.getInstance().addCheckRecordLog(task, 30, 2);
        task.setSpot_check_status(1);
        task.setWork_status(2);
        task.setCheck_status(2);
        Integer spotCheckRejectCount = task.getSpot_check_reject_count();
        spotCheckRejectCount = spotCheckRejectCount == null ? 0 : spotCheckRejectCount;
        task.setSpot_check_reject_count(spotCheckRejectCount + 1);
        KeyProTaskManager.getInstance().saveTask(task);
    }

    /**
     * Only the spot check status changes; work status stays as it was.
     */
    public void passSpotCheck(Long taskId) {
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        KeyProCheckRecordLogManager.getInstance().addCheckRecordLog(task, 30, 1);
        task.setSpot_check_status(3);
        KeyProTaskManager.getInstance().saveTask(task);
    }

    public void resubmitSpotCheck(Long taskId) {
        submitSpotCheckReject(taskId);
    }

    /** 撤回操作，将工作状态回退 */
    public void returnToWorker(Long taskId) {
        // Finished work-task rows are deleted before the task moves back to work status 2.
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        KeyProWorkTaskManager.getInstance().deleteFinishedWorkTasks(task);
        task.setWork_status(2);
        KeyProTaskManager.getInstance().saveTask(task);
    }

    /**
     * Passes userId to finishTask, then moves the task to work status 3.
     */
    public void assignTask(Long taskId, Long userId) {
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        KeyProWorkTaskManager.getInstance().finishTask(task, userId);
        task.setWork_status(3);
        KeyProTaskManager.getInstance().saveTask(task);
    }

    /**
     * Starts the work task and sets work status 2.
     */
    public void reworkTask(Long taskId) {
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        KeyProWorkTaskManager.getInstance().startTask(task);
        task.setWork_status(2);
        KeyProTaskManager.getInstance().saveTask(task);
    }

    /** 检查任务是否有新的操作状态 */
    public void refreshTaskStatus(Long taskId, Long projectId) {
        // Only role 20 with check status 1 and role 10 with work status 1 lead to an action; other
        // roles do nothing. Unboxing to int holds because getUserRoleInProject never returns null.
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        int roleType = TaskRoleManager.getInstance().getUserRoleInProject(projectId, task.getId());
        switch (roleType) {
            case 20:
                if (task.getCheck_status().equals(1)) {
                    TaskStatusManager.getInstance().cancelCheckRequest(taskId);
                }
                break;
            case 10:
                if (task.getWork_status().equals(1)) {
                    TaskStatusManager.getInstance().reworkTask(taskId);
                }
                break;
            default:
                break;
        }
    }

}
