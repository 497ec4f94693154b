/*
 * Area selection service for a building task found through "TASK_ID". getTask resolves the task
 * again on each call. Without a task, most methods fall back to empty results, plain child lookups
 * or "selectable". Issue counts fill the title strings, sub-areas come from a tree that is cached
 * per task id, and recent selections go through BuildingAreaHistoryService. getAreaOptions builds
 * an AreaTreeAdapter seeded with either the children of "AREA_ID" or the root areas of the
 * relevant tasks. init must run before the title methods, because context is lateinit.
 */
package cn.nordalix.building.biz.service.area

import android.content.Context
import android.os.Bundle
import cn.nordalix.bizbase.util.LocaleUtils
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.define.SelectAreaService
import cn.nordalix.building.R
import cn.nordalix.building.domain.biz.IssueFilterCondition
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import comparator.AreaComparator
import app.base2.DefaultValues
import app.db.QueryUtils
import app.helper.TaskTypeHelper
import app.building.helper.AreaCache
import app.building.helper.BuildingIssueManager
import app.building.helper.BuildingTaskServiceHelper
import tree.check.CheckTreeHelper
import com.alibaba.android.arouter.facade.annotation.Route
import kotlin.jvm.functions.Function1
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/building/service/select/area")
class SelectAreaServiceImpl : SelectAreaService {
    private lateinit var context: Context
    /**
     * Resolved through ARouter once, when the instance is constructed.
     */
    private val historyService: BuildingAreaHistoryService

    /**
     * Cached tree and the task id it was built for; getSubAreas rebuilds both when a different
     * task id arrives.
     */
    private var areaTree: CheckTreeHelper<Area, Long>? = null
    private var areaTreeTaskId: Any? = null

    init {
        historyService = ARouter.getInstance().navigation(BuildingAreaHistoryService::class.java)
    }

    override fun init(context: Context) {
        this.context = LocaleUtils.applyLocale(context)
    }

    override fun getAreaTitle(queryArgs: Bundle): String {
        val task = getTask(queryArgs) ?: return ""
        val filter = IssueFilterCondition()
        filter.taskId = task.task_id
        // The same filter is reused: it is counted with status 30, then changed to 50, and the two
        // counts fill the string's arguments in that order.
        filter.status = 30
        val fixed = BuildingIssueManager.getInstance().countIssues(filter)
        filter.status = 50
        val verified = BuildingIssueManager.getInstance().countIssues(filter)
        return LocaleUtils.applyLocale(context).resources.getString(R.string.building_area_issue_count, fixed, verified)
    }

    override fun getAreaPath(area: Area, queryArgs: Bundle): String {
        val task = getTask(queryArgs) ?: return ""
        val filter = IssueFilterCondition()
        filter.taskId = task.task_id
        // Same as the title, but the counts are also limited by areaIdInPath set to this area's
        // id.
        filter.areaIdInPath = area.id
        filter.status = 30
        val fixed = BuildingIssueManager.getInstance().countIssues(filter)
        filter.status = 50
        val verified = BuildingIssueManager.getInstance().countIssues(filter)
        return LocaleUtils.applyLocale(context).resources.getString(R.string.building_area_issue_count, fixed, verified)
    }

    override fun getSubAreas(fatherNode: Area, queryArgs: Bundle): List<Area> {
        val task = getTask(queryArgs)
        val subList: List<Area>? = if (task != null) {
            // Built for the task found and reused by later calls that name the same task.
            if (areaTree == null || areaTreeTaskId != task.task_id) {
                areaTree = AreaCache.getInstance().buildTreeAdapter(task)
                areaTreeTaskId = task.task_id
            }
            // Falls back to an empty list if the tree could not be built.
            val tree = areaTree ?: return emptyList()
            AreaCache.getInstance().getNextLevelAreas(task.areaTypeList, fatherNode, tree)
        } else {
            // Without a task, the children are just the direct child areas by id.
            AreaCache.getInstance().queryChildAreasById(fatherNode.id)
        }
        Collections.sort(subList, AreaComparator())
        // Sorted in place with AreaComparator, and asserted non-null.
        return subList!!
    }

    override fun setSelectedArea(queryArgs: Bundle, areaId: Long) {
        val task = getTask(queryArgs) ?: return
        historyService.saveAreaHistory(task.project_id, task.task_id, areaId)
    }

    override fun isAreaSelectable(node: Area, queryArgs: Bundle): Boolean {
        // Without a task every node is selectable. With a task, the node's type must be in
        // areaTypeList and getSubAreas must return something, so a matching type with no children
        // is rejected. This call may also rebuild the cached tree.
        val task = getTask(queryArgs) ?: return true
        return task.areaTypeList.contains(node.type) && !ListUtil.isEmpty(getSubAreas(node, queryArgs))
    }

    override fun getSelectedAreas(queryArgs: Bundle): List<Area> {
        val task = getTask(queryArgs) ?: return listOf()
        val projectId = task.project_id
        val taskId = task.task_id
        val historyList = historyService.listAreaHistory(projectId, taskId)
        // Keeps at most the first three history entries, in the order listAreaHistory returns
        // them.
        val idList = (if (historyList.size > 3) historyList.subList(0, 3) else historyList).toMutableList()
        return idList.map { AreaCache.getInstance().loadArea(it.area_id) }
    }

    override fun showAreaSelector(context: Context, queryArgs: Bundle, successCallback: (Boolean) -> Unit, errorCallback: (Throwable) -> Unit) {

    }

    override fun getAreaOptions(queryArgs: Bundle): CheckTreeHelper<Area, Long> {
        val task = getTask(queryArgs)
        // The project id matters only when no task is found.
        val projectId = queryArgs.getLong("PROJECT_ID")
        val parentId = queryArgs.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        // The hash set removes area ids that several tasks share.
        val areaIds = hashSetOf<Long>()
        if (task == null) {
            val filter = TaskFilterCondition()
            filter.forbiddenByUser = false
            filter.setProjectId(projectId)
            filter.categoryClsList = TaskTypeHelper.getCurrentTypes()
            val tasks = BuildingTaskServiceHelper.getInstance().filterTasks(filter)
            for (task in tasks) {
                val ids = QueryUtils.parseLongIds(task.area_ids)
                areaIds.addAll(ids)
            }
        } else {
            val ids = QueryUtils.parseLongIds(task.area_ids)
            areaIds.addAll(ids)
        }
        var areas = AreaCache.getInstance().queryAreasByIds(ArrayList(areaIds))
        // Path areas are added so filterRootAreas can reach the roots above the task's areas.
        areas = AreaCache.getInstance().expandWithPathAreas(areas)
        val initAreas: List<Area>
        if (parentId != DefaultValues.LONG_INVALID_NUMBER) {
            val area = AreaCache.getInstance().loadArea(parentId)
            val childList = AreaCache.getInstance().queryChildAreasById(area.id)
            val temp = arrayListOf<Area>()
            // Keeps the parent's children whose ids are task area ids, in set iteration order. For
            // example, children 5, 6, 7 with area ids {6, 9} give [6]. If nothing matches, as with
            // {9}, all of 5, 6, 7 are used.
            for (id in areaIds) {
                for (area in childList) {
                    if (area.id == id) {
                        temp.add(area)
                    }
                }
            }
            if (ListUtil.isEmpty(temp)) {
                temp.addAll(childList)
            }
            initAreas = temp
        } else {
            initAreas = AreaCache.getInstance().filterRootAreas(areas)
        }
        val adapter = AreaTreeAdapter()
        adapter.initNodes(initAreas)
        return adapter
    }

    override fun getAreaList(queryArgs: Bundle): List<Area> {
        return listOf()
    }

    /**
     * Tree helper keyed by area id, with the father id as parent key. Item names are resolved
     * through AreaCache. A null area passed to a key method throws because of the !! assertions.
     */
    class AreaTreeAdapter : CheckTreeHelper<Area, Long>() {
        override fun getParentKey(o: Area?): Long? {
            return getFatherId(o!!)
        }

        override fun getItemKey(o: Area?): Long? {
            return getId(o!!)
        }

        override fun getItemName(o: Long?): String? {
            return getAreaName(o)
        }

        fun getFatherId(result: Area): Long? {
            return result.getFather_id()
        }

        fun getId(result: Area): Long? {
            return result.getId()
        }

        fun getAreaName(areaId: Long?): String {
            return AreaCache.getInstance().loadArea(areaId).getName()
        }
    }

    private fun getTask(queryArgs: Bundle): BuildingTask? {
        // A missing key reads as 0 from Bundle.getLong, and that 0 is passed to the task lookup.
        val taskId = queryArgs.getLong("TASK_ID")
        return BuildingTaskServiceHelper.getInstance().getTask(taskId)
    }
}
