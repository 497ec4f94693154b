/*
 * Builds the area sections shown in an issue filter and counts issues per area. getFilterAreas
 * collects area ids, either from the task named by TASK_ID or from all of the project's tasks of
 * the current type ids. It then returns either the root areas or the children of AREA_ID that
 * belong to those ids. resetAreaCondition must run before any count is read: it replaces
 * areaCounts with per-area issue tallies taken from each issue's area path. buildSectionsWithCount
 * and getFilterAreaCount only read that map, so until the first reset every count is zero and
 * counted lists come back empty.
 */
package cn.nordalix.house.biz.service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.biz.FilterAreaSection
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.entity.condition.FilterCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.define.FilterAreaService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.condition.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import comparator.AreaComparator
import app.base2.DefaultValues
import app.house.helper.AreaService
import app.house.helper.IssueDataHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.issue.sync.ModuleCodeMapper
import app.db.QueryUtils
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Route(path = "/house/service/select/filter_area_2")
class SelectFilterAreaServiceImpl2 : FilterAreaService {

    private val areaBaseService: AreaBaseService =
        ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val taskService: TaskService =
        ARouter.getInstance().navigation(TaskService::class.java)

    /**
     * Key under which issues are counted when they have no area path or their path names an area
     * that areaBaseService cannot find.
     */
    private val emptyAreaInfoId = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Replaced as a whole by each resetAreaCondition call and never changed in place.
     */
    private var areaCounts: HashMap<Long?, Int> = HashMap()
    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Has no body, so neither callback is ever called.
     */
    override fun showAreaFilter(
        context: Context,
        queryArgs: Bundle,
        successCallback: Function1<*, *>,
        errorCallback: Function1<*, *>
    ) {
    }

    /**
     * Returns the root areas when AREA_ID is absent, otherwise the children of that area, sorted
     * by AreaComparator. With isAddCount, areas with no counted issues are dropped and each
     * section carries its count from the last resetAreaCondition.
     */
    override fun getFilterAreas(
        queryArgs: Bundle,
        isAddCount: Boolean,
        filterCondition: FilterCondition?
    ): List<FilterAreaSection> {
        val task = getTask(queryArgs)
        val projectId = queryArgs.getLong("PROJECT_ID")
        val fatherAreaId = queryArgs.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)

        val nextAreas: MutableList<Area>
        val areaIDSet: MutableSet<Long> = HashSet()
        // With no task, the id set is the union of the area ids of every task in the project whose
        // category class is among the current type ids; the set removes duplicates shared by
        // several tasks.
        if (task == null) {
            val projectIds: List<Long> = ArrayList<Long>().apply {
                add(projectId)
            }
            val taskFilterCondition = TaskFilterCondition().apply {
                setProjectIds(projectIds)
                setCategoryClsList(ModuleCodeMapper.getCurrentTypeIds())
            }
            taskService.filterTasks(taskFilterCondition).forEach { areaIDSet.addAll(QueryUtils.parseLongIds(it.area_ids)) }
        } else {
            areaIDSet.addAll(QueryUtils.parseLongIds(task.area_ids))
        }
        val areaFilterCondition = AreaFilterCondition().apply {
            areaIdList = ArrayList(areaIDSet)
        }
        val alareas = areaBaseService.queryAreas(areaFilterCondition)
        // Adds the areas along each found area's path, so that root areas can be picked out even
        // when tasks only list deeper areas.
        val alCategories = AreaService.getInstance().expandWithPathAreas(alareas)

        if (fatherAreaId == DefaultValues.LONG_INVALID_NUMBER) {
            nextAreas = getSortedRootAreas(alCategories)
        } else {
            val fatherArea = areaBaseService.getArea(fatherAreaId)
            val subAreaCondition = AreaFilterCondition().apply {
                setFatherId(fatherArea.id)
            }
            val subList = areaBaseService.queryAreas(subAreaCondition)
            nextAreas = mutableListOf<Area>()
            // Keeps the children of the father area whose ids are task area ids. For example,
            // children 10, 11 and 12 with ids {11, 99} give [11]. The order follows set iteration,
            // which is why the list is sorted afterwards.
            for (areaId in areaIDSet) {
                for (area in subList) {
                    if (area.id != null && area.id == areaId) {
                        nextAreas.add(area)
                    }
                }
            }
            // When no child matches a task area, every child of the father area is offered
            // instead.
            if (ListUtil.isEmpty(nextAreas)) {
                nextAreas.addAll(subList)
            }
        }

        // Root lists were already sorted by AreaComparator; the child lists are sorted the same
        // way here.
        Collections.sort(nextAreas, AreaComparator())

        if (isAddCount) {
            return buildSectionsWithCount(nextAreas)
        }
        return nextAreas.map { FilterAreaSection(it) }
    }

    override fun getChildAreas(
        fatherNode: Area,
        queryArgs: Bundle,
        isAddCount: Boolean,
    ): List<FilterAreaSection> {

        val subAreaCondition = AreaFilterCondition().apply {
            setFatherId(fatherNode.id)
        }
        val areaList = areaBaseService.queryAreas(subAreaCondition)
        Collections.sort(areaList, AreaComparator())
        if (isAddCount) {
            return buildSectionsWithCount(areaList)
        }
        return areaList.map { FilterAreaSection(it) }
    }

    override fun getFilterAreaCount(): Int {
        // The number of issues without a known area, as counted by the last resetAreaCondition, or
        // 0 before the first one.
        return areaCounts[emptyAreaInfoId] ?: 0
    }

    override fun isAreaSelected(node: Area, queryArgs: Bundle): Boolean {
        val selectedTypes = queryArgs.getIntegerArrayList("AREA_TYPE")
            ?: ArrayList<Int>()
        // A missing or empty AREA_TYPE list accepts every area. Otherwise the node's type must be
        // in the list, e.g. types [2, 3] accept a type-3 node.
        return if (selectedTypes.isEmpty()) true else selectedTypes.contains(node.type)
    }

    override fun resetAreaCondition(filterCondition: FilterCondition?) {
        // The same condition object is returned with its area-in-path filter cleared, so the
        // listed issues are not narrowed by an area selection. A condition of any other type
        // yields null, and the counts end up empty.
        val realCondition = toIssueFilterCondition(filterCondition)
        val countMap = HashMap<Long?, Int>()
        realCondition?.let {
            val issueAreaPaths = IssueDataHelper.getInstance().listAreaPathAndIds(it)
            issueAreaPaths.forEach { issue ->
                if (TextUtils.isEmpty(issue.area_path_and_id)) {
                    countMap.incrementEmptyCount()
                } else {
                    // Strip the leading and trailing "/" before splitting the path into area ids
                    val areaKeys =
                        issue.area_path_and_id.substring(0, issue.area_path_and_id.length - 1)
                            .substring(1).split("/")

                    // A path containing an unknown area is counted as having no area
                    if (areaKeys.any { areaBaseService.getArea(it.toLongOrNull() ?: 0L) == null }) {
                        countMap.incrementEmptyCount()
                    } else {
                        areaKeys.forEach { areaKey ->
                            val areaId = areaKey.toLongOrNull() ?: 0L
                            countMap[areaId] = (countMap[areaId] ?: 0) + 1
                        }
                    }
                }
            }
        }
        // Swapped in only after the whole pass, so readers never see a half-built map.
        areaCounts = countMap
    }

    private fun buildSectionsWithCount(areaList: List<Area>): List<FilterAreaSection> {
        val sectionList = mutableListOf<FilterAreaSection>()
        // map serves only as a loop here; an area whose count is zero or missing gets no section.
        areaList.map {
            val count = areaCounts[it.id] ?: 0
            if (count > 0) {
                sectionList.add(FilterAreaSection(it, count))
            }
        }
        return sectionList
    }

    private fun toIssueFilterCondition(filterCondition: FilterCondition?): IssueFilterCondition? {
        val issueFilterCondition = filterCondition as? IssueFilterCondition
        issueFilterCondition?.areaIdInPathList = null
        return issueFilterCondition
    }

    private fun MutableMap<Long?, Int>.incrementEmptyCount() {
        this[emptyAreaInfoId] = (this[emptyAreaInfoId] ?: 0) + 1
    }

    private fun getTask(queryArgs: Bundle): HouseTask? {
        return taskService.getTask(queryArgs.getLong("TASK_ID"))
    }

    /**
     * Keeps only areas flagged as root and sorts them with AreaComparator.
     */
    private fun getSortedRootAreas(alCategories: List<Area>): MutableList<Area> {
        val tempList = mutableListOf<Area>()
        alCategories.forEach {
            if (it.isRootArea) {
                tempList.add(it)
            }
        }
        Collections.sort(tempList, AreaComparator())
        return tempList
    }
}
