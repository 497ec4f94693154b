/*
 * ARouter provider contract for measurement items. Items are saved grouped in OwnerMeasureClassify
 * lists but updated as flat OwnerMeasureItem lists. Queries and existence checks go through
 * MeasureItemFilterCondition.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureClassify;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureItem;
import cn.nordalix.prirerio.domain.bo.MeasureItemInfo;
import cn.nordalix.prirerio.domain.condition.MeasureItemFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MeasureService extends IProvider {

    void saveMeasureItems(List<OwnerMeasureClassify> classifies);

    List<OwnerMeasureClassify> getAllMeasureItems();

    List<OwnerMeasureItem> queryMeasureItems(MeasureItemFilterCondition condition);

    void updateMeasureItems(List<OwnerMeasureItem> measureItemInfos);

    /**
     * Saves a single item in its MeasureItemInfo form, not as an OwnerMeasureItem.
     */
    void saveMeasureItem(MeasureItemInfo item);

    boolean hasMeasureItems(MeasureItemFilterCondition filterCondition);

    void deleteMeasureItems(List<Long> idList);

    /**
     * Same filter type as hasMeasureItems, narrowed to items not yet synced.
     */
    boolean hasUnsyncedMeasureItems(MeasureItemFilterCondition filterCondition);

    List<OwnerMeasureItem> queryMeasureItemList(MeasureItemFilterCondition condition);

    /**
     * Returns the classify groups for one parent id.
     */
    List<OwnerMeasureClassify> getMeasureItemsByTask(long parentId);
}
