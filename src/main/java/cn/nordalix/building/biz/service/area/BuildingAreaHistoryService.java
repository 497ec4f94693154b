package cn.nordalix.building.biz.service.area;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingAreaHistoryService extends IProvider {
    void saveAreaHistory(long projectId, long groupId, long areaId);
    /**
     * recentHistoryCount comes before projectId, both plain long, so swapping them still compiles.
     */
    List listAreaHistory(long recentHistoryCount, long projectId);
}
