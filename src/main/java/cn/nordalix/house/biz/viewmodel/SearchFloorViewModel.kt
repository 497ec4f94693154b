/*
 * Builds the floor-by-floor apartment list for one building of a house task and labels each
 * apartment with integer issue, repossession and check states. getFloorAreaSections picks the
 * building's floors and calls buildFloorSection for each, putting a header section before every
 * floor that has apartments. It then calls fillApartmentStates once, which queries reports, issues
 * and necessary logs for the whole building area and writes states into every apartment. The state
 * helpers are also public, so callers can get the state of a single area. The view model keeps
 * only its service references between calls.
 */
package cn.nordalix.house.biz.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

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
import cn.nordalix.house.domain.area.FloorAreaSection
import cn.nordalix.house.domain.area.FloorState
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.condition.ReportFilterCondition

import app.house.helper.AreaService
import app.house.helper.IssueDataHelper
import app.house.helper.HouseReportManager

import comparator.AreaComparator

import cn.nordalix.util.common.ListUtil

import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger

class SearchFloorViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each service is looked up once through ARouter when the view model is created, and every
     * method shares these instances.
     */
    private val taskService: TaskService =
        ARouter.getInstance().navigation(TaskService::class.java)
    private val areaBaseService: AreaBaseService =
        ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val categoryNecessaryLogService: CategoryNecessaryLogService =
        ARouter.getInstance().navigation(CategoryNecessaryLogService::class.java)
    private val categoryExtraService: CategoryExtraService =
        ARouter.getInstance().navigation(CategoryExtraService::class.java)
    private val areaUnitService: AreaUnitService =
        ARouter.getInstance().navigation(AreaUnitService::class.java)

    /**
     * Returns null when no child area of the floor passes both the task-area filter and the
     * area-type filter, and the caller then skips that floor.
     */
    private fun buildFloorSection(task: HouseTask, floorArea: Area): FloorAreaSection? {
        val condition = AreaFilterCondition()
        condition.fatherId = floorArea.id
        val areas = areaBaseService.queryAreas(condition).toMutableList()
        // 只保留属于任务区域、或路径中包含任务区域的户
        val areaIdList = task.area_ids.split(",")
        val iterator = areas.iterator()
        while (iterator.hasNext()) {
            val areaItem = iterator.next()
            if (!areaIdList.contains(areaItem.id.toString())) {
                val inTaskPath = areaItem.pathIdsList.any { pathId -> areaIdList.contains(pathId.toString()) }
                if (!inTaskPath) {
                    iterator.remove()
                }
            }
        }
        // Sorting happens before states are built, so apartments keep the comparator's order
        // within the floor.
        areas.sortWith(AreaComparator())
        val apartmentStates = ArrayList<ApartmentState>()
        for (areaItem in areas) {
            if (task.areaTypeList.contains(areaItem.type)) {
                val apartmentState = ApartmentState(areaItem)
                // Issue and repossession states start as null and are set later by
                // fillApartmentStates.
                apartmentState.issueState = null
                apartmentState.repossessionState = null
                apartmentState.areaUnitList = areaUnitService.getAreaUnitsByAreaId(areaItem.id)
                apartmentStates.add(apartmentState)
            }
        }

        var state: FloorAreaSection? = null
        if (apartmentStates.isNotEmpty()) {
            val floorState = FloorState(floorArea)
            floorState.apartmentStateList = apartmentStates
            state = FloorAreaSection(floorState)
        }
        return state
    }

    /**
     * Gathers apartment ids from all sections, queries reports and issues once by path under
     * sectionAreaId, and then writes issue, repossession and check states into each apartment.
     */
    private fun fillApartmentStates(task: HouseTask, sectionAreaId: Long, sections: List<FloorAreaSection>) {
        val apartmentAreaIds = ArrayList<Long>()
        for (section in sections) {
            // forEach returns Unit, so continue only runs when floorState or its apartment list is
            // null, and such sections are skipped.
            section.floorState?.apartmentStateList?.forEach { state ->
                apartmentAreaIds.add(state.apartment.id)
            } ?: continue
        }

        val reportCondition = ReportFilterCondition().apply {
            this.taskId = task.task_id
            this.setAreaIdInPath(sectionAreaId)
        }
        val reports = HouseReportManager.getInstance().queryReports(reportCondition)

        val issueCondition = IssueFilterCondition().apply {
            this.taskId = task.task_id
            this.setAreaIdInPath(sectionAreaId)
        }
        val groupedIssues = IssueDataHelper.getInstance().queryIssues(issueCondition)

        val issueMap: MutableMap<Long, MutableList<HouseIssue>> = HashMap()
        for (houseIssue in groupedIssues) {
            // Splitting on runs of non-digits turns "/1/5/9/" into ["", "1", "5", "9", ""]. The
            // empty pieces never equal an id string.
            val pathIds = houseIssue.area_path_and_id.split(Regex("\\D+"))
            for (apartmentAreaId in apartmentAreaIds) {
                // One issue is added under every apartment id that is one of the ids in its
                // area_path_and_id string, so it can be counted for more than one apartment.
                if (pathIds.contains(apartmentAreaId.toString())) {
                    issueMap.getOrPut(apartmentAreaId!!) { ArrayList() }.add(houseIssue)
                }
            }
        }

        // Logs are queried only when the root category has extras. Otherwise logMap stays empty
        // and computeCheckState returns 1 for every apartment.
        var necessaryList = categoryExtraService.getExtrasByKey(task.root_category_key)
        val logMap: MutableMap<Long, List<HouseCategoryNecessaryLog>> = HashMap()
        if(necessaryList.isNotEmpty()){
            val necessaryLogs = CategoryNecessaryLogCondition().run {
                this.setAreaIdInPath(sectionAreaId!!)
                this.taskId = task.task_id
                categoryNecessaryLogService.queryLogs(this)
            }
            for (apartmentAreaId in apartmentAreaIds) {
                // Logs are matched by exact area_id, while issues are matched anywhere in the
                // path.
                logMap[apartmentAreaId!!] = necessaryLogs.asSequence().filter { log ->
                    log.area_id == apartmentAreaId
                }.toList()
            }
        }

        for (floorAreaSection in sections) {
            floorAreaSection.floorState?.apartmentStateList?.forEach {
                val areaId = it.apartment.id
                // The first report with the apartment's id is used. When none matches,
                // getRepossessionState falls back to the issue state.
                val houseReport = reports!!.firstOrNull{ report -> areaId != null && report.area_id == areaId }
                val issues = issueMap[areaId]
                val necessaryLogs2 = logMap[areaId]
                // The issue state is computed first because the repossession state depends on it.
                val issueState = getIssueState(issues)
                it.repossessionState = getRepossessionState(houseReport, issueState)
                it.issueState = issueState
                it.checkState = computeCheckState(necessaryList, necessaryLogs2)
            }
        }
    }

    /**
     * Returns 1 when there are no issues, 2 if any status is 20 or 30, else 3 if any status is 50
     * or 90, else 4. For example, [50, 30] gives 2, [90, 60] gives 3 and [60] gives 4.
     */
    private fun getIssueState(issues: MutableList<HouseIssue>?): Int {
        if (ListUtil.isEmpty(issues)) {
            return 1
        }
        var numOfCreatedIssue = 0
        var numOfNewIssue = 0
        var numOfOngoingIssue = 0

        for (issue in issues!!) {
            if (issue.status != null && issue.status == 20) {
                numOfCreatedIssue++
            }
            if (issue.status != null && issue.status == 30) {
                numOfNewIssue++
            }
            if (issue.status != null && issue.status == 90) {
                numOfOngoingIssue++
            } else if (issue.status != null && issue.status == 50) {
                numOfOngoingIssue++
            }
        }
        return if (numOfCreatedIssue > 0 || numOfNewIssue > 0) {
            2
        } else if (numOfOngoingIssue > 0) {
            3
        } else {
            4
        }
    }

    /**
     * Queries logs for this exact areaId rather than by path. Returns 1 when the category has no
     * extras or there are no logs.
     */
    fun getFloorCheckState(task: HouseTask, areaId: Long): Int {
        val necessaryList = categoryExtraService.getExtrasByKey(task.root_category_key)
        var necessaryLogs: List<HouseCategoryNecessaryLog>?
        if (!ListUtil.isEmpty(necessaryList)) {
            val condition = CategoryNecessaryLogCondition()
            condition.areaId = areaId
            condition.taskId = task.task_id
            necessaryLogs = categoryNecessaryLogService.queryLogs(condition)

            if (necessaryLogs.isNotEmpty()) {
                return computeCheckState(necessaryList, necessaryLogs)
            }
        }
        return 1
    }

    fun computeCheckState(necessaryList: List<CategoryExtra>, necessaryLogs: List<HouseCategoryNecessaryLog>?): Int {
        if (ListUtil.isEmpty(necessaryList) || ListUtil.isEmpty(necessaryLogs)) {
            return 1
        }
        var checkState = 1

        // Only extras with item_type 2 count as necessary items. Their keys form the set, and logs
        // with any other check_item_key are ignored below.
        val necessaryCheckItemList = necessaryList.filter { extra ->
            extra.item_type != null && extra.item_type == 2
        }.map { categoryExtra -> categoryExtra.key }
        val necessaryCheckedLogs = necessaryLogs!!.filter { log ->
            necessaryCheckItemList.contains(log.check_item_key) }

        val numOfNecessaryItemList = necessaryCheckItemList.size
        // Logs with status 1 or 2 count as checked, once per check item key.
        val numOfCheckedLog = necessaryCheckedLogs.filter { it.status == 1 || it.status == 2 }.distinctBy { it.check_item_key }.size
        // With 3 necessary items, 2 checked keys give 2, 3 give 3, and none gives 1. If no
        // extra has item_type 2, the item count is 0 and the result is 3.
        if (numOfCheckedLog >= numOfNecessaryItemList) {
            checkState = 3
        } else if (numOfCheckedLog == 0) {
            checkState = 1
        } else if (numOfCheckedLog in 1..(numOfNecessaryItemList - 1)) {
            checkState = 2
        }
        return checkState
    }

    /**
     * Matches every issue whose path contains areaId, so for a floor or building the state covers
     * all areas beneath it.
     */
    fun getIssueStateByArea(task: HouseTask, areaId: Long): Int {
        val condition = IssueFilterCondition().apply {
            this.taskId = task.task_id
            this.setAreaIdInPath(areaId)
        }
        val issues = IssueDataHelper.getInstance().queryIssues(condition)
        return getIssueState(issues)
    }

    /**
     * With no report, the result is 1 when the issue state is 1 and 3 otherwise. A refused
     * signature is checked before completion, so a report that is both gives 4.
     */
    fun getRepossessionState(houseReport: HouseReport?, issueState: Int): Int {
        if (houseReport == null) {
            return if (issueState == 1) 1 else 3
        }
        return when {
            HouseReportManager.getInstance().isSignRefused(houseReport) -> 4
            HouseReportManager.getInstance().isCompleted(houseReport) -> 2
            else -> 3
        }
    }

    fun getRepossessionStateByArea(task: HouseTask, areaId: Long, issueState: Int): Int {
        // The report is found by task id and this exact area id.
        val houseReport = HouseReportManager.getInstance().findReport(task.task_id, areaId)
        return getRepossessionState(houseReport, issueState)
    }

    /**
     * 加载任务信息
     */
    fun loadTask(taskId: Long): HouseTask? {
        return taskService.getTask(taskId)
    }

    /**
     * 查询楼层及户型信息, 返回楼层数据集合
     */
    fun getFloorAreaSections(task: HouseTask, taskInfoBO: TaskInfoBO, sectionAreaId: Long): ArrayList<FloorAreaSection> {
        // The start time is used for the elapsed-time log after the states are filled.
        val startTick = System.currentTimeMillis()
        val areaMap = AreaService.getInstance().groupAreasByType(task)
        // Areas grouped under key 3 are treated as buildings here. A missing key gives an empty
        // list.
        val buildingAreas = areaMap[3]?.toMutableList() ?: mutableListOf()
        // 根据楼栋过滤楼层
        if (!ListUtil.isEmpty(buildingAreas)) {
            // Only building entries whose father is taskInfoBO.areaId are kept.
            buildingAreas.removeAll { area -> area.father_id != taskInfoBO.areaId }
        }
        val floorAreas = areaBaseService.getChildAreas(taskInfoBO.areaId).toMutableList()
        if (!ListUtil.isEmpty(buildingAreas)) {
            // If any building entries remain, only child areas found in that list by contains are
            // kept. If none remain, all child areas of taskInfoBO.areaId stay.
            floorAreas.removeAll { floorAreaItem ->
                !buildingAreas.contains(floorAreaItem)
            }
        }
        floorAreas.sortWith(AreaComparator())
        // 获取所有楼层下的apartment信息
        var sectionList: ArrayList<FloorAreaSection> = ArrayList()
        for (floorAreaItem in floorAreas) {
            val section = buildFloorSection(task, floorAreaItem) ?: continue

            // True only when the floor has compat drawing MD5s and at least one of its apartments
            // has compat locations.
            val needToCreateCompat = !ListUtil.isEmpty(section.floorState?.area?.compatDrawingMD5List)
                    && section.floorState?.apartmentStateList?.any { !ListUtil.isEmpty(it.apartment.compatLocationList) } == true
            // The header entry goes before its floor section, so the list alternates header and
            // floor for each floor that has apartments.
            sectionList.add(FloorAreaSection(floorAreaItem.name, needToCreateCompat, floorAreaItem.id))
            sectionList.add(section)
        }

        // 填充户状态
        fillApartmentStates(task, taskInfoBO.areaId, sectionList)
        Logger.log("所有户状态查询：${System.currentTimeMillis() - startTick}ms")

        // Filtering runs after the states are filled. It keeps sections whose floorAreaId or floor
        // area id equals sectionAreaId, so both the header and the floor section of the chosen
        // floor remain.
        if (DefaultValues.invalidLong != sectionAreaId) {
            sectionList = ArrayList(sectionList.filter { floorAreaSection ->
                floorAreaSection.floorAreaId == sectionAreaId
                        || floorAreaSection.floorState?.area?.id == sectionAreaId
            })
        }
        return sectionList
    }
}
