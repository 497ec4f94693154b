/*
 * Stores which squads belong to a task and which users belong to which squad, and answers
 * membership questions from them. getSquadId joins the squad table to the squad-user table for one
 * task and user, and isSquadMember, getRoleTypesJoined and RegionManager's pin-state counting all
 * build on it. The replace methods refresh one task's rows after a download, and deleteByTaskIds
 * removes both tables' rows for a set of tasks. Each bulk delete is followed by detachAll, so
 * cached entities do not outlive their rows.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.MeasureSquadDao;
import cn.nordalix.brirevio.db.dataobject.MeasureSquadUserDao;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRepairer;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquad;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquadUser;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class SquadManager {

    private static SquadManager instance = null;

    private SquadManager() {

    }

    public static SquadManager getInstance() {
        if (instance == null) {
            instance = new SquadManager();
        }

        return instance;
    }

    public MeasureSquadDao getSquadDao() {
        return UserDatabase.getInstance().getDaoSession().getMeasureSquadDao();
    }

    public MeasureSquadUserDao getSquadUserDao() {
        return UserDatabase.getInstance().getDaoSession().getMeasureSquadUserDao();
    }

    /**
     * Builds a comma-joined list of 1 for squad membership, then 2 and 3 for repairer rows with
     * those role types, each added at most once and in that order. For example, a squad member
     * with a role type 3 row gives "1,3", and a user with none of these gives an empty string.
     */
    public String getRoleTypesJoined(Long taskId, Long userId) {
        List<Integer> integerList = new ArrayList<>();
        Long squadId = getSquadId(taskId, userId);
        if (squadId != null) {
            integerList.add(1);
        }

        boolean hasRoleTypeTwo = false;
        boolean hasRoleTypeThree = false;
        List<MeasureRepairer> repairerList = RepairerManager.getInstance().getRepairersOfUser(taskId, userId);
        for (MeasureRepairer repairer : repairerList) {
            if (repairer.getRole_type().equals(2)) {
                hasRoleTypeTwo = true;
            }
            if (repairer.getRole_type().equals(3)) {
                hasRoleTypeThree = true;
            }
        }
        if (hasRoleTypeTwo) {
            integerList.add(2);
        }
        if (hasRoleTypeThree) {
            integerList.add(3);
        }

        return TextUtils.join(",", integerList);
    }

    /**
     * Matches squads of the task through squad-user rows with the same user and task, and returns
     * the first squad's id. It returns null when either argument is null or when nothing matches.
     */
    public Long getSquadId(Long taskId, Long userId) {
        if (taskId != null && userId != null) {
            QueryBuilder<MeasureSquad> builder = getSquadDao().queryBuilder();
            builder.where(MeasureSquadDao.Properties.Task_id.eq(taskId));
            Join<MeasureSquad, MeasureSquadUser> join =
                    builder.join(
                            MeasureSquadDao.Properties.Id,
                            MeasureSquadUser.class,
                            MeasureSquadUserDao.Properties.Squad_id);
            join.where(MeasureSquadUserDao.Properties.User_id.eq(userId));
            join.where(MeasureSquadUserDao.Properties.Task_id.eq(taskId));

            List<MeasureSquad> squads = builder.list();
            if (ListUtil.isEmpty(squads)) {
                return null;
            } else {
                return squads.get(0).getId();
            }
        } else {
            return null;
        }
    }

    public boolean isSquadMember(Long taskId, Long userId) {
        return taskId != null && userId != null && getSquadId(taskId, userId) != null;
    }

    public List<MeasureSquad> getSquadsByTask(Long taskId) {
        QueryBuilder<MeasureSquad> builder = getSquadDao().queryBuilder();
        builder.where(MeasureSquadDao.Properties.Task_id.eq(taskId));

        return builder.build().list();
    }

    public MeasureSquad getSquad(Long squadId) {
        return getSquadDao().load(squadId);
    }

    /**
     * Bulk-deletes the task's squads, detaches the cached entities so they are not served after
     * the delete, and then inserts the downloaded list if it has any rows.
     */
    public void replaceSquads(Long taskId, List<MeasureSquad> squadList) {
        // 删除已存在车间
        getSquadDao().queryBuilder()
                .where(MeasureSquadDao.Properties.Task_id.eq(taskId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        getSquadDao().detachAll();

        // 插入新下载的车间数据
        if (!ListUtil.isEmpty(squadList)) {
            getSquadDao().insertOrReplaceInTx(squadList);
        }
    }

    /**
     * Same replace sequence as replaceSquads, applied to the squad-user rows of the task.
     */
    public void replaceSquadUsers(Long taskId, List<MeasureSquadUser> squadUserList) {
        // 删除已存在车间用户对应关系
        getSquadUserDao().queryBuilder()
                .where(MeasureSquadUserDao.Properties.Task_id.eq(taskId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        getSquadUserDao().detachAll();

        // 插入新下载的车间用户关系
        if (!ListUtil.isEmpty(squadUserList)) {
            getSquadUserDao().insertOrReplaceInTx(squadUserList);
        }
    }

    /**
     * Removes squads and squad-user rows for every listed task, detaching each DAO after its bulk
     * delete.
     */
    public void deleteByTaskIds(List<Long> remoteTaskIds) {
        // 删除车间
        QueryBuilder<MeasureSquad> builder = getSquadDao().queryBuilder();
        builder.where(MeasureSquadDao.Properties.Task_id.in(remoteTaskIds));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        getSquadDao().detachAll();

        // 删除车间用户关联
        QueryBuilder<MeasureSquadUser> squadUserBuilder = getSquadUserDao().queryBuilder();
        squadUserBuilder.where(MeasureSquadUserDao.Properties.Task_id.in(remoteTaskIds));
        squadUserBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        getSquadUserDao().detachAll();
    }
}
