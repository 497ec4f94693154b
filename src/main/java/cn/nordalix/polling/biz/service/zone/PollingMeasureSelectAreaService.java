/*
 * Declares measurement area selections, looked up and deleted by task id, zone UUID and user id.
 * getSelectAreas takes only the task and zone, so its result is not limited to one user.
 */
package cn.nordalix.polling.biz.service.zone;

import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PollingMeasureSelectAreaService extends IProvider {

    void saveSelectArea(long taskId, String zoneUUID, long userId, String areaUUID, boolean reverse);

    PollingMeasureSelectArea getSelectArea(long taskId, String zoneUUID, long userId);

    void updateSelectArea(PollingMeasureSelectArea selectArea);

    void deleteSelectAreas(long taskId, String zoneUUID, long userId);

    List<PollingMeasureSelectArea> getSelectAreas(long taskId, String zoneUUID);
}
