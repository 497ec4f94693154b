/*
 * Backs the routing inspection main screen with LiveData that loadTask fills from services looked
 * up through ARouter. loadTask reads the task id that saveSelectedTask stored in user preferences,
 * sets currentTask and statusList, and then derives photo and issue counts from currentTask. The
 * count helpers and isTaskReady read currentTask, so they return early or false until a task is
 * loaded. For photos, subscribeTakePhotoDoneEvent listens on RxBus, stores the matching result and
 * links its md5 to the task's library item, and getThumbnailPath later reads that md5;
 * disposeSubscription ends the listening.
 */
package cn.nordalix.routing.biz.vm

import app.name.UserSession
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.rxbus.TakePhotoDoneEvent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.routing.biz.service.issue.RoutingIssueService
import cn.nordalix.routing.biz.service.photo.PhotoLibraryService
import cn.nordalix.routing.biz.service.role.TaskRoleService
import cn.nordalix.routing.biz.service.task.RoutingTaskService
import cn.nordalix.routing.entity.condition.IssueFilterCondition
import cn.nordalix.widget.CameraHelper
import app.base2.DefaultValues
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import issue.IssueState
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Routing 巡检主页面 ViewModel
 */
class MainViewModel : ViewModel() {

    private val taskService = ARouter.getInstance()
            .navigation(RoutingTaskService::class.java) as RoutingTaskService

    private val taskRoleService = ARouter.getInstance()
            .navigation(TaskRoleService::class.java) as TaskRoleService

    private val photoLibraryService = ARouter.getInstance()
            .navigation(PhotoLibraryService::class.java) as PhotoLibraryService

    private val fileResourceService = ARouter.getInstance()
            .navigation(FileResourceService::class.java) as FileResourceService

    private val issueService = ARouter.getInstance()
            .navigation(RoutingIssueService::class.java) as RoutingIssueService

    /**
     * Set by subscribeTakePhotoDoneEvent and cleared by disposeSubscription.
     */
    private var subscription: Disposable? = null

    // ==================== LiveData ====================

    /** 当前巡检任务 */
    val currentTask = MutableLiveData<RoutingTask>()

    /** 当前用户在当前任务中的角色列表 */
    val statusList = MutableLiveData<List<Int>>().apply { value = emptyList() }

    /** 照片库项目数 */
    val photoLibraryItem = MutableLiveData<Int>()

    /** 照片数量 */
    val photoCount = MutableLiveData<Int>()

    /** 按状态列表统计的整改单数量 */
    val issueList = MutableLiveData<Int>()

    /** 按单一状态统计的整改单数量 */
    val doneIssueList = MutableLiveData<Int>()

    /** 加载中状态 */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    /** 加载当前巡检任务及关联数据 */
    fun loadTask() {
        // With no stored id the default LONG_INVALID_NUMBER comes back, nothing is loaded, and
        // every LiveData keeps its previous value.
        val taskId = PreferenceStore.getInstance()
                .getUserLong("routing_task_id", DefaultValues.LONG_INVALID_NUMBER)
        if (taskId != DefaultValues.LONG_INVALID_NUMBER) {
            // If findTaskById returns null, currentTask becomes null and the two helpers below
            // return without updating their counts.
            val task = taskService.findTaskById(taskId)
            currentTask.value = task
            // Roles are those of the signed-in user on this task, and they become statusList.
            val roles = taskRoleService.findRolesByTaskAndUser(
                    UserSession.getInstance().userId, taskId)
            statusList.value = roles
            // Both helpers read currentTask, so they run only after it has been set.
            loadPhotoLibrary()
            refreshIssueCounts()
        }
    }

    /** 保存所选任务的任务组 id 与任务 id */
    fun saveSelectedTask(taskId: Long) {
        // An unknown id writes nothing, so the previously saved selection stays.
        val task = taskService.findTaskById(taskId)
        if (task != null) {
            PreferenceStore.getInstance().putUserLong("routing_task_group_id", task.task_group_id)
            PreferenceStore.getInstance().putUserLong("routing_task_id", task.id)
        }
    }

    /** 是否已获取到当前任务、角色列表包含 1 且任务状态为 0 或 1 */
    fun isTaskReady(): Boolean {
        // Example: roles [1, 2] with task status 1 gives true, roles [2] gives false whatever the
        // status, and no loaded task gives false.
        val roles = statusList.value ?: return false
        if (!roles.contains(1)) {
            return false
        }
        val task = currentTask.value ?: return false
        return task.status == 0 || task.status == 1
    }

    /** 获取指定任务的同步计划 */
    fun getSyncPlan(taskId: Long): SyncPlan {
        return SyncPlanFactory.createRoutingPlan(taskId)
    }

    /** 重置 loading 状态 */
    fun resetLoading() {
        // postValue can be called from any thread, unlike the value setters used elsewhere in this
        // class, which must run on the main thread.
        loading.postValue(false)
    }

    /** 获取当前任务照片库项的预览路径 */
    fun getThumbnailPath(): String {
        // Returns "" when no task is loaded, when the task has no library item, or when no file
        // resource matches the item's md5.
        val task = currentTask.value ?: return ""
        // The library item is looked up by the task id, and its md5 is the key into the file
        // resources.
        val photoLibraryItem = photoLibraryService.findItemById(task.id!!)
        if (photoLibraryItem != null) {
            val photoInfos = fileResourceService.getResourcesByPaths(
                    arrayListOf(photoLibraryItem.md5))!!
            if (photoInfos.isNotEmpty()) {
                val photoInfo = photoInfos[0]
                // A resource with mediaType 1 gives its thumbnail path; any other type gives its
                // full file path.
                return if (photoInfo.mediaType == 1) {
                    photoInfo.thumbnailPath!!
                } else {
                    photoInfo.path!!
                }
            }
        }
        return ""
    }

    /** 订阅拍照完成事件 */
    fun subscribeTakePhotoDoneEvent(context: Context, viewId: String) {
        // Events are filtered by viewId, and the task id is read from currentTask when each event
        // arrives, not when the subscription starts.
        val observable = RxBus.getInstance().observe(TakePhotoDoneEvent::class.java)
        subscription = observable
                .subscribe(Consumer { takePhotoDoneEvent ->
                    if (takePhotoDoneEvent.viewId == viewId) {
                        handlePhotoResult(context, takePhotoDoneEvent.cameraResult, currentTask.value?.id)
                    }
                }, Consumer { throwable ->
                    throwable.printStackTrace()
                })
    }

    /**
     * subscription is set to null only when this call disposes it.
     */
    fun disposeSubscription() {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
                subscription = null
            }
        }
    }

    /** 启动同步连接 */
    fun startSyncConnection(syncConnection: SyncConnection) {
        syncConnection.resumePlan(13)
    }

    /** 刷新两类整改单数量 */
    private fun refreshIssueCounts() {
        // Without a loaded task both counts keep their old values.
        val task = currentTask.value ?: return
        // issueList counts attribute-1 issues of this task in waitAppoint or waitRepair;
        // doneIssueList counts those in waitAudit; both long counts are narrowed with toInt.
        issueList.value = issueService.countIssues(IssueFilterCondition().apply {
            taskId = task.id
            attribute = 1
            setStatusList(listOf(IssueState.waitAppoint, IssueState.waitRepair))
        }).toInt()
        doneIssueList.value = issueService.countIssues(IssueFilterCondition().apply {
            taskId = task.id
            attribute = 1
            status = IssueState.waitAudit
        }).toInt()
    }

    fun loadPhotoLibrary() {
        // Uses the same task id for both counts: photoLibraryItem counts items by task id and
        // photoCount counts them by group id.
        val task = currentTask.value ?: return
        val taskId = task.id
        // A loaded task with a null id throws here.
        photoLibraryItem.value = photoLibraryService.countItemsByTaskId(taskId!!).toInt()
        photoCount.value = photoLibraryService.countItemsByGroupId(taskId).toInt()
    }

    private fun handlePhotoResult(context: Context, cameraResult: CameraResult, taskId: Long?) {
        // An event that arrives while no task is loaded is ignored.
        if (taskId == null) {
            return
        }
        val dir = FileDirUtil.getMediaDir(context, "xunjian", 1, 1)
        // A null media directory throws at the non-null assertion before processing starts.
        val photoInfo = CameraHelper.processCameraResult(context, cameraResult, dir!!)
        // Only a photo that was processed successfully is saved as a file resource, and its md5
        // becomes the library item's path that getThumbnailPath reads.
        if (photoInfo != null) {
            fileResourceService.saveFileResources(arrayListOf(photoInfo))
            photoLibraryService.updateItemPath(taskId, photoInfo.md5)
        }
    }
}
