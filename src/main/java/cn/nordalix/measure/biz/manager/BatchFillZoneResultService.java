package cn.nordalix.measure.biz.manager;

import cn.nordalix.measure.domain.region.RegionFilterCondition;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Fills zone results for one area of a task; categoryId may be null.
 */
public interface BatchFillZoneResultService extends IProvider {

    void batchFillZoneResult(long taskId, Long categoryId, long areaId, RegionFilterCondition filterCondition);

    boolean hasZoneResult(long areaId);
}
