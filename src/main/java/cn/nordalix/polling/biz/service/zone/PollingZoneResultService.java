package cn.nordalix.polling.biz.service.zone;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult;
import cn.nordalix.polling.entity.bo.score.measure.CategoryPointSumBO;
import cn.nordalix.polling.entity.condition.PollingZoneResultFilterCondition;
import cn.nordalix.polling.entity.bo.upload.UploadZoneResultBO;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingZoneResultService extends IProvider {

    PollingZoneResult getZoneResult(String uuid);

    List<UploadZoneResultBO> getZoneResultsByIds(List<PollingZoneResult> zoneResultList);

    /**
     * Only areaId is a boxed Long, so it may be null, while taskId may not.
     */
    CategoryPointSumBO sumCategoryPoints(long taskId, String categoryKey, Long areaId);

    void saveZoneResults(List<PollingZoneResult> zoneResults);

    /**
     * deleteZoneResults works from a zone UUID. removeZoneResults instead takes the uuids of
     * uploaded results.
     */
    void deleteZoneResults(String zoneUUID);

    void saveZoneResult(PollingZoneResult zoneResult);

    void removeZoneResults(List<String> successBOList);

    List<PollingZoneResult> findZoneResults(PollingZoneResultFilterCondition condition);
}
