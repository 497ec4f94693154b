/*
 * Records which user is assigned to an area's check item. When a row already exists for that area
 * and check item key, saveAssignUserLog updates its user; otherwise it inserts a new row that also
 * carries the category key. Both methods reach the table through getAssignUserLogDao3.
 */
package app.building.helper;

import app.db.UserDatabase;
import logging.Logger;
import cn.nordalix.brirevio.db.dataobject.AssignUserLogDao;
import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AssignUserLogCache {
    private static AssignUserLogCache instance = null;

    private AssignUserLogCache() {
    }

    public static AssignUserLogCache getInstance() {
        if (AssignUserLogCache.instance == null) {
            AssignUserLogCache.instance = new AssignUserLogCache();
        }

        return AssignUserLogCache.instance;
    }

    public AssignUserLogDao getAssignUserLogDao3() {
        return UserDatabase.getInstance().getDaoSession().getAssignUserLogDao();
    }


    public void saveAssignUserLog(Long areaId, String categoryKey, String checkItemKey, Long userId) {
        Logger.log("tag insertAssignUserLog" + areaId + "|" + categoryKey + "|" + checkItemKey + "|" + userId);
        // The lookup ignores categoryKey, so an existing row keeps its old category key and only
        // its user id changes.
        AssignUserLog assignUserLog = getAssignUserLog(areaId, checkItemKey);
        AssignUserLogDao assignUserLogDao = getAssignUserLogDao3();

        if (assignUserLog != null) {
            assignUserLog.setUser_id(userId);
            assignUserLogDao.update(assignUserLog);
        } else {
            assignUserLog = new AssignUserLog();

            assignUserLog.setArea_id(areaId);
            assignUserLog.setCategory_key(categoryKey);
            assignUserLog.setCheck_item_key(checkItemKey);
            assignUserLog.setUser_id(userId);

            assignUserLogDao.insertOrReplace(assignUserLog);
        }
    }

    public AssignUserLog getAssignUserLog(Long areaId, String checkItemKey) {
        QueryBuilder qb = getAssignUserLogDao3().queryBuilder();
        qb.where(AssignUserLogDao.Properties.Area_id.eq(areaId));
        qb.where(AssignUserLogDao.Properties.Check_item_key.eq(checkItemKey));
        // If several rows match, limit(1) returns just one of them, in no set order, and only that
        // row gets updated.
        qb.limit(1);
        List<AssignUserLog> list = qb.build().list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

}
