package cn.nordalix.measure.biz.manager;

import cn.nordalix.measure.domain.region.RegionFilterCondition;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Fills zone results for one area of a task; taskFilterId (the project) may be null.
 */
public interface BatchFillZoneResultService extends IProvider {

    void fillZoneResults(long taskId, Long taskFilterId, long areaId, RegionFilterCondition filterCondition);

    boolean isAutoFillByFloor(long projectId);
}
