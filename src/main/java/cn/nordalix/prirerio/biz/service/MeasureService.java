package cn.nordalix.prirerio.biz.service;

import cn.nordalix.prirerio.domain.bo.MeasureItemInfo;
import cn.nordalix.prirerio.domain.condition.MeasureItemFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Lists are raw throughout, so their element types are fixed by the implementation.
 */
public interface MeasureService extends IProvider {

    void saveMeasureItems(List items);

    List getAllMeasureItems();

    List queryMeasureItems(MeasureItemFilterCondition filterCondition);

    void updateMeasureItems(List items);

    void saveMeasureItem(MeasureItemInfo item);

    /**
     * These boolean checks take the same filter type as the list queries.
     */
    boolean hasMeasureItems(MeasureItemFilterCondition filterCondition);

    void deleteMeasureItems(List items);

    boolean hasUnsyncedMeasureItems(MeasureItemFilterCondition filterCondition);

    List queryMeasureItemList(MeasureItemFilterCondition filterCondition);

    List getMeasureItemsByTask(long taskId);
}
