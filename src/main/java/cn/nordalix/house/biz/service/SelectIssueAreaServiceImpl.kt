/*
 * Provides areas for choosing an issue area, optionally limited by a task named in TASK_ID.
 * getSubAreas builds an area tree from the task and caches it together with the task id. It reuses
 * that tree until a call names another task, and without a task it lists all children of the node.
 * isAreaSelectable relies on getSubAreas, so it can also rebuild the cached tree. getAreaOptions
 * collects the task's area ids in the same way as the filter service and wraps the root or child
 * areas in a CheckTreeHelper keyed by area id. Several methods return fixed empty results.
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
import app.db.QueryUtils
import com.alibaba.android.arouter.facade.annotation.Route
import tree.check.CheckTreeHelper
import java.util.Collections
import java.util.HashSet

@Route(path = "/house/service/select/issue_area")
class SelectIssueAreaServiceImpl : SelectAreaService {

    private val areaBaseService: AreaBaseService =
        ARouter.getInstance().navigation(AreaBaseService::class.java)

    private val taskService: TaskService =
        ARouter.getInstance().navigation(TaskService::class.java)

    private var context: Context? = null
    /**
     * Built from the task of a call that has one, and rebuilt when a later call names another task.
     */
    private var areaTree: CheckTreeHelper<Area, Long>? = null
    /**
     * Task id of the cached tree; compared with != so that any other task forces a rebuild.
     */
    private var areaTreeTaskId: Any? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Has no body, so neither callback is ever called.
     */
    override fun showAreaSelector(context: Context, queryArgs: Bundle, successCallback: (Boolean) -> Unit, errorCallback: (Throwable) -> Unit) {
    }

    /**
     * Always returns an empty list, whatever the arguments.
     */
    override fun getSelectedAreas(queryArgs: Bundle): List<Area> {
        return listOf()
    }

    override fun getSubAreas(fatherNode: Area, queryArgs: Bundle): List<Area> {
        val task = getTask(queryArgs)
        val subAreas = if (task != null) {
            var areaTree = this.areaTree
            // The tree is built on first use and rebuilt only when the task id differs from the
            // cached one.
            if (areaTree == null || areaTreeTaskId != task.task_id) {
                areaTree = AreaService.getInstance().buildAreaTree(task)
                this.areaTree = areaTree
                areaTreeTaskId = task.task_id
            }
            // If buildAreaTree gives null, the node has no sub areas for this task.
            if (areaTree == null) {
                listOf<Area>()
            } else {
                // Next-level areas are limited to the task's area type list.
                AreaService.getInstance().getNextLevelAreas(task.areaTypeList, fatherNode, areaTree)
            }
        } else {
            AreaService.getInstance().listChildAreas(fatherNode.id)
        }

        // Sorts the returned list in place, so callers receive it already ordered by
        // AreaComparator.
        Collections.sort(subAreas, AreaComparator())
        return subAreas
    }

    override fun getAreaList(queryArgs: Bundle): List<Area> {
        return listOf()
    }

    override fun getAreaTitle(queryArgs: Bundle): String {
        return ""
    }

    override fun getAreaPath(area: Area, queryArgs: Bundle): String {
        return ""
    }

    /**
     * Without a task every area can be selected. With one, the node's type must be in the task's
     * type list and the node must have at least one sub area. For example, a type-3 node with no
     * children is rejected even when 3 is listed.
     */
    override fun isAreaSelectable(node: Area, queryArgs: Bundle): Boolean {
        var task = getTask(queryArgs)
        return if (task == null) {
            true
        } else {
            task.areaTypeList.contains(node.type) && !ListUtil.isEmpty(getSubAreas(node, queryArgs))
        }
    }

    override fun setSelectedArea(queryArgs: Bundle, areaId: Long) {

    }

    /**
     * With no AREA_ID the tree holds the root areas of the expanded task areas. Otherwise it holds
     * the father's children that are task areas, or all the father's children if none are.
     */
    override fun getAreaOptions(queryArgs: Bundle): CheckTreeHelper<Area, Long> {
        val task = getTask(queryArgs)
        val projectId = queryArgs.getLong("PROJECT_ID")
        val fatherAreaId = queryArgs.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)

        val nextAreas: MutableList<Area>
        val areaIDSet: MutableSet<Long> = HashSet()
        // Without a task, area ids come from every project task whose category class is among the
        // current type ids; the set drops duplicates.
        if (task == null) {
            val taskFilterCondition = TaskFilterCondition().apply {
                setProjectIds(listOf(projectId))
                setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds())
            }
            taskService.filterTasks(taskFilterCondition).forEach { areaIDSet.addAll(QueryUtils.parseLongIds(it.area_ids)) }
        } else {
            areaIDSet.addAll(QueryUtils.parseLongIds(task.area_ids))
        }
        val areaFilterCondition = AreaFilterCondition().apply {
            areaIdList = areaIDSet.toList()
        }
        val alareas = areaBaseService.queryAreas(areaFilterCondition)
        // Adds the areas along each area's path
        val alCategories = AreaService.getInstance().expandWithPathAreas(alareas)

        if (fatherAreaId == DefaultValues.LONG_INVALID_NUMBER) {
            nextAreas = AreaService.getInstance().getRootAreas(alCategories)
        } else {
            val fatherArea = AreaService.getInstance().getArea(fatherAreaId)
            val subList = AreaService.getInstance().listChildAreas(fatherArea.id)
            nextAreas = mutableListOf<Area>()
            // Matches children to task area ids. For example, children 10 and 11 with ids {11}
            // give [11], and no match falls back to all children.
            for (areaId in areaIDSet) {
                for (area in subList) {
                    if (area.id != null && area.id == areaId) {
                        nextAreas.add(area)
                    }
                }
            }
            if (ListUtil.isEmpty(nextAreas)) {
                nextAreas.addAll(subList)
            }
        }

        // Nodes link to parents through father_id and are keyed by id. Each name is fetched from
        // areaBaseService whenever it is asked for.
        return object : CheckTreeHelper<Area, Long>() {
            override fun getParentKey(entity: Area): Long? {
                return entity.father_id
            }

            override fun getItemKey(entity: Area): Long? {
                return entity.id
            }

            override fun getItemName(itemKey: Long?): String {
                return areaBaseService.getArea(itemKey).name
            }
        }.apply {
            initNodes(nextAreas)
        }
    }

    /**
     * A missing TASK_ID is read as 0 by Bundle.getLong, and that id is passed to getTask as is.
     */
    private fun getTask(queryArgs: Bundle): HouseTask? {
        return taskService.getTask(queryArgs.getLong("TASK_ID"))
    }
}
