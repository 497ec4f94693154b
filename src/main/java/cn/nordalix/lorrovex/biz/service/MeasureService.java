/*
 * Declares measure item operations as an ARouter IProvider. These cover existence checks and list
 * queries by filter condition, and saving either whole classify lists or a single item. They also
 * cover updating and deleting items, and reading classifies for one id or for all of them.
 */
package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureClassify;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureItem;
import cn.nordalix.lorrovex.domain.bo.MeasureItemInfo;
import cn.nordalix.lorrovex.domain.condition.MeasureItemFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MeasureService extends IProvider {
    boolean hasMeasureItems(MeasureItemFilterCondition condition);

    List<NodeMeasureItem> queryMeasureItems(MeasureItemFilterCondition condition);

    /**
     * Deletes by a list of ids, while updateMeasureItems takes the item objects.
     */
    void deleteMeasureItems(List<Long> idList);

    void saveMeasureItems(List<NodeMeasureClassify> classifyList);

    void saveMeasureItem(MeasureItemInfo measureItem);

    List<NodeMeasureItem> queryMeasureItemList(MeasureItemFilterCondition condition);

    boolean isMeasureItemExist(MeasureItemFilterCondition condition);

    void updateMeasureItems(List<NodeMeasureItem> measureItemList);

    List<NodeMeasureClassify> getMeasureItemsByTask(long classifyId);

    List<NodeMeasureClassify> getAllMeasureItems();
}
