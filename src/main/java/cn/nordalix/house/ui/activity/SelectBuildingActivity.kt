/*
 * Shows the buildings of one inspection task as a list, with per-building counts of received,
 * checked and repair rooms, split into regular rooms and type 6 public areas. onCreate reads the
 * TaskInfoBO extra and loads the HouseTask. loadBuildings then binds an adapter to placeholder
 * BuildingState objects whose counts start at zero. loadBuildingReceivePercent computes the real
 * counts on a new thread through getBuildingState and copies them, on the main thread, into those
 * same objects. Task admins and repairers are counted by different rules, and nav_style 2 counts
 * per floor and sums the floors into the building.
 */
package cn.nordalix.house.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import app.base3.TitleActivity

import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.entity.condition.CategoryNecessaryLogCondition
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryExtraService
import cn.nordalix.house.R
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.biz.viewmodel.TaskAreaViewModel
import cn.nordalix.house.domain.area.BuildingState
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.condition.ReportFilterCondition
import cn.nordalix.house.ui.activity.issue.IssueBatchActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils

import app.house.helper.AreaService
import app.house.helper.HouseCheckLogManager
import app.house.helper.HouseReportManager
import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission

import app.name.UserSession

import house.binding.SelectBuildingBinding
import house.adapter.BuildingClickListener
import house.adapter.BuildingStateAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import comparator.AreaComparator

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Holds the loaded task, the adapter and the buildingStates list, which the adapter and the
 * background count share; countDisposable must be released in onDestroy.
 */
class SelectBuildingActivity : TitleActivity() {

    companion object {
        /**
         * The extra key "TASK_INFO" must match the one onCreate reads back with
         * getSerializableExtra.
         */
        fun start(context: Context, bo: TaskInfoBO) {
            context.startActivity(Intent(context, SelectBuildingActivity::class.java).apply {
                putExtra("TASK_INFO", bo)
            })
        }
    }

    private lateinit var binding: SelectBuildingBinding
    private lateinit var taskInfoBO: TaskInfoBO
    private lateinit var mTask: HouseTask
    private lateinit var mAdapter: BuildingStateAdapter
    /**
     * This is first read in buildStates on the main thread, so the ViewModel is created there
     * before the background count calls getTaskAreas on it.
     */
    private val viewModel: TaskAreaViewModel by lazy {
        ViewModelProviders.of(this).get(TaskAreaViewModel::class.java)
    }
    /**
     * The adapter receives this same list instance, and loadBuildingReceivePercent changes its
     * elements in place instead of building new ones.
     */
    private var buildingStates: MutableList<BuildingState> = mutableListOf()
    private var countDisposable: Disposable? = null
    /**
     * These services are resolved through ARouter when the activity is constructed, so they are
     * ready before onCreate runs.
     */
    private val taskService: TaskService =
        ARouter.getInstance().navigation<TaskService>(TaskService::class.java)
    private val areaService: AreaBaseService =
        ARouter.getInstance().navigation<AreaBaseService>(AreaBaseService::class.java)
    private val categoryExtraService: CategoryExtraService =
        ARouter.getInstance().navigation<CategoryExtraService>(CategoryExtraService::class.java)
    private val categoryNecessaryLogService: CategoryNecessaryLogService =
        ARouter.getInstance().navigation<CategoryNecessaryLogService>(CategoryNecessaryLogService::class.java)

    /**
     * Returning false keeps page statistics on for this screen.
     */
    override fun isPageStatsDisabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SelectBuildingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setPageTitle("移动验房-App-楼栋列表")
        // start() is the only shown writer of this extra; the non-null cast expects it to be
        // present.
        taskInfoBO = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        val task = taskService.getTask(taskInfoBO.taskId)
        // mTask is lateinit and would stay unset if the task is missing, so the activity finishes
        // and returns before loadBuildings can read it.
        if (task == null) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }
        mTask = task

        loadBuildings()
    }

    /**
     * 房间本身或其任一上级区域在任务区域内
     */
    private fun isInAreaIds(area: Area, areaIds: List<String>) =
        areaIds.contains(area.id.toString()) ||
                area.pathIdsList.any {
                    areaIds.contains(it.toString())
                }

    /**
     * Builds the placeholder entries shown before counting finishes. The counts are zeroed, and
     * floorList holds area-only states from getTaskAreas so floors can be listed at once.
     * loadBuildingReceivePercent later replaces both the counts and floorList.
     */
    private fun buildStates(list: MutableList<Area>): MutableList<BuildingState> {
        val result = mutableListOf<BuildingState>()
        for (area in list) {
            val state = BuildingState()
            state.area = area
            state.receiveNum = 0
            state.totalApartmentNum = 0
            state.checkNum = 0
            state.repairNum = 0
            state.floorList = viewModel.getTaskAreas(mTask, area.id)
                .map { BuildingState().apply { this.area = it } }
                .toMutableList()
            result.add(state)
        }
        return result
    }

    /**
     * 计算单个房间的进度状态：3 表示关键节点全部打卡，2 表示部分打卡，1 表示未开始
     * @param extras 验房节点列表
     * @param logList 该房间的打卡记录列表
     */
    private fun calculateProgressStatus(extras: List<CategoryExtra>, logList: List<HouseCategoryNecessaryLog>?): Int {
        // An empty node list or an empty log list means the room has not started.
        if (ListUtil.isEmpty(extras) || ListUtil.isEmpty(logList)) return 1
        val keyNodeKeys = extras.filter { it.item_type == 2 }.map { it.key }
        val keyNodeLogs = logList!!.filter { keyNodeKeys.contains(it.check_item_key) }

        val totalKeyNodes = keyNodeKeys.size
        val checkedKeyNodes = keyNodeLogs.filter { it.status == 1 || it.status == 2 }.distinctBy { it.check_item_key }.size

        return when {
            checkedKeyNodes >= totalKeyNodes -> 3
            // `1 until totalKeyNodes` covers 1 through totalKeyNodes - 1, so this branch is
            // partial progress only.
            checkedKeyNodes in 1 until totalKeyNodes -> 2
            else -> 1
        }
    }

    /**
     * Counts a building whose rooms sit two levels below it. The first query finds the building's
     * children, the second finds their children, and only areas inside the task are kept. It runs
     * on the background thread. The admin role is tested first, so a user who is both admin and
     * repairer gets admin counts. A user with neither role gets only the totals.
     */
    private fun getBuildingTotalState(task: HouseTask, area: Area): BuildingState {
        val mModuleEnabled = ModulePermissionHelper.isModuleEnabled(mTask.category_cls.toInt())
        val buildingState = BuildingState()
        val areaIds = mTask.area_ids.split(",")
        val filter = AreaFilterCondition()
        filter.fatherId = area.id
        val roomsOfBuilding = areaService.queryAreas(filter)
        val roomIds = roomsOfBuilding.map { it.id }
        // With no child areas, the returned state has no area set. The copy in
        // loadBuildingReceivePercent takes only the counts and floorList from it.
        if (roomIds.isEmpty()) {
            return buildingState
        }
        val roomFilter = AreaFilterCondition()
        roomFilter.fatherIdList = roomIds
        // 该楼栋对应的所有房间
        val roomList = areaService.queryAreas(roomFilter).filter { isInAreaIds(it, areaIds) }
        // 普通房屋数量
        buildingState.totalApartmentNum = roomList.filter { it.type != 6 }.size
        // 公区数量
        buildingState.publicActualTotalApartmentNum = roomList.filter { it.type == 6 }.size
        // Both public totals start equal. The repairer branch below resets publicTotalApartmentNum
        // and recounts it, while publicActualTotalApartmentNum keeps the full public area count.
        buildingState.publicTotalApartmentNum = buildingState.publicActualTotalApartmentNum
        // 该楼栋没有需要验房的房间时直接返回
        if (buildingState.totalApartmentNum <= 0 && buildingState.publicTotalApartmentNum <= 0) {
            return buildingState
        }
        if (TaskRolePermission.getInstance().isTaskAdmin(UserSession.getInstance().userId, mTask.task_id)) {
            var issueList: MutableList<HouseIssue>
            // With the module enabled, receive counts come from completed reports under the
            // building. A report is counted only if its area is inside the task, and type 6 areas
            // go to publicReceiveNum.
            if (mModuleEnabled) {
                val filterCondition = ReportFilterCondition()
                filterCondition.taskId = task.task_id
                filterCondition.setAreaIdInPath(area.id)
                val reportList = HouseReportManager.getInstance().queryReports(filterCondition)
                for (report in reportList) {
                    if (HouseReportManager.getInstance().isCompleted(report)) {
                        val reportArea = areaService.getArea(report.area_id)
                        if (null != reportArea && isInAreaIds(reportArea, areaIds)) {
                            if (reportArea.type == 6) {
                                buildingState.publicReceiveNum++
                            } else {
                                buildingState.receiveNum++
                            }
                        }
                    }
                }
            } else {
                val issues = IssueFilterCondition()
                issues.areaIdInPath = area.id
                issues.taskId = task.task_id
                // Only issues with upload status 1 or 2 are used to mark rooms as having records.
                issues.uploadStatusList = listOf(1, 2)
                issueList = IssueDataHelper.getInstance().queryIssues(issues)
                // 计算有问题记录的房间
                val areaToIssueList = HashMap<Long, MutableList<HouseIssue>>()
                // 有问题记录的房间
                val hasIssueAreas = mutableListOf<Area>()
                // 组装每个房间问题列表
                for (allIssue in issueList) {
                    // A room matches an issue when the issue's area_path_and_id text contains the
                    // room id. getOrPut runs its block only on a room's first match, so each room
                    // is added to hasIssueAreas once.
                    for (area in roomList) {
                        val issueAreaIds = allIssue.area_path_and_id
                        if (issueAreaIds.contains(area.id.toString())) {
                            val roomIssues = areaToIssueList.getOrPut(area.id) {
                                hasIssueAreas.add(area)
                                mutableListOf()
                            }
                            roomIssues.add(allIssue)
                        }
                    }
                }

                // 完成验房的房间
                val completedCheckRooms = mutableListOf<Area>()
                // If the root category has extras, completion is decided by key-node logs.
                // Otherwise any check log for the room counts as completion.
                val extras = categoryExtraService.getExtrasByKey(task.root_category_key)
                val finishedRoomMap = HashMap<Long, List<HouseCategoryNecessaryLog>>()
                if (extras.isNotEmpty()) {
                    // 有验房节点，按验房节点的打卡记录计算该房间是否完成验房
                    val logCondition = CategoryNecessaryLogCondition()
                    logCondition.areaIdInPath = area.id
                    logCondition.taskId = task.task_id
                    // Logs are queried once for the whole building and then split per room in
                    // memory.
                    val taskLogList = categoryNecessaryLogService.queryLogs(logCondition)
                    // 任务下房间列表对应的验房节点打卡记录
                    for (area in roomList) {
                        val apartmentAreaId = area.id!!
                        finishedRoomMap[apartmentAreaId] =
                            taskLogList.asSequence().filter { it.area_id == apartmentAreaId }.toList()
                    }
                    // 分别计算每个房间的验房节点记录来查看房间是否结束
                    for (area in roomList) {
                        // A room counts as completed only when every key node is checked (status
                        // 3).
                        if (calculateProgressStatus(extras, finishedRoomMap[area.id]) == 3) {
                            completedCheckRooms.add(area)
                        }
                    }
                } else {
                    // 无验房节点，按是否有验房记录来计算该房间是否完成验房
                    for (area in roomList) {
                        // Any log returned by findLog marks the room as completed.
                        HouseCheckLogManager
                            .findLog(task.task_id, area.id)
                            ?.let {
                                completedCheckRooms.add(area)
                            }
                    }
                }
                // 合并验房记录 & 问题记录
                val hasRecordAreas = mutableListOf<Area>().apply {
                    addAll(hasIssueAreas)
                    addAll(completedCheckRooms)
                }
                // Both lists hold elements of roomList itself, so distinct() counts a room with
                // both an issue and a completion once. Example: issues on A and B, completions on
                // B and C, gives checkNum 3.
                hasRecordAreas.distinct().forEach { area ->
                    if (area.type == 6) {
                        buildingState.publicCheckNum++
                    } else {
                        buildingState.checkNum++
                    }
                }
            }
        } else if (TaskRolePermission.getInstance().isRepairerRole(UserSession.getInstance().userId, task.task_id)) {
            // 维修人员：只统计有问题的房间
            buildingState.totalApartmentNum = 0 // 普通房间数量默认为0
            buildingState.publicTotalApartmentNum = 0 // 公区数量默认为0
            for (area in roomList) {
                val issues = IssueFilterCondition()
                issues.areaIdInPath = area.id
                val taskId = task.task_id
                issues.taskId = taskId
                // 过滤出当前房间的全部本地问题列表
                val roomIssues = IssueDataHelper.getInstance().queryIssues(issues)
                if (roomIssues.isNotEmpty()) {
                    if (area.type == 6) {
                        buildingState.publicTotalApartmentNum++
                        // 没有状态为 30 的问题时计入整改数
                        if (roomIssues.none {it.status == 30}){
                            buildingState.publicRepairNum++
                        }
                    } else {
                        buildingState.totalApartmentNum++
                        // 没有状态为 30 的问题时计入整改数
                        if (roomIssues.none {it.status == 30}){
                            buildingState.repairNum++
                        }
                    }
                }
            }
        }
        return buildingState
    }

    /**
     * 获取单个带楼层楼栋的状态总览
     */
    private fun getBuildingWithFloorTotalState(task: HouseTask, area: Area): BuildingState {
        val mModuleEnabled = ModulePermissionHelper.isModuleEnabled(mTask.category_cls.toInt())
        val buildingState = BuildingState().apply {
            this.area = area
        }
        val areaIds = mTask.area_ids.split(",")
        val filter = AreaFilterCondition()
        val roomsOfBuilding = viewModel.getTaskAreas(task, area.id)
        val roomIds = roomsOfBuilding.map { it.id }
        // With no floors, the state carries only the building area and an unset floorList.
        if (roomIds.isEmpty()) {
            return buildingState
        }
        val floorList: MutableList<BuildingState> = mutableListOf()
        // Each floor runs its own area, report, issue and log queries, so the cost grows with the
        // number of floors.
        for (floor in roomsOfBuilding) {
            val floorState = BuildingState().apply {
                this.area = floor
            }
            val floorFilter = AreaFilterCondition()
            floorFilter.fatherId = floor.id
            val roomsOfFloor = areaService.queryAreas(floorFilter)
            // 该楼层对应的所有房间
            val roomList =  roomsOfFloor.filter {
                isInAreaIds(it, areaIds)
            }
            // 普通房屋数
            floorState.totalApartmentNum = roomList.filter { it.type != 6 }.size
            // 公区数
            floorState.publicActualTotalApartmentNum = roomList.filter { it.type == 6 }.size
            floorState.publicTotalApartmentNum = floorState.publicActualTotalApartmentNum
            // The role check is repeated for each floor, with the same precedence: admin first,
            // then repairer.
            if (TaskRolePermission.getInstance().isTaskAdmin(UserSession.getInstance().userId, mTask.task_id)) {
                var issueList: MutableList<HouseIssue>
                if (mModuleEnabled) {
                    val filterCondition = ReportFilterCondition()
                    filterCondition.taskId = task.task_id
                    // Reports are scoped to the floor's path, so each report is counted under the
                    // one floor that contains it.
                    filterCondition.setAreaIdInPath(floor.id)
                    val reportList = HouseReportManager.getInstance().queryReports(filterCondition)
                    for (report in reportList) {
                        if (HouseReportManager.getInstance().isCompleted(report)) {
                            val reportArea = areaService.getArea(report.area_id)
                            if (null != reportArea && isInAreaIds(reportArea, areaIds)) {
                                if (reportArea.type == 6){
                                    floorState.publicReceiveNum++
                                } else {
                                    floorState.receiveNum++
                                }
                            }
                        }
                    }
                } else {
                    val issues = IssueFilterCondition()
                    issues.areaIdInPath = floor.id
                    issues.taskId = task.task_id
                    // As in the non-floor version, only issues with upload status 1 or 2 mark a
                    // room as having records.
                    issues.uploadStatusList = listOf(1, 2)
                    issueList = IssueDataHelper.getInstance().queryIssues(issues)
                    // 计算有问题记录的房间
                    val areaToIssueList = HashMap<Long, MutableList<HouseIssue>>()
                    // 有问题记录的房间
                    val hasIssueAreas = mutableListOf<Area>()
                    // 组装每个房间问题列表
                    for (allIssue in issueList) {
                        for (area in roomList) {
                            val issueAreaIds = allIssue.area_path_and_id
                            if (issueAreaIds.contains(area.id.toString())) {
                                val roomIssues = areaToIssueList.getOrPut(area.id) {
                                    hasIssueAreas.add(area)
                                    mutableListOf()
                                }
                                roomIssues.add(allIssue)
                            }
                        }
                    }

                    // 完成验房的房间
                    val completedCheckRooms = mutableListOf<Area>()
                    val extras = categoryExtraService.getExtrasByKey(task.root_category_key)
                    val finishedRoomMap = HashMap<Long, List<HouseCategoryNecessaryLog>>()
                    if (extras.isNotEmpty()) {
                        // 有验房节点，按验房节点的打卡记录计算该房间是否完成验房
                        val logCondition = CategoryNecessaryLogCondition()
                        // Key-node logs are fetched once per floor and split per room below.
                        logCondition.areaIdInPath = floor.id
                        logCondition.taskId = task.task_id
                        val taskLogList = categoryNecessaryLogService.queryLogs(logCondition)
                        // 任务下房间列表对应的验房节点打卡记录
                        for (area in roomList) {
                            val apartmentAreaId = area.id!!
                            finishedRoomMap[apartmentAreaId] =
                                taskLogList.asSequence().filter { it.area_id == apartmentAreaId }.toList()
                        }
                        // 分别计算每个房间的验房节点记录来查看房间是否结束
                        for (area in roomList) {
                            if (calculateProgressStatus(extras, finishedRoomMap[area.id]) == 3) {
                                completedCheckRooms.add(area)
                            }
                        }
                    } else {
                        // 无验房节点，按是否有验房记录来计算该房间是否完成验房
                        for (area in roomList) {
                            HouseCheckLogManager
                                .findLog(task.task_id, area.id)
                                ?.let {
                                    completedCheckRooms.add(area)
                                }
                        }
                    }
                    // 合并验房记录 & 问题记录
                    val hasRecordAreas = mutableListOf<Area>().apply {
                        addAll(hasIssueAreas)
                        addAll(completedCheckRooms)
                    }
                    // The deduplicated union of issue rooms and completed rooms gives the floor's
                    // check counts.
                    hasRecordAreas.distinct().forEach { area ->
                        if (area.type == 6) {
                            floorState.publicCheckNum++
                        } else {
                            floorState.checkNum++
                        }
                    }
                }
            } else if (TaskRolePermission.getInstance().isRepairerRole(UserSession.getInstance().userId, task.task_id)) {
                // 维修人员：只统计有问题的房间
                floorState.totalApartmentNum = 0 // 普通房间数量默认为0
                floorState.publicTotalApartmentNum = 0 // 公区数量默认为0
                for (area in roomList) {
                    val condition = IssueFilterCondition()
                    condition.areaIdInPath = area.id
                    val taskId = task.task_id
                    condition.taskId = taskId
                    val roomIssues = IssueDataHelper.getInstance().queryIssues(condition)
                    if (roomIssues.isNotEmpty()) {
                        if (area.type == 6) {
                            floorState.publicTotalApartmentNum++
                            if (roomIssues.none {it.status == 30}){
                                floorState.publicRepairNum++
                            }
                        } else {
                            floorState.totalApartmentNum++
                            if (roomIssues.none {it.status == 30}){
                                floorState.repairNum++
                            }
                        }
                    }
                }
            }
            // A floor is added whatever the role, so even a floor with no counts shows up in
            // floorList.
            floorList.add(floorState)
        } 
        buildingState.floorList = floorList
        // Building figures are the sums of the floor figures. Example: floors with
        // totalApartmentNum 3 and 5 add 8 to the building total.
        for (floor in floorList) {
            // 累加各楼层数据
            buildingState.totalApartmentNum += floor.totalApartmentNum
            buildingState.receiveNum += floor.receiveNum
            buildingState.checkNum += floor.checkNum
            buildingState.repairNum += floor.repairNum
            // 公区数据
            buildingState.publicTotalApartmentNum += floor.publicTotalApartmentNum
            buildingState.publicActualTotalApartmentNum += floor.publicActualTotalApartmentNum
            buildingState.publicReceiveNum += floor.publicReceiveNum
            buildingState.publicCheckNum += floor.publicCheckNum
            buildingState.publicRepairNum += floor.publicRepairNum
        }

        return buildingState
    }

    /**
     * The task's nav_style, not the area, decides the layout. From loadBuildingReceivePercent both
     * branches run off the main thread.
     */
    private fun getBuildingState(task: HouseTask, area: Area) =
        if (mTask.nav_style == 2) {
            // 带楼层的楼栋
            getBuildingWithFloorTotalState(task, area)
        }else {
            // 不带楼层的楼栋
            getBuildingTotalState(task, area)
        }

    /**
     * Buildings are the entry under key 2 of the task's area grouping, or an empty list when there
     * is none. When the list is empty, no adapter is created and loadBuildingReceivePercent
     * returns at its own empty check, so mAdapter is never read.
     */
    private fun loadBuildings() {
        setTitleText(mTask.name)
        val result = AreaService.getInstance().groupAreasByType(mTask)[2].orEmpty().toMutableList()
        if (!ListUtil.isEmpty(result)) {
            result.sortWith(AreaComparator())

            buildingStates = buildStates(result)

            val mModuleEnabled = ModulePermissionHelper.isModuleEnabled(mTask.category_cls.toInt())

            mAdapter = BuildingStateAdapter(mTask, mModuleEnabled, buildingStates)
            // This listener passes the event value as areaId and the clicked state's area id as an
            // extra argument to SelectFloorActivity. The item click below passes only the building
            // id.
            mAdapter.setListener(object : BuildingClickListener {
                override fun onBuildingClick(event: Long, state: BuildingState) {
                    val bo = TaskInfoBO(mTask.task_id)
                    bo.projectId = mTask.project_id
                    bo.roleTypeList = taskInfoBO.roleTypeList
                    bo.areaId = event
                    SelectFloorActivity.start(
                        this@SelectBuildingActivity,
                        bo,
                        state.area.id
                    )
                }
            })

            with(binding.buildingRecyclerView) {
                layoutManager = LinearLayoutManager(this@SelectBuildingActivity)
                adapter = mAdapter
            }

            mAdapter.setOnItemClickListener { _, _, pos ->
                val buildingState = mAdapter.getItem(pos) as BuildingState
                // 点击楼栋进入楼层页面
                val bo = TaskInfoBO(mTask.task_id)
                bo.projectId = mTask.project_id
                bo.roleTypeList = taskInfoBO.roleTypeList
                bo.areaId = buildingState.area.id
                SelectFloorActivity.start(
                    this@SelectBuildingActivity,
                    bo
                )
            }
        }

        // This is called even when no buildings were found; the method returns early for an empty
        // list.
        loadBuildingReceivePercent()
    }

    private fun loadBuildingReceivePercent() {
        if (buildingStates.isEmpty()){
            return
        }

        // Counts are computed off the main thread, then copied on the main thread into the same
        // BuildingState objects the adapter already holds before setList runs. Each building costs
        // several database queries, and some branches query once per room.
        val areas = buildingStates.map { it.area }
        // The emitter sends one list and never completes. onNext runs only after every building
        // has been counted.
        val obv = Observable.create<List<BuildingState>> {
            val states = areas.map { area -> getBuildingState(mTask, area) }
            it.onNext(states)
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())

        // zip pairs results by position, which is correct because the states were computed in the
        // same order as buildingStates.
        countDisposable = obv.subscribe { states ->
            for ((item, state) in buildingStates.zip(states)) {
                // 状态数量数据赋值
                item.receiveNum = state.receiveNum
                item.checkNum = state.checkNum
                item.repairNum = state.repairNum
                item.totalApartmentNum = state.totalApartmentNum
                item.publicReceiveNum = state.publicReceiveNum
                item.publicCheckNum = state.publicCheckNum
                item.publicRepairNum = state.publicRepairNum
                item.publicTotalApartmentNum = state.publicTotalApartmentNum
                item.publicActualTotalApartmentNum = state.publicActualTotalApartmentNum
                // This replaces the area-only floor placeholders from buildStates with the
                // computed floor states.
                item.floorList = state.floorList
            }
            // setList gets the same list the adapter already holds, so the updated counts are
            // redrawn.
            mAdapter.setList(buildingStates)
            // 如果是单楼栋列表时候，就自动展开楼层的列表
            if (buildingStates.size == 1) {
                val imageView = mAdapter.getViewByPosition(0, R.id.iv_expand)
                imageView?.performClick()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The batch menu is inflated only for users with batch permission on this task;
        // onOptionsItemSelected handles its action.
        if (IssueBatchActivity.hasAnyBatchPermission(
                UserSession.getInstance().userId,
                taskInfoBO.taskId
            )
        ) {
            menuInflater.inflate(R.menu.house_menu_issue_batch, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_batch) {
            // The handler opens batch issue handling for the whole task, since no area is passed.
            IssueBatchActivity.start(this, taskInfoBO, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Disposing stops a pending result from reaching the adapter after destroy. A count
        // already running on the new thread goes on, and its onNext is dropped.
        countDisposable?.dispose()
        super.onDestroy()
    }
}
