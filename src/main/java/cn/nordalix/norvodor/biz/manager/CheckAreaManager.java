/*
 * Builds the per-area inspection view for one title area and derives two status codes for every
 * area in it. queryCheckAreaItemList2 groups the title area and each of its child areas with the
 * areas that have tasks, using AreaManager for the area tree and KeyProTaskManager for task
 * lookups. fillAreaStatusMaps then walks those groups and fills two caller-owned maps keyed by
 * area id: a work status from getAreaWorkStatus, then a task status from getAreaTaskStatus, which
 * needs that work status as input.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.domain.biz.CheckAreaItem;
import cn.nordalix.util.common.ListUtil;
import androidx.collection.LongSparseArray;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CheckAreaManager {
    /**
     * Lazily created shared instance; the class holds no other state, so all results depend only
     * on the arguments and the other managers.
     */
    private static CheckAreaManager instance;


    private CheckAreaManager() {
    }

    /**
     * Returns -1, 1, 2 or 3 for one area. It only looks at tasks covering the area whose raw
     * work_status matches the given work status code. With no such task the result is -1.
     */
    private int getAreaTaskStatus(Long areaId, int workStatus, List<KeyProTask> taskList) {
        int result = -1;
        List<KeyProTask> sectionTaskList = new ArrayList<>();
        // The work status code maps back to raw work_status values: code 1 keeps tasks at 3, code
        // 2 keeps tasks at 4, and code 0 keeps tasks at 1 or 2.
        for (KeyProTask task : taskList) {
            if (task.getInspectionLot().getAreaIdsList().contains(areaId)) {
                switch (workStatus) {
                    case 1:
                        if (task.getWork_status() == 3) {
                            sectionTaskList.add(task);
                        }
                        break;
                    case 2:
                        if (task.getWork_status() == 4) {
                            sectionTaskList.add(task);
                        }
                        break;
                    case 0:
                        if (task.getWork_status() == 1 || task.getWork_status() == 2) {
                            sectionTaskList.add(task);
                        }
                        break;
                }
            }
        }
        // A single task with nothing to flag forces -1 for the whole area. Example: code 1 with
        // spot reject counts of 2 and 0 returns -1 here, before any task with a rejection is
        // considered.
        for (KeyProTask task : sectionTaskList) {
            switch (workStatus) {
                case 0:
                    if (task.getCheck_reject_count() == 0 && task.getSpot_check_reject_count() == 0) {
                        return -1;
                    }
                    break;
                case 1:
                    if (task.getSpot_check_reject_count() == 0) {
                        return -1;
                    }
                    break;
                case 2:
                    if (task.getSpot_check_status() != 3 && task.getSpot_check_reject_count() == 0) {
                        return -1;
                    }
                    break;
            }
        }
        // The remaining checks run in priority order, and each one runs only while result is still
        // -1. First comes 1, for a task at raw status 2 with any rejection. Then 3, for any spot
        // check rejection. Then 2, for any spot_check_status of 3. Example: code 1 with spot
        // reject counts of 2 and 1 gets no 1, because the tasks are at raw status 3, so the result
        // is 3.
        for (KeyProTask task : sectionTaskList) {
            if (task.getWork_status() == 2) {
                if (task.getCheck_reject_count() > 0 || task.getSpot_check_reject_count() > 0) {
                    result = 1;
                    break;
                }
            }
        }
        if (result == -1) {
            for (KeyProTask task : sectionTaskList) {
                if (task.getSpot_check_reject_count() > 0) {
                    result = 3;
                    break;
                }
            }
        }
        if (result == -1) {
            for (KeyProTask task : sectionTaskList) {
                if (task.getSpot_check_status() == 3) {
                    result = 2;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取所有具有任务的子片区区域
     */
    private List<Long> getSubAreaIdsWithTask(Area titleArea, List<KeyProTask> taskList) {
        // Only direct children from getChildAreas are checked, not deeper descendants.
        List<Long> subAreaIdList = new ArrayList<>();
        List<Area> subAreaList = AreaManager.getInstance().getChildAreas(titleArea.getId());
        for (Area subArea : subAreaList) {
            if (KeyProTaskManager.getInstance().hasTaskWithAreaId(subArea.getId(), taskList)) {
                subAreaIdList.add(subArea.getId());
            }
        }
        return subAreaIdList;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build a single
     * instance.
     */
    public static CheckAreaManager getInstance() {
        if (instance == null) {
            synchronized (CheckAreaManager.class) {
                if (instance == null) {
                    instance = new CheckAreaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the raw work_status of the first task in list order that covers the area; later tasks
     * for the same area are ignored.
     */
    private int getAreaWorkStatus(Long areaId, List<KeyProTask> taskList) {
        int result = 1;
        for (KeyProTask task : taskList) {
            if (task.getInspectionLot().getAreaIdsList().contains(areaId)) {
                result = task.getWork_status();
                break;
            }
        }
        // Raw 3 becomes 1 and raw 4 becomes 2. Every other value becomes 0, including the default
        // of 1 when no task covers the area.
        switch (result) {
            case 3:
                return 1;
            case 4:
                return 2;
        }
        return 0;
    }

    /**
     * Both maps are cleared first, so entries from earlier calls never survive. An area listed in
     * several items is computed again, and its later entry overwrites the earlier one.
     */
    public void fillAreaStatusMaps(List<CheckAreaItem> checkAreaItemList, List<KeyProTask> allTaskList, LongSparseArray workStatusMap, LongSparseArray taskStatusMap) {
        workStatusMap.clear();
        taskStatusMap.clear();
        Long areaId;
        int workStatus, taskStatus;
        for (CheckAreaItem checkAreaItem : checkAreaItemList) {
            List<Area> checkAreaList = checkAreaItem.getAreaList();
            if (!ListUtil.isEmpty(checkAreaList)) {
                for (Area area : checkAreaList) {
                    areaId = area.getId();
                    workStatus = getAreaWorkStatus(areaId, allTaskList);
                    workStatusMap.put(area.getId(), workStatus);
                    // Must follow the work status computation, because the task status only
                    // considers tasks in the matching work status group.
                    taskStatus = getAreaTaskStatus(areaId, workStatus, allTaskList);
                    taskStatusMap.put(area.getId(), taskStatus);
                }
            }
        }
    }


    /**
     * Returns one item per group. The title area forms its own item only if it has a task of its
     * own, and each child forms an item only if some task lies on its path.
     */
    public List<CheckAreaItem> queryCheckAreaItemList2(String checkUuid, Long titleAreaId, List<KeyProTask> allTaskList) {
        long lastMillions = System.currentTimeMillis();

        // Returns an immutable empty list on this path, so callers must not add to the result.
        // checkUuid is not used past this check.
        if (TextUtils.isEmpty(checkUuid) || titleAreaId == null) {
            return Collections.emptyList();
        }
        List<CheckAreaItem> checkAreaItemList = new ArrayList<>();

        Area titleArea = AreaManager.getInstance().getArea(titleAreaId);

        // The title item's area list holds only the title area itself; its sub-area id list
        // records which direct children have tasks.
        if (KeyProTaskManager.getInstance().hasTaskWithAreaId(titleAreaId, allTaskList)) {
            CheckAreaItem casTitleItem = new CheckAreaItem();
            casTitleItem.setTitleArea(titleArea);
            casTitleItem.setHasTaskSubAreaIdList(getSubAreaIdsWithTask(titleArea, allTaskList));
            List<Area> titleOwnAreaList = new ArrayList<>();
            titleOwnAreaList.add(titleArea);
            casTitleItem.setAreaList(titleOwnAreaList);
            checkAreaItemList.add(casTitleItem);
        }

        List<Area> subAreaList = AreaManager.getInstance().getChildAreas(titleAreaId);
        for (Area titleArea2 : subAreaList) {
            // A path-level match lets a child through even when the child itself has no direct
            // task. Its list then holds only the path areas that do have tasks.
            if (KeyProTaskManager.getInstance().hasTaskWithPathId(titleArea2.getId(), allTaskList)) {

                List<Area> areaList = new ArrayList<>();

                //如果子片区本身有任务
                if (KeyProTaskManager.getInstance().hasTaskWithAreaId(titleArea2.getId(), allTaskList)) {
                    areaList.add(titleArea2);
                }

                // Path areas without a direct task are removed in place through the iterator
                // before being appended after the child.
                List<Area> subAreaList2 = AreaManager.getInstance().getAreasInPath(titleArea2.getId());
                Iterator<Area> iterator = subAreaList2.iterator();
                while (iterator.hasNext()) {
                    Area subArea = iterator.next();
                    if (!KeyProTaskManager.getInstance().hasTaskWithAreaId(subArea.getId(), allTaskList)) {
                        iterator.remove();
                    }
                }
                areaList.addAll(subAreaList2);
                Area area = titleArea2;
                CheckAreaItem casTitleItem = new CheckAreaItem();
                casTitleItem.setTitleArea(area);
                casTitleItem.setHasTaskSubAreaIdList(getSubAreaIdsWithTask(area, allTaskList));

                casTitleItem.setAreaList(areaList);
                checkAreaItemList.add(casTitleItem);
            }
        }
        // Logs the elapsed time of the whole query in milliseconds.
        Logger.log("queryCheckAreaItemList()= " + (System.currentTimeMillis() - lastMillions) + "ms");
        return checkAreaItemList;
    }

}
