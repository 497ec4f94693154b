/*
 * Keeps the locally stored task role groups and their user memberships in step with incoming data.
 * Incoming records are split by Delete_at into upserts and deletes by key. Removal by big-task id
 * clears both tables with bulk SQL deletes. Both DAOs are fetched from the current user database
 * on each call, and a holder class creates the single instance.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.KeyProTaskRoleGroupDao;
import cn.nordalix.brirevio.db.dataobject.KeyProUserInTaskRoleGroupDao;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTaskRoleGroup;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProUserInTaskRoleGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.db.UserDatabase;
import cn.nordalix.util.common.ListUtil;

public class KeyProTaskRoleGroupManager {

    private KeyProTaskRoleGroupManager() {}

    /**
     * The JVM initialises the holder class once, on the first getInstance call, so the manager is
     * created lazily and only once.
     */
    private static abstract class InstanceHolder {
        private final static KeyProTaskRoleGroupManager instance = new KeyProTaskRoleGroupManager();

        static KeyProTaskRoleGroupManager getInstance() {
            return instance;
        }
    }

    public static KeyProTaskRoleGroupManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Deletes role groups first and then user memberships, using two bulk SQL deletes. Each delete
     * is followed by detachAll, because bulk deletes bypass greenDAO's identity scope and cached
     * entities could otherwise still be returned.
     */
    public void deleteRoleGroupsByBigTaskIds(List<Long> bigTaskIds) {
        QueryBuilder<KeyProTaskRoleGroup> queryRoleBuilder = getRoleGroupDao().queryBuilder();
        queryRoleBuilder.where(KeyProTaskRoleGroupDao.Properties.Big_task_id.in(bigTaskIds));
        queryRoleBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        getRoleGroupDao().detachAll();

        QueryBuilder<KeyProUserInTaskRoleGroup> queryUserRoleBuilder = getRoleGroupUserDao().queryBuilder();
        queryUserRoleBuilder.where(KeyProUserInTaskRoleGroupDao.Properties.Big_task_id.in(bigTaskIds));
        queryUserRoleBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        getRoleGroupUserDao().detachAll();
    }

    protected KeyProUserInTaskRoleGroupDao getRoleGroupUserDao() {
        return (UserDatabase.getInstance().getDaoSession()).getKeyProUserInTaskRoleGroupDao();
    }

    protected KeyProTaskRoleGroupDao getRoleGroupDao() {
        return (UserDatabase.getInstance().getDaoSession()).getKeyProTaskRoleGroupDao();
    }

    /**
     * Delete_at above zero deletes the group by id, and zero or below upserts it. Upserts run in
     * one transaction before deletes run in another. A list that ListUtil.isEmpty reports as empty
     * does nothing.
     */
    public void saveRoleGroups(List<KeyProTaskRoleGroup> roleGroupList) {
        if (ListUtil.isEmpty(roleGroupList)) {
            return;
        }

        List<KeyProTaskRoleGroup> listNeedSave = new ArrayList<>();
        List<Long> listNeedDelete = new ArrayList<>();
        for (KeyProTaskRoleGroup roleGroup : roleGroupList) {
            if (roleGroup.getDelete_at() > 0) {
                listNeedDelete.add(roleGroup.getId());
            } else {
                listNeedSave.add(roleGroup);
            }
        }

        if (listNeedSave.size() > 0) {
            getRoleGroupDao().insertOrReplaceInTx(listNeedSave);
        }

        if (listNeedDelete.size() > 0) {
            getRoleGroupDao().deleteByKeyInTx(listNeedDelete);
        }
    }

    /**
     * Uses the same Delete_at split as saveRoleGroups, for user-to-group memberships. These rows
     * are what KeyProTaskManager joins on to limit task queries to the session user.
     */
    public void saveUserInRoleGroups(List<KeyProUserInTaskRoleGroup> userRoleGroupList) {
        if (ListUtil.isEmpty(userRoleGroupList)) {
            return;
        }

        List<KeyProUserInTaskRoleGroup> listNeedSave = new ArrayList<>();
        List<Long> listNeedDelete = new ArrayList<>();
        for (KeyProUserInTaskRoleGroup userRoleGroup : userRoleGroupList) {
            if (userRoleGroup.getDelete_at() > 0) {
                listNeedDelete.add(userRoleGroup.getId());
            } else {
                listNeedSave.add(userRoleGroup);
            }
        }

        if (listNeedSave.size() > 0) {
            getRoleGroupUserDao().insertOrReplaceInTx(listNeedSave);
        }

        if (listNeedDelete.size() > 0) {
            getRoleGroupUserDao().deleteByKeyInTx(listNeedDelete);
        }
    }
}
