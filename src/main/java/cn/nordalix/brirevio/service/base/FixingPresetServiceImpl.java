/*
 * Reads and writes FixingPreset rows through the greenDAO FixingPresetDao of the per-user
 * UserDatabase, and ARouter supplies the class at the route on its declaration. queryFixingPresets
 * is the shared filter: hasFixingPreset and countFixingPresets both run it and then inspect the
 * rows it returns. The save and delete methods write lists through greenDAO's transactional calls,
 * and saving can remove some rows instead of storing them. The DAO is fetched from the
 * UserDatabase singleton on every call and is not held in a field.
 */
package cn.nordalix.brirevio.service.base;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.FixingPresetDao;
import cn.nordalix.brirevio.db.dataobject.common.FixingPreset;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db.UserDatabase;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/fixing_preset")
public class FixingPresetServiceImpl implements FixingPresetService {
    @Override
    public void init(Context context) {

    }

    private FixingPresetDao getFixingPresetDao() {
        return UserDatabase.getInstance().getDaoSession().getFixingPresetDao();
    }

    /**
     * Splits each matching preset's user_ids on commas and compares every piece to id as text, so
     * "3,12" matches id 12 but not id 1. Pieces are not trimmed, so "3, 12" does not match 12.
     * Returns true at the first hit.
     */
    @Override
    public boolean hasFixingPreset(Long area_id, String category_key, String check_item_key, Long id) {
        List<FixingPreset> presetList = queryFixingPresets(area_id, category_key, check_item_key);
        for (FixingPreset fixingPreset : presetList) {
            List<String> userIdStringList = Arrays.asList(fixingPreset.getUser_ids().split(","));
            for (int i = 0; i < userIdStringList.size(); i++) {
                if (userIdStringList.get(i).equals(id.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the days value of the first row the filter yields, or -1 when nothing matches. The
     * query sets no ordering, so "first" is whatever order the database returns.
     */
    @Override
    public int countFixingPresets(Long area_id, String category_key, String check_item_key) {
        List<FixingPreset> fixingPresetList = queryFixingPresets(area_id, category_key, check_item_key);
        if (!ListUtil.isEmpty(fixingPresetList)) {
            return fixingPresetList.get(0).getDays();
        }
        return -1;
    }

    /**
     * The area id is always matched. The category and check item keys narrow the result only when
     * they are non-empty, so passing null or empty strings for both returns every preset of the
     * area.
     */
    @Override
    public List queryFixingPresets(Long area_id, String category_key, String check_item_key) {
        QueryBuilder<FixingPreset> qb = getFixingPresetDao().queryBuilder();
        qb.where(FixingPresetDao.Properties.Area_id.eq(area_id));
        if (!TextUtils.isEmpty(category_key)) {
            qb.where(FixingPresetDao.Properties.Category_key.eq(category_key));
        }
        if (!TextUtils.isEmpty(check_item_key)) {
            qb.where(FixingPresetDao.Properties.Check_item_key.eq(check_item_key));
        }
        Query<FixingPreset> q = qb.build();
        return q.list();
    }

    /**
     * When is_correct_area is set, a preset with empty user_ids and days equal to 1 is deleted
     * rather than saved. For example, {user_ids empty, days 1} is removed, while {user_ids empty,
     * days 2} is inserted or replaced. Otherwise every item is inserted or replaced as given. A
     * null list does nothing.
     */
    @Override
    public void saveFixingPresets(Long projectId, List presetList, boolean is_correct_area) {
        if (presetList == null) {
            return;
        }
        if (is_correct_area) {
            List<FixingPreset> normalPresetList = new ArrayList<>();
            List<FixingPreset> abnormalPresetList = new ArrayList<>();
            for (FixingPreset fixingPreset : (List<FixingPreset>) presetList) {
                if ("".equals(fixingPreset.getUser_ids()) && fixingPreset.getDays() == 1) {
                    abnormalPresetList.add(fixingPreset);
                } else {
                    normalPresetList.add(fixingPreset);
                }
            }
            if (normalPresetList.size() > 0) {
                getFixingPresetDao().insertOrReplaceInTx(normalPresetList);
            }
            if (abnormalPresetList.size() > 0) {
                getFixingPresetDao().deleteInTx(abnormalPresetList);
            }
        } else {
            if (presetList.size() > 0) {
                getFixingPresetDao().insertOrReplaceInTx(presetList);
            }
        }
    }

    /**
     * Deletes every row whose Project_id equals the given id, then inserts the supplied list. A
     * null list returns before anything is deleted, while an empty list clears the rows and
     * inserts nothing.
     */
    @Override
    public void deleteFixingPresets(Long areaId, List presetList) {
        if (presetList == null) {
            return;
        }
        QueryBuilder<FixingPreset> qb = getFixingPresetDao().queryBuilder();
        qb.where(FixingPresetDao.Properties.Project_id.eq(areaId));
        DeleteQuery<FixingPreset> dq = qb.buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
        // The delete above leaves the removed entities in the DAO's identity scope. detachAll
        // drops them so later loads are not served stale cached objects.
        getFixingPresetDao().detachAll();
        if (presetList.size() > 0) {
            getFixingPresetDao().insertOrReplaceInTx(presetList);
        }
    }
}
