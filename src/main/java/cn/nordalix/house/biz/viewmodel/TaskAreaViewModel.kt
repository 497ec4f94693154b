/*
 * Works out which child areas of a parent to offer for a house task. getTaskAreas narrows the
 * children of parentAreaId to the task's grouped areas and sorts them. It then keeps only those
 * children for which findMatchingArea finds a sub-area that belongs to the task and has one of the
 * task's area types.
 */
package cn.nordalix.house.biz.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.util.common.ListUtil
import app.house.helper.AreaService
import comparator.AreaComparator
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ViewModel for the areas of a house task.
 */
class TaskAreaViewModel(application: Application) : AndroidViewModel(application) {

    private val areaBaseService: AreaBaseService =
        ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService

    /**
     * Returns the given area itself, not a sub-area, when any child left after the membership
     * filter has a type in task.areaTypeList, and returns null otherwise. A child belongs to the
     * task when its own id, or any id on its path, appears in the comma-separated area_ids. For
     * example, with "5,9", a child 12 whose path holds 5 is kept.
     */
    private fun findMatchingArea(task: HouseTask, area: Area): Area? {
        val condition = AreaFilterCondition()
        condition.fatherId = area.id
        val subAreaList = areaBaseService.queryAreas(condition)

        // 移除不属于该任务的区域
        val taskAreaIdList = task.area_ids.split(",")
        val iterator = subAreaList.iterator()
        while (iterator.hasNext()) {
            val aArea = iterator.next()
            val isAreaContains = taskAreaIdList.contains(aArea.id.toString()) ||
                    aArea.pathIdsList.any { pathId -> taskAreaIdList.contains(pathId.toString()) }
            if (!isAreaContains) {
                iterator.remove()
            }
        }
        for (subArea in subAreaList) {
            if (task.areaTypeList.contains(subArea.type) ) {
                return area
            }
        }
        return null
    }

    /**
     * 将父区域存入集合时，仅存储区域类型存在于任务的父区域
     */
    fun getTaskAreas(task: HouseTask, parentAreaId: Long): ArrayList<Area> {
        val areasByType = AreaService.getInstance().groupAreasByType(task)
        // The group under key 3 falls back to an empty list when absent, and is then narrowed to
        // entries whose father is parentAreaId.
        val parentAreaList = (areasByType[3] as MutableList<Area>? ?: mutableListOf())
        if (!ListUtil.isEmpty(parentAreaList)) {
            // 获取在parentAreaId下面的父区域
            parentAreaList.removeAll { area -> area.getFather_id() != parentAreaId }
        }

        val areaList = areaBaseService.getChildAreas(parentAreaId)
        // When the narrowed group is empty the children are not restricted, so every child of
        // parentAreaId goes on to matching.
        if (!ListUtil.isEmpty(parentAreaList)) {
            areaList.retainAll(parentAreaList)
        }
        // Sorting happens before mapping, so the result keeps AreaComparator order.
        Collections.sort(areaList, AreaComparator())
        // Areas with no matching sub-area are dropped, and the survivors keep their sorted order.
        return areaList.mapNotNullTo(ArrayList()) { area -> findMatchingArea(task, area!!) }
    }
}
