package cn.nordalix.house.biz.presenter.area;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.house.domain.bo.TaskInfoBO;

import java.util.ArrayList;
import java.util.List;

import app.callback.Callback2;

/**
 * 位置列表相关的UI操作
 *
 */
public interface AreaView extends Callback2 {

    // 获取任务有权限的区域
    List getTaskAccessibleAreaIds(long taskId);

    // 判断任务是否可编辑
    boolean isTaskEditable(HouseTask task);

    /**
     * The status is passed as a plain int, so callers choose which issue status is counted.
     */
    int getAreaIssueCount(HouseTask task, long areaId, int status);

    int getAreaStatus(HouseTask task, long areaId);

    /**
     * 根据任务 ID获取任务
     *
     * @param taskId 任务 ID
     * @return
     */
    HouseTask getTaskWithRefresh(long taskId);

    /**
     * Takes an untyped List, so the element type is checked only at runtime by implementations.
     */
    boolean isAllApartmentsSelected(List apartmentStateList);

    boolean isFloorStateListValid(List floorStateList);

    boolean isFloorStateChanged(List floorStateList);

    /**
     * 根据区域 ID获取区域对象
     *
     * @param areaId 区域 ID
     * @return
     */
    Area getAreaById(long areaId);

    /**
     * Returns the concrete ArrayList type, not List.
     */
    ArrayList buildAreaTreeWithFloorAuth(HouseTask task, TaskInfoBO taskInfo, long parentId);

    int getAreaProgress(HouseTask task, long areaId);
}
