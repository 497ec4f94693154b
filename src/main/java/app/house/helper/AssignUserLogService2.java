/*
 * Records which user was assigned to each pair of area and check item key, in AssignUserLog rows
 * stored through greenDAO. saveAssignUser looks up an existing row with findLog and then either
 * updates it or inserts a new one. The DAO is taken from the current user database session on
 * every call.
 */
package app.house.helper;

import cn.nordalix.brirevio.db.dataobject.AssignUserLogDao;
import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import app.db.UserDatabase;
import logging.Logger;

public class AssignUserLogService2 {

    private static AssignUserLogService2 instance;


    private AssignUserLogService2() {
    }

    public static AssignUserLogService2 getInstance() {
        if (instance == null) {
            instance = new AssignUserLogService2();
        }
        return instance;
    }


    public AssignUserLogDao getDao() {
        return UserDatabase.getInstance().getDaoSession().getAssignUserLogDao();
    }

    /**
     * The lookup uses only the area id and the check item key. categoryKey is written when a row
     * is created but is not used for the lookup and is not changed on update, so an existing row
     * keeps its first category.
     */
    public void saveAssignUser(Long areaId, String categoryKey, String checkItemKey, Long userId) {
        Logger.debug("tag insertAssignUserLog" + areaId + "|" + categoryKey + "|" + checkItemKey + "|" + userId);
        AssignUserLog assignUserLog = findLog(areaId, checkItemKey);
        AbstractDao dao = getDao();
        if (assignUserLog != null) {
            assignUserLog.setUser_id(userId);
            dao.update(assignUserLog);
        } else {
            assignUserLog = new AssignUserLog();
            assignUserLog.setArea_id(areaId);
            assignUserLog.setCategory_key(categoryKey);
            assignUserLog.setCheck_item_key(checkItemKey);
            assignUserLog.setUser_id(userId);
            dao.insertOrReplace(assignUserLog);
        }
    }

    public AssignUserLog findLog(Long areaId, String checkItemKey) {
        QueryBuilder<AssignUserLog> builder = getDao().queryBuilder();
        builder.where(AssignUserLogDao.Properties.Area_id.eq(areaId));
        builder.where(AssignUserLogDao.Properties.Check_item_key.eq(checkItemKey));
        // limit(1) makes only the first matching row count when several share the pair; an empty
        // result returns null.
        builder.limit(1);
        List<AssignUserLog> list = builder.build().list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
