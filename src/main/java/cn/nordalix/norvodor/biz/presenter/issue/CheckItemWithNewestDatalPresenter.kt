/*
 * Serves a PhotoView for check items by matching each photo to a stored local file, and by
 * downloading missing photos in the background. showPhotoMap rewrites each photo's path in place
 * from the file resource service and then makes the view editable. loadPhotos checks the network,
 * shows progress, downloads on an IO thread and hands the paths back on the main thread, where it
 * refreshes the list and turns editing off. Both methods drive the ProgressView passed to the
 * constructor.
 */
package cn.nordalix.norvodor.biz.presenter.issue

import android.content.Context
import app.norvodor.view.PhotoView
import app.norvodor.view.ProgressView
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.util.ResourceDownloader
import cn.nordalix.norvodor.R
import cn.nordalix.norvodor.domain.biz.ShowData
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class CheckItemWithNewestDatalPresenter(val view: ProgressView) : PhotoView {

    /**
     * Looked up through ARouter on first use, then reused for the life of this presenter.
     */
    val fileResourceService: FileResourceService by lazy {
        ARouter.getInstance().navigation(FileResourceService::class.java)
    }

    override fun showPhotoMap(showDataMap: Map<String, ShowData>) {
        /**
         * 遍历map，并更新数据
         */
        for (checkItemId in showDataMap.keys) {
            val showData = showDataMap[checkItemId] ?: continue
            showData.photoInfoList.forEach {
                // The md5 is the lookup key; a photo with no stored resource keeps its current
                // path.
                fileResourceService.getFileResourceByPath(it.md5)?.let { photo ->
                    it.path = photo.path
                }
            }
        }
        view.setEditable(true)
    }

    override fun loadPhotos(mContext: Context, md5List: List<String>, position: Int) {
        // Offline, the method only shows a toast and returns, so no progress indicator appears.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.no_network))
            return
        }

        view.showProgress()
        Single.create(SingleOnSubscribe<List<String>> {
            // subscribeOn moves the download onto the io scheduler, and the whole result list goes
            // to onSuccess together with the caller's position.
            it.onSuccess(ResourceDownloader.downloadFiles(md5List, FileDirUtil.getMediaDir(mContext, "gongxu", 1, 1), true))
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<String>> {
                    override fun onSuccess(pathList: List<String>) {
                        view.refreshList(pathList, position)
                        view.setEditable(false)
                        view.hideProgress()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // On failure, progress is hidden but the editable state is left as it was.
                    override fun onError(e: Throwable) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.loading_photo_failed))
                        view.hideProgress()
                    }
                })


    }

}
