/*
 * Stores region records in the user database and walks their hierarchy, in which a region's father
 * key names its parent's value field rather than its id. Lookups by value or text return the first
 * match or null. getRegionAncestors climbs father keys recursively through getRegionByValue.
 */
package cn.nordalix.brirevio.service.base.area;

import android.content.Context;
import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.AreaRegionDao;
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import app.db.UserDatabase;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.query.QueryBuilder;

@Route(path = "/common/service/area_region")
public class AreaRegionServiceImpl implements AreaRegionService {
    private Context context;

    private AreaRegionDao getDao() {
        return UserDatabase.getInstance().getDaoSession().getAreaRegionDao();
    }

    /**
     * A region with delete_at above zero is removed by id; the others are inserted or replaced,
     * with upserts running before deletions.
     */
    @Override
    public void saveRegions(List<AreaRegion> regionList) {
        if (ListUtil.isEmpty(regionList)) {
            return;
        }
        List<AreaRegion> regions = new ArrayList<>();
        List<Long> deleteRegionIds = new ArrayList<>();
        for (AreaRegion region : regionList) {
            if (region.getDelete_at() > 0) {
                deleteRegionIds.add(region.getId());
                continue;
            }
            regions.add(region);
        }
        if (regions.size() > 0) {
            getDao().insertOrReplaceInTx(regions);
        }
        if (deleteRegionIds.size() > 0) {
            getDao().deleteByKeyInTx(deleteRegionIds);
        }
    }

    @Override
    public AreaRegion getRegionByValue(Long regionValue) {
        QueryBuilder<AreaRegion> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AreaRegionDao.Properties.Value.eq(regionValue));
        List<AreaRegion> regionList = queryBuilder.list();
        return !ListUtil.isEmpty(regionList) ? regionList.get(0) : null;
    }

    @Override
    public List<AreaRegion> getRegionsByFatherKey(Long fatherKey) {
        QueryBuilder<AreaRegion> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AreaRegionDao.Properties.Father_key.eq(fatherKey));
        return queryBuilder.list();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Returns the chain ordered from the topmost found ancestor down to the region itself. For
     * example, value 3 with father key 2, value 2 with father key 1 and value 1 with father key 0
     * give [1, 2, 3].
     */
    @Override
    public List<AreaRegion> getRegionAncestors(AreaRegion region) {
        List<AreaRegion> ancestors = new ArrayList<>();
        collectAncestors(region, ancestors);
        ancestors.add(region);
        return ancestors;
    }

    private void collectAncestors(AreaRegion region, List<AreaRegion> ancestors) {
        // Climbing stops at father key 0 or at a father value with no row, so a missing parent
        // cuts the chain there. Recursing before adding puts the highest ancestor first.
        if (region.getFather_key() == 0) {
            return;
        }
        AreaRegion fatherRegion = getRegionByValue(region.getFather_key());
        if (fatherRegion == null) {
            return;
        }
        collectAncestors(fatherRegion, ancestors);
        ancestors.add(fatherRegion);
    }

    @Override
    public AreaRegion getRegionByText(String regionText) {
        // Empty text returns null without a query; otherwise the result is the first exact match,
        // or null.
        if (TextUtils.isEmpty(regionText)) {
            return null;
        }
        QueryBuilder<AreaRegion> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(AreaRegionDao.Properties.Text.eq(regionText));
        List<AreaRegion> regions = queryBuilder.list();
        return !ListUtil.isEmpty(regions) ? regions.get(0) : null;
    }
}
