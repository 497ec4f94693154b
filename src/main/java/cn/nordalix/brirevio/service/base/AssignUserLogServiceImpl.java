/*
 * Keeps, per area plus optional category and check-item keys, the last assigned user id in the
 * AssignUserLog table of the user database. insertAssignUserLog first calls queryAssignUserLog
 * with the same filters. It updates the user on a matching row, and otherwise inserts a new one.
 */
package cn.nordalix.brirevio.service.base;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.AssignUserLogDao;
import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;

import java.util.List;

import app.db.UserDatabase;

import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;
import logging.Logger;

@Route(path = "/common/service/assign_user_log")
public class AssignUserLogServiceImpl implements AssignUserLogService {
    @Override
    public void insertAssignUserLog(Long areaId,String categoryKey,String checkItemKey,Long userId) {
        Logger.log("tag insertAssignUserLog"+areaId+"|"+categoryKey+"|"+checkItemKey+"|"+userId);
        // The lookup uses the same filters as the insert path, so a repeated call for the same
        // keys updates one row instead of adding another.
        AssignUserLog assignLog = queryAssignUserLog(areaId,categoryKey,checkItemKey);
        AssignUserLogDao assignUserLogDao = getAssignUserLogDao();
        if(assignLog!=null){
            assignLog.setUser_id(userId);
            assignUserLogDao.update(assignLog);
        }else {
            assignLog = new AssignUserLog();
            assignLog.setArea_id(areaId);
            // Empty keys are left unset on a new row, in line with the query, which skips
            // empty-key filters.
            if(!TextUtils.isEmpty(categoryKey)){
                assignLog.setCategory_key(categoryKey);
            }
            if(!TextUtils.isEmpty(checkItemKey)){
                assignLog.setCheck_item_key(checkItemKey);
            }
            assignLog.setUser_id(userId);
            assignUserLogDao.insertOrReplace(assignLog);
        }

    }
    public AssignUserLogDao getAssignUserLogDao() {
        return UserDatabase.getInstance().getDaoSession().getAssignUserLogDao();
    }
    @Override
    public AssignUserLog queryAssignUserLog(Long areaId,String categoryKey,String checkItemKey){
        AssignUserLogDao assignUserLogDao = getAssignUserLogDao();
        QueryBuilder<AssignUserLog> qb = assignUserLogDao.queryBuilder();
        qb.where(AssignUserLogDao.Properties.Area_id.eq(areaId));
        // An empty key adds no filter. E.g. area 5 with both keys empty matches the first row of
        // area 5, whatever keys that row holds.
        if(!TextUtils.isEmpty(categoryKey)){
            qb.where(AssignUserLogDao.Properties.Category_key.eq(categoryKey));
        }
        if(!TextUtils.isEmpty(checkItemKey)){
            qb.where(AssignUserLogDao.Properties.Check_item_key.eq(checkItemKey));
        }
        // Only the first matching row is fetched; if several match, which one comes first is up to
        // the database.
        qb.limit(1);
        List<AssignUserLog> assignUserLogs = qb.list();
        if(assignUserLogs.size()>0){
            return assignUserLogs.get(0);
        }else {
            return null;
        }
    }
    @Override
    public void init(Context context) {

    }
}
