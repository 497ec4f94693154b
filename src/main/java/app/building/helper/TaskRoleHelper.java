/*
 * Answers permission questions about a user's roles in building tasks, for quality checkers and
 * repairers, and keeps the local task-role and issue-role tables in step with incoming role lists.
 * Role checks read BuildingTaskRole rows through greenDAO queries on the user database. Task-level
 * permission flags come from the BuildingTask fetched through the ARouter task service, and
 * several checks combine these with the squad test from BuildingTaskSquadService. getUserRoleTypes
 * is the shared base for the single-role checks, and its -1 placeholder keeps its result
 * non-empty. The class is a lazily created singleton whose setting service is looked up once in
 * the constructor.
 */
package app.building.helper;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.BuildingIssueRoleDao;
import cn.nordalix.brirevio.db.dataobject.BuildingTaskRoleDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueRole;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.service.base.PartnerProjectService;
import cn.nordalix.brirevio.service.base.SettingService;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.biz.TaskFilterCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import app.constants2.AppConstants;
import app.db.QueryUtils;
import app.db.UserDatabase;
import app.helper.TaskTypeHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;

public class TaskRoleHelper {

    private static TaskRoleHelper instance;

    /**
     * Resolved through ARouter when the singleton is first created. It is used only for the
     * project setting read in canFixOnlyByRepairer.
     */
    private SettingService settingService;

    private TaskRoleHelper() {
        settingService = (SettingService) ARouter.getInstance().navigation(SettingService.class);
    }

    /**
     * 是否只能由维修人修改问题的状态
     *
     * @param projectId
     * @param taskId
     * @param userId
     * @param senderId
     * @return
     */
    public boolean canFixOnlyByRepairer(Long projectId, Long taskId, Long userId, Long senderId) {
        // In house mode fixing is never restricted to the repairer, and no setting is read.
        if (TaskTypeHelper.isHouseMode()) {
            return false;
        }
        // The comparison starts from the constant, so a missing setting value gives false. A true
        // result needs the value to equal AppConstants.noText, the user to be a checker of the
        // task, hasCommonType10Squad to pass for the user and the sender, and the user to hold the
        // repairer role.
        if (AppConstants.noText.equals(
                settingService.getProjectSettingValue(projectId, "BUILDINGQM_ISSUE_ONLY_FIX_BY_REPAIRER"))) {
            boolean isCheckerOfTask = TaskRoleHelper.getInstance()
                    .isCheckerOfTask(userId, taskId);
            boolean hasCommonType10Squad = BuildingTaskSquadService.getInstance()
                    .hasCommonType10Squad(userId, senderId, taskId);

            // isRepairer runs its query only when the first two checks already hold.
            if (isCheckerOfTask && hasCommonType10Squad && isRepairer(userId, taskId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins users to task-role rows whose User_id equals the user's key, filtered by task and role
     * type. A user with several matching rows may come back more than once, which is why both
     * public callers dedupe.
     */
    private List<User> queryUsersByRole(Long taskId, int roleType) {
        QueryBuilder<User> userQueryBuilder = UserService2.getInstance().getUserDao7().queryBuilder();
        org.greenrobot.greendao.query.Join join =
                userQueryBuilder.join(BuildingTaskRole.class, BuildingTaskRoleDao.Properties.User_id);
        join.where(BuildingTaskRoleDao.Properties.Task_id.eq(taskId));
        join.where(BuildingTaskRoleDao.Properties.Role_type.eq(roleType));
        return userQueryBuilder.list();
    }


    public static TaskRoleHelper getInstance() {
        if (instance == null) {
            instance = new TaskRoleHelper();
        }
        return instance;
    }

    /**
     * Both DAO getters ask the user database for its current session on every call.
     */
    private BuildingIssueRoleDao getIssueRoleDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingIssueRoleDao();
    }

    private BuildingTaskRoleDao getTaskRoleDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingTaskRoleDao();
    }

    /**
     * 是否是某个任务的质检员
     *
     * @param userId
     * @param taskId
     * @return
     */
    public boolean isCheckerOfTask(Long userId, Long taskId) {

        // Loads all of the user's role rows for the task and scans them in memory for role type
        // 10.
        QueryBuilder<BuildingTaskRole> queryBuilder = TaskRoleHelper.getInstance().getTaskRoleDao().queryBuilder();
        queryBuilder.where(BuildingTaskRoleDao.Properties.User_id.eq(userId));
        queryBuilder.where(BuildingTaskRoleDao.Properties.Task_id.eq(taskId));

        List<BuildingTaskRole> taskRoles = queryBuilder.list();
        if (ListUtil.isEmpty(taskRoles)) {
            return false;
        }
        for (BuildingTaskRole taskRole : taskRoles) {
            if (taskRole.getRole_type() == 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取任务中的质检员用户
     *
     * @param taskId
     * @return
     */
    public List<User> getCheckerUserIds(Long taskId) {
        // Role type 10 selects checker rows, the same type isCheckerOfTask looks for.
        List userList = queryUsersByRole(taskId, 10);

        // 去除重复的质检员
        HashSet set = new HashSet(userList);
        // The query's own list is cleared and refilled from the set. Duplicates are gone, but the
        // query order is not kept.
        userList.clear();
        userList.addAll(set);
        return userList;
    }

    /**
     * 获取所有任务的质检员用户
     *
     * @param taskIds
     * @return
     */
    public List<User> getCheckerUserIdsByTasks(List<Long> taskIds) {
        List checkerUserIds = new ArrayList();
        // Each task is queried separately. Each per-task list is already deduped, but a user who
        // checks several tasks appears once per task until the set below merges them.
        for (int i = 0; i < taskIds.size(); i++) {
            List subCheckerIds = getCheckerUserIds((Long) taskIds.get(i));
            if (ListUtil.isEmpty(subCheckerIds)) {
                continue;
            }
            checkerUserIds.addAll(subCheckerIds);
        }

        // 去除重复的质检员
        Set distinctIds = new HashSet();
        distinctIds.addAll(checkerUserIds);
        checkerUserIds.clear();
        checkerUserIds.addAll(distinctIds);
        return checkerUserIds;
    }

    /**
     * 获取任务中的维修人用户
     *
     * @param taskId
     * @return
     */
    public List<User> getRepairerUserIds(Long taskId) {
        // A null task id returns an immutable empty list, so callers must not add to the result.
        if (taskId == null) {
            return Collections.emptyList();
        }
        // Role type 20 selects repairer rows.
        List userList = queryUsersByRole(taskId, 20);

        // 去除重复的维修人
        HashSet set = new HashSet(userList);
        userList.clear();
        userList.addAll(set);
        return userList;
    }

    /**
     * 获取所有任务的维修人用户
     *
     * @param taskIds
     * @return
     */
    public List<User> getRepairerUserIdsByTasks(List<Long> taskIds) {
        List repairerUserIds = new ArrayList();
        for (int i = 0; i < taskIds.size(); i++) {
            // Null ids in the list cause no query here: getRepairerUserIds returns an empty list
            // for them, and the loop skips it.
            List subRepairerIds = getRepairerUserIds((Long) taskIds.get(i));
            if (ListUtil.isEmpty(subRepairerIds)) {
                continue;
            }
            repairerUserIds.addAll(subRepairerIds);
        }

        // 去除重复的维修人
        Set distinctIds = new HashSet();
        distinctIds.addAll(repairerUserIds);
        repairerUserIds.clear();
        repairerUserIds.addAll(distinctIds);
        return repairerUserIds;
    }

    /**
     * Users listed under a partner (participating unit); empty when the partner is unknown.
     */
    public List<User> getUsersByPartnerId(Long partnerId) {
        // The partner service is resolved through ARouter on every call.
        PartnerProjectUser partner = ARouter.getInstance().navigation(PartnerProjectService.class)
                .getPartnerProjectUser(partnerId);
        // An unknown partner, or one with no user ids, gives a new mutable empty list instead of a
        // user query.
        if (partner == null || ListUtil.isEmpty(partner.getUser_ids())) {
            return new ArrayList<>();
        }
        return UserService2.getInstance().getUsersByIds(partner.getUser_ids());
    }

    /**
     * Returns the raw role rows for any of the given tasks with the given role type, one per
     * stored row, without merging users.
     */
    public List<BuildingTaskRole> getRolesByTaskIds(List<Long> taskIdList, int roleType) {
        QueryBuilder qb = getTaskRoleDao().queryBuilder();
        qb.where(BuildingTaskRoleDao.Properties.Task_id.in(taskIdList));
        qb.where(BuildingTaskRoleDao.Properties.Role_type.eq(roleType));
        List<BuildingTaskRole> queryResults = qb.list();
        return queryResults;
    }

    /**
     * Rows with a positive delete_at are removed by primary key, and all others are inserted or
     * replaced, each group in its own transaction. For example, a role with delete_at 0 is
     * upserted and one with delete_at 5 is deleted. A null or empty list does nothing.
     */
    public void saveIssueRoles(List<BuildingIssueRole> issueRoles) {
        if (issueRoles == null || issueRoles.isEmpty()) {
            return;
        }
        List<BuildingIssueRole> insertOrReplaceIssueRoles = new ArrayList<>();
        List<Long> deleteRoleIds = new ArrayList<>();
        for (BuildingIssueRole issueRole : issueRoles) {
            if (issueRole.getDelete_at() > 0) {
                deleteRoleIds.add(issueRole.getId());
            } else {
                insertOrReplaceIssueRoles.add(issueRole);
            }
        }

        // Upserts run before deletes, so a row id present in both groups ends up deleted.
        if (insertOrReplaceIssueRoles.size() > 0) {
            getIssueRoleDao().insertOrReplaceInTx(insertOrReplaceIssueRoles);
        }
        if (deleteRoleIds.size() > 0) {
            getIssueRoleDao().deleteByKeyInTx(deleteRoleIds);
        }
    }

    /**
     * A null list leaves the stored roles untouched, while an empty list clears every role of the
     * task.
     */
    public void replaceTaskRoles(Long taskId, List<BuildingTaskRole> taskRoles) {
        if (taskRoles == null) {
            return;
        }
        QueryBuilder<BuildingTaskRole> queryBuilder = getTaskRoleDao()
                .queryBuilder();
        queryBuilder.where(BuildingTaskRoleDao.Properties.Task_id.eq(taskId));
        DeleteQuery<BuildingTaskRole> deleteQuery = queryBuilder.buildDelete();
        // The delete bypasses the identity scope, so detachAll is needed to drop cached entities
        // for rows that are now gone; otherwise later loads could return those objects. detachAll
        // clears cached role entities for every task, not only this one.
        deleteQuery.executeDeleteWithoutDetachingEntities();
        getTaskRoleDao().detachAll();

        // 插入或者替换掉原有的任务角色列表
        List<BuildingTaskRole> insertOrReplaceTaskRoles = new ArrayList<>();
        List<Long> deleteTaskRoleIds = new ArrayList<>();
        // The task's rows were already deleted, so skipping rows with a positive delete_at is what
        // keeps them out. The delete-by-key step only affects ids stored under another task.
        for (BuildingTaskRole taskRole : taskRoles) {
            if (taskRole.getDelete_at() > 0) {
                deleteTaskRoleIds.add(taskRole.getId());
            } else {
                insertOrReplaceTaskRoles.add(taskRole);
            }
        }

        if (insertOrReplaceTaskRoles.size() > 0) {
            getTaskRoleDao().insertOrReplaceInTx(insertOrReplaceTaskRoles);
        }
        if (deleteTaskRoleIds.size() > 0) {
            getTaskRoleDao().deleteByKeyInTx(deleteTaskRoleIds);
        }
    }

    /**
     * 获取问题的状态
     *
     * @param issue
     * @param repairerIds
     * @return
     */
    public int getIssueStatus(BuildingIssue issue, Long userId, String repairerIds) {
        // All three role checks run up front, although isRepairer only matters on the non-checker
        // path.
        boolean isCheckerOfTask = TaskRoleHelper.getInstance()
                .isCheckerOfTask(userId, issue.getTask_id());
        boolean hasCommonType10Squad = BuildingTaskSquadService.getInstance()
                .hasCommonType10Squad(userId, issue.getSender_id(),
                        issue.getTask_id());
        boolean isRepairer = TaskRoleHelper.getInstance()
                .isRepairer(userId, issue.getTask_id());

        boolean useDefaultStatus = true;
        boolean canCheckerRepairDirectly;
        int status;
        // A checker of the task who also passes hasCommonType10Squad with the issue's sender gets
        // status 1, whatever the repairer checks say.
        if (isCheckerOfTask && hasCommonType10Squad) {
            canCheckerRepairDirectly = true;
            status = 1;
        } else {
            canCheckerRepairDirectly = false;
            status = 4;
        }

        // Possible results are 1, 2 and 4. Example: a user who fails the checker-and-squad test,
        // holds the repairer role and equals the issue's repairer_id gets 2. Everyone else on that
        // path gets 4, whether or not they appear in repairerIds.
        if (!canCheckerRepairDirectly) {
            // repairerIds is a string of ids parsed by isInUserList, and an empty string counts as
            // not listed.
            boolean isInRepairerList = TaskRoleHelper.getInstance()
                    .isInUserList(userId, repairerIds);
            boolean isThisRepairer = ObjectUtil.isEqual(issue.getRepairer_id(),
                    userId);
            if (isRepairer) {
                if (isThisRepairer) {
                    status = 2;
                    useDefaultStatus = false;
                } else if (!isInRepairerList) {
                    useDefaultStatus = false;
                }
            }
        } else {
            useDefaultStatus = false;
        }

        return useDefaultStatus ? 4 : status;
    }

    /**
     * 获取审批人用户Id
     *
     * @param taskId
     * @param userId
     * @return
     */
    public List getApproverUserIds(Long taskId, Long userId) {
        // Self-join on Squad_id: the joined rows must belong to this user in this task with
        // Can_approve equal to 10. Every outer role row sharing one of those squad ids is
        // returned, since the outer side has no task or role filter.
        QueryBuilder<BuildingTaskRole> qb = getTaskRoleDao().queryBuilder();
        org.greenrobot.greendao.query.Join join = qb
                .join(BuildingTaskRoleDao.Properties.Squad_id, BuildingTaskRole.class,
                        BuildingTaskRoleDao.Properties.Squad_id);
        join.where(BuildingTaskRoleDao.Properties.Task_id.eq(taskId));
        join.where(BuildingTaskRoleDao.Properties.User_id.eq(userId));
        join.where(BuildingTaskRoleDao.Properties.Can_approve.eq(10));
        List<BuildingTaskRole> queryResults = qb.list();

        // 去除重复的审批人
        Set approverUserIds = new HashSet<>();
        // Only user ids are collected, so the list holds Long values, deduped and in no fixed
        // order.
        for (BuildingTaskRole taskRole : queryResults) {
            approverUserIds.add(taskRole.getUser_id());
        }

        return new ArrayList<>(approverUserIds);
    }

    /**
     * 是否可以直接审批问题
     *
     * @param userId
     * @param taskId
     * @return
     */
    public boolean canDirectApprove(Long userId, Long taskId) {
        QueryBuilder<BuildingTaskRole> qb = getTaskRoleDao().queryBuilder();
        qb.where(BuildingTaskRoleDao.Properties.Task_id.eq(taskId));
        qb.where(BuildingTaskRoleDao.Properties.User_id.eq(userId));
        qb.where(BuildingTaskRoleDao.Properties.Can_direct_approve.eq
                (10));
        // count() avoids loading rows; one row with Can_direct_approve 10 for the user in the task
        // is enough.
        return qb.count() > 0;
    }

    /**
     * 是否可以改派问题
     *
     * @param userId
     * @param taskId
     * @param issueSenderId
     * @return
     */
    public boolean canReassignTask(long userId, long taskId, long issueSenderId) {
        boolean isCheckerOfTask = TaskRoleHelper.getInstance()
                .isCheckerOfTask(userId, taskId);
        boolean isSameSquad = BuildingTaskSquadService.getInstance()
                .hasCommonType10Squad(userId, issueSenderId, taskId);
        // The role-row query runs only after the checker test and hasCommonType10Squad both pass.
        // Then any row of the user in the task with Can_reassign 10 allows reassigning.
        if (isCheckerOfTask && isSameSquad) {
            QueryBuilder<BuildingTaskRole> qb = getTaskRoleDao().queryBuilder();
            List<BuildingTaskRole> list = qb.where(BuildingTaskRoleDao
                    .Properties.User_id.eq(userId))
                    .where(BuildingTaskRoleDao
                            .Properties.Task_id.eq(taskId))
                    .where(BuildingTaskRoleDao
                            .Properties.Can_reassign.eq(10))
                    .list();
            if (list.size() > 0) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 获取一个用户在某个任务中的所有角色列表
     *
     * @param userId
     * @param taskId
     * @return
     */
    public List<BuildingTaskRole> getTaskRolesForUser(Long userId, Long taskId) {
        QueryBuilder<BuildingTaskRole> qb = getTaskRoleDao().queryBuilder();
        qb.where(BuildingTaskRoleDao.Properties.Task_id.eq(taskId));
        qb.where(BuildingTaskRoleDao.Properties.User_id.eq(userId));
        // Returns one row per stored role, so a user may get several rows with different role
        // types.
        return qb.list();
    }

    /**
     * 一个用户在某个项目下拥有检查权限
     *
     * @param userId    用户
     * @param projectId 项目
     * @return 身份数组
     */
    public List<Integer> getRoleTypesForProject(Long userId, Long projectId) {
        List roleTypeList = new ArrayList<>();

        // The condition narrows the project's tasks to those matching forbiddenByUser false and
        // the current category types. How these fields are applied is up to the task service's
        // queryTasks.
        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setForbiddenByUser(false);
        taskFilterCondition.setProjectId(projectId);
        taskFilterCondition.setCategoryClsList(TaskTypeHelper.getCurrentTypes());
        List<BuildingTask> tasks = BuildingTaskServiceHelper.getInstance()
                .filterTasks(taskFilterCondition);

        // When no tasks match, an empty list is returned without querying roles.
        if (ListUtil.isEmpty(tasks)) {
            return roleTypeList;
        }

        List taskIds = new ArrayList();
        for (BuildingTask task : tasks) {
            taskIds.add(task.getTask_id());
        }

        QueryBuilder<BuildingTaskRole> qb = getTaskRoleDao().queryBuilder();
        qb.where(BuildingTaskRoleDao.Properties.Task_id.in(taskIds));
        qb.where(BuildingTaskRoleDao.Properties.User_id.eq(userId));
        List<BuildingTaskRole> queryResults = qb.list();

        boolean isChecker = false;
        boolean isRepairer = false;
        // Each role row only sets a flag, so the output holds at most one 10 and one 20, with 10
        // always first. Example: a user with role type 20 in one task and 10 in another gets [10,
        // 20].
        for (BuildingTaskRole taskRole : queryResults) {
            if (taskRole.getRole_type().equals(10)) {
                isChecker = true;
            }
            if (taskRole.getRole_type().equals(20)) {
                isRepairer = true;
            }
        }

        if (isChecker) {
            roleTypeList.add(10);
        }
        if (isRepairer) {
            roleTypeList.add(20);
        }
        return roleTypeList;
    }

    /**
     * 一个用户在某个任务中拥有的身份
     *
     * @param userId 用户id
     * @param taskId 任务id
     * @return roleTypeList 返回所有的身份数组
     */
    public List<Integer> getUserRoleTypes(Long userId, Long taskId) {
        List roleTypeList = new ArrayList();
        // Null ids, or no role rows, yield the single placeholder -1, so the list is never empty.
        // A non-empty result therefore does not mean the user has a role.
        if (userId == null || taskId == null) {
            roleTypeList.add(-1);
            return roleTypeList;
        }
        QueryBuilder<BuildingTaskRole> qb = getTaskRoleDao().queryBuilder();
        qb.where(BuildingTaskRoleDao.Properties.Task_id.eq(taskId));
        qb.where(BuildingTaskRoleDao.Properties.User_id.eq(userId));
        List<BuildingTaskRole> taskRoles = qb.build().list();
        // One entry is added per stored row, so the same type can repeat if the user has several
        // rows of it.
        for (BuildingTaskRole taskRole : taskRoles) {
            roleTypeList.add(taskRole.getRole_type());
        }
        //添加默认值-1
        if (roleTypeList.isEmpty()) {
            roleTypeList.add(-1);
        }
        return roleTypeList;
    }

    /**
     * 查询任务的质检组权限设置
     *
     * @param taskId
     * @return
     */
    public boolean hasCheckerSquadPermission(Long taskId) {
        BuildingTaskService taskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
        BuildingTask buildingTask = taskService.getTask(taskId);
        if (null != buildingTask
                && null != buildingTask.getChecker_squad_permission()) {
            // Only a value of exactly 20 grants this, and a missing task or a null value gives
            // false. When it holds, canApproveForUser lets a checker approve only issues the
            // checker sent.
            if (20 == buildingTask.getChecker_squad_permission()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 查询当前用户是否可编辑问题
     *
     * @param userId
     * @param issueUserId
     * @param repairUser
     * @param taskId
     * @return
     */
    public boolean canEditIssue(Long userId, Long issueUserId, String repairUser, Long taskId) {
        List<Long> repairUserId = QueryUtils.parseLongIds(repairUser);
        // && binds tighter than ||, so this reads: (the user is not the sender and is not among
        // the parsed repairer ids) or checkers may approve on the task. Example: for the sender,
        // the result depends only on canCheckerApprove. userId must not be null, since equals is
        // called on it.
        return !userId.equals(issueUserId) && !repairUserId.contains(userId) || TaskRoleHelper
                .getInstance().canCheckerApprove(taskId);
    }

    /**
     * 查询质检员是否可审核
     *
     * @param taskId
     * @return
     */
    public boolean canCheckerApprove(Long taskId) {
        BuildingTaskService taskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
        BuildingTask buildingTask = taskService.getTask(taskId);
        // A missing task or a null checker_approve_permission gives false.
        if (buildingTask != null
                && Integer.valueOf(10).equals(buildingTask.getChecker_approve_permission())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查询质检员是否可收回
     *
     * @param taskId
     * @return
     */
    public boolean canCheckerWithdraw(Long taskId) {
        BuildingTaskService taskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
        BuildingTask buildingTask = taskService.getTask(taskId);
        if (buildingTask == null) {
            return false;
        }
        // Only 10 grants withdrawal. A value of 20, any other value, a null value or a missing
        // task all give false.
        Integer permission = buildingTask.getChecker_withdraw_permission();
        if (permission == null) {
            return false;
        }
        if (permission == 10) {
            return true;
        } else if (permission == 20) {
            return false;
        }
        return false;
    }

    /**
     * 查询是否配置了维修要点
     *
     * @param taskId
     * @return
     */
    public boolean hasRepairerRule(Long taskId) {
        BuildingTaskService taskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
        BuildingTask buildingTask = taskService.getTask(taskId);
        if (buildingTask == null) {
            return false;
        }
        // Follows the same rule as canCheckerWithdraw, read from the task's repairer_rule: only 10
        // gives true.
        Integer permission = buildingTask.getRepairer_rule();
        if (permission == null) {
            return false;
        }
        if (permission == 10) {
            return true;
        } else if (permission == 20) {
            return false;
        }
        return false;
    }

    /**
     * 查询维修人是否可标记为无法维修
     *
     * @param taskId
     * @param userId
     * @return
     */
    public boolean canRepairerRefund(long userId, long taskId) {
        // The role check comes first, so the task is fetched only for users holding the repairer
        // role. Then only a refund permission of exactly 10 allows it.
        boolean isInRepairer = TaskRoleHelper.getInstance().isRepairer(userId, taskId);
        if (!isInRepairer) {
            return false;
        }
        BuildingTaskService taskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
        BuildingTask buildingTask = taskService.getTask(taskId);
        if (null != buildingTask
                && null != buildingTask.getRepairer_refund_permission()) {
            if (10 == buildingTask.getRepairer_refund_permission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前用户是否可关注问题
     *
     * @param userId
     * @param taskId
     * @param repairerIds
     * @return
     */
    public boolean canRepairerFollow(Long userId, Long taskId, String repairerIds) {
        // Here "repairer" means listed in repairerIds, not holding the task role. A missing task or
        // a null repairer_follower_permission gives false.
        boolean isRepairer = TaskRoleHelper.getInstance().isInUserList(userId, repairerIds);
        // Unlike most task flags in this class, follow permission is granted by 20, not 10.
        BuildingTask buildingTask = BuildingTaskServiceHelper.getInstance().getTask(taskId);
        return isRepairer && buildingTask != null &&
                Integer.valueOf(20).equals(buildingTask.getRepairer_follower_permission());
    }

    /**
     * 当前用户在某个任务中是否有质检权限
     *
     * @param userId
     * @param taskId
     * @return
     */
    public boolean hasCheckerRole(Long userId, Long taskId) {
        List userRoleType = getUserRoleTypes(userId, taskId);
        // Looks for role type 10 among the stored rows, and the -1 placeholder never matches. The
        // result is the same as isTaskChecker.
        return userRoleType.contains(10);
    }

    /**
     * 问题是否可以被处理
     *
     * @param userId
     * @param buildingIssue
     * @param taskId
     * @return
     */
    public boolean canHandleIssue(Long userId, BuildingIssue buildingIssue, Long taskId) {
        // A checker of the task may always handle the issue. Otherwise only the issue's
        // repairer_id may, and a null issue gives false.
        boolean isTaskChecker = isTaskChecker(userId, taskId);
        if (isTaskChecker) {
            return true;
        }
        return buildingIssue != null ? ObjectUtil.isEqual(buildingIssue.getRepairer_id(), userId)
                : false;
    }

    /**
     * 判断用户在某个任务中是否是质检员
     *
     * @param taskId
     * @return
     */
    public boolean isTaskChecker(Long userId, Long taskId) {
        List userRoleType = getUserRoleTypes(userId, taskId);
        return userRoleType.contains(10);
    }

    /**
     * 某个用户是否可以审批另一个用户的问题
     *
     * @param userid     当前用户id
     * @param taskId
     * @param senderId   问题发现人id
     * @return
     */
    public boolean canApproveForUser(Long userid, Long taskId, Long senderId) {
        // 该用户必须有质检权限
        List userRoleType = getUserRoleTypes(userid, taskId);
        // Any approval first requires role type 10 in the task.
        if (!userRoleType.contains(10)) {
            return false;
        }

        // 判断质检员是否可以跨组
        if (TaskRoleHelper.getInstance().hasCheckerSquadPermission(taskId)) {
            // When checker squad permission is set, a checker may approve only issues the checker
            // sent. A null senderId throws here.
            return senderId.equals(userid);
        } else {
            // Otherwise the approver needs a row with Can_approve 10 in the task, joined on
            // Squad_id to a row of the sender in the same task. Example: if approver and sender
            // are both under squad 7 of the task and the approver's Can_approve is 10, the count
            // is at least 1 and the result is true.
            QueryBuilder<BuildingTaskRole> qb = TaskRoleHelper.getInstance().getTaskRoleDao()
                    .queryBuilder();
            qb.where(BuildingTaskRoleDao.Properties.Task_id.eq(taskId));
            qb.where(BuildingTaskRoleDao.Properties.User_id.eq(userid));
            qb.where(BuildingTaskRoleDao.Properties.Can_approve.eq(10));
            org.greenrobot.greendao.query.Join join = qb.join(BuildingTaskRoleDao.Properties.Squad_id,
                    BuildingTaskRole.class, BuildingTaskRoleDao.Properties.Squad_id);
            join.where(BuildingTaskRoleDao.Properties.Task_id.eq(taskId));
            join.where(BuildingTaskRoleDao.Properties.User_id.eq(senderId));
            if (qb.count() > 0) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * 取消任务是否有操作权限
     *
     * @param creatorUserId
     * @param userId
     * @param taskId
     * @return
     */
    public boolean canCancelTask(long userId, long taskId, long creatorUserId) {
        // Only the task's creator passes, and then only when the task's checker_cancel_permission
        // is exactly 10. A missing task gives false.
        boolean isTaskCreator = ObjectUtil.isEqual(userId, creatorUserId);
        if (!isTaskCreator) {
            return false;
        } else {
            BuildingTaskService taskService = (BuildingTaskService) ARouter.getInstance()
                    .navigation(BuildingTaskService.class);
            BuildingTask buildingTask = taskService.getTask(taskId);
            if (null != buildingTask
                    && Integer.valueOf(10)
                    .equals(buildingTask.getChecker_cancel_permission())) {
                return true;
            } else {
                return false;
            }
        }

    }

    public Boolean canChangeIssueType(Long userId, Long taskId) {
        // Any one of the user's role rows in the task with change_issue_type 10 is enough. The
        // result is a boxed Boolean but is never null.
        for (BuildingTaskRole taskRole : (List<BuildingTaskRole>) TaskRoleHelper.getInstance()
                .getTaskRolesForUser(userId, taskId)) {
            if (null != taskRole.getChange_issue_type() && taskRole.getChange_issue_type() == 10) {
                return true;
            }
        }
        return false;
    }

    public boolean isInUserList(Long userId, String userIdStr) {
        // A null or empty string means no listed users. Otherwise the string is parsed into Long
        // ids, which are searched for userId.
        if (TextUtils.isEmpty(userIdStr)) {
            return false;
        }
        return QueryUtils.parseLongIds(userIdStr).contains(userId);
    }

    public boolean isRepairer(Long userId, Long taskId) {
        // Looks for role type 20 among the stored rows. Null ids or no rows give the -1
        // placeholder, which never matches.
        List userRoleType = getUserRoleTypes(userId, taskId);
        return userRoleType.contains(20);
    }

}
