/*
 * Stores the house-task squads pulled by sync and answers squad questions from the user database.
 * Roles link a user to a task and a squad, and squads carry their type and task id. isSameSquad
 * gathers each user's type-10 squad ids through their roles, then looks for one in common. The
 * DAOs are fetched from UserDatabase's current session on every call, so the checker keeps no
 * database state of its own.
 */
package app.house.helper;

import app.db.UserDatabase;

import cn.nordalix.brirevio.db.dataobject.HouseTaskRoleDao;
import cn.nordalix.brirevio.db.dataobject.HouseTaskSquadDao;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskSquad;

import java.util.ArrayList;
import java.util.List;

/**
 * Squads (groups) of the house tasks: stores them on sync and answers whether two users share a
 * checker squad (squad_type 10) of a task.
 */
public class TaskMemberChecker {
    private static TaskMemberChecker instance;

    private TaskMemberChecker() {
    }

    /**
     * The single instance is created on the first call.
     */
    public static TaskMemberChecker getInstance() {
        if (instance == null) {
            instance = new TaskMemberChecker();
        }
        return instance;
    }

    private HouseTaskSquadDao getSquadDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseTaskSquadDao();
    }

    private HouseTaskRoleDao getRoleDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseTaskRoleDao();
    }

    // 用户在任务中所属的类型为10的小组
    private List<Long> getType10SquadIds(Long userId, Long taskId) {
        List<Long> squadIds = new ArrayList<>();
        if (userId == null || taskId == null) {
            return squadIds;
        }
        // Both where clauses must hold, so this finds only this user's roles in this task.
        List<HouseTaskRole> roles = getRoleDao().queryBuilder()
                .where(HouseTaskRoleDao.Properties.Task_id.eq(taskId))
                .where(HouseTaskRoleDao.Properties.User_id.eq(userId))
                .list();
        for (HouseTaskRole role : roles) {
            Long squadId = role.getSquad_id();
            if (squadId == null) {
                continue;
            }
            // Each role costs one load by key; a squad that is not stored, or has a null type, is
            // skipped.
            HouseTaskSquad squad = getSquadDao().load(squadId);
            if (squad != null && squad.getSquad_type() != null && squad.getSquad_type() == 10) {
                squadIds.add(squadId);
            }
        }
        return squadIds;
    }

    /**
     * True when both users hold a role in the same type-10 squad of the task.
     */
    public boolean isSameSquad(Long userId, Long otherUserId, Long taskId) {
        // Example: if userId is in squads 3 and 7 and otherUserId is in squad 7, the loop returns
        // true at 7. A null id gives an empty list, so the result is false.
        List<Long> otherSquadIds = getType10SquadIds(otherUserId, taskId);
        for (Long squadId : getType10SquadIds(userId, taskId)) {
            if (otherSquadIds.contains(squadId)) {
                return true;
            }
        }
        return false;
    }

    public Long getTaskIdOfSquad(Long squadId) {
        // A null squadId, or a squad that is not stored, gives null.
        HouseTaskSquad squad = squadId == null ? null : getSquadDao().load(squadId);
        return squad == null ? null : squad.getTask_id();
    }

    // 小组内的用户 id
    public List<Long> getSquadUserIds(Long squadId) {
        List<Long> userIds = new ArrayList<>();
        List<HouseTaskRole> roles = getRoleDao().queryBuilder()
                .where(HouseTaskRoleDao.Properties.Squad_id.eq(squadId))
                .list();
        for (HouseTaskRole role : roles) {
            // A user with several roles in the squad is listed once, in first-seen order.
            if (role.getUser_id() != null && !userIds.contains(role.getUser_id())) {
                userIds.add(role.getUser_id());
            }
        }
        return userIds;
    }

    /**
     * Replaces the stored squads of the task with the given list; squads with a positive
     * delete_at are dropped. A null list leaves the stored squads as they are.
     */
    public void saveTaskSquads(Long taskId, List<HouseTaskSquad> squadList) {
        if (squadList == null) {
            return;
        }
        getSquadDao().queryBuilder()
                .where(HouseTaskSquadDao.Properties.Task_id.eq(taskId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete leaves cached entities attached, and detachAll clears them so that later
        // loads do not return deleted squads.
        getSquadDao().detachAll();
        List<HouseTaskSquad> saveList = new ArrayList<>();
        for (HouseTaskSquad squad : squadList) {
            // Example: delete_at null or 0 is kept, while 5 is dropped.
            if (squad.getDelete_at() == null || squad.getDelete_at() <= 0) {
                saveList.add(squad);
            }
        }
        // With nothing to keep, the task ends up with no stored squads.
        if (!saveList.isEmpty()) {
            getSquadDao().insertOrReplaceInTx(saveList);
        }
    }
}
