/*
 * Connects locally stored inspection tasks to the add and edit task requests. It answers
 * permission and checker questions, turns a NodeTask with its detail and checkers into request
 * parameters, and writes server responses back to local storage. Local tasks carry a need_update
 * flag: rows at 1 feed the add requests and rows at 2 feed the edit requests. saveResponseData
 * stores a returned task at 4 after deleting any local row with the same uuid. The five services
 * are fetched once through ARouter when the object is first used, and every method shares them.
 * The helper also queues download logs for area drawings that have no usable local file.
 */
package cn.nordalix.lorrovex.biz.helper

import android.text.TextUtils
import app.base2.BaseApplication
import app.base2.DefaultValues
import app.setting.SettingManager
import app.name.UserSession
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.js.biz.OwnerTaskChangeInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeHouseName
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.lorrovex.biz.service.CheckerService
import cn.nordalix.lorrovex.biz.service.HouseNameService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.biz.service.UserPermissionService
import cn.nordalix.lorrovex.domain.bo.AddTaskInfo
import cn.nordalix.lorrovex.domain.bo.EditTaskInfo
import cn.nordalix.lorrovex.domain.condition.CheckerFilterCondition
import cn.nordalix.lorrovex.domain.request.AddTaskParam
import cn.nordalix.lorrovex.domain.request.EditTaskParam
import cn.nordalix.lorrovex.domain.response.AddTaskResponse
import cn.nordalix.lorrovex.domain.response.EditTaskResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter

object NodeTaskHelper {
    private val userPermissionService = ARouter.getInstance().navigation(UserPermissionService::class.java)
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val checkerService = ARouter.getInstance().navigation(CheckerService::class.java)
    private val houseNameService = ARouter.getInstance().navigation(HouseNameService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    // region 权限检查

    /**
     * 检查用户是否有新建任务权限
     */
    fun hasInsertPermission(projectId: Long): Boolean {
        // Uses getProjectPermission. The browse check below uses getUserPermission, the task check
        // uses getTeamPermission and the update check uses getCurrentUserPermission, so these
        // checks do not all read the same source.
        val permission = userPermissionService.getProjectPermission(projectId)
        return permission.isInsert
    }

    /**
     * 检查用户是否有项目浏览权限
     */
    fun hasProjectSelectPermission(projectId: Long): Boolean {
        val permission = userPermissionService.getUserPermission(projectId)
        return permission.isSelect
    }

    /**
     * 检查用户是否有项目浏览权限 or 验收人权限
     */
    fun hasSelectOrCheckerPermission(projectId: Long, taskUuid: String?): Boolean {
        val permission = userPermissionService.getProjectPermission(projectId)
        // The || short-circuits, so the checker query runs only when the project permission lacks
        // select.
        return permission.isSelect || isCurrentUserChecker(projectId, taskUuid)
    }

    /**
     * 检查用户是否有任务浏览权限
     */
    fun hasTaskSelectPermission(taskId: Long): Boolean {
        // Keyed by task id, unlike the project-keyed checks around it.
        val permission = userPermissionService.getTeamPermission(taskId)
        return permission.isSelect
    }

    /**
     * 检查用户是否有编辑权限
     */
    fun hasUpdatePermission(projectId: Long): Boolean {
        val permission = userPermissionService.getCurrentUserPermission(projectId)
        return permission.isUpdate
    }

    /**
     * 检查本地任务是否存在且 need_update 不为 1
     */
    fun isTaskNotPendingUpdate(taskUuid: String?): Boolean {
        if (taskUuid == null || TextUtils.isEmpty(taskUuid)) {
            return false
        }
        val nodeTask = taskService.getTaskByUuid(taskUuid)
        // Any stored flag other than 1 returns true, so tasks at 2 or 4 count as not pending. A
        // missing task returns false, the same as a blank uuid.
        return if (nodeTask != null) {
            nodeTask.need_update != 1
        } else {
            false
        }
    }

    /**
     * 判断当前用户是否是该任务的验收人
     */
    fun isCurrentUserChecker(projectId: Long, taskUuid: String?): Boolean {
        // A blank or unknown uuid yields DefaultValues.LONG_INVALID_NUMBER here, and that value
        // goes into the filter unchanged.
        val taskId = NodeTaskHelper.getTaskId(taskUuid)
        val checkerFilterCondition = CheckerFilterCondition()
        checkerFilterCondition.project_id = projectId
        checkerFilterCondition.task_id = taskId

        val checkers = checkerService.queryCheckerItems(checkerFilterCondition)
        val currentUserId = UserSession.getInstance().userId

        // A null result from the checker query is treated as not a checker.
        return checkers?.any { it.id == currentUserId } ?: false
    }

    // endregion

    /**
     * 保存 addTask 和 editTask 接口返回的 tasks, task_detail, checkers, houses
     */
    private fun saveResponseData(project_id: Long, tasks: List<NodeTask>, task_details: List<NodeTaskDetail>,
                         checkers: List<NodeTaskChecker>, houses: List<NodeHouseName>) {
        // Each block runs only for a non-empty list, so a part missing from the response leaves
        // the matching local rows as they are.
        if (!ListUtil.isEmpty(tasks)) {
            val idsForDelete = ArrayList<Long>()

            // Matching is by uuid. The local id found for each uuid is collected so the old row is
            // removed before the returned copy is written.
            for (nodeTask in tasks) {
                val queryNodeTask = taskService.getTaskByUuid(nodeTask.uuid)
                if (queryNodeTask != null) {
                    idsForDelete.add(queryNodeTask.id)
                    // Only incoming tasks with a local match are set to 4. Flag 4 keeps them out
                    // of the flag 1 and flag 2 queries, so they are not sent again as an add or
                    // edit. Unmatched tasks keep whatever flag they arrived with.
                    nodeTask.need_update = 4
                }
            }

            // Deletion and checker replacement run before updateTasks, so the returned rows do not
            // sit beside the old ones. An empty id list is still passed when no task matched.
            taskService.deleteTasks(idsForDelete)
            checkerService.replaceCheckers(project_id, idsForDelete)
            // check_date is converted to milliseconds on the task objects before storing.
            // toAddTaskInfo and toEditTaskInfo convert the stored value back with millisToSeconds.
            TimestampConverter.toMillis(NodeTask::class.java, tasks, "check_date")
            taskService.updateTasks(tasks)
        }

        if (!ListUtil.isEmpty(task_details)) {
            taskService.removeTasks(task_details)
        }

        if (!ListUtil.isEmpty(checkers)) {
            checkerService.deleteCheckers(checkers)
        }

        if (!ListUtil.isEmpty(houses)) {
            houseNameService.saveHouseNames(houses)
        }
    }

    /**
     * Collects the drawing md5s of live area classes that have no stored file resource, or whose
     * resource has an empty path. The whole set then goes to the download service in one call.
     */
    fun downloadDrawings(areaClassList: List<AreaClass>) {
        // A set, so an md5 listed by several area classes is queued once. For example, two classes
        // both listing md5 A and one listing B give two entries, A and B.
        val drawingMd5sSet = HashSet<String>()
        for (areaClass in areaClassList) {
            // Area classes with delete_at above zero are skipped, and so are those with no drawing
            // md5s.
            if (areaClass.delete_at > 0 || ListUtil.isEmpty(areaClass.drawing_md5s)) {
                continue
            }

            val drawingMd5s = areaClass.drawing_md5s
            for (md5 in drawingMd5s) {
                val fileResource = fileResourceService.getFileResourceByPath(md5)
                if (fileResource == null || TextUtils.isEmpty(fileResource.path)) {
                    drawingMd5sSet.add(md5)
                }
            }
        }

        val applicationContext = BaseApplication.getAppContext()
        // One log object, built on the common media directory, covers every md5 in the batch.
        val downloadLogBO = FileDownloadLogBO(FileDirUtil.getMediaDir(applicationContext, "common", 1, 0),
                "common", 1, 0)
        downloadLogBO.extension = 1
        downloadLogBO.moduleAppName = SettingManager.getInstance().userCurrModuleAppName

        val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java)
        val md5s = drawingMd5sSet.toList()
        // Reached even when nothing was missing, in which case an empty list is passed.
        fileDownloadService.saveLogsWithoutUrls(md5s, downloadLogBO)
    }

    /**
     * 根据 NodeTask、NodeTaskDetail、NodeTaskChecker 信息生成新增验收请求参数
     */
    fun toAddTaskInfo(nodeTask: NodeTask, nodeTaskDetail: NodeTaskDetail?, nodeTaskCheckers: List<NodeTaskChecker>?): AddTaskInfo {
        // A null detail fills every detail field with an empty string or zero; for example,
        // owner_name becomes "" and house_area 0.0. Null checkers give an empty checker_id list.
        val addTaskInfo = AddTaskInfo()
        addTaskInfo.uuid = nodeTask.uuid
        addTaskInfo.house_name = nodeTask.house_name
        addTaskInfo.area_class_id = nodeTask.area_class_id
        // Times are stored locally in milliseconds and are converted to seconds for the request.
        addTaskInfo.check_date = TimeUtils.millisToSeconds(nodeTask.check_date)
        addTaskInfo.root_category_id = nodeTask.root_category_id
        addTaskInfo.client_create_at = TimeUtils.millisToSeconds(nodeTask.client_create_at)
        addTaskInfo.owner_name = nodeTaskDetail?.owner_name ?: ""
        addTaskInfo.remodel = nodeTaskDetail?.remodel ?: 0
        addTaskInfo.acceptance = nodeTaskDetail?.acceptance ?: 0
        addTaskInfo.structure = nodeTaskDetail?.structure ?: 0
        addTaskInfo.owner_phone = nodeTaskDetail?.owner_phone ?: ""
        addTaskInfo.province = nodeTaskDetail?.province ?: 0L
        addTaskInfo.city = nodeTaskDetail?.city ?: 0L
        addTaskInfo.distinct = nodeTaskDetail?.distinct ?: 0L
        addTaskInfo.house_address = nodeTaskDetail?.house_address ?: ""
        addTaskInfo.house_location = nodeTaskDetail?.house_location ?: ""
        addTaskInfo.building = nodeTaskDetail?.building ?: ""
        addTaskInfo.unit = nodeTaskDetail?.unit ?: ""
        addTaskInfo.floor = nodeTaskDetail?.floor ?: ""
        addTaskInfo.suite = nodeTaskDetail?.suite ?: ""
        addTaskInfo.house_area = nodeTaskDetail?.house_area ?: 0.0
        // Only each checker's user_id is sent, and the mapped list is copied into an ArrayList.
        addTaskInfo.checker_id = ArrayList(nodeTaskCheckers?.map { it.user_id } ?: emptyList())

        return addTaskInfo
    }

    /**
     * 根据 NodeTask、NodeTaskDetail、NodeTaskChecker 信息生成编辑验收请求参数
     */
    fun toEditTaskInfo(nodeTask: NodeTask, nodeTaskDetail: NodeTaskDetail?, nodeTaskCheckers: List<NodeTaskChecker>?): EditTaskInfo {
        val editTaskInfo = EditTaskInfo()
        // Keyed by the local id rather than uuid, and sends client_update_at instead of
        // client_create_at. The detail and checker fields follow the same null defaults as the add
        // mapping.
        editTaskInfo.id = nodeTask.id
        editTaskInfo.house_name = nodeTask.house_name
        editTaskInfo.area_class_id = nodeTask.area_class_id
        editTaskInfo.check_date = TimeUtils.millisToSeconds(nodeTask.check_date)
        editTaskInfo.root_category_id = nodeTask.root_category_id
        editTaskInfo.client_update_at = TimeUtils.millisToSeconds(nodeTask.client_update_at)
        editTaskInfo.owner_name = nodeTaskDetail?.owner_name ?: ""
        editTaskInfo.remodel = nodeTaskDetail?.remodel ?: 0
        editTaskInfo.acceptance = nodeTaskDetail?.acceptance ?: 0
        editTaskInfo.structure = nodeTaskDetail?.structure ?: 0
        editTaskInfo.owner_phone = nodeTaskDetail?.owner_phone ?: ""
        editTaskInfo.province = nodeTaskDetail?.province ?: 0L
        editTaskInfo.city = nodeTaskDetail?.city ?: 0L
        editTaskInfo.distinct = nodeTaskDetail?.distinct ?: 0L
        editTaskInfo.house_address = nodeTaskDetail?.house_address ?: ""
        editTaskInfo.house_location = nodeTaskDetail?.house_location ?: ""
        editTaskInfo.building = nodeTaskDetail?.building ?: ""
        editTaskInfo.unit = nodeTaskDetail?.unit ?: ""
        editTaskInfo.floor = nodeTaskDetail?.floor ?: ""
        editTaskInfo.suite = nodeTaskDetail?.suite ?: ""
        editTaskInfo.house_area = nodeTaskDetail?.house_area ?: 0.0
        editTaskInfo.checker_id = ArrayList(nodeTaskCheckers?.map { it.user_id } ?: emptyList())

        return editTaskInfo
    }

    // region addTask 提交数据处理

    /**
     * 将 addTask 信息回写本地数据库
     */
    fun saveAddTaskResponse(projectId: Long, addTaskResponse: AddTaskResponse) {
        // The add response holds a single task, detail and house. Each is wrapped in a one-element
        // list, or replaced by an empty list when null. checker is passed through as received.
        val tasks = addTaskResponse.task?.let { arrayListOf(it) } ?: ArrayList()
        val taskDetails = addTaskResponse.task_detail?.let { arrayListOf(it) } ?: ArrayList()
        val houses = addTaskResponse.house?.let { arrayListOf(it) } ?: ArrayList()
        val checkers = addTaskResponse.checker

        saveResponseData(projectId, tasks, taskDetails, checkers, houses)
    }

    /**
     * 获取本地 need_update 为 1 的数据，供 addTask 接口调用
     */
    fun getAddTaskParams(projectId: Long): List<AddTaskParam>? {
        val addTaskInfos = ArrayList<AddTaskInfo>()
        // Flag 1 selects tasks waiting for addTask. Each task then costs one detail query and one
        // checker query.
        val nodeTasks = taskService.queryTasksByStatus(projectId, 1)
        for (nodeTask in nodeTasks) {
            val nodeTaskDetail = taskService.getTaskDetail(nodeTask.id)
            val checkerFilterCondition = CheckerFilterCondition()
            checkerFilterCondition.project_id = projectId
            checkerFilterCondition.task_id = nodeTask.id
            val nodeTaskCheckers = checkerService.queryCheckers(checkerFilterCondition)
            val addTaskInfo = toAddTaskInfo(nodeTask, nodeTaskDetail, nodeTaskCheckers)
            addTaskInfos.add(addTaskInfo)
        }

        return if (!ListUtil.isEmpty(addTaskInfos)) {
            // Builds one AddTaskParam per task, while editTask bundles all tasks into a single
            // EditTaskParam. An empty result gives null instead of an empty list, so callers must
            // handle null.
            addTaskInfos.map { AddTaskParam(projectId, it) }
        } else null
    }

    /**
     * 获取单条任务的添加参数
     */
    fun getAddTaskParam(task_uuid: String): AddTaskParam? {
        val nodeTask = taskService.getTaskByUuid(task_uuid)

        // Only a task still at flag 1 yields a parameter; an unknown uuid or any other flag gives
        // null. The project id comes from the stored task, since no project id is passed in.
        return if (nodeTask != null && nodeTask.need_update == 1) {
            val nodeTaskDetail = taskService.getTaskDetail(nodeTask.id)
            val checkerFilterCondition = CheckerFilterCondition()
            checkerFilterCondition.project_id = nodeTask.project_id
            checkerFilterCondition.task_id = nodeTask.id
            val nodeTaskCheckers = checkerService.queryCheckers(checkerFilterCondition)
            val addTaskInfo = toAddTaskInfo(nodeTask, nodeTaskDetail, nodeTaskCheckers)

            AddTaskParam(nodeTask.project_id, addTaskInfo)
        } else {
            null
        }
    }

    // endregion

    // region editTask 提交数据处理

    /**
     * 将 editTask 信息回写本地数据库
     */
    fun saveEditTaskResponse(projectId: Long, editTaskResponse: EditTaskResponse) {
        // Here each part is already a list. Nulls become empty lists, so saveResponseData skips
        // those parts.
        val tasks = editTaskResponse.task ?: emptyList()
        val taskDetails = editTaskResponse.task_detail ?: emptyList()
        val houses = editTaskResponse.house ?: emptyList()
        val checkers = editTaskResponse.checker ?: emptyList()

        saveResponseData(projectId, tasks, taskDetails, checkers, houses)
    }
    
    /**
     * 获取本地 need_update 为 2 的数据，供 editTask 接口调用
     */
    fun getEditTaskParams(projectId: Long): EditTaskParam? {
        val editTaskInfos = ArrayList<EditTaskInfo>()
        // Flag 2 selects tasks waiting for editTask.
        val nodeTasks = taskService.queryTasksByStatus(projectId, 2)

        for (nodeTask in nodeTasks) {
            val nodeTaskDetail = taskService.getTaskDetail(nodeTask.id)
            val checkerFilterCondition = CheckerFilterCondition()
            checkerFilterCondition.project_id = projectId
            checkerFilterCondition.task_id = nodeTask.id
            val nodeTaskCheckers = checkerService.queryCheckers(checkerFilterCondition)
            val editTaskInfo = toEditTaskInfo(nodeTask, nodeTaskDetail, nodeTaskCheckers)
            editTaskInfos.add(editTaskInfo)
        }

        return if (!ListUtil.isEmpty(editTaskInfos)) EditTaskParam(projectId, editTaskInfos) else null
    }

    /**
     * 获取单条任务的编辑参数
     */
    fun getEditTaskParam(task_uuid: String): EditTaskParam? {
        val nodeTask = taskService.getTaskByUuid(task_uuid)

        // Follows the same rule as getAddTaskParam but checks flag 2, and wraps the single info in
        // a one-element list.
        return if (nodeTask != null && nodeTask.need_update == 2) {
            val nodeTaskDetail = taskService.getTaskDetail(nodeTask.id)
            val checkerFilterCondition = CheckerFilterCondition()
            checkerFilterCondition.project_id = nodeTask.project_id
            checkerFilterCondition.task_id = nodeTask.id
            val nodeTaskCheckers = checkerService.queryCheckers(checkerFilterCondition)
            val editTaskInfo = toEditTaskInfo(nodeTask, nodeTaskDetail, nodeTaskCheckers)

            EditTaskParam(nodeTask.project_id, arrayListOf(editTaskInfo))
        } else {
            null
        }
    }

    // endregion

    fun getTaskId(task_uuid: String?): Long {
        // TextUtils.isEmpty treats null as empty, so the !! below is reached only with a non-null
        // uuid.
        if (TextUtils.isEmpty(task_uuid)) {
            // Callers such as isCurrentUserChecker and the navigator's formatUrl use this sentinel
            // as an ordinary id for blank or unknown uuids.
            return DefaultValues.LONG_INVALID_NUMBER
        }

        val nodeTask = taskService.getTaskByUuid(task_uuid!!)
        return if (nodeTask != null) {
            nodeTask.id
        } else {
            DefaultValues.LONG_INVALID_NUMBER
        }
    }

    /**
     * 将 OwnerTaskChangeInfo 中的任务状态回写本地 NodeTask
     */
    fun applyTaskChange(taskChangeInfo: OwnerTaskChangeInfo) {
        // Looks the task up by its task_id. When no local task has that id, the change is dropped
        // without error. Only status is copied, from task_staus.
        val task = taskService.getTask(taskChangeInfo.task_id) ?: return
        task.status = taskChangeInfo.task_staus
        taskService.saveTask(task)
    }
}
