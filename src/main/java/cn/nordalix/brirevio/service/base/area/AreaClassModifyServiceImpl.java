/*
 * Keeps AreaClassModify rows in the user database, grouped by task uuid. saveModifies deletes the
 * task's rows through deleteModifies, then inserts or replaces the given records in one
 * transaction.
 */
package cn.nordalix.brirevio.service.base.area;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.AreaClassModifyDao;
import cn.nordalix.brirevio.db.dataobject.common.AreaClassModify;
import cn.nordalix.util.common.ListUtil;

import java.util.List;

import app.db.UserDatabase;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.query.QueryBuilder;

@Route(path = "/common/service/area_class_modify")
public class AreaClassModifyServiceImpl implements AreaClassModifyService {
    private Context context;

    private AreaClassModifyDao getDao() {
        return UserDatabase.getInstance().getDaoSession().getAreaClassModifyDao();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public List<AreaClassModify> getModifies(String taskUuid) {
        QueryBuilder<AreaClassModify> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AreaClassModifyDao.Properties.Task_uuid.eq(taskUuid));
        return queryBuilder.list();
    }

    @Override
    public void deleteModifies(String taskUuid) {
        QueryBuilder<AreaClassModify> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AreaClassModifyDao.Properties.Task_uuid.eq(taskUuid));
        // The SQL delete leaves entities already loaded into greenDAO's identity scope in place.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void saveModifies(String taskUuid, List<AreaClassModify> modifies) {
        // An empty list leaves the task's stored rows untouched, because it returns before the
        // delete.
        if (ListUtil.isEmpty(modifies)) {
            return;
        }
        deleteModifies(taskUuid);
        getDao().insertOrReplaceInTx(modifies);
    }
}
