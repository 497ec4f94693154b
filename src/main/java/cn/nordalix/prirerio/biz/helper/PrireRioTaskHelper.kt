/*
 * Moves owner tasks between the local database and the server sync payloads. The build and get
 * methods read tasks flagged as pending, gather their detail and checker rows, and turn them into
 * request parameters with times in seconds. The three save methods wrap a server response into
 * lists and pass them through saveResponseData; the copy variant also stores issues, attachments
 * and measure items. The remaining methods queue missing drawing downloads, look up task ids,
 * answer permission and checker questions for a project, and apply status changes. Every method
 * relies on the same service instances held by the object.
 */
package cn.nordalix.prirerio.biz.helper

import android.text.TextUtils
import app.base2.BaseApplication
import app.base2.DefaultValues
import app.name.UserSession
import app.setting.SettingManager
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.js.biz.OwnerTaskChangeInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.prirerio.PrireRioName
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureItem
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.prirerio.biz.service.CheckerService
import cn.nordalix.prirerio.biz.service.HouseNameService
import cn.nordalix.prirerio.biz.service.IssueAttachmentService
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.MeasureService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.biz.service.UserPermissionService
import cn.nordalix.prirerio.domain.bo.AddTaskInfo
import cn.nordalix.prirerio.domain.bo.EditTaskInfo
import cn.nordalix.prirerio.domain.condition.CheckerFilterCondition
import cn.nordalix.prirerio.domain.request.AddTaskParam
import cn.nordalix.prirerio.domain.request.EditTaskParam
import cn.nordalix.prirerio.domain.response.AddTaskResponse
import cn.nordalix.prirerio.domain.response.CopyTaskResponse
import cn.nordalix.prirerio.domain.response.EditTaskResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * All eight service fields are resolved through ARouter when the object is initialised, so the
 * first call to any method performs every lookup and later calls share the same instances.
 */
object PrireRioTaskHelper {
    private val userPermissionService: UserPermissionService = ARouter.getInstance().navigation(UserPermissionService::class.java)
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val checkerService: CheckerService = ARouter.getInstance().navigation(CheckerService::class.java)
    private val houseNameService: HouseNameService = ARouter.getInstance().navigation(HouseNameService::class.java)
    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val measureService: MeasureService = ARouter.getInstance().navigation(MeasureService::class.java)
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val issueAttachmentService: IssueAttachmentService = ARouter.getInstance().navigation(IssueAttachmentService::class.java)

    /**
     * Shared by the three save methods. Each of the four lists is handled only when it is not
     * empty. For tasks, the local id of any row with the same uuid is collected, those rows are
     * deleted, the project id and the collected ids are handed to assignCheckersToTask, check_date
     * is converted to milliseconds, and then the returned tasks are saved. Details go to
     * updateTasks, the checker list goes to deleteCheckers, and house names are saved.
     */
    private fun saveResponseData(pid: Long, tasks: List<OwnerTask>, taskDetails: List<OwnerTaskDetail>, taskCheckers: List<OwnerTaskChecker>, houseNames: List<PrireRioName>) {
        if (!ListUtil.isEmpty(tasks)) {
            // Tasks already stored locally under the same uuid are replaced by the returned ones
            val taskIds = ArrayList<Long>()
            for (task in tasks) {
                val existedTask = taskService.getTaskByUuid(task.uuid)
                if (existedTask != null) {
                    taskIds.add(existedTask.id)
                    // The flag is set on the returned object, so the row saved below, not the
                    // deleted local row, carries the value 4.
                    task.need_update = 4
                }
            }
            // This runs even when no uuid matched, and then it receives an empty id list. Old rows
            // are removed before the new tasks are saved.
            taskService.deleteTasks(taskIds)
            checkerService.assignCheckersToTask(pid, taskIds)
            // Stored tasks keep check_date in milliseconds. The build methods below convert it
            // back with millisToSeconds before sending.
            TimestampConverter.toMillis(OwnerTask::class.java, tasks, "check_date")
            taskService.saveTasks(tasks)
        }
        if (!ListUtil.isEmpty(taskDetails)) {
            taskService.updateTasks(taskDetails)
        }
        if (!ListUtil.isEmpty(taskCheckers)) {
            checkerService.deleteCheckers(taskCheckers)
        }
        if (!ListUtil.isEmpty(houseNames)) {
            houseNameService.saveHouseNames(houseNames)
        }
    }

    /**
     * Collects every drawing md5 of live area classes that has no usable local file and records
     * them in one download log batch. The HashSet ensures that a drawing shared by several area
     * classes is logged once. With no missing drawings, saveLogsWithoutUrls is still called with
     * an empty list.
     */
    fun downloadMissingDrawings(areaClasses: List<AreaClass>) {
        val fileNeedDownload = HashSet<String>()
        for (areaClass in areaClasses) {
            // An area class counts as deleted when delete_at is positive. It is skipped, as is one
            // without drawings.
            if (areaClass.delete_at > 0 || ListUtil.isEmpty(areaClass.drawing_md5s)) {
                continue
            }
            for (drawingMD5 in areaClass.drawing_md5s) {
                // The md5 is used as the lookup key. A missing record or an empty path both mean
                // the file still has to be downloaded.
                val fileResource = fileResourceService.getFileResourceByPath(drawingMD5)
                if (fileResource == null || TextUtils.isEmpty(fileResource.path)) {
                    fileNeedDownload.add(drawingMD5)
                }
            }
        }

        val moduleName = "common"
        // The directory and the FileDownloadLogBO below get the same module name and the same
        // numeric arguments, so the log points at the directory computed here.
        val path = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), moduleName, 1, 0)
        val fileDownloadLogBO = FileDownloadLogBO(path, moduleName, 1, 0)
        fileDownloadLogBO.extension = 1
        fileDownloadLogBO.moduleAppName = SettingManager.getInstance().userCurrModuleAppName
        val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java)
        fileDownloadService.saveLogsWithoutUrls(fileNeedDownload.toList(), fileDownloadLogBO)
    }

    /**
     * Builds the add payload, which is keyed by the local uuid because the task has no server id
     * yet. When taskDetail is null, each detail field falls back to an empty string or zero, so
     * the payload never carries null for those fields.
     */
    fun buildAddTaskInfo(task: OwnerTask, taskDetail: OwnerTaskDetail?, taskCheckers: List<OwnerTaskChecker>?): AddTaskInfo {
        val addTaskInfo = AddTaskInfo()
        addTaskInfo.apply {
            uuid = task.uuid
            house_name = task.house_name
            area_class_id = task.area_class_id
            check_date = TimeUtils.millisToSeconds(task.check_date)
            root_category_id = task.root_category_id
            client_create_at = TimeUtils.millisToSeconds(task.client_create_at)
            owner_name = taskDetail?.owner_name ?: ""
            remodel = taskDetail?.remodel ?: 0
            structure = taskDetail?.structure ?: 0
            owner_phone = taskDetail?.owner_phone ?: ""
            province = taskDetail?.province ?: 0
            city = taskDetail?.city ?: 0
            distinct = taskDetail?.distinct ?: 0
            house_address = taskDetail?.house_address ?: ""
            house_location = taskDetail?.house_location ?: ""
            building = taskDetail?.building ?: ""
            unit = taskDetail?.unit ?: ""
            floor = taskDetail?.floor ?: ""
            suite = taskDetail?.suite ?: ""
            house_area = taskDetail?.house_area ?: 0.toDouble()
            // A fresh list is assigned, so checker_id is empty rather than null when taskCheckers
            // is null. It holds only the user_id of each checker row.
            checker_id = ArrayList()
            taskCheckers?.forEach { checker ->
                checker_id.add(checker.user_id)
            }
        }
        return addTaskInfo
    }

    /**
     * Mirrors buildAddTaskInfo with two differences: it identifies the task by its id instead of
     * its uuid, and it sends client_update_at instead of client_create_at.
     */
    fun buildEditTaskInfo(task: OwnerTask, taskDetail: OwnerTaskDetail?, taskCheckers: List<OwnerTaskChecker>?): EditTaskInfo {
        val editTaskInfo = EditTaskInfo()
        editTaskInfo.apply {
            id = task.id
            house_name = task.house_name
            area_class_id = task.area_class_id
            check_date = TimeUtils.millisToSeconds(task.check_date)
            root_category_id = task.root_category_id
            client_update_at = TimeUtils.millisToSeconds(task.client_update_at)
            owner_name = taskDetail?.owner_name ?: ""
            remodel = taskDetail?.remodel ?: 0
            structure = taskDetail?.structure ?: 0
            owner_phone = taskDetail?.owner_phone ?: ""
            province = taskDetail?.province ?: 0
            city = taskDetail?.city ?: 0
            distinct = taskDetail?.distinct ?: 0
            house_address = taskDetail?.house_address ?: ""
            house_location = taskDetail?.house_location ?: ""
            building = taskDetail?.building ?: ""
            unit = taskDetail?.unit ?: ""
            floor = taskDetail?.floor ?: ""
            suite = taskDetail?.suite ?: ""
            house_area = taskDetail?.house_area ?: 0.toDouble()
            checker_id = ArrayList()
            taskCheckers?.forEach { checker ->
                checker_id.add(checker.user_id)
            }
        }
        return editTaskInfo
    }

    /**
     * The single task, detail and house objects are wrapped into one-element lists, or into empty
     * lists when absent, so saveResponseData skips whatever the response lacks.
     */
    fun saveAddTaskResponse(pid: Long, addTaskResponse: AddTaskResponse) {
        val tasks = if (addTaskResponse.task != null) arrayListOf(addTaskResponse.task) else ArrayList()
        val taskDetails = if (addTaskResponse.task_detail != null) arrayListOf(addTaskResponse.task_detail) else ArrayList()
        val houseNames = if (addTaskResponse.house != null) arrayListOf(addTaskResponse.house) else ArrayList()
        val taskCheckers = addTaskResponse.checker

        saveResponseData(pid, tasks, taskDetails, taskCheckers, houseNames)
    }

    /**
     * Does the same as saveAddTaskResponse, then stores the copied task's issues, issue details,
     * attachments and measure items. Each of these is converted to milliseconds before it is
     * saved.
     */
    fun saveCopyTaskResponse(pid: Long, copyTaskResponse: CopyTaskResponse) {
        val tasks = if (copyTaskResponse.task != null) arrayListOf(copyTaskResponse.task) else ArrayList()
        val taskDetails = if (copyTaskResponse.task_detail != null) arrayListOf(copyTaskResponse.task_detail) else ArrayList()
        val houseNames = if (copyTaskResponse.house != null) arrayListOf(copyTaskResponse.house) else ArrayList()
        val taskCheckers = copyTaskResponse.checker

        saveResponseData(pid, tasks, taskDetails, taskCheckers, houseNames)

        val issues = copyTaskResponse.issue
        TimestampConverter.toMillis(OwnerIssue::class.java, issues)
        // The `!!` throws NullPointerException when the response has no issue list. The
        // issue_detail and issue_attachment lists are dereferenced the same way below.
        issueService.saveIssues(issues!!)

        val issueDetails = copyTaskResponse.issue_detail
        TimestampConverter.toMillis(OwnerIssueDetail::class.java, issueDetails)
        issueService.updateIssues(issueDetails!!)

        // Falls back to an empty string when the response carries no task.
        val taskUuid: String = copyTaskResponse.task?.uuid ?: ""
        val attachments = copyTaskResponse.issue_attachment
        // Attachments are passed to the download helper with the task uuid before their timestamps
        // are converted and they are saved.
        IssueSyncHelper.downloadAttachments(taskUuid, attachments!!)
        TimestampConverter.toMillis(OwnerIssueAttachment::class.java, attachments)
        issueAttachmentService.saveAttachments(attachments)

        val measureItems = copyTaskResponse.measure_item
        TimestampConverter.toMillis(OwnerMeasureItem::class.java, measureItems)
        measureService.updateMeasureItems(measureItems)
    }

    /**
     * The edit response already carries lists. Null lists become empty lists, so saveResponseData
     * skips them.
     */
    fun saveEditTaskResponse(pid: Long, editTaskResponse: EditTaskResponse) {
        val tasks = editTaskResponse.task ?: emptyList()
        val taskDetails = editTaskResponse.task_detail ?: emptyList()
        val taskCheckers = editTaskResponse.checker ?: emptyList()
        val houseNames = editTaskResponse.house ?: emptyList()

        saveResponseData(pid, tasks, taskDetails, taskCheckers, houseNames)
    }

    // need_update 1: task waiting to be added, 2: task waiting to be updated
    fun buildAddTaskParamList(pid: Long): List<AddTaskParam>? {
        // Produces one AddTaskParam for each task in the project whose need_update is 1. Each
        // param carries the project id and one AddTaskInfo.
        val addTaskInfoList = ArrayList<AddTaskInfo>()
        val pendingAddTaskList = taskService.getTasksByStatus(pid, 1)
        for (pendingAddTask in pendingAddTaskList) {
            val taskDetail = taskService.getTaskDetail(pendingAddTask.id)
            val condition = CheckerFilterCondition()
            condition.project_id = pid
            condition.task_id = pendingAddTask.id
            val taskCheckers = checkerService.queryCheckerDetails(condition)
            addTaskInfoList.add(buildAddTaskInfo(pendingAddTask, taskDetail, taskCheckers))
        }
        // Returns null rather than an empty list when nothing is pending, so callers test for
        // null.
        return if (!ListUtil.isEmpty(addTaskInfoList)) {
            addTaskInfoList.map { addTaskInfo -> AddTaskParam(pid, addTaskInfo) }
        } else {
            null
        }
    }

    /**
     * Single-task form of buildAddTaskParamList. It returns null when the uuid is unknown or the
     * task is not flagged 1, and it takes the project id from the task itself.
     */
    fun getAddTaskParam(taskUuid: String): AddTaskParam? {
        val task = taskService.getTaskByUuid(taskUuid)
        if (task != null && task.need_update == 1) {
            val taskDetail = taskService.getTaskDetail(task.id)
            val condition = CheckerFilterCondition()
            condition.project_id = task.project_id
            condition.task_id = task.id
            val taskCheckers: List<OwnerTaskChecker>? = checkerService.queryCheckerDetails(condition)
            val addTaskInfo = buildAddTaskInfo(task, taskDetail, taskCheckers)
            return AddTaskParam(task.project_id, addTaskInfo)
        }
        return null
    }

    /**
     * Unlike the add path, all tasks flagged 2 are batched into a single EditTaskParam for the
     * project.
     */
    fun buildEditTaskParam(pid: Long): EditTaskParam? {
        val editTaskInfoList = ArrayList<EditTaskInfo>()
        val pendingEditTaskList = taskService.getTasksByStatus(pid, 2)
        for (pendingEditTask in pendingEditTaskList) {
            val taskDetail = taskService.getTaskDetail(pendingEditTask.id)
            val condition = CheckerFilterCondition()
            condition.project_id = pid
            condition.task_id = pendingEditTask.id
            val taskCheckers: List<OwnerTaskChecker>? = checkerService.queryCheckerDetails(condition)
            editTaskInfoList.add(buildEditTaskInfo(pendingEditTask, taskDetail, taskCheckers))
        }
        // Returns null when no task in the project is pending edit.
        return if (ListUtil.isEmpty(editTaskInfoList)) {
            null
        } else EditTaskParam(pid, editTaskInfoList)
    }

    /**
     * Returns null unless the stored task is flagged 2. Otherwise it wraps that one task in a
     * one-element EditTaskParam list.
     */
    fun getEditTaskParam(taskUuid: String): EditTaskParam? {
        val task = taskService.getTaskByUuid(taskUuid)
        if (task != null && task.need_update == 2) {
            val taskDetail = taskService.getTaskDetail(task.id)
            val condition = CheckerFilterCondition()
            condition.project_id = task.project_id
            condition.task_id = task.id
            val taskCheckers: List<OwnerTaskChecker>? = checkerService.queryCheckerDetails(condition)
            val editTaskInfo = buildEditTaskInfo(task, taskDetail, taskCheckers)
            return EditTaskParam(task.project_id, arrayListOf(editTaskInfo))
        }
        return null
    }

    /**
     * Returns DefaultValues.LONG_INVALID_NUMBER both for a null or empty uuid and for a uuid with
     * no stored task.
     */
    fun getTaskId(taskUuid: String?): Long {
        if (TextUtils.isEmpty(taskUuid)) {
            return DefaultValues.LONG_INVALID_NUMBER
        }
        // TextUtils.isEmpty returns true for null, so taskUuid is non-null by this point.
        val ownerTask = taskService.getTaskByUuid(taskUuid!!)
        return ownerTask?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * Insert rights come from the leader permission for the project.
     */
    fun hasInsertPermission(pid: Long): Boolean {
        val leaderPermission = userPermissionService.getLeaderPermission(pid)
        return leaderPermission.isInsert
    }

    /**
     * Task select rights come from the checker permission, while issue select rights below come
     * from the viewer permission.
     */
    fun hasTaskSelectPermission(pid: Long): Boolean {
        return userPermissionService.getCheckerPermission(pid).isSelect
    }

    fun hasIssueSelectPermission(pid: Long): Boolean {
        return userPermissionService.getViewerPermission(pid).isSelect
    }

    /**
     * A leader with select rights passes without the checker query. Otherwise the current user
     * must be listed as a checker of the task.
     */
    fun hasSelectPermission(pid: Long, taskUuid: String?): Boolean {
        return userPermissionService.getLeaderPermission(pid).isSelect || isTaskChecker(pid, taskUuid)
    }

    /**
     * Update rights come from the manager permission.
     */
    fun hasUpdatePermission(pid: Long): Boolean {
        return userPermissionService.getManagerPermission(pid).isUpdate
    }

    /**
     * Returns false for a null or empty uuid and for an unknown task. A stored task returns true
     * unless its need_update is 1, so a task flagged 2 also returns true.
     */
    fun isNotPendingUpdate(taskUuid: String?): Boolean {
        if (taskUuid != null && !TextUtils.isEmpty(taskUuid)) {
            val ownerTask = taskService.getTaskByUuid(taskUuid) ?: return false
            return ownerTask.need_update != 1
        }
        return false
    }

    /**
     * An unknown or empty uuid turns into the invalid task id, which is still passed to
     * queryCheckers. A null checker list, or users whose id is null, yield false.
     */
    fun isTaskChecker(pid: Long, taskUuid: String?): Boolean {
        val taskId = getTaskId(taskUuid)
        val condition = CheckerFilterCondition()
        condition.project_id = pid
        condition.task_id = taskId
        val checkers: List<User>? = checkerService.queryCheckers(condition)
        val userId = UserSession.getInstance().userId
        var isChecker = false
        // Compares with equals on the user id against the current session's userId.
        checkers?.let { _checkers ->
            isChecker = _checkers.any { user -> user.id != null && user.id.equals(userId) }
        }
        return isChecker
    }

    /**
     * Does nothing when no task has the given id. Otherwise it copies task_staus into status and
     * saves the task.
     */
    fun updateTaskStatus(taskChangeInfo: OwnerTaskChangeInfo) {
        val task = taskService.getTaskById(taskChangeInfo.task_id) ?: return
        task.status = taskChangeInfo.task_staus
        taskService.saveTask(task)
    }
}
