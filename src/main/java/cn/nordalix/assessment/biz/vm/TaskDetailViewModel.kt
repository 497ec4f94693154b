/*
 * Holds one assessment task and its photo and repair counts in LiveData for a detail screen.
 * updateTaskFromNetwork first shows the locally stored task, then fetches the task detail from the
 * server. It saves the result and reloads it from the local store, so the screen shows the stored
 * record. refreshDone is posted as true when the request ends either way, so the screen can stop
 * its refresh indicator.
 */
package cn.nordalix.assessment.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import cn.nordalix.assessment.biz.service.PhotoLibraryService
import cn.nordalix.assessment.biz.service.TaskService
import cn.nordalix.assessment.biz.sync.api.AssessmentHttpService
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import app.assessment.util.AssessmentConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class TaskDetailViewModel : ViewModel() {

    private val taskService: TaskService by lazy {
        ARouter.getInstance().navigation(TaskService::class.java)
    }
    private val photoLibraryService: PhotoLibraryService =
        ARouter.getInstance().navigation(PhotoLibraryService::class.java)

    val task = MutableLiveData<AssessmentTask>()
    val unsyncedPhotoCount = MutableLiveData<Int>()
    val unclassifiedPhotoCount = MutableLiveData<Int>()
    val repairedCount = MutableLiveData<Int>()
    val waitRepairCount = MutableLiveData<Int>()
    /**
     * Only ever set to true, after each network refresh finishes or fails.
     */
    val refreshDone = MutableLiveData<Boolean>()

    fun updateTaskFromNetwork(activity: BaseActivity, taskId: Long) {
        loadTask(taskId)
        // Without a stored task there is nothing to build the request from, so no request is made
        // and refreshDone is not posted.
        val localTask = taskService.getTaskById(taskId) ?: return
        AssessmentHttpService.getInstance().requestTaskDetail(
            AssessmentConfig.getSessionTimeout(),
            AssessmentConfig.getStartTime(),
            AssessmentConfig.getEndTime(),
            localTask.project_id.toLong(),
            localTask.task_uuid,
            localTask.round,
            Schedulers.io()
        )
            .compose(activity.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { refreshDone.postValue(true) }
            .subscribe(
                { assessmentTask ->
                    assessmentTask?.run {
                        taskService.saveTask(this)
                        // Reloads from the store by the saved task's own id, so every LiveData
                        // reflects the saved record.
                        loadTask(this.id)
                    }
                },
                { it.printStackTrace() }
            )
    }

    private fun loadTask(taskId: Long) {
        // Nothing is posted when the id has no stored task, so earlier values stay.
        taskService.getTaskById(taskId)?.let { assessmentTask ->
            task.postValue(assessmentTask)
            loadPhotoCounts(assessmentTask.id)
            repairedCount.postValue(assessmentTask.repaired_cnt)
            waitRepairCount.postValue(assessmentTask.wait_repair_cnt)
        }
    }

    private fun loadPhotoCounts(taskId: Long) {
        // The Long counts are narrowed to Int. unsyncedPhotoCount takes countPhotosByTask, and
        // unclassifiedPhotoCount takes countUnuploadedPhotos.
        unsyncedPhotoCount.value = photoLibraryService.countPhotosByTask(taskId).toInt()
        unclassifiedPhotoCount.value = photoLibraryService.countUnuploadedPhotos(taskId).toInt()
    }
}
