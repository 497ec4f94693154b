package cn.nordalix.polling.biz.service.zone;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZone;
import cn.nordalix.polling.entity.condition.PollingZoneFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingZoneService extends IProvider {

    List<PollingZone> findZones(PollingZoneFilterCondition condition);

    List<PollingZone> getZonesByIds(List<String> zoneUUIDs);

    void saveZones(List<PollingZone> zones);

    void deleteZone(String zoneUUID);

    void deleteZones(List<PollingZone> zones);

    /**
     * A zone is found only when all four parts match: companyId, firReceiverId, taskId and
     * zoneUUID.
     */
    PollingZone getZoneByKey(long companyId, long firReceiverId, long taskId, String zoneUUID);
}
