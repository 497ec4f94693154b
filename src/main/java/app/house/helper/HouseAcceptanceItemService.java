/*
 * Stores house acceptance items through greenDAO, treating rows with a task id and rows without
 * one as two separate sets. Lookups prefer rows for the task and fall back to the project's rows.
 * findItem tries the task and item id first, and listItems returns the task's rows unless that
 * list is empty. replaceNullTaskItems and replaceTaskItems each refresh one set by deleting it and
 * then inserting the given items in a transaction.
 */
package app.house.helper;

import cn.nordalix.brirevio.db.dataobject.HouseAcceptanceItemDao;
import cn.nordalix.brirevio.db.dataobject.house.HouseAcceptanceItem;
import cn.nordalix.util.common.ListUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.db.UserDatabase;

public class HouseAcceptanceItemService {

    private static HouseAcceptanceItemService instance;

    private HouseAcceptanceItemService() {
    }

    public static HouseAcceptanceItemService getInstance() {
        if (instance == null) {
            instance = new HouseAcceptanceItemService();
        }

        return instance;
    }

    /**
     * A null taskId skips the task query. The fallback also runs when the task has no row for this
     * item, so a project row can come back for a task that has rows for other items.
     */
    public HouseAcceptanceItem findItem(Long projectId, Long taskId, int itemId) {
        HouseAcceptanceItem item = null;
        if (taskId != null) {
            item = findByTaskAndItem(taskId, itemId);
        }
        if (item == null) {
            item = findByProjectAndItem(projectId, itemId);
        }

        return item;
    }

    public List<HouseAcceptanceItem> listItems(Long projectId, Long taskId) {
        if (taskId != null) {
            List<HouseAcceptanceItem> list = listByTask(taskId);
            if (!ListUtil.isEmpty(list)) {
                return list;
            }
        }

        return listByProject(projectId);
    }

    private HouseAcceptanceItem findByProjectAndItem(Long projectId, int itemId) {
        QueryBuilder builder = getDao().queryBuilder();
        builder.where(HouseAcceptanceItemDao.Properties.Project_id.eq(projectId));
        builder.where(HouseAcceptanceItemDao.Properties.Item_id.eq(itemId));
        // The first match is returned when several rows share project and item id.
        if (!ListUtil.isEmpty(builder.list())) {
            return (HouseAcceptanceItem) builder.list().get(0);
        }

        return null;
    }

    private List<HouseAcceptanceItem> listByProject(Long projectId) {
        QueryBuilder builder = getDao().queryBuilder();
        builder.where(HouseAcceptanceItemDao.Properties.Project_id.eq(projectId));

        return builder.list();
    }

    private HouseAcceptanceItem findByTaskAndItem(Long taskId, int itemId) {
        QueryBuilder builder = getDao().queryBuilder();
        builder.where(HouseAcceptanceItemDao.Properties.Task_id.eq(taskId));
        builder.where(HouseAcceptanceItemDao.Properties.Item_id.eq(itemId));
        if (!ListUtil.isEmpty(builder.list())) {
            return (HouseAcceptanceItem) builder.list().get(0);
        }

        return null;
    }

    private List<HouseAcceptanceItem> listByTask(Long taskId) {
        QueryBuilder builder = getDao().queryBuilder();
        builder.where(HouseAcceptanceItemDao.Properties.Task_id.eq(taskId));

        return builder.build().list();
    }

    public HouseAcceptanceItemDao getDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseAcceptanceItemDao();
    }


    /**
     * All null-task rows are deleted before the input is checked, so a null or empty list just
     * clears them. executeDeleteWithoutDetachingEntities leaves already loaded entity instances in
     * the DAO's identity scope.
     */
    public void replaceNullTaskItems(List houseAcceptanceItemList) {
        getDao().queryBuilder().where(HouseAcceptanceItemDao.Properties.Task_id.isNull()).buildDelete().executeDeleteWithoutDetachingEntities();
        if (ListUtil.isEmpty(houseAcceptanceItemList)) {
            return;
        }
        getDao().insertOrReplaceInTx(houseAcceptanceItemList);
    }

    public void replaceTaskItems(List houseAcceptanceItemList) {
        if (ListUtil.isEmpty(houseAcceptanceItemList)) {
            return;
        }
        // The first item's task id decides which rows are deleted, so the list is expected to hold
        // one task's items. A null id skips deletion and only inserts or replaces, and an empty
        // list changes nothing.
        Long taskId = ((HouseAcceptanceItem) houseAcceptanceItemList.get(0)).getTask_id();
        if (taskId != null) {
            getDao().queryBuilder().where(HouseAcceptanceItemDao.Properties.Task_id.eq(taskId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        getDao().insertOrReplaceInTx(houseAcceptanceItemList);
    }
}
