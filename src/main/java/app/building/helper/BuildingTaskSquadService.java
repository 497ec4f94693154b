/*
 * Reads and writes squads of building tasks in the local greenDAO store, fetching the squad DAO
 * from UserDatabase's session on each call. hasCommonType10Squad combines role lookups from
 * TaskRoleHelper with one squad load per role. getUsersInSquad joins users to the task roles of
 * one squad. saveSquadsOfTask replaces the stored squads of a task. One lazily created instance is
 * shared through getInstance.
 */
package app.building.helper;

import app.db.UserDatabase;

import cn.nordalix.brirevio.db.dataobject.BuildingTaskRoleDao;
import cn.nordalix.brirevio.db.dataobject.BuildingTaskSquadDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskSquad;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BuildingTaskSquadService {
    private static BuildingTaskSquadService instance;

    private BuildingTaskSquadService() {
    }

    public static BuildingTaskSquadService getInstance() {
        if (instance == null) {
            instance = new BuildingTaskSquadService();
        }
        return instance;
    }

    private BuildingTaskSquadDao getSquadDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingTaskSquadDao();
    }

    /**
     * True when the two users have roles in the same squad of type 10 of the task. If either user
     * has no roles in the task, the result is false. The test is symmetric, so the order in which
     * the two users are looked up does not change the result.
     */
    public boolean hasCommonType10Squad(Long user1, Long user2, Long taskId) {
        List<BuildingTaskRole> roles1 = TaskRoleHelper.getInstance().getTaskRolesForUser(user2, taskId);
        if (ListUtil.isEmpty(roles1)) {
            return false;
        }
        // Collects the squad ids of user2's roles whose squad is stored locally with type 10. A
        // role whose squad is missing from the store is skipped.
        List<Long> ids1 = new ArrayList<>();
        for (BuildingTaskRole role : roles1) {
            long squadId = role.getSquad_id();
            BuildingTaskSquad squad = getSquadDao().load(squadId);
            if (squad != null && squad.getSquad_type() == 10) {
                ids1.add(squadId);
            }
        }
        List<BuildingTaskRole> roles2 = TaskRoleHelper.getInstance().getTaskRolesForUser(user1, taskId);
        if (ListUtil.isEmpty(roles2)) {
            return false;
        }
        List<Long> ids2 = new ArrayList<>();
        for (BuildingTaskRole role : roles2) {
            long squadId = role.getSquad_id();
            BuildingTaskSquad squad = getSquadDao().load(squadId);
            if (squad != null && squad.getSquad_type() == 10) {
                ids2.add(squadId);
            }
        }
        // Example: ids1 [4, 7] and ids2 [7] return true on 7. List.contains scans ids2 once for
        // each id, so the work grows with the product of the two list sizes.
        for (Long id : ids1) {
            if (ids2.contains(id)) {
                return true;
            }
        }
        return false;
    }

    public Long getTaskIdOfSquad(Long squadId) {
        BuildingTaskSquad squad = getSquadDao().load(squadId);
        // Yields null when the squad is not stored locally, since load returns null for an unknown
        // key.
        return squad == null ? null : squad.getTask_id();
    }

    public List<Long> getUsersInSquad(Long squadId) {
        QueryBuilder<User> qb = UserService2.getInstance().getUserDao7().queryBuilder();
        // The join matches the user's primary key to the role's user id, so only users holding a
        // role in this squad are returned.
        qb.join(BuildingTaskRole.class, BuildingTaskRoleDao.Properties.User_id).where(BuildingTaskRoleDao.Properties.Squad_id.eq(squadId));
        List<User> userList = qb.list();
        List<Long> userIds = new ArrayList<>();
        for (User user : userList) {
            userIds.add(user.getId());
        }
        return userIds;
    }

    // 保存某一任务的小组列表
    public void saveSquadsOfTask(Long taskId, List updateSquadList) {
        if (updateSquadList == null) {
            return;
        }
        // 先删除本地的小组
        QueryBuilder<BuildingTaskSquad> qb = getSquadDao().queryBuilder();
        qb.where(BuildingTaskSquadDao.Properties.Task_id.eq(taskId));
        // Deleting without detaching leaves cached entities in the DAO's identity scope. detachAll
        // empties that scope so later loads read the table rather than objects for rows that are
        // gone.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        getSquadDao().detachAll();

        // 然后，更新或插入传入的小组
        List<BuildingTaskSquad> needUpdateList = new ArrayList<>();
        List<Long> needDeleteList = new ArrayList<>();
        for (BuildingTaskSquad squad : (List<BuildingTaskSquad>) updateSquadList) {
            // Example: delete_at 0 puts the squad in needUpdateList, while any positive value
            // sends its id to needDeleteList.
            if (squad.getDelete_at() > 0) {     // 已被删除的小组
                needDeleteList.add(squad.getId());
            } else {
                needUpdateList.add(squad);
            }
        }

        if (needUpdateList.size() > 0) {
            getSquadDao().insertOrReplaceInTx(needUpdateList);
        }
        if (needDeleteList.size() > 0) {
            getSquadDao().deleteByKeyInTx(needDeleteList);
        }
    }
}
