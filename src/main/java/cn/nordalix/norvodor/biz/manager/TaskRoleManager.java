/*
 * Answers role questions for tasks and projects from the greenDAO task table and the
 * user-in-role-group table. A task stores one group id per role (worker, checker, spot checker),
 * and membership is decided by joining that group column to the membership rows. hasRoleInTask is
 * the shared query behind the is…OfTask checks and getUserRoleInProject. getUserRoleInTask adds
 * priorities that depend on work status, and refreshUserRole writes the resolved role into
 * CurrentTaskState. Several methods fall back to role 10.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.KeyProTaskDao;
import cn.nordalix.brirevio.db.dataobject.KeyProUserInTaskRoleGroupDao;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProUserInTaskRoleGroup;
import cn.nordalix.brirevio.service.base.SettingService;
import app.path.NorvoDorPaths;
import app.name.UserSession;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 任务与角色的各种效验方法，获取各个角色类型
 */
public class TaskRoleManager {

    /**
     * Created on the first getInstance call, without locking.
     */
    private static TaskRoleManager instance;

    private TaskRoleManager() {
    }

    public static TaskRoleManager getInstance() {
        if (instance == null) {
            instance = new TaskRoleManager();
        }
        return instance;
    }

    /**
     * Returns false if any argument is null. Role 10, 20 or 30 selects the task's worker, checker
     * or spot-checker group column. That column is joined to membership rows filtered by user id,
     * and any resulting row means the user is in that group.
     */
    private boolean hasRoleInTask(Long taskId, Long userId, Integer roleType) {
        boolean result = false;
        if (taskId != null && userId != null && roleType != null) {
            QueryBuilder<KeyProTask> taskBuilder = KeyProTaskManager.getInstance().getTaskDao().queryBuilder();
            taskBuilder.where(KeyProTaskDao.Properties.Id.eq(taskId));
            Property roleProp = null;
            switch (roleType) {
                case 10:
                    roleProp = KeyProTaskDao.Properties.Worker_group_id;
                    break;
                case 20:
                    roleProp = KeyProTaskDao.Properties.Checker_group_id;
                    break;
                case 30:
                    roleProp = KeyProTaskDao.Properties.Spot_checker_group_id;
                    break;
                // For other role types no join is added, so the query only checks that the task id
                // exists.
                default:
                    break;
            }
            if (roleProp != null) {
                taskBuilder.join(roleProp, KeyProUserInTaskRoleGroup.class, KeyProUserInTaskRoleGroupDao.Properties.Group_id).
                        where(KeyProUserInTaskRoleGroupDao.Properties.User_id.eq(userId));
            }
            List<KeyProTask> taskList = taskBuilder.list();
            if (taskList.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取用户的角色类型（中间状态时，选择优先权最高的角色类型）
     */
    public Integer getUserRoleInTask(Long taskId, Long userId) {
        // The task must exist, since its work status is read without a null check. With
        // work_status 3 the order tried is checker, worker, spot checker; with 4 it is spot
        // checker, worker, checker. With 2 and any check or spot-check rejection it is worker,
        // checker, spot checker. Otherwise getUserRoleInProject decides.
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        if (task.getWork_status() == 3) {
            if (TaskRoleManager.getInstance().isCheckerOfTask(taskId, userId)) {
                return 20;
            }
            if (TaskRoleManager.getInstance().isWorkerOfTask(taskId, userId)) {
                return 10;
            }
            if (TaskRoleManager.getInstance().isSpotCheckerOfTask(taskId, userId)) {
                return 30;
            }
        }
        if (task.getWork_status() == 4) {
            if (TaskRoleManager.getInstance().isSpotCheckerOfTask(taskId, userId)) {
                return 30;
            }
            if (TaskRoleManager.getInstance().isWorkerOfTask(taskId, userId)) {
                return 10;
            }
            if (TaskRoleManager.getInstance().isCheckerOfTask(taskId, userId)) {
                return 20;
            }
        }
        if (task.getWork_status() == 2) {
            // Without a prior rejection, status 2 falls through to the project-level lookup.
            if (task.getCheck_reject_count() > 0 || task.getSpot_check_reject_count() > 0) {
                if (TaskRoleManager.getInstance().isWorkerOfTask(taskId, userId)) {
                    return 10;
                }
                if (TaskRoleManager.getInstance().isCheckerOfTask(taskId, userId)) {
                    return 20;
                }
                if (TaskRoleManager.getInstance().isSpotCheckerOfTask(taskId, userId)) {
                    return 30;
                }
            }
        }
        return TaskRoleManager.getInstance().getUserRoleInProject(userId, task.getId());
    }

    public boolean isCheckerOfTask(Long taskId, Long userId) {
        return hasRoleInTask(taskId, userId, 20);
    }

    public boolean isSpotCheckerOfTask(Long taskId, Long userId) {
        return hasRoleInTask(taskId, userId, 30);
    }

    /**
     * Reads the project setting through the ARouter-provided SettingService. Calling equals on the
     * constant means a null setting gives false.
     */
    public boolean isIssueOnlyFixedByRepairer(Long projectId) {
        SettingService settingService = (SettingService) ARouter.getInstance().navigation(SettingService.class);
        String value = settingService.getProjectSettingValue(projectId, "KEY_PROCEDURE_ISSUE_ONLY_FIX_BY_REPAIRER");
        return NorvoDorPaths.optionTextB.equals(value);
    }

    /**
     * True when the user has any membership row with role type 10 in the project; limit(1) fetches
     * at most one row. Null ids give false.
     */
    public boolean isProjectWorker(Long projectId, Long userId) {
        boolean result = false;
        if (projectId != null && userId != null) {
            QueryBuilder<KeyProUserInTaskRoleGroup> roleGroupUserBuilder = KeyProTaskRoleGroupManager.getInstance().getRoleGroupUserDao().queryBuilder();
            roleGroupUserBuilder.where(KeyProUserInTaskRoleGroupDao.Properties.Project_id.eq(projectId));
            roleGroupUserBuilder.where(KeyProUserInTaskRoleGroupDao.Properties.User_id.eq(userId));
            roleGroupUserBuilder.where(KeyProUserInTaskRoleGroupDao.Properties.Role_type.eq(10));
            roleGroupUserBuilder.limit(1);
            List<KeyProUserInTaskRoleGroup> roleGroupUserList = roleGroupUserBuilder.list();
            if (roleGroupUserList.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    public boolean isWorkerOfTask(Long taskId, Long userId) {
        return hasRoleInTask(taskId, userId, 10);
    }

    /**
     * Applies only to a task in work status 2 that a checker or spot checker has rejected. It
     * returns the role type of the latest reject log, or null when there is none.
     */
    public Integer getRejectRoleType(KeyProTask task) {
        if (task.getWork_status().equals(2) && (task.getCheck_reject_count() > 0 || task.getSpot_check_reject_count() > 0)) {
            KeyProCheckRecordLog lastCheckRecordLog = KeyProCheckRecordLogManager.getInstance().getLatestRejectLog(task.getId());
            if (lastCheckRecordLog != null) {
                return lastCheckRecordLog.getRole_type();
            }
        }
        return null;
    }

    /**
     * 获取人员角色列表
     */
    public List getUserRoleTypes(Long projectId, Long userId) {
        // Null ids give an immutable empty list, unlike the mutable list built below.
        if (projectId == null || userId == null) {
            return Collections.emptyList();
        }
        List result = new ArrayList();
        QueryBuilder<KeyProUserInTaskRoleGroup> roleGroupUserBuilder = KeyProTaskRoleGroupManager.getInstance().getRoleGroupUserDao().queryBuilder();
        roleGroupUserBuilder.where(KeyProUserInTaskRoleGroupDao.Properties.Project_id.eq(projectId));
        roleGroupUserBuilder.where(KeyProUserInTaskRoleGroupDao.Properties.User_id.eq(userId));
        // Appends the raw text "1 GROUP BY <role_type column>" to the WHERE clause, so the query
        // returns one row per distinct role type.
        roleGroupUserBuilder.where(new WhereCondition.StringCondition("1 GROUP BY " + KeyProUserInTaskRoleGroupDao.Properties.Role_type.columnName));
        List<KeyProUserInTaskRoleGroup> roleGroupUserList = roleGroupUserBuilder.list();
        if (roleGroupUserList.size() > 0) {
            for (KeyProUserInTaskRoleGroup roleGroupUser : roleGroupUserList) {
                result.add(roleGroupUser.getRole_type());
            }
        } else {
            // A user with no memberships counts as a worker (10), so for non-null ids the list is
            // never empty; refreshUserRole reads index 0 of it.
            result.add(10);
        }
        return result;
    }

    /**
     * Collects the task's non-null group ids and returns the highest role type among the members
     * of those groups, using descending order and limit 1. Returns 10 when no member row is found.
     */
    public int getGroupRoleType(KeyProTask task) {
        List groupIds = new ArrayList();
        if (task.getWorker_group_id() != null) {
            groupIds.add(task.getWorker_group_id());
        }
        if (task.getChecker_group_id() != null) {
            groupIds.add(task.getChecker_group_id());
        }
        if (task.getSpot_checker_group_id() != null) {
            groupIds.add(task.getSpot_checker_group_id());
        }
        QueryBuilder<KeyProUserInTaskRoleGroup> roleGroupBuilder = KeyProTaskRoleGroupManager.getInstance().getRoleGroupUserDao().queryBuilder();
        roleGroupBuilder.where(KeyProUserInTaskRoleGroupDao.Properties.Group_id.in(groupIds));
        roleGroupBuilder.orderDesc(KeyProUserInTaskRoleGroupDao.Properties.Role_type);
        roleGroupBuilder.limit(1);
        List<KeyProUserInTaskRoleGroup> list = roleGroupBuilder.list();
        if (list.size() > 0) {
            return list.get(0).getRole_type();
        }
        return 10;
    }

    /**
     * Returns the user ids of members with the given role type in the group the task uses for that
     * role.
     */
    public List getUserIdsByRoleType(Long taskId, Integer roleType) {
        List userIds = new ArrayList();
        QueryBuilder<KeyProUserInTaskRoleGroup> roleBuilder = KeyProTaskRoleGroupManager.getInstance().getRoleGroupUserDao().queryBuilder();
        roleBuilder.where(KeyProUserInTaskRoleGroupDao.Properties.Role_type.eq(roleType));
        // The worker group column is both the starting value and the choice for any role type
        // other than 20 and 30.
        Property roleGroupId = KeyProTaskDao.Properties.Worker_group_id;
        switch (roleType) {
            case 20:
                roleGroupId = KeyProTaskDao.Properties.Checker_group_id;
                break;
            case 30:
                roleGroupId = KeyProTaskDao.Properties.Spot_checker_group_id;
                break;
            case 10:
                roleGroupId = KeyProTaskDao.Properties.Worker_group_id;
                break;
            default:
                break;
        }

        // Joins the membership group id to the selected task column and restricts it to this task
        // id.
        roleBuilder.join(KeyProUserInTaskRoleGroupDao.Properties.Group_id, KeyProTask.class, roleGroupId).
                where(KeyProTaskDao.Properties.Id.eq(taskId));

        List<KeyProUserInTaskRoleGroup> roleList = roleBuilder.list();
        for (KeyProUserInTaskRoleGroup roleGroupUser : roleList) {
            userIds.add(roleGroupUser.getUser_id());
        }
        return userIds;
    }

    /**
     * Checks roles within the given task only, trying spot checker (30), then checker (20), then
     * worker (10). It falls back to 10, so the result is never null.
     */
    public Integer getUserRoleInProject(Long userId, Long taskId) {
        Integer result = null;
        if (TaskRoleManager.getInstance().hasRoleInTask(taskId, userId, 30)) {
            result = 30;
        } else if (TaskRoleManager.getInstance().hasRoleInTask(taskId, userId, 20)) {
            result = 20;
        } else if (TaskRoleManager.getInstance().hasRoleInTask(taskId, userId, 10)) {
            result = 10;
        }
        result = result == null ? 10 : result;
        return result;
    }

    /**
     * Uses the session user. Without a task id, stores the first project role type (10 if the user
     * has no memberships); with one, stores the task-level role from getUserRoleInProject.
     */
    public void refreshUserRole(Long projectId, Long taskId) {
        Long userId = UserSession.getInstance().getUserId();
        if (taskId == null) {
            CurrentTaskState.getInstance().setCurrentRoleType((Integer) TaskRoleManager.getInstance().getUserRoleTypes(projectId, userId).get(0));
        } else {
            CurrentTaskState.getInstance().setCurrentRoleType(TaskRoleManager.getInstance().getUserRoleInProject(userId, taskId));
        }
    }

}
