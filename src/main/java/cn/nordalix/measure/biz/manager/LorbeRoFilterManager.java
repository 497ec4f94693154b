/*
 * Reads and writes LorbeRoFilter rows by primary key through a DAO taken from the current user
 * database session. The two flag getters return false when the id is rejected or the stored flag
 * is null. The list getters split a stored comma-separated string and resolve each piece through
 * AreaManager or CategoryManager. saveFilter stamps the calibrated server time before choosing
 * between insert and update.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import app.constant.CommonConstant;
import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.LorbeRoFilterDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRoFilter;
import cn.nordalix.brirevio.helper.ServerTimeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Singleton over LorbeRoFilter rows in the user database. Area ids and category keys are
 * stored as comma-separated strings and split on read.
 */
public class LorbeRoFilterManager {

    /**
     * Created on the first getInstance call and reused for all later calls.
     */
    private static LorbeRoFilterManager Instance;

    public static LorbeRoFilterManager getInstance() {
        if (Instance == null) {
            Instance = new LorbeRoFilterManager();
        }
        return Instance;
    }

    private LorbeRoFilterManager () {
    }

    /**
     * Counts the rows whose Task_id column matches taskId without loading the rows themselves.
     */
    public long countByTaskId(Long taskId) {
        QueryBuilder<LorbeRoFilter> builder = getDao().queryBuilder();
        builder.where(LorbeRoFilterDao.Properties.Task_id.eq(taskId));
        return builder.count();
    }

    public void deleteFilter(Long id) {
        getDao().deleteByKey(id);
    }

    /**
     * The DAO is looked up on every call rather than cached, so each use goes through whatever
     * session UserDatabase holds at that moment.
     */
    public LorbeRoFilterDao getDao() {
        return UserDatabase.getInstance().getDaoSession().getLorbeRoFilterDao();
    }

    /**
     * The argument is used as the filter's primary key. The result is true only when the id is
     * non-null, differs from CommonConstant.noneId, and the stored KeepAllArea flag is true.
     */
    public boolean isKeepAllArea(Long userId) {
        if (userId != null && !userId.equals(CommonConstant.noneId)) {
            LorbeRoFilter lorbeRoFilter = getFilter(userId);
            if (lorbeRoFilter.getKeepAllArea() != null) {
                return lorbeRoFilter.getKeepAllArea();
            }
        }
        return false;
    }

    /**
     * Unlike isKeepAllArea, this does not compare the id with CommonConstant.noneId; only null is
     * rejected before the load.
     */
    public boolean isKeepAllCategory(Long id) {
        if (id == null) {
            return false;
        }
        LorbeRoFilter lorbeRoFilter = getFilter(id);
        return lorbeRoFilter.getKeepAllCategory() != null && lorbeRoFilter.getKeepAllCategory();
    }

    /**
     * greenDAO's load returns null when no row has this key.
     */
    public LorbeRoFilter getFilter(Long id){
        return getDao().load(id);
    }

    /**
     * Parses the stored id string, so "12,34" gives [12L, 34L]. Every non-empty piece must parse as a long.
     */
    public List getKeepAreaIds2(long id) {
        String keepAreaIdsString = getFilter(id).getKeepAreaIds();
        // Leading and inner empty pieces survive the split: ",12,,34" gives "", "12", "", "34",
        // and the isEmpty check below skips the empty ones.
        List<String> keepAreaIdsStringList = Arrays.asList(keepAreaIdsString.split(","));
        List<Long> keepAreaIds = new ArrayList<>();
        for (String areaId : keepAreaIdsStringList) {
            if (!TextUtils.isEmpty(areaId)) {
                keepAreaIds.add(Long.parseLong(areaId));
            }
        }
        return keepAreaIds;
    }

    /**
     * Ids are resolved in stored order, and the list keeps whatever loadArea returns, with no null
     * filtering.
     */
    public List getKeepAreas(long id) {
        List<Long> keepAreaIds = getKeepAreaIds2(id);
        List<Area> keepAreas = new ArrayList<>();
        for (Long areaId : keepAreaIds) {
            keepAreas.add(AreaManager.getInstance().loadArea(areaId));
        }
        return keepAreas;
    }

    /**
     * Returns the raw pieces with empty strings included, so "a,,b" gives "a", "", "b".
     * getKeepCategories skips the empty keys.
     */
    public List getKeepCategoryKeys2(long id) {
        String keepCategoryKeys = getFilter(id).getKeepCategoryKeys();
        List<String> keepCategoryKeyList = Arrays.asList(keepCategoryKeys.split(","));
        return keepCategoryKeyList;
    }

    /**
     * Each non-empty key is loaded through CategoryManager, and the stored order is kept.
     */
    public List getKeepCategories(long id) {
        List<String> keepCategoryKeys = getKeepCategoryKeys2(id);
        List<Category> keepCategories = new ArrayList<>();
        for (String key : keepCategoryKeys) {
            if (!TextUtils.isEmpty(key)) {
                keepCategories.add(CategoryManager.getInstance().loadCategory(key));
            }
        }
        return keepCategories;
    }

    public long saveFilter(LorbeRoFilter filter){
        // The timestamp is set on both insert and update, replacing any value the caller put on
        // the filter.
        filter.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        // A null id means a new row, and insert returns the key greenDAO assigns. The update
        // branch returns the id the filter already carried.
        if(filter.getId() == null){
            return getDao().insert(filter);
        }else {
            getDao().update(filter);
            return filter.getId();
        }
    }
}
