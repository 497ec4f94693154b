/*
 * Declares zone storage: filtered lookup through PollingZoneFilterCondition, bulk save, deletion
 * by zone UUID or by a list of UploadZoneBO, and conversion of zones into UploadZoneBO objects for
 * upload.
 */
package cn.nordalix.polling.biz.service.zone;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZone;
import cn.nordalix.polling.entity.condition.PollingZoneFilterCondition;
import cn.nordalix.polling.entity.bo.upload.UploadZoneBO;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingZoneService extends IProvider {

    List<PollingZone> findZones(PollingZoneFilterCondition condition);

    List<UploadZoneBO> getZonesByIds(List<PollingZone> zoneList);

    void saveZones(List<PollingZone> zones);

    void deleteZone(String zoneUUID);

    /**
     * Takes UploadZoneBO entries, the type getZonesByIds produces, rather than zone UUIDs.
     */
    void deleteZones(List<UploadZoneBO> successUploadList);

    /**
     * Creates and stores a new zone for the project, task, area and category.
     */
    PollingZone getZoneByKey(long projectId, long taskId, long areaId, String categoryKey);
}
