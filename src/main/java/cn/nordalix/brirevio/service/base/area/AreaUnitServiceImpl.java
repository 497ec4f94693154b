/*
 * Stores and looks up AreaUnit rows through greenDAO's AreaUnitDao, fetched from the UserDatabase
 * session on every call. Saves are insert-or-replace in one transaction, lookups filter by area id
 * or by a LIKE pattern on path, and deletes go by primary key.
 */
package cn.nordalix.brirevio.service.base.area;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.AreaUnitDao;
import cn.nordalix.brirevio.db.dataobject.common.AreaUnit;
import cn.nordalix.util.common.ListUtil;

import java.util.List;

import app.db.UserDatabase;
import app.db.QueryUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/area_unit")
public class AreaUnitServiceImpl implements AreaUnitService {

    private AreaUnitDao getAreaUnitDao() {
        return UserDatabase.getInstance().getDaoSession().getAreaUnitDao();
    }

    @Override
    public void saveAreaUnits(List<AreaUnit> areaUnitList) {
        // Empty input returns early so no transaction is opened.
        if (ListUtil.isEmpty(areaUnitList)) {
            return;
        }
        getAreaUnitDao().insertOrReplaceInTx(areaUnitList);
    }

    @Override
    public List<AreaUnit> getAreaUnitsByAreaId(Long areaId) {
        QueryBuilder<AreaUnit> builder = getAreaUnitDao().queryBuilder();
        builder.where(AreaUnitDao.Properties.Area_id.eq(areaId));
        return builder.build().list();
    }

    @Override
    public List<AreaUnit> getAreaUnitsByPath(String path) {
        QueryBuilder<AreaUnit> builder = getAreaUnitDao().queryBuilder();
        // Matching uses the pattern QueryUtils.wrapLike builds from path with an empty separator.
        builder.where(AreaUnitDao.Properties.Path.like(QueryUtils.wrapLike(path, "")));
        return builder.build().list();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void deleteAreaUnits(List areaUnitList) {
        // The list must hold primary keys, not AreaUnit entities, since deletion is by key.
        getAreaUnitDao().deleteByKeyInTx(areaUnitList);
    }
}
