/*
 * Drives a task's photo screen: it uploads locally stored photos by md5, reports the uploaded ones
 * for classification, and loads the classified and unclassified photo lists into LiveData for the
 * UI. The steps chain together: uploadPhotos raises the uploading flag, and the uploader's
 * completion calls reportUploadedPhotos. A successful report deletes the reported classify records
 * and calls refreshPhotoList, which clears the flag once both lists are posted. Each failure
 * branch and an empty upload call hideUploading, so uploading returns to false however the chain
 * ends.
 */
package cn.nordalix.assessment.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.assessment.R
import cn.nordalix.assessment.biz.service.PhotoLibraryService
import cn.nordalix.assessment.biz.service.TaskService
import cn.nordalix.assessment.biz.sync.api.AssessmentHttpService
import cn.nordalix.assessment.entity.vo.PhotoDisplayVO
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.util.common.ListUtil
import app.assessment.util.AssessmentConfig
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import com.alibaba.android.arouter.launcher.ARouter
import app.name.CombineNameHelper
import app.name.UserSession
import upload.FileUploader

class PhotoLibraryViewModel : ViewModel() {

    private val photoLibraryService: PhotoLibraryService =
        ARouter.getInstance().navigation(PhotoLibraryService::class.java)

    private val fileResourceService: FileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java)

    /**
     * Resolved on first use, which happens only when an upload completion reports photos.
     */
    private val taskService: TaskService by lazy {
        ARouter.getInstance().navigation(TaskService::class.java)
    }

    /**
     * True while an upload or a list refresh is running; it starts as false so observers see a
     * defined value.
     */
    val uploading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Set together with the uploading flag by showUploadMessage; null means the busy state carries
     * no message, as during refreshPhotoList.
     */
    var messageResId: Int? = null
        private set
    val classifiedPhotos = MutableLiveData<List<PhotoDisplayVO>>()
    val unclassifiedPhotos = MutableLiveData<List<PhotoDisplayVO>>()
    /**
     * Filled only with the hint of a BizException from the classify report; other errors are only
     * printed.
     */
    val errorMessage = MutableLiveData<String?>()

    /**
     * The path lookups and the upload run on a new thread, so the caller returns at once. The
     * report afterwards uses the md5 list the uploader hands back, not the list passed in here.
     */
    fun uploadPhotos(taskId: Long, md5List: List<String>) {
        showUploadMessage(R.string.uploading)
        thread {
            val fileUploadInfos = md5List.map { md5 ->
                FileUploadInfo(md5, fileResourceService.getFilePathByMd5(md5))
            }
            FileUploader.UploadBuilder()
                .setToken(UserSession.getInstance().token)
                .setHost(CombineNameHelper.getEnterpriseName())
                .setListener(object : FileUploader.FileUploadListener {
                    override fun onProgress(currentProgress: Int) {}

                    override fun onSuccess(md5: String?, path: String?) {}

                    override fun onFailure(md5: String?, throwable: Throwable?) {
                        throwable?.printStackTrace()
                    }

                    // success is not checked; the returned md5 list alone decides whether a report
                    // is sent.
                    override fun onComplete(success: Boolean, md5List: List<String>?, md52Urls: Map<String, String>?) {
                        reportUploadedPhotos(taskId, md5List)
                    }
                })
                .setFileList(fileUploadInfos)
                .build()
                .start()
        }
    }

    /**
     * Entries with no matching file resource are dropped by mapNotNull before removal. The list is
     * then passed unchanged to updatePhotoUuids, and both lists are reloaded.
     */
    fun removePhotos(taskId: Long, md5s: List<String>) {
        fileResourceService.removeFileResources(md5s.mapNotNull {
            fileResourceService.getFileResourceByPath(it)
        })
        photoLibraryService.updatePhotoUuids(taskId, md5s)
        refreshPhotoList(taskId)
    }

    fun refreshPhotoList(taskId: Long) {
        // Raises the busy flag with no message; both subscribe branches lower it, so a failed load
        // does not leave it raised.
        showUploadMessage(null)
        Completable.create { emitter ->
            loadPhotoLists(taskId, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { hideUploading() },
                {
                    it.printStackTrace()
                    hideUploading()
                }
            )
    }

    private fun reportUploadedPhotos(taskId: Long, md5List: List<String>?) {
        // A null or empty list from the uploader means there is nothing to report, so only the
        // busy flag is cleared.
        if (ListUtil.isEmpty(md5List)) {
            hideUploading()
            return
        }
        val task = taskService.getTaskById(taskId)!!
        val photoClassifyInfos = photoLibraryService.listPhotoInfosByUuids(md5List!!)
        // The classify request runs on the IO scheduler, and its result is handled on the main
        // thread.
        AssessmentHttpService.getInstance().requestPhotoClassify(
            AssessmentConfig.getSessionTimeout(),
            AssessmentConfig.getStartTime(),
            AssessmentConfig.getEndTime(),
            task.project_id.toLong(),
            task.task_uuid,
            task.round,
            photoClassifyInfos,
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Local classify records are deleted only after the request succeeds;
                    // refreshPhotoList then keeps the busy flag raised until the lists are
                    // reloaded.
                    photoLibraryService.deletePhotoClassifyInfos(md5List)
                    refreshPhotoList(taskId)
                },
                {
                    // Only a BizException has a hint to show; any other error just ends the busy
                    // state.
                    if (it is BizException) {
                        errorMessage.postValue(it.hintMsg)
                    }
                    it.printStackTrace()
                    hideUploading()
                }
            )
    }

    // Runs on the IO scheduler, so results are posted to the LiveData
    private fun loadPhotoLists(taskId: Long, emitter: CompletableEmitter) {
        val classifiedPhotoInfos = photoLibraryService.findPhotoClassifyInfosByTask(taskId)
        // Each info becomes a PhotoDisplayVO whose local file path is looked up by md5. Classified
        // photos come from findPhotoClassifyInfosByTask, and unclassified ones come from
        // listPhotoClassifyInfos.
        classifiedPhotos.postValue(classifiedPhotoInfos.map { info ->
            PhotoDisplayVO(info).apply {
                path = fileResourceService.getFilePathByMd5(info.md5)
            }
        }.toMutableList())

        val unclassifiedPhotoInfos = photoLibraryService.listPhotoClassifyInfos(taskId)
        unclassifiedPhotos.postValue(unclassifiedPhotoInfos.map { info ->
            PhotoDisplayVO(info).apply {
                path = fileResourceService.getFilePathByMd5(info.md5)
            }
        }.toMutableList())
        // Completing here lets refreshPhotoList's success branch clear the busy flag; an exception
        // thrown above reaches its error branch instead.
        emitter.onComplete()
    }

    private fun showUploadMessage(messageId: Int?) {
        messageResId = messageId
        uploading.postValue(true)
    }

    private fun hideUploading() {
        uploading.postValue(false)
    }
}
