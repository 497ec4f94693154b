/*
 * Builds the area options for an area filter. getAreaOptions gathers area ids from the task named
 * in the bundle, or from every task of the project when no task is found. It loads those areas and
 * wraps either the root areas or the children of a chosen area in a CheckTreeHelper. getSubAreas
 * returns the sorted children of one node. The title, path, selection and list methods return
 * empty values or do nothing. The two services resolved from ARouter at construction serve every
 * lookup.
 */
package cn.nordalix.house.biz.service

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.define.SelectAreaService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.condition.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import comparator.AreaComparator
import app.base2.DefaultValues
import app.house.helper.AreaService
import com.alibaba.android.arouter.launcher.ARouter
import app.issue.sync.ModuleCodeMapper
import com.alibaba.android.arouter.facade.annotation.Route
import tree.check.CheckTreeHelper
import app.db.QueryUtils
import java.util.Collections

@Route(path = "/house/service/select/filter_area")
class SelectFilterAreaServiceImpl : SelectAreaService {

    private var context: Context? = null
    private val areaBaseService: AreaBaseService = ARouter.getInstance()
            .navigation(AreaBaseService::class.java) as AreaBaseService
    private val taskService: TaskService = ARouter.getInstance()
            .navigation(TaskService::class.java) as TaskService

    override fun init(context: Context) {
        this.context = context
    }

    override fun getAreaTitle(queryArgs: Bundle) = ""

    override fun getSelectedAreas(queryArgs: Bundle): List<Area> {
        return emptyList()
    }

    override fun setSelectedArea(queryArgs: Bundle, selectedAreaId: Long) {

    }

    override fun showAreaSelector(context: Context, queryArgs: Bundle, successCallback: (Boolean) -> Unit, errorCallback: (Throwable) -> Unit) {

    }

    override fun getAreaOptions(queryArgs: Bundle): CheckTreeHelper<Area, Long> {
        val task = getTaskFromArgs(queryArgs)
        // getLong without a default yields 0 when PROJECT_ID is absent.
        val projectId = queryArgs.getLong("PROJECT_ID")
        val areaId = queryArgs.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        val filteredAreas = mutableListOf<Area>()
        val areaAllIds = HashSet<Long>()
        // Without a task, collect the areas of all tasks of the project
        if (task == null) {
            // The filter limits tasks to this one project and to the category classes from
            // ModuleCodeMapper.
            val projectIds = ArrayList<Long>()
            projectIds.add(projectId)
            val condition = TaskFilterCondition()
            condition.projectIds = projectIds
            condition.categoryClsList = ModuleCodeMapper.getCurrentTypeIds()
            for (filteredTask in taskService.filterTasks(condition)) {
                // The HashSet merges ids shared by several tasks, so each area id appears once in
                // the query.
                areaAllIds.addAll(QueryUtils.parseLongIds(filteredTask.area_ids))
            }
        } else {
            val areaIds = QueryUtils.parseLongIds(task.area_ids)
            areaAllIds.addAll(areaIds)
        }
        val areaFilterCondition = AreaFilterCondition()
        areaFilterCondition.areaIdList = ArrayList(areaAllIds)
        val areas = areaBaseService.queryAreas(areaFilterCondition)
        val myAreas = AreaService.getInstance().expandWithPathAreas(areas)
        // Root areas are picked from the expanded list returned above rather than from the queried
        // areas.
        if (DefaultValues.LONG_INVALID_NUMBER == areaId) {
            filteredAreas.addAll(filterRootAreas(myAreas))
        } else {
            // Sub areas of the selected area that belong to the collected areas, or all of them if none does
            val selectedArea = areaBaseService.getArea(areaId)
            val areaFilterCondition1 = AreaFilterCondition()
            areaFilterCondition1.fatherId = selectedArea.id
            val allSubAreas = areaBaseService.queryAreas(areaFilterCondition1)
            // Example: collected ids {5, 9} and children {5, 7} of the selected area give [5].
            // With collected ids {9} only, nothing matches, so both 5 and 7 are used.
            for (myAreaId in areaAllIds) {
                for (subArea in allSubAreas) {
                    if (myAreaId == subArea.id) {
                        filteredAreas.add(subArea)
                    }
                }
            }
            if (ListUtil.isEmpty(filteredAreas)) {
                filteredAreas.addAll(allSubAreas)
            }
        }
        // Sorted with the same comparator as the roots in filterRootAreas.
        Collections.sort(filteredAreas, AreaComparator())
        // Nodes are keyed by area id and linked through father_id; getItemName fetches the area
        // through the service again each time a name is requested.
        val areaCheckHelper = object : CheckTreeHelper<Area, Long>() {
            override fun getItemKey(entity: Area): Long? {
                return entity.id
            }

            override fun getParentKey(entity: Area): Long? {
                return entity.father_id
            }

            override fun getItemName(areaId: Long?): String {
                val name = areaBaseService.getArea(areaId).name
                return name
            }
        }
        // Only filteredAreas are handed to the helper, so it starts with one level: the roots, or
        // the chosen area's children.
        areaCheckHelper.initNodes(filteredAreas)
        return areaCheckHelper
    }

    override fun getAreaList(queryArgs: Bundle): List<Area> {
        return emptyList()
    }

    override fun getSubAreas(fatherNode: Area, queryArgs: Bundle): List<Area> {
        val areaFilterCondition = AreaFilterCondition()
        areaFilterCondition.fatherId = fatherNode.id
        val areas = areaBaseService.queryAreas(areaFilterCondition)
        // Sorted in place with the same comparator getAreaOptions uses, so expanded children
        // follow the same order as the first level.
        Collections.sort(areas, AreaComparator())
        return areas
    }

    override fun isAreaSelectable(node: Area, queryArgs: Bundle): Boolean {
        return true
    }

    override fun getAreaPath(area: Area, queryArgs: Bundle) = ""

    private fun getTaskFromArgs(queryArgs: Bundle): HouseTask? {
        // getLong yields 0 when TASK_ID is missing. Whether getTask finds a task decides which
        // branch getAreaOptions takes.
        val taskId = queryArgs.getLong("TASK_ID")
        return taskService.getTask(taskId)
    }

    private fun filterRootAreas(areas: List<Area>): MutableList<Area> {
        val subAreas = mutableListOf<Area>()
        for (area in areas) {
            if (area.isRootArea) {
                subAreas.add(area)
            }
        }
        Collections.sort(subAreas, AreaComparator())
        return subAreas
    }
}
