/*
 * Backs a task's photo library screen. refreshPhotoList reads two item lists on an IO thread,
 * attaches each item's local path by md5 and posts them to LiveData. uploadPhotos sends local
 * files through FileUploader, then reportUploadPhotoSucceed tells the server which md5s arrived,
 * deletes those local items and refreshes. The loading flag is the shared state: it is set when
 * work starts and cleared by the refresh's handlers or by the report's empty and error branches.
 */
package cn.nordalix.routing.biz.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import upload.FileUploader

import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.routing.R
import cn.nordalix.routing.biz.service.photo.PhotoLibraryService
import cn.nordalix.routing.entity.vo.PhotoDisplayVO
import cn.nordalix.util.common.ListUtil

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.name.CombineNameHelper
import app.name.UserSession

import kotlin.concurrent.thread

import routing.http.RoutingHttpService

import com.alibaba.android.arouter.launcher.ARouter

class PhotoLibraryViewModel : ViewModel() {
    private val photoLibraryService = ARouter.getInstance().navigation(PhotoLibraryService::class.java) as PhotoLibraryService
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService

    /**
     * Holds whatever updateTaskId was last given, a string resource id or null, not the Long task
     * id the public methods take.
     */
    var taskId: Int? = null
        private set

    /**
     * Starts false so observers see a settled state before any call; later changes use postValue
     * so worker threads can make them.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    val photoList = MutableLiveData<List<PhotoDisplayVO>>()

    /**
     * Filled from findItemsByIssueId with the same id that feeds photoList.
     */
    val pendingPhotoList = MutableLiveData<List<PhotoDisplayVO>>()

    /**
     * Set only to a BizException's hintMsg when the upload report fails; other errors are just
     * printed.
     */
    val errorMessage = MutableLiveData<String>()

    /**
     * Uses postValue, so it may be called from any thread.
     */
    private fun updateTaskId(messageRes: Int?) {
        taskId = messageRes
        loading.postValue(true)
    }

    private fun hideLoading() {
        loading.postValue(false)
    }

    /**
     * Both lists are posted before the emitter completes, so hideLoading runs after them; an
     * exception from either lookup goes to the error handler, which also hides loading.
     */
    fun refreshPhotoList(taskId: Long) {
        updateTaskId(null)

        Completable.create { emitter ->

            photoList.postValue(
                photoLibraryService.findItemsByTaskId(taskId).map { photoItem ->
                    PhotoDisplayVO(photoItem).also { photoVO ->
                        photoVO.path = fileResourceService.getFilePathByMd5(photoItem.md5)
                    }
                }.toList()
            )

            pendingPhotoList.postValue(
                photoLibraryService.findItemsByIssueId(taskId).map { photoItem ->
                    PhotoDisplayVO(photoItem).apply {
                        path = fileResourceService.getFilePathByMd5(photoItem.md5)
                    }
                }.toList()
            )

            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    hideLoading()
                }
            ) { e ->
                e.printStackTrace()
                hideLoading()
            }
    }

    private fun reportUploadPhotoSucceed(taskId: Long, md5List: List<String>?) {
        // With nothing to report no refresh follows, so loading must be cleared here or it stays
        // on.
        if (ListUtil.isEmpty(md5List)) {
            hideLoading()
            return
        }
        // Builds one comma-separated argument, e.g. ["a1","b2"] becomes "a1,b2".
        val md5s = TextUtils.join(",", md5List!!)

        RoutingHttpService.getInstance().reportLibraryPhoto(taskId, md5s, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Local items are deleted only after the server accepts the report; the
                    // refresh then reloads both lists and clears loading.
                    photoLibraryService.deleteItems(md5List)
                    refreshPhotoList(taskId)
                },
                {
                    if (it is BizException) {
                        errorMessage.postValue(it.hintMsg)
                    }
                    it.printStackTrace()

                    hideLoading()
                }
            )
    }

    /**
     * Loading is cleared only after the uploader calls onComplete and the report ends.
     */
    fun uploadPhotos(taskId: Long, md5List: List<String>) {
        updateTaskId(R.string.uploading)
        thread {
            val fileInfoList: MutableList<FileUploadInfo> = mutableListOf()
            md5List.forEach { md5 ->
                fileInfoList.add(FileUploadInfo(md5, fileResourceService.getFilePathByMd5(md5)))
            }

            FileUploader.UploadBuilder()
                .setToken(UserSession.getInstance().token)
                .setHost(CombineNameHelper.getEnterpriseName())
                .setListener(object : FileUploader.FileUploadListener {
                    override fun onProgress(progress: Int) {

                    }

                    override fun onSuccess(md5: String?, url: String?) {

                    }

                    override fun onFailure(md5: String?, throwable: Throwable?) {
                        if (throwable != null) {
                            throwable.printStackTrace()
                        }
                    }

                    // Reports only reportedItemList, whatever allSuccess is; md5s in
                    // uploadFailList are neither reported nor deleted.
                    override fun onComplete(allSuccess: Boolean, reportedItemList: MutableList<String>?, uploadFailList: MutableMap<String, String>?) {
                        reportUploadPhotoSucceed(taskId, reportedItemList)
                    }
                })
                .setFileList(fileInfoList)
                .build()
                .start()
        }
    }

    /**
     * Removes the file resources found for the md5s, skipping null lookups, then saves the md5s
     * for the task; both steps run on the calling thread before the refresh.
     */
    fun removePhotos(taskId: Long, md5s: List<String>) {
        fileResourceService.removeFileResources(
            mutableListOf<FileResource>().apply {
                md5s.forEach { md5 ->
                    fileResourceService.getFileResourceByPath(md5)?.also { add(it) }
                }
            }
        )
        photoLibraryService.saveItemsForTask(taskId, md5s)
        refreshPhotoList(taskId)
    }
}
