/*
 * Backs a task form: it keeps the form fields in an MvRx AddTaskState, reads lookup data through
 * services fetched from ARouter, and sends the finished task to a remote add or edit call.
 * initAddTask either fills the state from a stored task and its detail, or sets defaults: the
 * current user as checker and a default check date. Each setter copies one value into state, and
 * submitTask picks the add or edit request by the task's need_update flag. Results are stored
 * through NodeTaskHelper and reported to a SaveListener on the main thread. checkDate and
 * checkerIds live outside the state and are set during initAddTask.
 */
package cn.nordalix.lorrovex.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.brirevio.service.base.area.AreaRegionService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.service.CheckerService
import cn.nordalix.lorrovex.biz.service.HouseNameService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.comparator.AreaClassComparator
import cn.nordalix.lorrovex.domain.comparator.RootCategoryComparator
import cn.nordalix.lorrovex.domain.condition.CheckerFilterCondition
import cn.nordalix.lorrovex.domain.request.AddTaskParam
import cn.nordalix.lorrovex.domain.request.EditTaskParam
import cn.nordalix.lorrovex.domain.response.AddTaskResponse
import cn.nordalix.lorrovex.domain.response.EditTaskResponse
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils
import app.name.UserSession

class AddTaskViewModel(addIssueState: AddTaskState) : MvRxStateViewModel<AddTaskState>(addIssueState) {
    /**
     * The factory builds the view model from the state MvRx passes in; no other dependencies are
     * needed because every service is fetched from ARouter when the instance is constructed.
     */
    companion object : MvRxViewModelFactory<AddTaskViewModel, AddTaskState> {
        override fun create(viewModelContext: ViewModelContext, state: AddTaskState): AddTaskViewModel {
            return AddTaskViewModel(state)
        }
    }

    /**
     * Callbacks from addTask and editTask, called on the main thread because of observeOn;
     * onFailure gets the key "Node05" for an add or "Node06" for an edit, together with the
     * wrapped exception.
     */
    interface SaveListener {
        fun onSuccess()
        fun onFailure(portKey: String, e: BizException)
    }

    /**
     * Each service is resolved once, when this view model instance is created, and kept for its
     * lifetime.
     */
    private val areaRegionService = ARouter.getInstance().navigation(AreaRegionService::class.java)
    private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)
    private val userService = ARouter.getInstance().navigation(UserService::class.java)
    private val categoryService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val checkerService = ARouter.getInstance().navigation(CheckerService::class.java)
    private val houseNameService = ARouter.getInstance().navigation(HouseNameService::class.java)

    val loadingState = MutableLiveData<Boolean>()

    /**
     * loadingState starts as false, so observers see a value as soon as they attach.
     */
    init {
        loadingState.setValue(false)
    }

    /**
     * Milliseconds of the check date; it stays 0 until initAddTask sets it, either from the stored
     * task or from initCheckDate.
     */
    var checkDate: Long = 0
    /**
     * Id string in the format QueryUtils.joinLongIds produces; queryUsersByIds parses the same
     * format back.
     */
    var checkerIds: String = ""

    fun queryTaskByUuid(uuid: String?): NodeTask? {
        // Null and empty uuids return null without a lookup, so the non-null assertion below only
        // runs on a non-empty value.
        if (TextUtils.isEmpty(uuid)) {
            return null
        }
        return taskService.getTaskByUuid(uuid!!)
    }

    fun queryUsersByIds(userIds: String): List<User> {
        val condition = UserFilterCondition().apply {
            // parseLongIds turns the joined id string into the list the user query filters on.
            idList = QueryUtils.parseLongIds(userIds)
        }
        return userService.queryUsers(condition)
    }

    val currentUserId: Long
        get() = UserSession.getInstance().userId

    val currentTeamId: Long
        get() = teamService.currentTeamId

    /**
     * Returns the current time in milliseconds when the uuid is empty or no task is found, so each
     * such call yields a fresh value rather than a stored id.
     */
    fun getTaskIdByUuid(uuid: String?): Long {
        if (TextUtils.isEmpty(uuid)) {
            return System.currentTimeMillis()
        }
        val task = taskService.getTaskByUuid(uuid!!)
        return task?.id ?: System.currentTimeMillis()
    }

    fun queryAreaClasses(projectId: Long): List<AreaClass> {
        val condition = AreaFilterCondition().apply {
            fatherId = 0L
            // Lists both the given project and 0, so entries whose project id is 0 are returned
            // along with the project's own.
            projectIdList = listOf(projectId, 0L)
        }
        val areaClasses = areaClassService.queryAreaClasses(condition)
        // Sorts the list returned by the service in place, then returns that same list.
        Collections.sort(areaClasses, AreaClassComparator())
        return areaClasses
    }

    fun queryRootCategories(): List<Category> {
        val condition = CategoryFilterCondition().apply {
            categoryCls = 36
            fatherKey = ""
        }
        // Copied into a mutable list before sorting, so the list the service returned is left
        // unchanged.
        val categories = categoryService.queryCategories(condition).toMutableList()
        Collections.sort(categories, RootCategoryComparator())
        return categories
    }

    fun queryRegionList2(projectId: Long): List<AreaRegion> {
        return areaRegionService.getRegionsByFatherKey(projectId)
    }

    /**
     * The numeric id of each entry, 1 to 8, is the value setAcceptance stores.
     */
    fun getAcceptanceItems(context: Context): List<BasicItemEntity> = mutableListOf(
            BasicItemEntity(1, context.resources.getString(R.string.node_task_house_acceptance_1)),
            BasicItemEntity(2, context.resources.getString(R.string.node_task_house_acceptance_2)),
            BasicItemEntity(3, context.resources.getString(R.string.node_task_house_acceptance_3)),
            BasicItemEntity(4, context.resources.getString(R.string.node_task_house_acceptance_4)),
            BasicItemEntity(5, context.resources.getString(R.string.node_task_house_acceptance_5)),
            BasicItemEntity(6, context.resources.getString(R.string.node_task_house_acceptance_6)),
            BasicItemEntity(7, context.resources.getString(R.string.node_task_house_acceptance_7)),
            BasicItemEntity(8, context.resources.getString(R.string.node_task_house_acceptance_8))
    )

    /**
     * These ids step by 5 (10, 15, 20, 25), and the chosen one is the value setHouseStructure
     * stores.
     */
    fun getStructureItems(context: Context): List<BasicItemEntity> = mutableListOf(
            BasicItemEntity(10, context.resources.getString(R.string.node_task_house_structure_1)),
            BasicItemEntity(15, context.resources.getString(R.string.node_task_house_structure_2)),
            BasicItemEntity(20, context.resources.getString(R.string.node_task_house_structure_3)),
            BasicItemEntity(25, context.resources.getString(R.string.node_task_house_structure_4))
    )

    // task info
    fun setHouseAddress(regionList: List<AreaRegion>) {
        val houseAddressStr = StringBuilder()
        var houseAddressProvince: Long? = null
        var houseAddressCity: Long? = null
        var houseAddressDistinct: Long? = null
        // Position 0 gives the province, 1 the city and 2 the district. With two regions the
        // district stays null. Entries past the third only add their text.
        regionList.forEachIndexed { index, region ->
            when (index) {
                0 -> {
                    houseAddressProvince = region.value
                }
                1 -> {
                    houseAddressCity = region.value
                }
                2 -> {
                    houseAddressDistinct = region.value
                }
            }
            // Every region's text is appended with no separator, so the address string is the
            // plain concatenation.
            houseAddressStr.append(region.text)
        }
        // A single setState changes the string and all three values together.
        setState {
            copy(houseAddressStr = houseAddressStr.toString(),
                    houseAddressProvince = houseAddressProvince,
                    houseAddressCity = houseAddressCity,
                    houseAddressDistinct = houseAddressDistinct)
        }
    }

    /**
     * The *Result fields hold the values being edited; initTaskInfoByUuid also sets the matching
     * plain fields, which the setters leave alone.
     */
    fun setOwnerNameResult(ownerNameResult: String?) {
        setState {
            copy(ownerNameResult = ownerNameResult)
        }
    }

    fun setOwnerPhoneResult(ownerPhoneResult: String?) {
        setState {
            copy(ownerPhoneResult = ownerPhoneResult)
        }
    }

    fun setHouseNameResult(houseNameResult: String?) {
        setState {
            copy(houseNameResult = houseNameResult)
        }
    }

    fun setHouseDetailAddressResult(houseDetailAddressResult: String?) {
        setState {
            copy(houseDetailAddressResult = houseDetailAddressResult)
        }
    }

    fun setHouseLocationResult(houseLocationResult: String?) {
        setState {
            copy(houseLocationResult = houseLocationResult)
        }
    }

    fun setAcceptance(acceptance: Int?) {
        setState {
            copy(acceptance = acceptance)
        }
    }

    fun setHouseStructure(houseStructure: Int?) {
        setState {
            copy(houseStructure = houseStructure)
        }
    }

    fun setHouseAreaStr(houseAreaStr: String?) {
        setState {
            copy(houseAreaStr = houseAreaStr)
        }
    }

    /**
     * A null area class clears both the name and the id.
     */
    fun setAreaClass(areaClass: AreaClass?) {
        setState {
            copy(areaClassName = areaClass?.name, areaClassId = areaClass?.id)
        }
    }

    fun setCheckDateStr(checkDateStr: String?) {
        setState {
            copy(checkDateStr = checkDateStr)
        }
    }

    fun setRootCategory(category: Category?) {
        setState {
            copy(rootCategoryStr = category?.name, rootCategoryId = category?.id)
        }
    }

    fun setCheckerUserList(checkerUserList: List<User>?) {
        setState {
            // Clears mobile on the passed User objects themselves, so the caller's items lose it
            // too.
            copy(checkerUserList = checkerUserList?.map {
                it.mobile = null
                it
            }?.toMutableList())
        }
    }

    // task info
    fun initAddTask(uuid: String?) {
        // When a stored task is loaded, nothing more happens. Otherwise the current user becomes
        // the only checker and a default check date is set.
        val isInitSuccess = initTaskInfoByUuid(uuid)
        if (!isInitSuccess) {
            // 审核人
            val id = currentUserId
            checkerIds = id.toString()
            // If the user lookup returns null, checkerIds is still set to the user's id, but the
            // checker list in state is not.
            userService.getUser(id)?.let {
                setCheckerUserList(listOf(it))
            }
            initCheckDate()
        }
    }

    private fun initCheckDate() {
        val currentTimeMillis = System.currentTimeMillis()
        val calendar = TimeUtils.getCalendar(currentTimeMillis)
        val curHour = calendar[Calendar.HOUR_OF_DAY]
        // The default is the end of today. At 19:45 the hour is 19, so there is no shift; at 20:10
        // the hour is 20, so one more day of 86400000 ms is added.
        checkDate = TimeUtils.endOfDayMillis(currentTimeMillis)
        // 19点以后，复查时间顺延一天
        if (curHour > 19) {
            checkDate += 86400000L
        }
        // The formatted date goes into state, while the raw millis stay in checkDate.
        setCheckDateStr(TimeUtils.formatDate(checkDate))
    }

    /**
     * Returns false, leaving state untouched, when the uuid is null or the task or its detail is
     * missing; an empty uuid still goes to the lookup.
     */
    private fun initTaskInfoByUuid(uuid: String?): Boolean {
        if (uuid == null) {
            return false
        }
        val nodeTask = taskService.getTaskByUuid(uuid) ?: return false
        val taskDetail = taskService.getTaskDetail(nodeTask.id) ?: return false
        // 审核人
        val conditionCheck = CheckerFilterCondition().apply {
            project_id = nodeTask.project_id
            task_id = nodeTask.id
        }
        // Checker mobiles are cleared just as in setCheckerUserList.
        val checkerList = checkerService.queryCheckerItems(conditionCheck)?.map {
            it.mobile = null
            it
        }?.toMutableList()
        // checkerIds is overwritten only for a non-empty list, so an empty result keeps the
        // previous value.
        if (!ListUtil.isEmpty(checkerList)) {
            checkerIds = QueryUtils.joinLongIds(checkerList?.map { it.id })
        }
        // 房号
        val houseName = if (nodeTask.house_id == 0L) nodeTask.house_name else houseNameService.getHouseName(nodeTask.house_id)
        //房屋地址
        var provinceName: String? = ""
        // A region value of 0, or a region whose text cannot be found, contributes an empty
        // string. So a task with only a province gives just the province text.
        if (taskDetail.province != 0L) {
            provinceName = areaRegionService.getRegionByValue(taskDetail.province)?.text ?: ""
        }
        var cityName: String? = ""
        if (taskDetail.city != 0L) {
            cityName = areaRegionService.getRegionByValue(taskDetail.city)?.text ?: ""
        }
        var districtName: String? = ""
        if (taskDetail.distinct != 0L) {
            districtName = areaRegionService.getRegionByValue(taskDetail.distinct)?.text ?: ""
        }
        val houseAddressStr = provinceName + cityName + districtName
        // The lookup runs only for a nonzero id; state keeps the raw id even if the lookup returns
        // null.
        val areaClass: AreaClass? = if (nodeTask.area_class_id == 0L) null else areaClassService.getAreaClass(nodeTask.area_class_id)
        // 复查时间
        checkDate = nodeTask.check_date
        val checkDateStr: String? = if (nodeTask.check_date == 0L) null else TimeUtils.formatDate(nodeTask.check_date)
        // 任务类型
        val category: Category? = if (nodeTask.root_category_id == 0L) null else categoryService.getCategoryByKey(nodeTask.root_category_id.toString())
        // Each field and its Result field start from the same stored value.
        setState {
            copy(ownerNameResult = taskDetail.owner_name, ownerName = taskDetail.owner_name,
                    ownerPhoneResult = taskDetail.owner_phone, ownerPhone = taskDetail.owner_phone,
                    houseNameResult = houseName, houseName = houseName,
                    houseAddressStr = houseAddressStr,
                    houseAddressProvince = taskDetail.province, houseAddressCity = taskDetail.city, houseAddressDistinct = taskDetail.distinct,
                    houseDetailAddressResult = taskDetail.house_address, houseDetailAddress = taskDetail.house_address,
                    houseLocationResult = taskDetail.house_location, houseLocation = taskDetail.house_location,
                    acceptance = taskDetail.acceptance,
                    houseStructure = taskDetail.structure,
                    areaClassName = areaClass?.name, areaClassId = nodeTask.area_class_id,
                    houseAreaStr = taskDetail.house_area.toString(),
                    checkerUserList = checkerList,
                    checkDateStr = checkDateStr,
                    rootCategoryStr = category?.name, rootCategoryId = nodeTask.root_category_id)
        }
        return true
    }

    // task 操作
    fun submitTask(projectId: Long, task: NodeTask, taskDetail: NodeTaskDetail, checkerList: List<NodeTaskChecker>, listener: SaveListener?) {
        // A need_update of 1 sends an add request; every other value sends an edit request.
        if (task.need_update == 1) {
            addTask(projectId, task, taskDetail, checkerList, listener)
        } else {
            editTask(projectId, task, taskDetail, checkerList, listener)
        }
    }

    fun saveTask(task: NodeTask, taskDetail: NodeTaskDetail, checkerList: List<NodeTaskChecker>) {
        // Order of local writes: the task, its detail, replaceCheckers for this project and task
        // id, and finally deleteCheckers with the given list.
        taskService.saveTask(task)
        taskService.saveTaskDetail(taskDetail)
        checkerService.replaceCheckers(task.project_id, listOf(task.id))
        checkerService.deleteCheckers(checkerList)
    }

    private fun addTask(projectId: Long, task: NodeTask, taskDetail: NodeTaskDetail, checkerList: List<NodeTaskChecker>?, listener: SaveListener?) {
        // NodeTaskHelper builds one add entry from the task, its detail and its checkers.
        val addTaskInfo = NodeTaskHelper.toAddTaskInfo(task, taskDetail, checkerList)
        val addTaskParam = AddTaskParam(projectId, addTaskInfo)
        // The request is made on the io scheduler and its result is observed on the main thread,
        // so both callbacks can touch the UI.
        NodeHouseHttpService.getService().addTask(addTaskParam, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<AddTaskResponse> {
                    // The response is stored before onSuccess, so the listener sees the saved
                    // data.
                    NodeTaskHelper.saveAddTaskResponse(projectId, it)
                    listener?.onSuccess()
                }, Consumer {
                    it.printStackTrace()
                    // Any error is printed, wrapped with the key "Node05" and passed to onFailure
                    // with the same key.
                    val e = BizExceptions.wrapException(it, "Node05")
                    listener?.onFailure("Node05", e)
                })
    }

    private fun editTask(projectId: Long, task: NodeTask, taskDetail: NodeTaskDetail, checkerList: List<NodeTaskChecker>?, listener: SaveListener?) {
        val editTaskInfo = NodeTaskHelper.toEditTaskInfo(task, taskDetail, checkerList)
        // The edit request takes a list, so the single edit entry is wrapped in one.
        val editTaskParam = EditTaskParam(projectId, listOf(editTaskInfo))
        NodeHouseHttpService.getService().editTask(editTaskParam, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<EditTaskResponse> {
                    // As with an add, the response is stored before the listener is told of
                    // success.
                    NodeTaskHelper.saveEditTaskResponse(projectId, it)
                    listener?.onSuccess()
                }, Consumer {
                    it.printStackTrace()
                    // Edit errors use the key "Node06", which keeps them apart from add errors at
                    // the listener.
                    val e = BizExceptions.wrapException(it, "Node06")
                    listener?.onFailure("Node06", e)
                })
    }
}
