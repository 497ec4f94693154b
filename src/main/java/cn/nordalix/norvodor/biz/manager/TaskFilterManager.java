/*
 * Filters tasks for the current user by review stage and answers whether sets of tasks are
 * complete or fully covered. filterTasksByStage resolves each task's action type from the user's
 * role through TaskStatusHelper. matchesCheckStage then pairs a stage category with a required
 * action type and, for later stages, with an earlier role whose items must all be completed
 * according to KeyProCompleteRecordManager. The remaining methods compare task id lists fetched
 * from KeyProTaskManager.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import app.norvodor.helper.TaskStatusHelper;
import app.name.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 由各种角色权限筛选出符合条件的任务列表
 */
public class TaskFilterManager {

    private static TaskFilterManager instance;

    private TaskFilterManager() {
    }

    public static TaskFilterManager getInstance() {
        if (instance == null) {
            synchronized (TaskFilterManager.class) {
                if (instance == null) {
                    instance = new TaskFilterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false when no action type can be derived. Category 10 needs only action type 10.
     * Category 20 needs 20 with role 10 completed; 51 and 52 need 50 with 30 or 40 completed; 81
     * and 82 need 80 with 50 or 60 completed. Example: category 52 with action type 50 passes only
     * if isAllItemsCompleted(taskId, 40) is true.
     */
    private boolean matchesCheckStage(KeyProTask task, long userId, int category) {
        boolean resultFlag = false;
        Integer customerRole = TaskRoleManager.getInstance().getUserRoleInProject(userId, task.getId());
        Integer roleType = TaskStatusHelper.getActionType(task, customerRole);
        if (roleType == null) {
            return false;
        }
        // 不同角色筛选任务
        switch (category) {
            case 10:
                if (roleType.equals(10)) {
                    resultFlag = true;
                }
                break;
            case 20:
                if (roleType.equals(20)) {
                    if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(task.getId(), 10)) {
                        resultFlag = true;
                    }
                }
                break;
            case 51:
                if (roleType.equals(50)) {
                    if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(task.getId(), 30)) {
                        resultFlag = true;
                    }
                }
                break;
            case 52:
                if (roleType.equals(50)) {
                    if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(task.getId(), 40)) {
                        resultFlag = true;
                    }
                }
                break;
            case 81:
                if (roleType.equals(80)) {
                    if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(task.getId(), 50)) {
                        resultFlag = true;
                    }
                }
                break;
            case 82:
                if (roleType.equals(80)) {
                    if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(task.getId(), 60)) {
                        resultFlag = true;
                    }
                }
                break;
            // Unknown categories match no task.
            default:
                break;
        }
        return resultFlag;
    }

    /**
     * Reads the user id once from UserSession and keeps the order of the input list.
     */
    public List filterTasksByStage(List bigTaskLocalList, int category) {
        List tasks = new ArrayList();
        long userId = UserSession.getInstance().getUserId();
        for (KeyProTask task : (List<KeyProTask>) bigTaskLocalList) {
            if (matchesCheckStage(task, userId, category)) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * Expands big task ids to their task ids, then reports whether every task has all items
     * completed for role 10.
     */
    public boolean allTasksFinished(List bigTaskIds) {
        List taskIds = KeyProTaskManager.getInstance().getTaskIds(bigTaskIds);
        return TaskFilterManager.getInstance().allTasksHaveRole(taskIds, 10);
    }

    /**
     * Stops at the first incomplete task. An empty id list counts as finished.
     */
    public boolean allTasksHaveRole(List taskIds, int roleType) {
        boolean bigTaskFinished = true;
        for (Long taskId : (List<Long>) taskIds) {
            if (!KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(taskId, roleType)) {
                bigTaskFinished = false;
                break;
            }
        }
        return bigTaskFinished;
    }

    /**
     * True when taskIds includes every task id found for the division within the big tasks. An
     * empty lookup result also gives true.
     */
    public boolean containsAllStaff(String division, List bigTaskIds, List taskIds) {
        List unionTaskIds = KeyProTaskManager.getInstance().getTaskIdsByCategory(division, bigTaskIds);
        return taskIds.containsAll(unionTaskIds);
    }

    /**
     * Same coverage check, scoped by the area's id through getTaskIdsByPathId; area must be
     * non-null.
     */
    public boolean containsAllAreaStaff(Area area, List bigTaskIds, List taskIds) {
        List unionTaskIds = KeyProTaskManager.getInstance().getTaskIdsByPathId(area.getId(), bigTaskIds);
        return taskIds.containsAll(unionTaskIds);
    }

}
