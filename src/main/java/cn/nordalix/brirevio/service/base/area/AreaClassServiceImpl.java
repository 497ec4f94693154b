/*
 * Mirrors the area service for area class records. Queries pass an AreaFilterCondition through
 * applyFilter, which ANDs one clause per set criterion, and saving splits incoming records into
 * upserts and deletions by delete_at. Unlike the area filter, it also accepts a project id list,
 * and queryAreaClasses detaches cached entities first so results are read from the database.
 */
package cn.nordalix.brirevio.service.base.area;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.AreaClassDao;
import cn.nordalix.brirevio.db.dataobject.common.AreaClass;
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import app.db.QueryUtils;
import app.db.UserDatabase;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

@Route(path = "/common/service/area_class")
public class AreaClassServiceImpl implements AreaClassService {
    private Context context;

    private AreaClassDao getAreaClassDao() {
        return UserDatabase.getInstance().getDaoSession().getAreaClassDao();
    }

    /**
     * Each set criterion adds its own ANDed where clause, and the path-id list and the name list
     * each become one ORed group. The area-id criteria filter the class's own Id column.
     */
    private void applyFilter(QueryBuilder queryBuilder, AreaFilterCondition filterCondition) {
        if (filterCondition.getProjectId() != null) {
            queryBuilder.where(AreaClassDao.Properties.Project_id.eq(filterCondition.getProjectId()));
        }
        // If both project criteria are set they are ANDed, so a row's project id must equal
        // projectId and also appear in the list.
        if (!ListUtil.isEmpty(filterCondition.getProjectIdList())) {
            queryBuilder.where(AreaClassDao.Properties.Project_id.in(filterCondition.getProjectIdList()));
        }
        if (filterCondition.getFatherId() != null) {
            queryBuilder.where(AreaClassDao.Properties.Father_id.eq(filterCondition.getFatherId()));
        }
        if (!ListUtil.isEmpty(filterCondition.getFatherIdList())) {
            queryBuilder.where(AreaClassDao.Properties.Father_id.in(filterCondition.getFatherIdList()));
        }
        if (filterCondition.getAreaId() != null) {
            queryBuilder.where(AreaClassDao.Properties.Id.eq(filterCondition.getAreaId()));
        }
        if (!ListUtil.isEmpty(filterCondition.getAreaIdList())) {
            queryBuilder.where(QueryUtils.whereIn(queryBuilder, AreaClassDao.Properties.Id, filterCondition.getAreaIdList()));
        }
        // '%/5/%' matches paths holding 5 as a whole segment, such as '/1/5/9/', but not '/15/'.
        if (filterCondition.getAreaIdInPath() != null) {
            queryBuilder.where(AreaClassDao.Properties.Path.like("%/" + filterCondition.getAreaIdInPath() + "/%"));
        }
        if (!ListUtil.isEmpty(filterCondition.getAreaIdInPathList())) {
            List<WhereCondition> conditionList = new ArrayList<>();
            for (Long areaId : filterCondition.getAreaIdInPathList()) {
                conditionList.add(AreaClassDao.Properties.Path.like("%/" + areaId + "/%"));
            }
            // whereOr needs at least two conditions, so one condition goes through where, two are
            // passed directly, and three or more become first, second and an array of the rest;
            // five ids give an array of three.
            if (conditionList.size() == 1) {
                queryBuilder.where(conditionList.get(0));
            } else if (conditionList.size() == 2) {
                queryBuilder.whereOr(conditionList.get(0), conditionList.get(1));
            } else {
                WhereCondition whereCondition1 = conditionList.get(0);
                WhereCondition whereCondition2 = conditionList.get(1);
                WhereCondition[] whereConditions = new WhereCondition[conditionList.size() - 2];
                for (int i = 2; i < conditionList.size(); i++) {
                    whereConditions[i - 2] = conditionList.get(i);
                }
                queryBuilder.whereOr(whereCondition1, whereCondition2, whereConditions);
            }
        }
        // Names use the same OR grouping, each wrapped by QueryUtils.wrapLike.
        if (!ListUtil.isEmpty(filterCondition.getAreaNameList())) {
            List<WhereCondition> conditionList = new ArrayList<>();
            for (String areaName : filterCondition.getAreaNameList()) {
                conditionList.add(AreaClassDao.Properties.Name.like(QueryUtils.wrapLike(areaName, "")));
            }
            if (conditionList.size() == 1) {
                queryBuilder.where(conditionList.get(0));
            } else if (conditionList.size() == 2) {
                queryBuilder.whereOr(conditionList.get(0), conditionList.get(1));
            } else {
                WhereCondition whereCondition1 = conditionList.get(0);
                WhereCondition whereCondition2 = conditionList.get(1);
                WhereCondition[] whereConditions = new WhereCondition[conditionList.size() - 2];
                for (int i = 2; i < conditionList.size(); i++) {
                    whereConditions[i - 2] = conditionList.get(i);
                }
                queryBuilder.whereOr(whereCondition1, whereCondition2, whereConditions);
            }
        }
    }

    /**
     * A record with delete_at above zero is removed by id; everything else is inserted or
     * replaced. Upserts run in one transaction before deletions in another, and an empty list does
     * nothing.
     */
    @Override
    public void saveAreaClasses(List<AreaClass> areaClassList) {
        if (ListUtil.isEmpty(areaClassList)) {
            return;
        }
        List<AreaClass> addOrUpdateAreaClassList = new ArrayList<>();
        List<Long> deleteAreaClassIdList = new ArrayList<>();
        for (AreaClass areaClass : areaClassList) {
            if (areaClass.getDelete_at() > 0) {
                deleteAreaClassIdList.add(areaClass.getId());
                continue;
            }
            addOrUpdateAreaClassList.add(areaClass);
        }
        if (addOrUpdateAreaClassList.size() > 0) {
            getAreaClassDao().insertOrReplaceInTx(addOrUpdateAreaClassList);
        }
        if (deleteAreaClassIdList.size() > 0) {
            getAreaClassDao().deleteByKeyInTx(deleteAreaClassIdList);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public List<AreaClass> queryAreaClasses(AreaFilterCondition filterCondition) {
        // Clearing the identity scope makes list() build new instances from the current rows
        // instead of reusing cached objects, so earlier in-memory changes to loaded entities do
        // not show up in the result.
        getAreaClassDao().detachAll();
        QueryBuilder<AreaClass> qb = getAreaClassDao().queryBuilder();
        applyFilter(qb, filterCondition);
        return qb.list();
    }

    /**
     * Unlike queryAreaClasses, this does not detach first, so it may return a cached instance; it
     * returns null when no row has the id.
     */
    @Override
    public AreaClass getAreaClass(Long areaClassId) {
        return getAreaClassDao().load(areaClassId);
    }
}
