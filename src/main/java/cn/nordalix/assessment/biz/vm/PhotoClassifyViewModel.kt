/*
 * Backs a photo classification screen for one assessment task. It loads the task, builds its
 * category list, and lists each category's photos with file paths resolved by md5. It also finds a
 * thumbnail and stores new camera results under a category. taskLiveData must be set by loadTask
 * before loadPlanningList or getThumbnailPath can work. Since postValue is delivered later on the
 * main thread, the task is seen only after that dispatch. Camera results arrive through a single
 * RxBus subscription held in subscription, which subscribeTakePhotoDoneEvent replaces and release
 * disposes.
 */
package cn.nordalix.assessment.biz.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.base2.BaseApplication

import cn.nordalix.assessment.R
import cn.nordalix.assessment.biz.service.PhotoLibraryService
import cn.nordalix.assessment.biz.service.TaskService
import cn.nordalix.assessment.entity.vo.PhotoDisplayVO
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.rxbus.TakePhotoDoneEvent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.brirevio.db.dataobject.assessment.CategoryPlanning
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.fragment.BaseFragment

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.alibaba.android.arouter.launcher.ARouter

class PhotoClassifyViewModel : ViewModel() {
    /**
     * This holds the take-photo event subscription, or null when none is active.
     */
    private var subscription: Disposable? = null
    private val taskService by lazy {
        ARouter.getInstance().navigation(TaskService::class.java)
    }
    /**
     * Unlike taskService, these three are resolved eagerly when the view model is built.
     */
    private val photoLibraryService = ARouter.getInstance().navigation(PhotoLibraryService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    val taskLiveData = MutableLiveData<AssessmentTask?>()
    val classifyListLiveData = MutableLiveData<List<CategoryPlanning>>()
    val photoListLiveData = MutableLiveData<List<PhotoDisplayVO>>()

    private fun disposeSubscription() {
        // The method returns early when there is nothing to dispose.
        if (subscription == null || subscription?.isDisposed == true) {
            return
        }
        subscription?.dispose()
        subscription = null
    }

    /**
     * 清楚数据
     */
    fun release() {
        disposeSubscription()
    }

    fun loadPhotoList(fragment: BaseFragment, taskId: Long, categoryPlanning: CategoryPlanning) {
        // The Completable only moves the work onto the io scheduler and ties it to the fragment's
        // lifecycle. An exception thrown inside the block reaches the error consumer and is
        // printed.
        Completable.create {
            val rootCategoryKey = categoryPlanning.root_category_key
            // postValue is needed because this runs on an io thread.
            photoListLiveData.postValue(
                photoLibraryService.listPhotosByPath(taskId, rootCategoryKey)
                    .map {
                        return@map PhotoDisplayVO(it).apply {
                            // Each photo's display path is looked up from the file resource
                            // service by its md5.
                            path = fileResourceService.getFilePathByMd5(it.md5)
                        }
                    }.toMutableList()
            )
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindLifecycle())
            .subscribe({
            }, {
                it.printStackTrace()
            })
    }

    fun loadPlanningList() {
        val assessmentTask = taskLiveData.value
        // Nothing is posted when no task has been loaded yet.
        assessmentTask?.apply {
            val list = mutableListOf<CategoryPlanning>().apply {
                // Only plannings flagged isIs_assessment are kept.
                addAll(category_planning.filter { it.isIs_assessment })
                // A synthetic entry labelled from the assessment_not_classify string is inserted
                // at index 0. For example, two flagged plannings produce a three-item list with
                // this entry first.
                add(0, CategoryPlanning().apply {
                    root_category_id = -1
                    root_category_key = ""
                    name = BaseApplication.getAppContext().getString(R.string.assessment_not_classify)
                })
            }
            classifyListLiveData.postValue(list)
        }
    }

    fun getThumbnailPath(): String {
        // An empty string is returned when there is no task, no classify info, or no matching file
        // resource.
        val task = taskLiveData.value ?: return ""
        val taskId = task.id!!
        val photoLibraryInfo = photoLibraryService.getPhotoClassifyInfo(taskId)
        photoLibraryInfo?.apply {
            // The info's md5 is the lookup key, and only the first returned resource is used.
            val fileResourceList = fileResourceService.getResourcesByPaths(listOf(md5))
            if (fileResourceList.isNotEmpty()) {
                val fileResource = fileResourceList[0]
                // When mediaType is 1, thumbnailPath is returned, and otherwise path. Either one
                // throws if null.
                return if (fileResource.mediaType == 1) fileResource.thumbnailPath!! else fileResource.path!!
            }
        }
        return ""
    }

    fun loadTask(taskId: Long) {
        val task = taskService.getTaskById(taskId)
        // An unknown id leaves the previous task in taskLiveData.
        task?.apply {
            taskLiveData.postValue(task)
        }
    }

    fun savePhoto(context: Context, cameraResult: CameraResult, taskId: Long?, categoryKey: String?) {
        // A null taskId saves nothing.
        taskId ?: return
        val category = categoryBaseService.getCategoryByKey(categoryKey)
        val photoFile = FileDirUtil.getMediaDir(context, "xunjian", 1, 1)
        // This throws if getMediaDir returned null.
        val fileResource = CameraHelper.processCameraResult(context, cameraResult, photoFile!!)
        // The resource is saved first and then linked to the task and the looked-up category by
        // its md5. A null result from processCameraResult saves nothing.
        fileResource?.apply {
            fileResourceService.saveFileResources(listOf(this))
            photoLibraryService.savePhotoCategory(taskId, md5, category)
        }
    }

    /**
     * Events for other viewIds are ignored. Each call disposes the stored subscription before
     * replacing it, so release disposes the only active one.
     */
    fun subscribeTakePhotoDoneEvent(viewId: String, callback: (cameraResult: CameraResult) -> Unit) {
        disposeSubscription()
        subscription = RxBus.getInstance().observe(TakePhotoDoneEvent::class.java)
            .subscribe({
                if (it.viewId == viewId) {
                    callback(it.cameraResult)
                }
            }, {
                it.printStackTrace()
            })
    }
}
