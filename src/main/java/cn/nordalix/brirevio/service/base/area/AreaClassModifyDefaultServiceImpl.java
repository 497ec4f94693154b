/*
 * Stores AreaClassModifyDefault rows in the user database, grouped by root area class id. Saving a
 * group first deletes every existing row with that id, then inserts or replaces the given list in
 * one transaction.
 */
package cn.nordalix.brirevio.service.base.area;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.AreaClassModifyDefaultDao;
import cn.nordalix.brirevio.db.dataobject.common.AreaClassModifyDefault;
import cn.nordalix.util.common.ListUtil;

import java.util.List;

import app.db.UserDatabase;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.query.QueryBuilder;

@Route(path = "/common/service/area_class_modify_default")
public class AreaClassModifyDefaultServiceImpl implements AreaClassModifyDefaultService {
    private Context context;

    private AreaClassModifyDefaultDao getDao() {
        return UserDatabase.getInstance().getDaoSession().getAreaClassModifyDefaultDao();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public List<AreaClassModifyDefault> getDefaultModifies(long rootAreaClassId) {
        QueryBuilder<AreaClassModifyDefault> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AreaClassModifyDefaultDao.Properties.Root_area_class_id.eq(rootAreaClassId));
        return queryBuilder.list();
    }

    /**
     * Deletes with a SQL statement that leaves already-loaded entities in greenDAO's identity
     * scope, so instances read earlier stay in memory.
     */
    public void deleteDefaultModifies(long rootAreaClassId) {
        QueryBuilder<AreaClassModifyDefault> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AreaClassModifyDefaultDao.Properties.Root_area_class_id.eq(rootAreaClassId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void saveDefaultModifies(long rootAreaClassId, List<AreaClassModifyDefault> defaultModifies) {
        // An empty list returns before the delete, so it cannot clear a group.
        if (ListUtil.isEmpty(defaultModifies)) {
            return;
        }
        deleteDefaultModifies(rootAreaClassId);
        getDao().insertOrReplaceInTx(defaultModifies);
    }
}
