/*
 * Declares the area-list operations: lookups of tasks, areas and unit names, counts scoped to a
 * task and a parent or single area, building the floor sections for one floor area, and checks
 * over a list of FloorAreaSection entries. The three boolean checks take a list of the same
 * element type that buildAreaTree returns.
 */
package cn.nordalix.house.biz.presenter.area;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.house.domain.area.FloorAreaSection;
import cn.nordalix.house.domain.bo.TaskInfoBO;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置列表相关的UI操作
 *
 */
public interface AreaView {
    /**
     * 根据任务 ID获取任务
     *
     * @param taskId 任务 ID
     * @return
     */
    HouseTask getTask(long taskId);

    /**
     * 根据区域 ID获取区域对象
     *
     * @param areaId 区域 ID
     * @return
     */
    Area getArea(long areaId);

    // 区域下的单元名称
    List<String> listAreas(long areaId);

    int countChildAreas(HouseTask task, long fatherAreaId);

    int countPendingIssues(HouseTask task, long fatherAreaId);

    int countIssuesInArea(HouseTask task, long areaId, int nIssueState);

    /**
     * Declared to return ArrayList, so callers get a concrete mutable list type.
     */
    ArrayList<FloorAreaSection> buildAreaTree(HouseTask task, TaskInfoBO taskInfoBO, long floorAreaId);

    boolean isEveryAreaValid(List<FloorAreaSection> floorAreaStateList);

    boolean isAllAreasSelected(List<FloorAreaSection> floorAreaStateList);

    boolean isAnyAreaChanged(List<FloorAreaSection> floorAreaStateList);

    // 判断任务是否可编辑
    boolean isTaskEditable(HouseTask task);
}
