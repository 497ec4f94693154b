/*
 * Works out, for one floor area in a task, which child areas are shown as apartments and what
 * state each is in. buildFloorState keeps the children that fall inside the task's selected area
 * ids and whose type the task covers. countBuildingEachApartmentState then queries reports, issues
 * and necessary-check logs once under an area path and hands them out per apartment to work out
 * the issue, repossession and check states. initialize must run before getFloorState, because
 * getFloorState reads the lateinit task. The show-sub-area-name flag is stored per user under a
 * key built from area type and area id.
 */
package cn.nordalix.house.biz.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseReport
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.entity.condition.CategoryNecessaryLogCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.area.AreaUnitService
import cn.nordalix.brirevio.service.base.category.CategoryExtraService
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.area.ApartmentState
import cn.nordalix.house.domain.area.FloorState
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.condition.ReportFilterCondition
import cn.nordalix.util.common.ListUtil

import app.house.helper.HouseReportManager
import app.house.helper.IssueDataHelper

import comparator.AreaComparator

import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class FloorDrawViewModel constructor(
    application: Application
) : AndroidViewModel(application) {
    /**
     * Each service is looked up through ARouter once, when the view model is built, and reused for
     * every query.
     */
    private val taskService =
        ARouter.getInstance().navigation<TaskService>(TaskService::class.java)
    private val areaBaseService =
        ARouter.getInstance().navigation<AreaBaseService>(AreaBaseService::class.java)
    private val categoryNecessaryLogService =
        ARouter.getInstance().navigation<CategoryNecessaryLogService>(CategoryNecessaryLogService::class.java)
    private val categoryExtraService =
        ARouter.getInstance().navigation<CategoryExtraService>(CategoryExtraService::class.java)
    private val areaUnitService =
        ARouter.getInstance().navigation<AreaUnitService>(AreaUnitService::class.java)
    private var roleTypeList: ArrayList<Int> = ArrayList()

    /**
     * Both lateinit properties are set only by initialize; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var area: Area
    lateinit var task: HouseTask

    fun getArea(areaId: Long): Area? {
        return areaBaseService.getArea(areaId)
    }

    fun getTaskById(taskId: Long): HouseTask? {
        return taskService.getTask(taskId)
    }

    /**
     * The non-null assertion throws NullPointerException when no task exists for taskId, so the
     * caller must pass a valid id.
     */
    fun initialize(taskId: Long, areaId: Long, roleTypeList: ArrayList<Int>) {
        area = areaBaseService.getArea(areaId)
        task = getTaskById(taskId)!!
        this.roleTypeList = roleTypeList
    }

    /**
     * 查看是否显示子区域名
     */
    fun isSubAreaNameShown(type: Int, areaId: Long): Boolean =
        PreferenceStore.getInstance()
            .getUserBoolean("show_sub_area_name_" + type + "_" + areaId, false)
    
    /**
     * Returns null when bo is null, when areaId matches no area, or when no child qualifies as an
     * apartment. Reports, issues and logs are queried under bo.areaId, while the floor itself
     * comes from the areaId parameter.
     */
    fun getFloorState(bo: TaskInfoBO?, areaId: Long): FloorState? {
        return if (bo == null) {
            null
        } else {
            val area = areaBaseService.getArea(areaId)
            if (area == null) {
                return null
            }
            // The single floor is wrapped in a one-element list, so the counting step fills in
            // exactly this floor's apartments.
            buildFloorState(task, area)?.also {
                // 填充户的状态（入户、问题、收楼）
                countBuildingEachApartmentState(
                    task, bo.areaId, mutableListOf(it)
                )
            }
        }
    }
    
    private fun buildFloorState(task: HouseTask, area: Area): FloorState? {
        val areaCondition = AreaFilterCondition()
        areaCondition.fatherId = area.id
        var areaList = areaBaseService.queryAreas(areaCondition)
        // Ids are compared as strings. With area_ids "12,30", a child with id 45 whose path ids
        // include 30 is kept, and a child with path ids [7, 8] is removed.
        val taskAreaIds = task.area_ids.split(",")
        // 将不在选定范围内的区域去掉
        val iterator = areaList.iterator()
        while (iterator.hasNext()) {
            val subArea = iterator.next()
            if (!taskAreaIds.contains(subArea.id.toString())) {
                // 需要区域所有上级区域中有一个在选定范围内
                val present =
                    subArea.pathIdsList.any { pathAreaId -> taskAreaIds.contains(pathAreaId.toString()) }
                if (!present) {
                    iterator.remove()
                }
            }
        }
        // The list is sorted in place after filtering, so the apartments keep the comparator's
        // order in the floor state.
        Collections.sort(areaList, AreaComparator())
        val apartmentStateList: MutableList<ApartmentState> = mutableListOf()
        for (apartmentArea in areaList) {
            val type = apartmentArea.type
            // Children whose type is not in the task's areaTypeList are dropped, so a floor with
            // only such children yields null.
            if (task.areaTypeList.contains(type)) {
                val apartmentState = ApartmentState(apartmentArea)
                // These states are set to null here and filled in later by
                // countBuildingEachApartmentState; checkState is not touched here.
                apartmentState.issueState = null
                apartmentState.repossessionState = null
                apartmentState.areaUnitList = areaUnitService.getAreaUnitsByAreaId(apartmentArea.id)
                apartmentStateList.add(apartmentState)
            }
        }
        return if (apartmentStateList.isNotEmpty()) {
            val floorState = FloorState(area)
            floorState.apartmentStateList = apartmentStateList
            floorState
        } else {
            null
        }
    }

    /**
     * Flattens every apartment id from the given floors, then loads all reports, issues and
     * necessary logs for the task under areaId in one query each. It groups them per apartment in
     * memory and writes the issue, repossession and check states into each ApartmentState.
     */
    private fun countBuildingEachApartmentState(task: HouseTask, areaId: Long, floorStates: List<FloorState>) {
        //获取所有户型id
        val apartmentIds: MutableList<Long> = ArrayList()
        for (floorState in floorStates) {
            for (apartmentState in floorState.apartmentStateList) {
                apartmentIds.add(apartmentState.apartment.id)
            }
        }

        val reportFilterCondition = ReportFilterCondition()
        reportFilterCondition.taskId = task.task_id
        reportFilterCondition.areaIdInPath = areaId
        val reportList = HouseReportManager.getInstance().queryReports(reportFilterCondition)
        val issueFilterCondition = IssueFilterCondition()
        issueFilterCondition.taskId = task.task_id
        issueFilterCondition.areaIdInPath = areaId
        val issueList = IssueDataHelper.getInstance().queryIssues(issueFilterCondition)

        //按照户型归类问题
        val apartmentIssuesMap: MutableMap<Long, ArrayList<HouseIssue>> = HashMap()
        for (issue in issueList) {//按照户型id归类问题
            // Splitting on runs of non-digits turns "/1/22/305/" into "", "1", "22", "305", "" and
            // so on, so apartment id 30 matches only a whole "30" and not "305".
            val pathIds = issue.area_path_and_id.split(Regex("\\D+"))
            for (apartmentId in apartmentIds) {
                // Matching tests whether the apartment id equals one of the whole ids in the issue's
                // area path string, and the loop does not stop at the first hit. An issue whose
                // path contains several apartment ids is therefore added to each of those
                // apartments' lists.
                if (pathIds.contains(apartmentId.toString())) {
                    var apartmentIssues = apartmentIssuesMap[apartmentId]
                    if (apartmentIssues == null) {
                        apartmentIssues = ArrayList()
                        apartmentIssuesMap[apartmentId] = apartmentIssues
                    }
                    apartmentIssues.add(issue)
                }
            }
        }

        //查询分类附属项
        val categoryExtraList = categoryExtraService.getExtrasByKey(task.root_category_key)
        val necessaryLogMap: MutableMap<Long, List<HouseCategoryNecessaryLog>> = HashMap()
        // When the root category has no extras, the log map stays empty, every apartment gets a
        // null log list, and calculateCheckState returns 1.
        if (categoryExtraList.isNotEmpty()) {
            val categoryNecessaryLogCondition = CategoryNecessaryLogCondition()
            categoryNecessaryLogCondition.areaIdInPath = areaId
            categoryNecessaryLogCondition.taskId = task.task_id
            val categoryNecessaryLogList = categoryNecessaryLogService.queryLogs(categoryNecessaryLogCondition)
            //组织巡检项数据，按照户型
            for (apartmentAreaId in apartmentIds) {
                val necessaryLogList = categoryNecessaryLogList.asSequence()
                    .filter { it.area_id == apartmentAreaId }
                    .toList()
                necessaryLogMap[apartmentAreaId] = necessaryLogList
            }
        }

        for (floorState in floorStates) {
            for (apartmentState in floorState.apartmentStateList) {
                val apartmentArea = apartmentState.apartment
                val apartmentId = apartmentArea.id

                //组织数据
                val houseReport = reportList.firstOrNull { it.area_id == apartmentId }
                val issueList = apartmentIssuesMap[apartmentId]
                val categoryNecessaryLogList = necessaryLogMap[apartmentId]
                //计算户型的问题整改状况
                val issueState = calculateIssueState(issueList)
                //计算户型收楼状况
                val apartmentRepossessionState = calculateRepossessionState(
                    houseReport,
                    issueState
                )
                //填充户型状态
                apartmentState.repossessionState = apartmentRepossessionState
                apartmentState.issueState = issueState
                //计算户型核查状况
                apartmentState.checkState =
                    calculateCheckState(categoryExtraList, categoryNecessaryLogList)
            }
        }
    }

    /**
     * 计算户的核查状态
     */
    private fun calculateCheckState(
        categoryExtraList: List<CategoryExtra>?,
        categoryNecessaryLogList: List<HouseCategoryNecessaryLog>?
    ): Int {
        // Returns 1 whenever either list is null or empty, before any keys are compared.
        if (ListUtil.isEmpty(categoryExtraList) || ListUtil.isEmpty(categoryNecessaryLogList)) {
            return 1
        }
        //获取户型所分类下的所有必查项key
        val necessaryException = categoryExtraList
            ?.filter { categoryExtra ->
                categoryExtra.item_type == 2
            }
            ?.map { categoryExtra -> categoryExtra.key }
        //获取户下所有必查项记录
        val necessaryCheckKeyList = categoryNecessaryLogList
            ?.filter { categoryNecessaryLog ->
                necessaryException?.contains(categoryNecessaryLog.check_item_key)!!
            }

        val totalNecessaryCheckCount = necessaryException?.size
        //计算完成的必查项个数: log statuses 1 and 2 both count as a finished necessary check, once per key.
        val finishedNecessaryCheckCount = necessaryCheckKeyList.orEmpty()
            .filter { it.status == 1 || it.status == 2 }.distinctBy { it.check_item_key }.size
        //已完成的必查项等于全部必查项，完成核查
        if (finishedNecessaryCheckCount >= totalNecessaryCheckCount!!) {
            return 3
        }

        return if (finishedNecessaryCheckCount in 1 until totalNecessaryCheckCount) {//已部分完成核查
            2
        } else {//没有完成核查
            1
        }
    }

    /**
     * Returns 1 for a null or empty list. Any issue with status 20 or 30 gives 2, even if others
     * have status 90 or 50. Otherwise any 90 or 50 gives 3, and a list holding only other statuses
     * gives 4.
     */
    private fun calculateIssueState(issueList: List<HouseIssue>?): Int {
        return when {
            ListUtil.isEmpty(issueList) -> {
                //default state is not issue
                1
            }

            else -> {
                var doingCount = 0
                var toFixedCount = 0
                var finishedCount = 0
                for (issue in issueList!!) {
                    if (issue.status == 20) {
                        doingCount++
                    }
                    if (issue.status == 30) {
                        toFixedCount++
                    }
                    if (issue.status == 90
                        || issue.status == 50
                    ) {
                        finishedCount++
                    }
                }
                when {
                    doingCount > 0 || toFixedCount > 0 -> 2
                    finishedCount > 0 -> 3
                    else -> 4
                }
            }
        }
    }

    /**
     * With a report, a refused signature is checked before completion, so it gives 4 even for a
     * completed report. A completed report gives 2, and any other report gives 3. Without a
     * report, the result is 1 only when issueState is 1, otherwise 3.
     */
    private fun calculateRepossessionState(houseReport: HouseReport?, issueState: Int): Int {
        return when {
            houseReport != null -> {
                val isSignRefused = HouseReportManager
                    .getInstance()
                    .isSignRefused(houseReport)
                when {
                    isSignRefused -> 4
                    HouseReportManager.getInstance().isCompleted(houseReport) -> 2
                    else -> 3
                }
            }
            else -> {
                if (issueState == 1) {
                    1
                } else 3
            }
        }
    }

    /**
     * Writes the same per-user key that isSubAreaNameShown reads, where an unset key reads as
     * false.
     */
    fun setSubAreaNameShown(type: Int, areaId: Long, shown: Boolean) {
        PreferenceStore.getInstance()
            .putUserBoolean("show_sub_area_name_" + type + "_" + areaId, shown)
    }

}
