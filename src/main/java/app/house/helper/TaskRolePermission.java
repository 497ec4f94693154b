/*
 * Answers permission and membership questions for house tasks by querying local HouseTaskRole
 * rows, and reads task-level flags from HouseTask records fetched through the TaskService that
 * ARouter provides. Per-task checks filter role rows by task id and user id, then test the role
 * type or a flag column against fixed codes such as 10 and 20. Project-wide checks first ask
 * TaskService for the project's tasks in the current module categories, then query role rows
 * across those task ids. Several checks build on others: isTaskAdmin and isRepairerRole use
 * getRoleTypeList, and canReassign combines isTaskAdmin with TaskMemberChecker. Two save methods
 * write synced role lists, keeping rows with delete_at > 0 apart from those to insert.
 */
package app.house.helper;

import android.text.TextUtils;

import app.db.QueryUtils;
import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.HouseIssueRoleDao;
import cn.nordalix.brirevio.db.dataobject.HouseTaskRoleDao;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueRole;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;
import cn.nordalix.house.biz.service.task.TaskService;
import cn.nordalix.house.domain.condition.TaskFilterCondition;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;
import app.issue.sync.ModuleCodeMapper;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class TaskRolePermission {
    /**
     * Created on the first getInstance call and reused, so every caller shares the one taskService
     * below.
     */
    private static TaskRolePermission instance;

    /**
     * Resolved once through ARouter when the singleton is built. Every task-flag check and every
     * project-wide task filter goes through it.
     */
    private TaskService taskService = (TaskService) ARouter.getInstance().navigation(TaskService.class);

    /**
     * Joins User to HouseTaskRole on user id and keeps the users that have a role row of the given
     * type in the task. A join can return a user once per matching role row, which is why the
     * public wrappers dedupe through a HashSet.
     */
    private List<User> getUsersByRoleType(Long taskId, int roleType) {
        QueryBuilder<User> queryBuilder = UserDatabase.getInstance().getDaoSession().getUserDao().queryBuilder();
        Join join = queryBuilder.join(HouseTaskRole.class, HouseTaskRoleDao.Properties.User_id);
        join.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
        join.where(HouseTaskRoleDao.Properties.Role_type.eq(roleType));
        return queryBuilder.list();
    }

    public static TaskRolePermission getInstance() {
        if (null == instance) {
            instance = new TaskRolePermission();
        }
        return instance;
    }

    private HouseIssueRoleDao getHouseIssueRoleDao2() {
        return UserDatabase.getInstance().getDaoSession().getHouseIssueRoleDao();
    }

    private HouseTaskRoleDao getHouseTaskRoleDao2() {
        return UserDatabase.getInstance().getDaoSession().getHouseTaskRoleDao();
    }

    /**
     * 判断用户是否在单位工程有分派问题的权限
     *
     * @param userId 用户ID
     * @param taskId 单位工程ID
     * @return true或false
     */
    public boolean canAssignTask(Long userId, Long taskId) {
        // Counts only when the user has at least one role row in the task with type 10 and
        // cannot_assign not equal to 10. Under SQL rules a NULL cannot_assign fails the <> 10
        // test, so such rows do not grant assignment here, while getRoleTypeTaskIds and
        // canAssignInProject accept NULL. limit(1) stops the query at the first hit.
        boolean canAssignIssue = false;

        QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
        queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));
        queryBuilder.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
        queryBuilder.where(HouseTaskRoleDao.Properties.Role_type.eq(10));
        queryBuilder.where(HouseTaskRoleDao.Properties.Cannot_assign.notEq(10));
        queryBuilder.limit(1);
        if (queryBuilder.list().size() > 0) {
            canAssignIssue = true;
        }

        return canAssignIssue;
    }

    /**
     * 判断用户在当前检查项目下，是否有可审批工程任务
     *
     * @param userId    用户ID
     * @param projectId 子项目ID
     * @return true或false
     */
    public Boolean canApproveInProject(Long userId, Long projectId) {
        // Project-wide check: it collects the project's tasks in the current module categories,
        // then scans the user's role rows across all of them for can_approve 10. If the project
        // has no tasks in those categories, the result is false and the role table is never
        // queried.
        List<Long> projectIdList = new ArrayList<>();
        projectIdList.add(projectId);

        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setProjectIds(projectIdList);
        taskFilterCondition.setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds());
        List<HouseTask> houseTaskList = taskService.filterTasks(taskFilterCondition);

        if (ListUtil.isEmpty(houseTaskList)) {
            return false;
        }

        List<Long> taskIdList = new ArrayList<>();
        for (HouseTask houseTask : houseTaskList) {
            taskIdList.add(houseTask.getTask_id());
        }

        QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
        // A single IN query covers every task id, so there is one database round trip no matter
        // how many tasks the project has.
        queryBuilder.where(HouseTaskRoleDao.Properties.Task_id.in(taskIdList));
        queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));

        List<HouseTaskRole> houseTaskRoleList = queryBuilder.list();
        for (HouseTaskRole houseTaskRole : houseTaskRoleList) {
            if (houseTaskRole.getCan_approve() == 10) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断用户是否有取消问题的权限
     *
     * @param userId   用户id
     * @param taskId   单位工程id
     * @param senderId 问题的上报人id
     * @return true是可以，false是不可以
     */
    public boolean canCancelIssue(Long userId, Long taskId, Long senderId) {
        // The user needs role type 10 in the task first. getRoleTypeList returns [-1] when the
        // user has no role, so contains(10) is simply false in that case. If the task's
        // checker_squad_permission is 20, the user must also be the sender. Example: user 5,
        // sender 7, roles [10], permission 20 gives false; the same user with any other permission
        // value gives true.
        List roleTypeList = getRoleTypeList(userId, taskId);
        if (!roleTypeList.contains(10)) {
            return false;
        }

        if (hasCheckerSquadPermission(taskId)) {
            // 此时只有上报人本人可以取消
            return senderId.equals(userId);
        }
        return true;
    }

    /**
     * 判断用户是否有取消问题的权限
     *
     * @param userId   用户id
     * @param taskId   单位工程id
     * @param senderId 问题的上报人id
     * @return true是可以，false是不可以
     */
    public boolean canCheckerCancel(long userId, long taskId, long senderId) {
        // Only the sender can qualify, and then only if the task is known locally and its
        // checker_cancel_permission is 10. Comparing the ids first means the task lookup is
        // skipped for anyone who is not the sender.
        if (!ObjectUtil.isEqual(userId, senderId)) {
            return false;
        }
        HouseTask houseTask = taskService.getTask(taskId);
        return houseTask != null && houseTask.getChecker_cancel_permission()
                != null && houseTask.getChecker_cancel_permission() == 10;
    }

    /**
     * 判断用户是否可以更改问题类型
     *
     * @param userId 用户id
     * @param taskId 单位工程id
     * @return true或false
     */
    public Boolean canChangeIssueType(Long userId, Long taskId) {
        // True if any of the user's role rows in the task has change_issue_type 10. A null flag is
        // checked before the comparison, so unboxing only happens on non-null values.
        List<HouseTaskRole> taskRoleList = getTaskRolesOfUser(userId, taskId);
        for (HouseTaskRole houseTaskRole : taskRoleList) {
            if (houseTaskRole.getChange_issue_type() != null
                    && houseTaskRole.getChange_issue_type() == 10) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断用户是否有直接审核通过权限
     *
     * @param userId 用户id
     * @param taskId 单位工程id
     * @return 可以审核通过返回true，不可以返回false
     */
    public boolean canDirectApprove(Long userId, Long taskId) {
        QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
        queryBuilder.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
        queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));
        queryBuilder.where(HouseTaskRoleDao.Properties.Can_direct_approve
                .eq(10));
        // count() avoids loading entities. Any role row for this user and task with
        // can_direct_approve 10 is enough, whatever its role type.
        return queryBuilder.count() > 0;
    }

    /**
     * 判断用户是否有转派问题权限
     *
     * @param userId         登录用户id
     * @param taskId         工程id
     * @param issuedByUserId 待比较的用户id
     * @return true是可以，false是不可以
     */
    public boolean canReassign(long userId, long taskId, long issuedByUserId) {

        // Three conditions must all hold: role type 10 in the task, TaskMemberChecker reporting
        // the issuer in the same squad for this task, and a role row with can_reassign 10. The
        // database query runs only once the first two conditions pass.
        boolean canReassign = false;
        boolean taskAdmin = getInstance().isTaskAdmin(userId, taskId);
        boolean sameSquad = TaskMemberChecker.getInstance().isSameSquad(userId, issuedByUserId, taskId);
        if (taskAdmin && sameSquad) {
            QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
            queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId))
                    .where(HouseTaskRoleDao.Properties.Task_id.eq(taskId))
                    .where(HouseTaskRoleDao.Properties.Can_reassign
                            .eq(10));
            if (queryBuilder.list().size() > 0) {
                canReassign = true;
            }
        }
        return canReassign;
    }

    /**
     * 获得工程中角色类型为10的用户（去重）
     *
     * @param taskId 工程id
     * @return 用户列表
     */
    public List<User> getTaskAdminIds(Long taskId) {
        // Duplicates from the join collapse through a HashSet, which relies on User's equals and
        // hashCode. The list returned by the query is cleared and refilled, so the order of the
        // result is the set's iteration order, not the query order.
        List<User> adminerIds = getUsersByRoleType(taskId, 10);
        Set vSet = new HashSet(adminerIds);
        adminerIds.clear();
        adminerIds.addAll(vSet);
        return adminerIds;
    }

    /**
     * 获得多个工程中角色类型为10的用户（去重）
     *
     * @param taskIds 查询的工程id集合
     * @return 用户列表
     */
    public List<User> getTaskAdminIdsOfTasks(List<Long> taskIds) {

        // Runs one join query per task id, then dedupes again across tasks because one user can
        // have type 10 in several of them. An empty id list gives an empty result.
        List adminerIds = new ArrayList();
        for (int i = 0; i < taskIds.size(); i++) {
            List<User> ids = getTaskAdminIds(taskIds.get(i));
            if (!ListUtil.isEmpty(ids)) {
                adminerIds.addAll(ids);
            }
        }
        Set vSet = new HashSet();
        vSet.addAll(adminerIds);
        adminerIds.clear();
        adminerIds.addAll(vSet);
        return adminerIds;
    }

    /**
     * 该用户不是管理员的工程ids
     *
     * @param userId    用户id
     * @param projectId 子项目id
     * @param taskId    工程id，为null时查询子项目下的全部工程
     * @return 该用户不是管理员的工程ids
     */
    public List getUsersNotAdminer(Long userId, Long projectId, Long taskId) {
        // Returns task ids, not users. With a task id, only that task is checked; with null, every
        // task of the project in the current module categories is checked. If the project has no
        // such tasks, the method returns null rather than an empty list, so callers must check for
        // null.
        List taskIds = new ArrayList();
        if (taskId != null) {
            taskIds.add(taskId);
        } else {
            List<Long> projectIdList = new ArrayList<>();
            projectIdList.add(projectId);

            TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
            taskFilterCondition.setProjectIds(projectIdList);
            taskFilterCondition.setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds());
            List<HouseTask> houseTaskList = taskService.filterTasks(taskFilterCondition);

            if (ListUtil.isEmpty(houseTaskList)) {
                return null;
            }

            for (HouseTask houseTask : houseTaskList) {
                taskIds.add(houseTask.getTask_id());
            }
        }

        List adminerIds = new ArrayList();
        // A task is kept when none of the user's role rows in it has adminer_status 10, which
        // includes tasks where the user has no row at all. Example: tasks [1, 2] where the user
        // has a single row, in task 1 with adminer_status 10, yields [2].
        for (Iterator iterator = taskIds.iterator(); iterator.hasNext(); ) {
            Long id = (Long) iterator.next();
            QueryBuilder<HouseTaskRole> houseTaskRoleQueryBuilder = getHouseTaskRoleDao2().queryBuilder();
            houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.Task_id.eq(id));
            houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));
            List<HouseTaskRole> houseTaskRoleList = houseTaskRoleQueryBuilder.list();
            boolean isAdminer = false;
            for (HouseTaskRole houseTaskRole : houseTaskRoleList) {
                if (houseTaskRole.getAdminer_status() == 10) {
                    isAdminer = true;
                    break;
                }
            }
            if (!isAdminer) {
                adminerIds.add(id);
            }
        }
        return adminerIds;
    }

    /**
     * 获得工程中角色类型为20的用户（去重）
     *
     * @param taskId 工程id
     * @return 用户列表
     */
    public List<User> getTaskRepairerIds(Long taskId) {
        // Same as getTaskAdminIds with role type 20: join, then HashSet dedupe into the same list
        // instance.
        List<User> repairerIds = getUsersByRoleType(taskId, 20);
        Set vSet = new HashSet(repairerIds);
        repairerIds.clear();
        repairerIds.addAll(vSet);
        return repairerIds;
    }

    /**
     * 获得多个工程中角色类型为20的用户（去重）
     *
     * @param taskId 查询的工程id集合
     * @return 用户列表
     */
    public List<User> getTaskRepairerIdsOfTasks(List<Long> taskId) {
        // Queries each task with getTaskRepairerIds, then dedupes across tasks so a user who has
        // type 20 in several tasks appears once.
        List repairerIds = new ArrayList();
        for (int i = 0; i < taskId.size(); i++) {
            List<User> ids = getTaskRepairerIds(taskId.get(i));
            if (!ListUtil.isEmpty(ids)) {
                repairerIds.addAll(ids);
            }
        }
        Set vSet = new HashSet();
        vSet.addAll(repairerIds);
        repairerIds.clear();
        repairerIds.addAll(vSet);
        return repairerIds;
    }

    /**
     * 根据工程id集合获取各工程对应的角色
     *
     * @param taskIdList 工程id集合
     * @param roleType   角色类型
     */
    public List<HouseTaskRole> getRolesByTaskIdsAndType(List<Long> taskIdList, int roleType) {
        // A single IN query that returns raw role rows, so a user appears once for each matching
        // row, across tasks as well as squads.
        QueryBuilder<HouseTaskRole> houseTaskRoleQueryBuilder = getHouseTaskRoleDao2().queryBuilder();
        houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.Task_id.in(taskIdList));
        houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.Role_type.eq(roleType));
        return houseTaskRoleQueryBuilder.list();
    }


    /**
     * Applies a synced batch without clearing existing data. Rows with delete_at > 0 are removed
     * by primary key, and all others are inserted or replaced; each group is written in its own
     * transaction, inserts first. A null or empty list writes nothing.
     */
    public void saveHouseIssueRoles(List<HouseIssueRole> roleList) {
        if (roleList == null || roleList.isEmpty()) {
            return;
        }
        // 分离 insert/update 和 delete
        List<HouseIssueRole> needInsertOrUpdateRoleList = new ArrayList<>();
        List<Long> needDeleteRoleList = new ArrayList<>();
        for (HouseIssueRole role : roleList) {
            if (role.getDelete_at() > 0) {
                needDeleteRoleList.add(role.getId());
            } else {
                needInsertOrUpdateRoleList.add(role);
            }
        }
        // 保存至数据库
        if (needInsertOrUpdateRoleList.size() > 0) {
            getHouseIssueRoleDao2().insertOrReplaceInTx(needInsertOrUpdateRoleList);
        }
        if (needDeleteRoleList.size() > 0) {
            getHouseIssueRoleDao2().deleteByKeyInTx(needDeleteRoleList);
        }
    }

    /**
     * Unlike saveHouseIssueRoles, this replaces the task's whole role set: every stored row for
     * the task is deleted before the incoming list is written. A null list leaves the existing
     * rows untouched, while an empty list clears the task's roles.
     */
    public void saveTaskRoles(Long taskId, List<HouseTaskRole> roleList) {
        if (roleList == null) {
            return;
        }
        // 清空旧数据
        QueryBuilder<HouseTaskRole> qb = getHouseTaskRoleDao2().queryBuilder();
        qb.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
        // The bulk delete leaves the deleted rows cached in the DAO's identity scope. detachAll
        // empties that cache so later loads by key cannot return entities whose rows are gone.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        getHouseTaskRoleDao2().detachAll();
        // 分离 insert/update 和 delete
        List<HouseTaskRole> needInsertOrUpdateRoleList = new ArrayList<>();
        List<Long> needDeleteRoleList = new ArrayList<>();
        for (HouseTaskRole role : roleList) {
            if (role.getDelete_at() > 0) {
                needDeleteRoleList.add(role.getId());
            } else {
                needInsertOrUpdateRoleList.add(role);
            }
        }
        // 保存至数据库
        if (needInsertOrUpdateRoleList.size() > 0) {
            getHouseTaskRoleDao2().insertOrReplaceInTx(needInsertOrUpdateRoleList);
        }
        if (needDeleteRoleList.size() > 0) {
            // Incoming rows marked deleted are removed by id as well, which covers ids outside
            // this task too.
            getHouseTaskRoleDao2().deleteByKeyInTx(needDeleteRoleList);
        }

    }

    /**
     * 获得问题整改项的状态
     *
     * @param houseIssue  问题实体
     * @param userId      登录用户的id
     * @param repairerIds 用户id字符串
     * @return 问题的整改项状态
     */
    public int getIssueStatus(HouseIssue houseIssue, Long userId, String repairerIds) {
        // The status starts at 1 when the user can assign in the task and is in the same squad as
        // the sender; otherwise it starts at 4. Only in the second case can a user with role type
        // 20 whose id equals the issue's repairer_id move it to 2. Every other outcome stays 4,
        // whether or not the user appears in repairerIds. Example: a type-20 user who is the
        // repairer and has no assign right gets 2; with assign right and the same squad, 1.
        int status;
        boolean isAdmin = getInstance().canAssignTask(userId, houseIssue.getTask_id());
        boolean isSender = TaskMemberChecker.getInstance().isSameSquad(userId, houseIssue.getSender_id(),
                houseIssue.getTask_id());
        boolean isRepairer = getInstance().isRepairerRole(userId, houseIssue.getTask_id());
        boolean shouldRepair;
        if (isAdmin && isSender) {
            shouldRepair = false;
            status = 1;
        } else {
            shouldRepair = true;
            status = 4;
        }
        if (shouldRepair) {
            boolean inRepairerIds = getInstance().isInUserIdList(userId, repairerIds);
            boolean isRepaired = ObjectUtil.isEqual(houseIssue.getRepairer_id(), userId);
            if (isRepairer) {
                // 登录用户是该工程的整改人角色
                if (isRepaired) {
                    // 问题的整改人是登录用户
                    status = 2;
                } else if (inRepairerIds) {
                    status = 4;
                } else {
                    status = 4;
                }
            }
        }
        return status;
    }

    /**
     * 获得用户在工程中所在组的全部成员id
     *
     * @param userId 用户id
     * @param taskId 工程id
     * @return 成员id列表，没有时返回null
     */
    public List<Long> getSquadUserIds(Long userId, Long taskId) {
        // Takes the squad ids from the user's role rows in the task, loads every role row of those
        // squads in the same task, and returns their distinct user ids in first-seen order; the
        // user's own id is included. Returns null rather than an empty list when the user has no
        // role or nothing is found.
        List taskRoleListOfUser = getTaskRolesOfUser(userId, taskId);
        if (ListUtil.isEmpty(taskRoleListOfUser)) {
            return null;
        }
        List<Long> squadIdList = new ArrayList<>();
        for (Iterator iterator = taskRoleListOfUser.iterator(); iterator.hasNext(); ) {
            HouseTaskRole houseTaskRole = (HouseTaskRole) iterator.next();
            squadIdList.add(houseTaskRole.getSquad_id());
        }

        List<HouseTaskRole> houseTaskRoleList = new ArrayList<>();
        for (Long squadId : squadIdList) {
            QueryBuilder<HouseTaskRole> houseTaskRoleQueryBuilder = getHouseTaskRoleDao2().queryBuilder();
            houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
            houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.Squad_id.eq(squadId));
            if (!ListUtil.isEmpty(houseTaskRoleQueryBuilder.list())) {
                houseTaskRoleList.addAll(houseTaskRoleQueryBuilder.list());
            }
        }
        if (ListUtil.isEmpty(houseTaskRoleList)) {
            return null;
        }
        List<Long> userIdList = new ArrayList<>();
        for (HouseTaskRole houseTaskRole : houseTaskRoleList) {
            // contains on a list keeps the first-seen order; each check is linear in the list
            // size.
            if (!userIdList.contains(houseTaskRole.getUser_id())) {
                userIdList.add(houseTaskRole.getUser_id());
            }
        }

        if (userIdList.isEmpty()) {
            return null;
        }

        return userIdList;
    }

    /**
     * 用户有审核权限的组的全部成员id
     *
     * @param sendeId 用户id
     * @param taskId  工程id
     * @return 成员ids，没有时返回null
     */
    public List<Long> getApproverUserIdsOfSquad(Long sendeId, Long taskId) {
        // Same squad expansion as getSquadUserIds, but only the user's role rows with can_approve
        // 10 seed it, so only squads where the user may approve contribute members. Returns null
        // when there is no such row or no members are found.
        QueryBuilder<HouseTaskRole> houseTaskRoleQueryBuilder = getHouseTaskRoleDao2().queryBuilder();
        houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
        houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(sendeId));
        houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.Can_approve.eq(10));
        List<HouseTaskRole> houseTaskRoleList = houseTaskRoleQueryBuilder.list();

        if (ListUtil.isEmpty(houseTaskRoleList)) {
            return null;
        }

        List<HouseTaskRole> houseTaskRoles = new ArrayList<>();
        for (HouseTaskRole houseTaskRole : houseTaskRoleList) {
            QueryBuilder<HouseTaskRole> houseTaskRoleQueryBuilder3 = getHouseTaskRoleDao2().queryBuilder();
            houseTaskRoleQueryBuilder3.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
            houseTaskRoleQueryBuilder3.where(HouseTaskRoleDao.Properties.Squad_id.eq(houseTaskRole.getSquad_id()));
            if (!ListUtil.isEmpty(houseTaskRoleQueryBuilder3.list())) {
                houseTaskRoles.addAll(houseTaskRoleQueryBuilder3.list());
            }
        }

        List<Long> userIdList = new ArrayList<>();
        for (HouseTaskRole houseTaskRole : houseTaskRoles) {
            if (!userIdList.contains(houseTaskRole.getUser_id())) {
                userIdList.add(houseTaskRole.getUser_id());
            }
        }
        if (userIdList.isEmpty()) {
            return null;
        }
        return userIdList;
    }

    /**
     * Raw list of the user's HouseTaskRole rows for one task. A user can have several rows, and
     * many checks here iterate over all of them.
     */
    public List getTaskRolesOfUser(Long userId, Long taskId) {
        QueryBuilder<HouseTaskRole> houseTaskRoleQueryBuilder = getHouseTaskRoleDao2().queryBuilder();
        houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
        houseTaskRoleQueryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));
        return houseTaskRoleQueryBuilder.list();
    }

    /**
     * 用户在子项目哪些工程中有分派权限,返回相关单位工程id
     *
     * @param userId    用户id
     * @param projectId 子项目id
     * @return 单位工程ids
     */
    public List getRoleTypeTaskIds(Long userId, Long projectId) {
        // Returns the distinct ids of project tasks, in the current module categories, where the
        // user has a role row with type 10 and cannot_assign null or not 10. Returns an empty
        // list, never null, when the project has no such tasks.
        List<Long> projectIdList = new ArrayList<>();
        projectIdList.add(projectId);

        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setProjectIds(projectIdList);
        taskFilterCondition.setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds());
        List<HouseTask> houseTaskList = taskService.filterTasks(taskFilterCondition);

        if (ListUtil.isEmpty(houseTaskList)) {
            return new ArrayList<>();
        }

        List<Long> taskIdList = new ArrayList<>();
        for (HouseTask houseTask : houseTaskList) {
            taskIdList.add(houseTask.getTask_id());
        }

        QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
        queryBuilder.where(HouseTaskRoleDao.Properties.Task_id.in(taskIdList));
        queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));

        List<HouseTaskRole> houseTaskRoleList = queryBuilder.list();

        // The HashSet drops repeats when the user has several qualifying rows in one task; the
        // order of the returned list is unspecified.
        Set taskIdSet = new HashSet();
        for (HouseTaskRole houseTaskRole : houseTaskRoleList) {
            if (houseTaskRole.getRole_type() == 10) {
                if (houseTaskRole.getCannot_assign() == null) {
                    taskIdSet.add(houseTaskRole.getTask_id());
                    continue;
                } else if (houseTaskRole.getCannot_assign() != 10) {
                    taskIdSet.add(houseTaskRole.getTask_id());
                }
            }
        }

        return new ArrayList<>(taskIdSet);
    }

    /**
     * Default variant: role type 10 counts only when cannot_assign is null or not 10.
     */
    public ArrayList getRoleTypes(Long userId, Long projectId) {
        return getRoleTypesWithCheck(userId, projectId, false);
    }

    /**
     * 判断用户在子项目的工程中具备哪些角色类型
     *
     * @param userId                    用户id
     * @param projectId                 子项目id
     * @param isCheckModuleCannotAssign 为true时不判断 cannot_assign
     * @return 角色类型的集合
     */
    public ArrayList getRoleTypesWithCheck(Long userId, Long projectId, boolean isCheckModuleCannotAssign) {
        // Aggregates across all project tasks in the current module categories. Each of 10, 20 and
        // 60 is added at most once, and always in that order. When isCheckModuleCannotAssign is
        // true, any type-10 row counts; when false, the cannot_assign filter applies. Example:
        // rows (10, cannot_assign 10) and (20) give [20] with the flag false and [10, 20] with it
        // true.
        ArrayList roleTypes = new ArrayList();
        boolean isChecker = false;
        boolean isRepairer = false;
        boolean isAdmin = false;

        List<Long> projectIdList = new ArrayList<>();
        projectIdList.add(projectId);

        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setProjectIds(projectIdList);
        taskFilterCondition.setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds());
        List<HouseTask> houseTaskList = taskService.filterTasks(taskFilterCondition);

        if (ListUtil.isEmpty(houseTaskList)) {
            return roleTypes;
        }

        List<Long> taskIdList = new ArrayList<>();
        for (HouseTask houseTask : houseTaskList) {
            taskIdList.add(houseTask.getTask_id());
        }

        QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
        queryBuilder.where(HouseTaskRoleDao.Properties.Task_id.in(taskIdList));
        queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));
        List<HouseTaskRole> houseTaskRoleList = queryBuilder.list();

        for (HouseTaskRole houseTaskRole : houseTaskRoleList) {
            if (houseTaskRole.getRole_type().equals(10)) {
                if (isCheckModuleCannotAssign) {
                    isChecker = true;
                } else {
                    if (houseTaskRole.getCannot_assign() == null) {
                        isChecker = true;
                    } else if (houseTaskRole.getCannot_assign() != 10) {
                        isChecker = true;
                    }
                }
            }

            if (houseTaskRole.getRole_type().equals(20)) {
                isRepairer = true;
            }

            if (houseTaskRole.getRole_type().equals(60)) {
                isAdmin = true;
            }
        }

        if (isChecker) {
            roleTypes.add(10);
        }
        if (isRepairer) {
            roleTypes.add(20);
        }
        if (isAdmin) {
            roleTypes.add(60);
        }
        return roleTypes;
    }

    /**
     * 根据用户id和工程id获得用户在该工程的角色
     *
     * @param userId 用户id
     * @param taskId 工程id
     * @return 角色集合，没有角色时只含-1
     */
    public ArrayList<Integer> getRoleTypeList(Long userId, Long taskId) {
        // Null ids or no matching rows yield [-1], so callers can test contains without checking
        // for null or empty. Repeated types are kept when the user has the same type in several
        // rows.
        ArrayList<Integer> list = new ArrayList<>();
        if (userId == null || taskId == null) {
            list.add(-1);
            return list;
        }

        QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
        queryBuilder.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
        queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));

        for (HouseTaskRole houseTaskRole : queryBuilder.build().list()) {

            list.add(houseTaskRole.getRole_type());
        }

        if (list.isEmpty()) {
            list.add(-1);
        }

        return list;
    }

    /**
     * 判断用户在此工程中是否有角色类型为10的组
     *
     * @param userId 用户id
     * @param taskId 工程id
     * @return true或false
     */
    public boolean hasSquadRole(long userId, long taskId) {
        // The set is used only to test for non-emptiness, so this is true whenever any type-10 row
        // exists. A null squad_id still counts as an element.
        List taskRoles = getTaskRolesOfUser(userId, taskId);
        Set squadId = new HashSet();
        for (Iterator ite = taskRoles.iterator(); ite.hasNext(); ) {
            HouseTaskRole houseTaskRole = (HouseTaskRole) ite.next();
            if (houseTaskRole.getRole_type() == 10) {
                squadId.add(houseTaskRole.getSquad_id());
            }
        }
        return squadId.size() > 0;
    }

    /**
     * Unlike hasApproveRole, the role type is ignored: any row for this user and task with
     * can_approve 10 is enough.
     */
    public boolean canApproveTask(Long userId, Long taskId) {
        QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
        queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));
        queryBuilder.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
        queryBuilder.where(HouseTaskRoleDao.Properties.Can_approve
                .eq(10));

        queryBuilder.limit(1);

        return queryBuilder.list().size() > 0;
    }

    /**
     * 判断工程的 checker_squad_permission 是否为20
     */
    public boolean hasCheckerSquadPermission(Long taskId) {
        // False when the task is not known locally or the flag is null; only the exact value 20
        // counts.
        HouseTask houseTask = taskService.getTask(taskId);
        if (houseTask == null) {
            return false;
        }
        return houseTask.getChecker_squad_permission() != null
                && 20 == houseTask.getChecker_squad_permission();
    }

    /**
     * 判断用户是否能操作问题
     * <p>
     * 用户既不是发送人也不在 replocIds 中时可以操作，否则取决于工程的审核权限设置
     *
     * @param userId    用户id
     * @param sendId    问题的发送人id
     * @param replocIds 用户id字符串
     * @param taskId    工程id
     * @return true或false
     */
    public boolean canOperateIssue(Long userId, Long sendId, String replocIds, Long taskId) {
        // The id string is parsed with QueryUtils.parseLongIds. A user who is neither the sender
        // nor in the parsed ids is allowed outright. The sender, or a listed user, is allowed only
        // when the task's checker_approve_permission is 10. Example: user 4, sender 3, ids without
        // 4 gives true; user 3, sender 3 depends on the task flag.
        boolean canOperate = false;
        List<Long> userIds = QueryUtils.parseLongIds(replocIds);
        if (userId.equals(sendId) || userIds.contains(userId)) {
            // 登录用户在replocIds中或是问题的发送人
            canOperate = hasCheckerApprovePermission(taskId);
        } else {
            canOperate = true;
        }
        return canOperate;
    }

    /**
     * 判断工程的 checker_approve_permission 是否为10
     */
    public boolean hasCheckerApprovePermission(Long taskId) {
        HouseTask houseTask = taskService.getTask(taskId);
        if (houseTask == null) {
            return false;
        }

        // Calling equals on Integer 10 treats a null flag as false without unboxing it.
        return Integer.valueOf(10).equals(houseTask.getChecker_approve_permission());
    }

    /**
     * 判断工程的 checker_withdraw_permission 是否为10
     */
    public boolean hasCheckerWithdrawPermission(Long taskId) {
        // True only for a task known locally whose checker_withdraw_permission is exactly 10; a
        // missing task or a null flag gives false.
        HouseTask houseTask = taskService.getTask(taskId);
        if (houseTask == null) {
            return false;
        }
        boolean canWithdraw = false;
        Integer withdrawPermission = houseTask.getChecker_withdraw_permission();
        if (withdrawPermission != null && withdrawPermission == 10) {
            canWithdraw = true;
        }
        return canWithdraw;
    }

    /**
     * 用户在当前工程是否有角色类型10
     *
     * @param userId 用户ID
     * @param taskId 工程ID
     * @return true 是 false 不是
     */
    public boolean isTaskAdmin(Long userId, Long taskId) {
        // True when any of the user's role rows in the task has type 10. cannot_assign is not
        // consulted, so this can be true where canAssignTask is false.
        List<Integer> roleTypeList = getRoleTypeList(userId, taskId);
        return roleTypeList.contains(10);
    }

    /**
     * 判断用户是否有审核权限
     *
     * @param userId 用户id
     * @param taskId 工程id
     * @return true或false
     */
    public boolean hasApproveRole(Long userId, Long taskId) {
        // Both role type 10 and can_approve 10 must hold on the same row; limit(1) stops the query
        // at the first match.
        QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
        queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));
        queryBuilder.where(HouseTaskRoleDao.Properties.Task_id.eq(taskId));
        queryBuilder.where(HouseTaskRoleDao.Properties.Role_type.eq(10));
        queryBuilder.where(HouseTaskRoleDao.Properties.Can_approve
                .eq(10));

        queryBuilder.limit(1);

        return queryBuilder.list().size() > 0;
    }

    /**
     * 根据用户id和工程id判断当前用户是否是该工程的整改人
     *
     * @param userId 用户id
     * @param taskId 工程id
     * @return true是，false不是
     */
    public boolean isRepairer(Long userId, long taskId) {
        // A user with assign rights as defined by canAssignTask is excluded even if they also have
        // role type 20. isRepairerRole performs the same type-20 test without this exclusion.
        if (canAssignTask(userId, taskId)) {
            // 有分派权限时不算整改人
            return false;
        }
        List roleTypeList = getRoleTypeList(userId, taskId);
        return roleTypeList.contains(20);
    }

    /**
     * True only for a task known locally whose repairer_rule is 10.
     */
    public boolean hasRepairerRule(Long taskId) {
        HouseTask houseTask = taskService.getTask(taskId);
        if (houseTask == null) {
            return false;
        }

        boolean allRepairer = false;
        Integer repairerRule = houseTask.getRepairer_rule();
        if (repairerRule != null && repairerRule == 10) {
            allRepairer = true;
        }
        return allRepairer;
    }

    /**
     * The role check runs first, so the task is looked up only for users with role type 20.
     * Because it uses isRepairerRole, assign rights do not exclude the user here.
     */
    public boolean hasRepairerRefundPermission(long userId, long taskId) {
        if (!isRepairerRole(userId, taskId)) {
            // 不是整改人角色时没有权限
            return false;
        }
        HouseTask houseTask = taskService.getTask(taskId);
        return houseTask != null && houseTask.getRepairer_refund_permission()
                != null && houseTask.getRepairer_refund_permission() == 10;
    }

    /**
     * Requires the user to be in repairerIds and the task's repairer_follower_permission to equal
     * 20. The task is fetched even when the user is not listed.
     */
    public boolean hasRepairerFollowerPermission(Long userId, Long taskId, String repairerIds) {
        boolean inRepairer = !TextUtils.isEmpty(repairerIds) && isInUserIdList(userId, repairerIds);
        HouseTask houseTask = taskService.getTask(taskId);
        if (houseTask == null) {
            return false;
        }

        return inRepairer && Integer.valueOf(20).equals(houseTask.getRepairer_follower_permission());
    }

    /**
     * A null or empty string returns false before any parsing. Otherwise membership is decided on
     * the ids parsed by QueryUtils.parseLongIds, using Long equality.
     */
    public boolean isInUserIdList(Long userId, String userIdString) {
        if (TextUtils.isEmpty(userIdString)) {
            return false;
        }
        List<Long> userIdList = QueryUtils.parseLongIds(userIdString);
        return userIdList.contains(userId);
    }

    /**
     * 根据用户id和工程id判断用户是不是这个工程下的的整改人角色
     *
     * @param userId 用户id
     * @param taskId 工程id
     * @return true是，false不是
     */
    public boolean isRepairerRole(Long userId, Long taskId) {
        // Plain type-20 test through getRoleTypeList; assign rights are not considered.
        List roleTypeList = getRoleTypeList(userId, taskId);
        return roleTypeList.contains(20);
    }

    /**
     * 用户在子项目哪些工程中有分派权限，有返回true
     *
     * @param userId    用户id
     * @param projectId 子项目id
     * @return true或false
     */
    public boolean canAssignInProject(Long userId, Long projectId) {
        // Boolean form of getRoleTypeTaskIds: returns true at the first type-10 row in any project
        // task whose cannot_assign is null or not 10. Returns false when the project has no tasks
        // in the current categories.
        List<Long> projectIdList = new ArrayList<>();
        projectIdList.add(projectId);

        TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
        taskFilterCondition.setProjectIds(projectIdList);
        taskFilterCondition.setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds());
        List<HouseTask> houseTaskList = taskService.filterTasks(taskFilterCondition);

        if (ListUtil.isEmpty(houseTaskList)) {
            return false;
        }

        List<Long> taskIdList = new ArrayList<>();
        for (HouseTask houseTask : houseTaskList) {
            taskIdList.add(houseTask.getTask_id());
        }

        QueryBuilder<HouseTaskRole> queryBuilder = getHouseTaskRoleDao2().queryBuilder();
        queryBuilder.where(HouseTaskRoleDao.Properties.Task_id.in(taskIdList));
        queryBuilder.where(HouseTaskRoleDao.Properties.User_id.eq(userId));

        List<HouseTaskRole> houseTaskRoleList = queryBuilder.list();

        for (HouseTaskRole houseTaskRole : houseTaskRoleList) {
            if (houseTaskRole.getRole_type() == 10) {
                if (houseTaskRole.getCannot_assign() == null) {
                    return true;
                } else if (houseTaskRole.getCannot_assign() != 10) {
                    return true;
                }
            }
        }

        return false;
    }
}
