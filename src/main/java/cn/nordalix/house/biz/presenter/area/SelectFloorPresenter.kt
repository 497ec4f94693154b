/*
 * Computes status codes for each apartment of each floor under a house task's area, for a floor
 * selection screen. The service fields are fetched through ARouter once, when the presenter is
 * built. buildAreaTree picks and sorts the floors, and buildFloorAreaSection builds one section
 * per floor holding its apartments. fillFloorStates then runs one batch of queries for reports,
 * issues and check logs, and writes the issue, repossession and check codes into the
 * ApartmentState objects that the sections already hold. The private calc helpers turn those lists
 * into small integer codes, and the boolean checks scan the finished sections.
 */
package cn.nordalix.house.biz.presenter.area

import android.text.TextUtils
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
import cn.nordalix.house.biz.helper.RepairRequirementChecker
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.area.ApartmentState
import cn.nordalix.house.domain.area.FloorAreaSection
import cn.nordalix.house.domain.area.FloorState
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.condition.ReportFilterCondition
import cn.nordalix.util.common.ListUtil
import comparator.AreaComparator
import comparator.AreaUnitComparator
import app.base2.DefaultValues
import app.house.helper.AreaService
import app.house.helper.HouseReportManager
import app.house.helper.IssueDataHelper
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import java.util.Collections
import java.util.LinkedHashSet

class SelectFloorPresenter(private var mView: AreaCallback?) : AreaView {

    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService
    private val categoryExtraService =
        ARouter.getInstance().navigation(CategoryExtraService::class.java) as CategoryExtraService
    private val categoryNecessaryLogService =
        ARouter.getInstance().navigation(CategoryNecessaryLogService::class.java) as CategoryNecessaryLogService
    private val areaUnitService = ARouter.getInstance().navigation(AreaUnitService::class.java) as AreaUnitService

    override fun getTask(taskId: Long) = taskService.getTask(taskId)

    override fun getArea(areaId: Long): Area? = areaBaseService.getArea(areaId)

    /**
     * Returns the unit names found under the area's path, in comparator order, with each name kept
     * once. A missing area or an empty path gives an empty list.
     */
    override fun listAreas(areaId: Long): List<String> {
        val areas = LinkedHashSet<String>()
        val areaPathAndId = getArea(areaId)?.buildAreaPathAndId().orEmpty()
        if (TextUtils.isEmpty(areaPathAndId)) {
            return ArrayList()
        }
        val areaUnits = areaUnitService.getAreaUnitsByPath(areaPathAndId)
        // Sorting before insertion matters: LinkedHashSet keeps the order of first insertion, so
        // each name sits where it first appears in sorted order.
        areaUnits.sortWith(AreaUnitComparator())
        areaUnits.map { it.unit_name }
            .map { areas.add(it) }
        return areas.toList()
    }

    /**
     * Maps issue statuses to a code. A null or empty list gives 1. Any status 20 or 30 gives 2.
     * Otherwise any 90 or 50 gives 3, and anything else gives 4. For example, [30, 90] gives 2,
     * [50, 10] gives 3 and [10] gives 4.
     */
    private fun calcIssueState(houseIssueList: List<HouseIssue>?): Int {
        var nIssueUnfinished = 0
        var nIssueReparing = 0
        var nIssueHistory = 0
        val nCompletedIssue = 1
        val nReparingIssue = 2
        val nUnfinishedIssue = 3
        val nHistoryIssue = 4

        if (ListUtil.isEmpty(houseIssueList)) {
            return nCompletedIssue.toInt()
        }
        // ListUtil.isEmpty gives the compiler no smart cast, so this assertion makes the parameter
        // non-null for the loop below.
        houseIssueList!!

        for (houseIssue in houseIssueList) {
            if (houseIssue.status != null && houseIssue.status == 20) {
                nIssueUnfinished++
            }
            if (houseIssue.status != null && houseIssue.status == 30) {
                nIssueReparing++
            }
            if (houseIssue.status == 90 || houseIssue.status == 50) {
                nIssueHistory++
            }
        }

        return if (nIssueUnfinished > 0 || nIssueReparing > 0) {
            nReparingIssue
        } else if (nIssueHistory > 0) {
            nUnfinishedIssue
        } else {
            nHistoryIssue
        }
    }

    /**
     * Without a report, the code is 1 only when the issue code is 1, that is, when there are no
     * issues; otherwise it is 3. With a report, a refused signature (4) takes precedence over
     * completion (2), and any other report gives 3.
     */
    private fun calcRepossessionState(houseReport: HouseReport?, nIssueState: Int): Int {
        if (houseReport == null) {
            return if (nIssueState == 1) 1 else 3
        }
        return when {
            HouseReportManager.getInstance().isSignRefused(houseReport) -> 4
            HouseReportManager.getInstance().isCompleted(houseReport) -> 2
            else -> 3
        }
    }

    /**
     * An empty list on either side gives 1. Only extras with item_type 2 count: their keys set the
     * threshold, and logs for any other key are dropped, even when their status is 1 or 2.
     */
    private fun calcCheckState(categoryExtraList: List<CategoryExtra>?, houseCategoryNecessaryLogList: List<HouseCategoryNecessaryLog>?): Int {
        val nChecked = 1
        val nUndone = 2

        if (ListUtil.isEmpty(categoryExtraList) || ListUtil.isEmpty(houseCategoryNecessaryLogList)) {
            return nChecked.toInt()
        }

        val treeNodeExtraList = ArrayList<CategoryExtra>()
        for (categoryExtra in categoryExtraList!!) {
            if (categoryExtra.item_type != null
                    && categoryExtra.item_type == 2) {
                treeNodeExtraList.add(categoryExtra)
            }
        }

        val treeNodeExtraKeyList = ArrayList<String?>()
        for (categoryExtra in treeNodeExtraList) {
            treeNodeExtraKeyList.add(categoryExtra.key)
        }

        val houseCategoryNecessaryLogListFiltered = houseCategoryNecessaryLogList!!.filter {
            treeNodeExtraKeyList.contains(
                it.check_item_key
            )
        }

        val checkedPairCountThreshold = treeNodeExtraKeyList.size

        // Every distinct key with a matching log of status 1 or 2 counts once, so several logs for
        // one key add to the count only once.
        val checkedPairCount = houseCategoryNecessaryLogListFiltered.filter { it.status == 1 || it.status == 2 }
            .distinctBy { it.check_item_key }.size

        // Example: with 3 tree-node keys, 2 counted keys give 2, and 3 give 3. With no
        // item_type 2 extras the threshold is 0, so the result is 3.
        return when {
            checkedPairCount >= checkedPairCountThreshold -> 3
            // A partial count gives 2. A count of zero against a nonzero threshold falls through
            // to 1, the same code as the empty-input case.
            checkedPairCount >= 1 && checkedPairCount < checkedPairCountThreshold -> nUndone
            else -> nChecked
        }
    }

    /**
     * Returns a calcCheckState code rather than a count. The logs are matched on an exact areaId,
     * not on an id in the path as in fillFloorStates. With no extras for the root category or no
     * logs, it returns 1 and skips the calculation.
     */
    override fun countChildAreas(task: HouseTask, fatherAreaId: Long): Int {
        val nChecked = 1
        val categoryExtraList = categoryExtraService.getExtrasByKey(task.root_category_key)
        if (ListUtil.isEmpty(categoryExtraList)) {
            return nChecked
        }

        val conditon = CategoryNecessaryLogCondition()
        conditon.areaId = fatherAreaId
        conditon.taskId = task.task_id
        val houseCategoryNecessaryLogList = categoryNecessaryLogService.queryLogs(conditon)
        if (houseCategoryNecessaryLogList.isEmpty()) {
            return nChecked
        }
        return calcCheckState(categoryExtraList, houseCategoryNecessaryLogList)
    }

    /**
     * Queries the task's issues whose area path contains fatherAreaId and returns the
     * calcIssueState code for them.
     */
    override fun countPendingIssues(task: HouseTask, fatherAreaId: Long): Int {
        val conditon = IssueFilterCondition()
        conditon.taskId = task.task_id
        conditon.setAreaIdInPath(fatherAreaId)
        val houseIssueList = IssueDataHelper.getInstance().queryIssues(conditon)
        return calcIssueState(houseIssueList)
    }

    /**
     * Takes the report that findReport gives for the task and area and derives the repossession
     * code. nIssueState should use calcIssueState's codes, because 1 is read as meaning no issues.
     */
    override fun countIssuesInArea(task: HouseTask, areaId: Long, nIssueState: Int): Int {
        val latestHouseReport = HouseReportManager.getInstance().findReport(task.task_id, areaId)
        return calcRepossessionState(latestHouseReport, nIssueState)
    }

    override fun buildAreaTree(task: HouseTask, taskInfoBO: TaskInfoBO, floorAreaId: Long): ArrayList<FloorAreaSection> {
        val time = System.currentTimeMillis()
        val areaId = taskInfoBO.areaId
        val allAreaMap = AreaService.getInstance().groupAreasByType(task)
        // Uses entry 3 of the grouped map; a missing entry becomes an empty list.
        val floorAreaList = allAreaMap[3] ?: mutableListOf<Area>()
        if (!ListUtil.isEmpty(floorAreaList)) {
            floorAreaList.removeAll { it.father_id != areaId }
        }
        val floorAreaListUse = areaBaseService.getChildAreas(areaId)
        // This filter runs only when floorAreaList is non-empty, so an empty list keeps every
        // child of areaId. It relies on Area equality for contains.
        if (!ListUtil.isEmpty(floorAreaList)) {
            floorAreaListUse.removeAll { !floorAreaList.contains(it) }
        }
        Collections.sort(floorAreaListUse, AreaComparator())

        var floorAreaStateList = ArrayList<FloorAreaSection>()
        for (floorArea in floorAreaListUse) {
            val floorAreaSection: FloorAreaSection? = buildFloorAreaSection(task, floorArea)
            if (floorAreaSection != null) {
                // hasDwg is true only when the floor has drawing MD5s and at least one apartment
                // has a location list.
                val hasDwg = (!ListUtil.isEmpty(floorAreaSection.getFloorState()?.area?.compatDrawingMD5List))
                        && floorAreaSection.getFloorState()?.apartmentStateList?.any { !ListUtil.isEmpty(it.apartment.compatLocationList) } ?: false
                // Each floor adds a header section followed by its state section. A floor with no
                // matching apartments adds neither.
                floorAreaStateList.add(FloorAreaSection(floorArea.name, hasDwg, floorArea.id))
                floorAreaStateList.add(floorAreaSection)
            }
        }
            // The sections hold the ApartmentState objects that fillFloorStates updates in place,
            // so the codes are set on this list itself. The floor's path filter here is
            // taskInfoBO.areaId.
            fillFloorStates(task, areaId, floorAreaStateList)

        Logger.log("所有户状态查询：" + (System.currentTimeMillis() - time) + "ms")

        // With a valid floorAreaId, only the header (matched by floorAreaId) and the state section
        // (matched by the floor area id) of that floor are kept.
        if (DefaultValues.invalidLong != floorAreaId) {
            return ArrayList(floorAreaStateList.filter {
                it.floorAreaId == floorAreaId || it.getFloorState()?.area?.id == floorAreaId
            })
        }
        return floorAreaStateList
    }

    /**
     * Returns true as soon as any apartment on any floor has type 6 or 1. An empty list, or
     * sections without a floor state, give false.
     */
    override fun isEveryAreaValid(floorAreaStateList: MutableList<FloorAreaSection>): Boolean {
        floorAreaStateList.forEach { dataItem ->
            if (dataItem.getFloorState()?.apartmentStateList?.any {
                        it.apartment.type == 6
                                || it.apartment.type == 1
                    } == true) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true if any apartment has a type other than 6 and 1, so it is true whenever
     * isEveryAreaValid is false for a non-empty apartment list.
     */
    override fun isAllAreasSelected(floorAreaStateList: MutableList<FloorAreaSection>): Boolean {
        floorAreaStateList.forEach { dataItem ->
            if (dataItem.getFloorState()?.apartmentStateList?.any {
                        it.apartment.type != 6
                                && it.apartment.type != 1
                    } == true) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true if any apartment's areaUnitList is null or empty.
     */
    override fun isAnyAreaChanged(floorAreaStateList: MutableList<FloorAreaSection>): Boolean {
        floorAreaStateList.forEach { dataItem ->
            if (dataItem.getFloorState()?.apartmentStateList?.any {
                        ListUtil.isEmpty(it.areaUnitList)
                    } == true) {
                return true
            }
        }
        return false
    }

    /**
     * Delegates to RepairRequirementChecker with the current session user, the task and the extras
     * of its root category.
     */
    override fun isTaskEditable(task: HouseTask): Boolean {
        val userId = UserSession.getInstance().userId
        val categoryExtra = categoryExtraService.getExtrasByKey(task.root_category_key)
        return RepairRequirementChecker.isRepairRequired(userId, task, categoryExtra)
    }

    /**
     * Keeps a child area of the floor when its own id or any id in its path appears in
     * task.area_ids, then sorts the kept areas. Only areas whose type is in task.areaTypeList
     * become ApartmentState entries, with a units query for each one. Issue and repossession codes
     * stay null until fillFloorStates runs. A floor with no such apartments returns null.
     */
    fun buildFloorAreaSection(task: HouseTask, floorArea: Area): FloorAreaSection? {

        val areasFilterCondition = AreaFilterCondition()
        areasFilterCondition.fatherId = floorArea.id
        val areaListUse = areaBaseService.queryAreas(areasFilterCondition)
        // The match compares strings after a plain comma split with no trimming. For example, with
        // "5,9" an area with id 9 is kept, and so is an area whose path holds 5.
        val houseTaskAreaIds = task.area_ids.split(",")
        areaListUse.removeAll({
            !houseTaskAreaIds.contains(it.id.toString()) && it.pathIdsList.none { houseTaskAreaIds.contains(it.toString()) }
        })
        Collections.sort(areaListUse, AreaComparator())

        var apartmentStateList = ArrayList<ApartmentState>()
        //构建户状态
        for (area in areaListUse) {
            val areaType = area.type
            if (task.areaTypeList.contains(areaType)) {
                val areaState = ApartmentState(area)
                areaState.issueState = null
                areaState.repossessionState = null
                areaState.areaUnitList = areaUnitService.getAreaUnitsByAreaId(area.id)
                apartmentStateList.add(areaState)
            }

        }

        if (!apartmentStateList.isEmpty()) {
            val floorState = FloorState(floorArea)
            floorState.apartmentStateList = apartmentStateList
            return FloorAreaSection(floorState)
        }
        return null
    }

    fun fillFloorStates(task: HouseTask, floorId: Long, floorAreaStateList: List<FloorAreaSection>) {
        // Header sections have no floor state, so return@forEach skips them here and in the final
        // pass.
        val areaIdList: MutableList<Long> = mutableListOf()
        floorAreaStateList.forEach { floorAreaSection ->
            val apartmentList = floorAreaSection.getFloorState()?.apartmentStateList ?: return@forEach
            apartmentList.forEach { apartment ->
                areaIdList.add(apartment.apartment.id)
            }
        }

        val houseReportCondition = ReportFilterCondition()
        houseReportCondition.taskId = task.task_id
        houseReportCondition.setAreaIdInPath(floorId)
        // Reports and issues are each fetched in one query for everything under floorId, then
        // split by apartment in memory.
        val houseReportList = HouseReportManager.getInstance().queryReports((houseReportCondition))

        val houseIssueFilterCondition = IssueFilterCondition()
        houseIssueFilterCondition.taskId = task.task_id
        houseIssueFilterCondition.setAreaIdInPath(floorId)
        val issueList = IssueDataHelper.getInstance().queryIssues(houseIssueFilterCondition)

        val areaIdIssueMap = mutableMapOf<Long, MutableList<HouseIssue>>()
        // An issue goes to every apartment whose id appears as a whole id segment of its
        // area_path_and_id.
        issueList.forEach { houseIssue ->
            val pathIds = houseIssue.area_path_and_id.split(Regex("\\D+"))
            // For example, "/1/12/120/" splits into "", "1", "12", "120" and "", so apartment 12
            // matches but apartment 2 does not.
            areaIdList.forEach { areaId ->
                if (pathIds.contains(areaId.toString())) {
                    areaIdIssueMap.getOrPut(areaId) { mutableListOf<HouseIssue>() }.add(houseIssue)
                }
            }
        }

        val categoryExtraList = categoryExtraService.getExtrasByKey(task.root_category_key)
        val areaIdCheckNecessaryMap = mutableMapOf<Long, List<HouseCategoryNecessaryLog>>()
        // Check logs are queried only when the root category has extras. Otherwise the map stays
        // empty, and calcCheckState returns 1 for every apartment.
        if (!categoryExtraList.isEmpty()) {
            val houseCategoryNecessaryLogCondition = CategoryNecessaryLogCondition()
            houseCategoryNecessaryLogCondition.setAreaIdInPath(floorId)
            houseCategoryNecessaryLogCondition.taskId = task.task_id
            val houseCategoryNecessaryLogList = categoryNecessaryLogService.queryLogs(houseCategoryNecessaryLogCondition)
            areaIdList.forEach { areaId ->
                areaIdCheckNecessaryMap.put(areaId, houseCategoryNecessaryLogList.filter { it.area_id == areaId })
            }
        }

        floorAreaStateList.forEach { floorAreaSection ->
            val apartmentList = floorAreaSection.getFloorState()?.apartmentStateList ?: return@forEach
            apartmentList.forEach { apartment ->
                val id = apartment.apartment.id
                // When several reports share an area_id, the first in query order is used.
                val houseReport = houseReportList.firstOrNull { it.area_id == id }
                val issueList = areaIdIssueMap[id]
                val checkNecessaryList = areaIdCheckNecessaryMap[id]
                // The issue code is computed first because the repossession code depends on it. An
                // apartment with no issues gets null here, which gives code 1.
                val nIssueState = calcIssueState(issueList)
                apartment.repossessionState = calcRepossessionState(houseReport, nIssueState)
                apartment.issueState = nIssueState
                apartment.checkState = calcCheckState(categoryExtraList, checkNecessaryList)
            }
        }
    }

}
