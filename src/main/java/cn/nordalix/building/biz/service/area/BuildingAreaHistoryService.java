/*
 * Declares an ARouter IProvider service that saves an area id to history under a project and task,
 * and lists BuildingAreaHistory for that pair.
 */
package cn.nordalix.building.biz.service.area;

import java.util.List;

import cn.nordalix.brirevio.db.dataobject.building.BuildingAreaHistory;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingAreaHistoryService extends IProvider {
    void saveAreaHistory(long projectId, long taskId, long areaId);
    List<BuildingAreaHistory> listAreaHistory(long projectId, long taskId);
}
