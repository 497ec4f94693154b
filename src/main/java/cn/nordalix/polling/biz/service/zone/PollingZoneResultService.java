package cn.nordalix.polling.biz.service.zone;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult;
import cn.nordalix.polling.entity.bo.score.measure.CategoryPointSumBO;
import cn.nordalix.polling.entity.condition.PollingZoneResultFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingZoneResultService extends IProvider {

    PollingZoneResult getZoneResult(String uuid);

    List<PollingZoneResult> getZoneResultsByIds(List<String> uuids);

    /**
     * Only creator is a boxed Long, so it may be null, while taskId may not. The caller supplies
     * sumHQL.
     */
    CategoryPointSumBO sumCategoryPoints(long taskId, String sumHQL, Long creator);

    void saveZoneResults(List<PollingZoneResult> zoneResults);

    /**
     * deleteZoneResults works from a zone UUID. removeZoneResults instead takes the result
     * entities themselves.
     */
    void deleteZoneResults(String zoneUUID);

    void saveZoneResult(PollingZoneResult zoneResult);

    void removeZoneResults(List<PollingZoneResult> canRemoveZoneResults);

    List<PollingZoneResult> findZoneResults(PollingZoneResultFilterCondition condition);
}
