/*
 * ARouter provider contract for syncing region records, finding them by value, father key or text,
 * and listing a region's ancestor chain.
 */
package cn.nordalix.brirevio.service.base.area;

import cn.nordalix.brirevio.db.dataobject.common.AreaRegion;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AreaRegionService extends IProvider {
    void saveRegions(List<AreaRegion> regionList);

    AreaRegion getRegionByValue(Long regionValue);

    List<AreaRegion> getRegionsByFatherKey(Long fatherKey);

    List<AreaRegion> getRegionAncestors(AreaRegion region);

    AreaRegion getRegionByText(String regionText);
}
