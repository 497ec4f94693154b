/*
 * Backs an add-or-edit task screen with MvRx state. initTaskInfo either loads an existing task by
 * uuid from local services into AddTaskState, or falls back to the current user as the only
 * checker and a default check date. While the form is edited, the setters copy new values into
 * that state. submitTask then sends an add or edit request over HTTP, saves the response locally
 * and reports the result through TaskListener on the main thread. The checkerIds and checkDate
 * fields are kept outside MvRx state, so changing them does not re-render; they are shared by
 * initTaskInfo, the setters and the getters.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.brirevio.service.base.area.AreaRegionService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.huaweilocation.LocationData
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.service.AppConfigService
import cn.nordalix.prirerio.biz.service.CheckerService
import cn.nordalix.prirerio.biz.service.HouseNameService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.biz.service.UserPermissionService
import cn.nordalix.prirerio.domain.comparator.RootCategoryComparator
import cn.nordalix.prirerio.domain.condition.CheckerFilterCondition
import cn.nordalix.prirerio.domain.request.AddTaskParam
import cn.nordalix.prirerio.domain.request.CopyTaskParam
import cn.nordalix.prirerio.domain.request.EditTaskParam
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.exception.BizExceptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils
import app.name.UserSession

class AddTaskViewModel(state: AddTaskState) : MvRxStateViewModel<AddTaskState>(state) {

    /**
     * Each service is looked up once through ARouter when the view model is built, and the same
     * instance is reused by every method below.
     */
    private val areaRegionService =
        ARouter.getInstance().navigation(AreaRegionService::class.java)
    private val areaClassService =
        ARouter.getInstance().navigation(AreaClassService::class.java)
    private val userService = ARouter.getInstance().navigation(UserService::class.java)
    private val categoryService =
        ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val checkerService = ARouter.getInstance().navigation(CheckerService::class.java)
    private val houseNameService =
        ARouter.getInstance().navigation(HouseNameService::class.java)
    private val userPermissionService =
        ARouter.getInstance().navigation(UserPermissionService::class.java)
    private val appConfigService =
        ARouter.getInstance().navigation(AppConfigService::class.java)
    /**
     * Starts at false and is only handed out by getLoadingLiveData; nothing in this class writes
     * to it afterwards.
     */
    private val loadingLiveData = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Ids of the chosen checkers, built with QueryUtils.joinLongIds and read back by getUsersByIds
     * through parseLongIds; it stays an empty string until initTaskInfo or setCheckerIds runs.
     */
    private var checkerIds = ""
    /**
     * Planned check time in milliseconds; 0 until initTaskInfo sets it, either copied from the
     * loaded task or computed by setDefaultCheckDate.
     */
    private var checkDate: Long = 0

    private fun addTask(
        projectId: Long,
        task: OwnerTask,
        taskDetail: OwnerTaskDetail,
        checkers: List<OwnerTaskChecker>,
        taskListener: TaskListener?
    ) {
        // Builds the add payload, posts it on the io scheduler and observes on the main thread. On
        // success the response is stored locally before the listener gets the returned task uuid,
        // which may be null. On failure the error is wrapped under "Owner05", and the same key is
        // passed to onError.
        val taskInfo = PrireRioTaskHelper.buildAddTaskInfo(task, taskDetail, checkers)
        val addTaskParam = AddTaskParam(projectId, taskInfo)
        val addTaskRep = PrireRioHttpService.getService().addTask(addTaskParam, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        addTaskRep.subscribe({ addTaskResultResponse ->
            PrireRioTaskHelper.saveAddTaskResponse(projectId, addTaskResultResponse!!)
            taskListener?.onSuccess(addTaskResultResponse.task?.uuid)
        }, { e ->
            e.printStackTrace()
            val bizException = BizExceptions.wrapException(e, "Owner05")
            taskListener?.onError("Owner05", bizException!!)
        })
    }

    fun submitTask(
        projectId: Long,
        task: OwnerTask,
        taskDetail: OwnerTaskDetail,
        checkers: List<OwnerTaskChecker>,
        taskListener: TaskListener?
    ) {
        // A need_update value of exactly 1 sends the add request; any other value sends the edit
        // request. Both paths report through the same listener.
        if (task.need_update == 1) {
            addTask(projectId, task, taskDetail, checkers, taskListener)
        } else {
            editTask(projectId, task, taskDetail, checkers, taskListener)
        }
    }

    fun copyTask(
        projectId: Long,
        task: OwnerTask,
        taskDetail: OwnerTaskDetail,
        checkers: List<OwnerTaskChecker>,
        taskListener: TaskListener?
    ) {
        // Sends task.id as the source together with freshly built task info. Success saves the
        // copy response locally and reports the new uuid; failure is wrapped and reported under
        // "Owner24".
        val taskInfo = PrireRioTaskHelper.buildAddTaskInfo(task, taskDetail, checkers)
        val copyTaskParam = CopyTaskParam(projectId, task.id, taskInfo)
        val copyTaskRep = PrireRioHttpService.getService().copyTask(copyTaskParam, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        copyTaskRep.subscribe({ copyTaskResultResponse ->
            PrireRioTaskHelper.saveCopyTaskResponse(projectId, copyTaskResultResponse)
            taskListener?.onSuccess(copyTaskResultResponse.task?.uuid)
        }, { e ->
            e.printStackTrace()
            taskListener?.onError("Owner24", BizExceptions.wrapException(
                e,
                "Owner24"
            )
            )
        })
    }

    private fun editTask(
        projectId: Long,
        task: OwnerTask,
        taskDetail: OwnerTaskDetail,
        checkers: List<OwnerTaskChecker>,
        taskListener: TaskListener?
    ) {
        // The edit request carries a list, so the single task info is wrapped in a one-element
        // list. The result is handled by the EditTaskSuccess and EditTaskFailure observers, with
        // "Owner06" as the error key.
        val taskInfo = PrireRioTaskHelper.buildEditTaskInfo(task, taskDetail, checkers)
        val editTaskParam = EditTaskParam(projectId, mutableListOf(taskInfo))
        val editTaskRep = PrireRioHttpService.getService().editTask(editTaskParam, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        editTaskRep.subscribe(EditTaskSuccess(projectId, taskListener, task), EditTaskFailure("Owner06", taskListener))
    }

    private fun initTaskInfoByUuid(uuid: String?): Boolean {
        // Returns false, and leaves state untouched, when the uuid is null, the task is unknown or
        // it has no detail row; initTaskInfo then applies its defaults.
        uuid ?: return false
        val task = taskService.getTaskByUuid(uuid) ?: return false
        val taskDetail = taskService.getTaskDetail(task.id) ?: return false

        val ckFilterCondition = CheckerFilterCondition()
        ckFilterCondition.project_id = task.project_id
        ckFilterCondition.task_id = task.id
        // The mobile field is set to null on each loaded checker object before the list goes into
        // state.
        val checkers = checkerService.queryCheckers(ckFilterCondition)?.map {
            it.mobile = null
            it
        }?.toMutableList()

        // checkerIds is only overwritten when at least one checker exists; with none it keeps its
        // previous value.
        if (!ListUtil.isEmpty(checkers)) {
            val checkerIdList = checkers?.map { it.id }
            checkerIds = QueryUtils.joinLongIds(checkerIdList)
        }

        // A house_id of 0 means the task's own house_name text is used; any other id is resolved
        // through houseNameService.
        val houseName = if (task.house_id == 0L) task.house_name else houseNameService.getHouseName(task.house_id)
        var houseProvince: String? = ""
        var houseCity: String? = ""
        var houseDistrict: String? = ""
        // Each region level is looked up only when its code is non-zero, and a failed lookup
        // becomes an empty string. For example, province and city found with district 0 gives just
        // the province text followed by the city text, never "null".
        if (taskDetail.province != 0L) {
            houseProvince = areaRegionService.getRegionByValue(taskDetail.province)?.text ?: ""
        }
        if (taskDetail.city != 0L) {
            houseCity = areaRegionService.getRegionByValue(taskDetail.city)?.text ?: ""
        }
        if (taskDetail.distinct != 0L) {
            houseDistrict = areaRegionService.getRegionByValue(taskDetail.distinct)?.text ?: ""
        }
        val houseAreaStr = "$houseProvince$houseCity$houseDistrict"


        // Zero ids for area class and root category mean not set, so their names stay null instead
        // of being queried.
        val areaClass = if (task.area_class_id != 0L) areaClassService.getAreaClass(task.area_class_id) else null
        val areaClassName = areaClass?.name

        // The raw check_date is copied even when it is 0, but the display string is only formatted
        // for a non-zero value.
        checkDate = task.check_date
        val checkDateStr = if (task.check_date != 0L) TimeUtils.formatDate(task.check_date) else null

        val rootCategory =
            if (task.root_category_id != 0L) categoryService.getCategoryByKey(task.root_category_id.toString()) else null
        val rootCategoryName = rootCategory?.name

        // Everything gathered above is applied in one state update, so the screen sees the loaded
        // task at once.
        setState(InitTaskInfoState(taskDetail, houseName, houseAreaStr, areaClassName, task, checkers, checkDateStr, rootCategoryName))
        return true
    }

    fun initTaskInfo(uuid: String?) {
        if (!initTaskInfoByUuid(uuid)) {
            // Fallback for a new task: the current user becomes the only checker id, that user is
            // put in the checker list if userService finds it, and the default check date is set.
            val currentUserId = getCurrentUserId()
            checkerIds = "$currentUserId"
            userService.getUser(currentUserId)?.let {
                setCheckerUserList(mutableListOf(it))
            }
            setDefaultCheckDate()
        }
    }

    private fun setDefaultCheckDate() {
        val currentTime = System.currentTimeMillis()
        val hourOfDay = TimeUtils.getCalendar(currentTime).get(Calendar.HOUR_OF_DAY)
        // Example: created at 21:30, hour 21 is over 19, so 86,400,000 ms are added and the date
        // moves to the end of the next day; at 19:59 the hour is 19 and the end of today is kept.
        checkDate = TimeUtils.endOfDayMillis(currentTime)
        //如果创建任务的时候时间是晚上八点及之后, 计划复查时间就是第二天
        if (hourOfDay > 19) {
            checkDate += 24 * 60 * 60 * 1000
        }
        // Both the field and the displayed string are updated here, unlike setCheckDate.
        setCheckDateStr(TimeUtils.formatDate(checkDate))
    }

    fun isTaskEditable(uuid: String?): Boolean {
        // Returns false for a null or empty uuid or an unknown task; otherwise the answer comes
        // from the app config check for that task.
        if (uuid == null || TextUtils.isEmpty(uuid)) {
            return false
        }
        val task = taskService.getTaskByUuid(uuid) ?: return false
        return appConfigService.checkTaskConfigEnabled(task)
    }

    fun saveTaskInfo(task: OwnerTask, taskDetail: OwnerTaskDetail, checkers: List<OwnerTaskChecker>) {
        // Area class changes are initialised with the task's uuid and area class id before the
        // task and its detail are saved. Checkers are then assigned to the task id before the
        // given checkers are deleted.
        AreaClassHelper.initAreaClassModifies(task.uuid, task.area_class_id)
        taskService.saveTask(task)
        taskService.saveTaskDetail(taskDetail)
        checkerService.assignCheckersToTask(task.project_id, mutableListOf(task.id))
        checkerService.deleteCheckers(checkers)
    }

    fun isUserSelected(userId: Long): Boolean {
        return userPermissionService.getOwnerPermission(userId).isSelect
    }

    fun getHouseRemodelItems(context: Context): List<BasicItemEntity> {
        // The fixed codes 10, 15 and 20 are paired with localized labels, and the list order is
        // the order in which the items are shown.
        return arrayListOf(
            BasicItemEntity(10, context.resources.getString(R.string.owner_task_house_remodel_rough)),
            BasicItemEntity(15, context.resources.getString(R.string.owner_task_house_remodel_paperback)),
            BasicItemEntity(20, context.resources.getString(R.string.owner_task_house_remodel_hardcover))
        )
    }

    fun getHouseStructureItems(context: Context): List<BasicItemEntity> {
        return arrayListOf(
            BasicItemEntity(10, context.resources.getString(R.string.owner_task_house_structure_1)),
            BasicItemEntity(15, context.resources.getString(R.string.owner_task_house_structure_2)),
            BasicItemEntity(20, context.resources.getString(R.string.owner_task_house_structure_3)),
            BasicItemEntity(25, context.resources.getString(R.string.owner_task_house_structure_4))
        )
    }

    fun getTaskId(uuid: String?): Long {
        // A null or empty uuid, or a uuid with no stored task, yields the current time in
        // milliseconds as the id; only a found task gives its real id.
        var taskId = System.currentTimeMillis()
        if (TextUtils.isEmpty(uuid)) {
            return taskId
        }
        val task = taskService.getTaskByUuid(uuid!!)
        if (task != null) {
            taskId = task.id
        }
        return taskId
    }

    /**
     * 加载定位解析的地址集合
     * @param location 地址信息
     * @param callback 回调监听
     */
    fun getLocateRegionList(fragment: BaseFragment, location: LocationData?, callback: (List<AreaRegion>) -> Unit) {
        // A null location returns an empty list at once, on the calling thread, without starting
        // background work.
        if (location == null) {
            callback.invoke(ArrayList())
            return
        }
        // Province, city and district are resolved by their text. If all three are found and
        // chained (province id equals city father_key, city id equals district father_key), they
        // are used as is. If all three are found but not chained, the district's ancestors are
        // used instead. Province and city alone give a two-item list, and anything less gives an
        // empty list.
        val getLocateRegionList = Observable.create<List<AreaRegion>> { emitter ->
            val provinceRegion = areaRegionService.getRegionByText(location.province)
            val cityRegion = areaRegionService.getRegionByText(location.city)
            val districtRegion = areaRegionService.getRegionByText(location.area)
            val locateRegionList = if (provinceRegion != null && cityRegion != null && districtRegion != null) {
                if (provinceRegion.id == cityRegion.father_key && cityRegion.id == districtRegion.father_key) {
                    mutableListOf(provinceRegion, cityRegion, districtRegion)
                } else {
                    areaRegionService.getRegionAncestors(districtRegion)
                }
            } else if (provinceRegion != null && cityRegion != null) {
                mutableListOf(provinceRegion, cityRegion)
            } else {
                mutableListOf()
            }
            emitter.onNext(locateRegionList)
        }

        // The lookup runs on a new thread and its result is delivered on the main thread. It is
        // bound through the fragment's bindToLifecycle transformer, and both outcomes are passed
        // to the callback by wrapper observers.
        getLocateRegionList.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindToLifecycle())
            .subscribe(LocateRegionListSuccess(callback), LocateRegionListFailure(callback))
    }

    //region setter

    fun setHouseLocationResult(result: String?) {
        // Every setter in this region uses an MvRx reducer that copies the current state with only
        // the one field replaced.
        setState {
            copy(houseLocationResult = result)
        }
    }

    fun setHouseNameResult(result: String?) {
        setState {
            copy(houseNameResult = result)
        }
    }

    fun setHouseAreaStr(result: String?) {
        setState {
            copy(houseAreaStr = result)
        }
    }

    fun setHouseDetailAddress(result: String?) {
        setState {
            copy(houseDetailAddress = result)
        }
    }

    fun setHouseDetailAddressResult(result: String?) {
        setState {
            copy(houseDetailAddressResult = result)
        }
    }

    fun setOwnerNameResult(result: String?) {
        setState {
            copy(ownerNameResult = result)
        }
    }

    fun setOwnerPhoneResult(result: String?) {
        setState {
            copy(ownerPhoneResult = result)
        }
    }

    fun setRootCategory(rootCategory: Category?) {
        setState {
            // A null category clears both the name and the id together.
            copy(rootCategoryStr = rootCategory?.name, rootCategoryId = rootCategory?.id)
        }
    }

    fun setCheckDateStr(result: String?) {
        setState {
            copy(checkDateStr = result)
        }
    }

    fun setCheckDate(result: Long): Unit {
        // Only the field changes; the displayed checkDateStr must be updated separately through
        // setCheckDateStr.
        checkDate = result
    }

    fun setAreaClass(result: AreaClass?) {
        setState(SetAreaClassState(result))
    }

    fun setHouseRemodel(result: Int?) {
        setState {
            copy(houseRemodel = result)
        }
    }

    fun setHouseStructure(result: Int?) {
        setState {
            copy(houseStructure = result)
        }
    }

    fun setHouseAddress(regionList: MutableList<AreaRegion>) {
        var province: Long? = null
        var city: Long? = null
        var district: Long? = null
        val builder = StringBuilder()
        regionList.run {
            // Index 0 fills province, 1 fills city and 2 fills district from each region's value,
            // while every entry's text is appended. For example, [A, B] gives a null district and
            // "AB"; an empty list sets all three to null and the string to "".
            for (i in this.indices) {
                when (i) {
                    0 -> {
                        province = this[i].value
                    }
                    1 -> {
                        city = this[i].value
                    }
                    2 -> {
                        district = this[i].value
                    }
                }
                builder.append(this[i].text)
            }
        }
        setState {
            copy(
                houseAddressProvince = province,
                houseAddressCity = city,
                houseAddressDistinct = district,
                houseAddressStr = builder.toString()
            )
        }
    }

    fun setIsLocateHouse(result: Boolean?) {
        setState {
            copy(isLocateHouse = result)
        }
    }

    fun setCheckerIds(result: String): Unit {
        // Stores the id string only; the displayed checker list is separate and is set through
        // setCheckerUserList.
        this.checkerIds = result
    }

    fun setCheckerUserList(result: MutableList<User>?) {
        setState {
            copy(checkerUserList = result)
        }
    }

    //endregion

    //region getter

    fun getRegionList(fatherKey: Long): List<AreaRegion> {
        return areaRegionService.getRegionsByFatherKey(fatherKey)
    }

    fun getRootCategoryList(): List<Category> {
        // Queries categories with class 35 and an empty father key, then sorts a mutable copy in
        // place with RootCategoryComparator.
        val categoryCondition = CategoryFilterCondition()
        categoryCondition.categoryCls = 35
        categoryCondition.fatherKey = ""
        val list = categoryService.queryCategories(categoryCondition).toMutableList()
        Collections.sort(list, RootCategoryComparator())
        return list
    }

    fun getTaskByUuid(uuid: String?): OwnerTask? {
        // A null or empty uuid returns null without querying the task service.
        return if (!TextUtils.isEmpty(uuid)) {
            taskService.getTaskByUuid(uuid!!)
        } else {
            null
        }
    }

    fun getCurrentTeamId(): Long {
        return teamService.currentTeamId
    }

    fun getCurrentUserId(): Long {
        // Read from the UserSession singleton rather than from the team or user services.
        return UserSession.getInstance().userId
    }

    fun getUsersByIds(userIds: String): List<User> {
        // Turns the stored id string back into a list of ids with QueryUtils.parseLongIds and
        // filters users by it.
        return userService.queryUsers(UserFilterCondition().apply {
            this.idList = QueryUtils.parseLongIds(userIds)
        })
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> = loadingLiveData

    fun getCheckDate(): Long {
        return checkDate
    }

    fun getCheckerIds(): String {
        return checkerIds
    }

    //endregion

    interface TaskListener {
        fun onSuccess(taskUUId: String?)

        /**
         * portKey is the same key that was used to wrap the exception, for example "Owner05" for
         * add.
         */
        fun onError(portKey: String, e: BizException)
    }

    /**
     * Lets MvRx build the view model from the initial AddTaskState it supplies.
     */
    companion object : MvRxViewModelFactory<AddTaskViewModel, AddTaskState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: AddTaskState
        ): AddTaskViewModel? {
            return AddTaskViewModel(state)
        }
    }
}
