/*
 * Loads the photos of a task off the main thread and hands them to the attached view, and can save
 * a new photo set for a task and reload it. queryPhoto turns on the view's loading state, builds
 * the list on the io scheduler through emitPhotoList, and delivers it on the main thread, where
 * loading is turned off on both success and error. savePhotos writes first and then calls
 * queryPhoto, so the view shows the stored state. Once onDone clears the view, later results are
 * dropped by the null-safe view calls.
 */
package cn.nordalix.polling.biz.presenter.photo

import android.content.Context
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.polling.biz.service.photo.PhotoDispatchService
import cn.nordalix.polling.entity.vo.PhotoDisplayVO
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class PhotoDisplayPresenter(private val context: Context, view: PhotoView?) : PhotoContract {

    var view: PhotoView? = view
        private set

    /**
     * Both services are looked up through ARouter once, when the presenter is built, and reused
     * for every call.
     */
    private val photoDispatchService = ARouter.getInstance().navigation(PhotoDispatchService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)


    override fun queryPhoto(taskId: Long) {
        this.view?.showLoading()
        // An exception thrown inside emitPhotoList is routed by Single.create to the error
        // callback, which prints it and hides loading.
        Single.create<List<PhotoDisplayVO>> {
            emitPhotoList(taskId, it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showPhotos(it)
                    view?.hideLoading()
                }) {
                    it.printStackTrace()
                    view?.hideLoading()
                }
    }

    private fun emitPhotoList(taskId: Long, emitter: SingleEmitter<List<PhotoDisplayVO>>) {
        val photoDispatchList = photoDispatchService.getPhotoDispatches(taskId)
        // Each dispatch becomes one display item, in the same order, with its path looked up by
        // the dispatch's md5; an empty dispatch list yields an empty list for the view.
        val photoDisplayVOList = photoDispatchList.map { photoDispatch ->
            val photoDisplay = PhotoDisplayVO(photoDispatch)
            val path = fileResourceService.getFilePathByMd5(photoDispatch.md5)
            photoDisplay.path = path
            photoDisplay
        }
        emitter.onSuccess(photoDisplayVOList.toMutableList())
    }

    override fun savePhotos(taskId: Long, md5s: List<String>) {
        // Runs on the caller's thread: for each string in md5s, a file resource is looked up by
        // path, misses are dropped, and the found ones are removed before the dispatches are
        // saved.
        fileResourceService.removeFileResources(md5s.mapNotNull {
            fileResourceService.getFileResourceByPath(it)
        })
        photoDispatchService.savePhotoDispatches(taskId, md5s)
        queryPhoto(taskId)
    }

    override fun onDone() {
        view = null
    }
}
