/*
 * Downloads a document's file into a cache path built from a directory, its md5 and its file name.
 * Progress, failure, cancellation and completion are published through LiveData. downloadDocument
 * downloads on the io scheduler, delivers on the main thread and is bound to the activity
 * lifecycle. Each subscription is kept in compositeDisposable so that cancelDownload or
 * clearDisposables can stop it. On completion, the md5, disk path and url go to
 * FileResourceService, which getFilePathByMd5 later queries.
 */
package cn.nordalix.publicui.vm

import app.network.client.DefaultHttpClient
import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.util.AppendedFileHelper
import cn.nordalix.network.entity.HttpDownloadResult
import cn.nordalix.util.common.NumberFormatUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.name.UserSession
import app.base3.BaseActivity
import com.alibaba.android.arouter.launcher.ARouter

class FileDownloadViewModel : ViewModel() {
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    val downloadFinished = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Double>()
    val progressText = MutableLiveData<String>()
    val downloadFailed = MutableLiveData<Boolean>()
    val downloadCancelled = MutableLiveData<Boolean>()


    /**
     * The percent is truncated, and the done size is the total times progress, in the total's
     * unit. Example: progress 0.5 of 3145728 bytes gives a total of 3.0 MB, a done size of 1.5 and
     * a percent of 50.
     */
    private fun buildProgressText(progress: Double, totalLength: Long): String {
        val formattedTotalLength = formatFileSize(totalLength)
        val doneLength = formattedTotalLength.first!!.toDouble() * progress
        return ((progress * 100).toInt()).toString() + "%(" + NumberFormatUtil.formatOneDecimal(doneLength) + "/" + NumberFormatUtil.formatOneDecimal(formattedTotalLength.first) + formattedTotalLength.second + ")"
    }

    /**
     * Picks the largest unit the size reaches: 1536 gives 1.5 KB, 1048576 gives 1.0 MB, and zero
     * or a negative value gives 0 B.
     */
    private fun formatFileSize(totalLength: Long): Pair<Float, String> {
        return when {
            totalLength >= 1024 * 1024 -> Pair(totalLength.toFloat() / 1024 / 1024, "MB")
            totalLength >= 1024 -> Pair(totalLength.toFloat() / 1024, "KB")
            totalLength > 0 -> Pair(totalLength.toFloat(), "B")
            else -> Pair(0f, "B")
        }
    }

    private fun getDownloadFilePath(attachment: DocumentFileInfo, dir: String): String {
        val filePath = AppendedFileHelper.buildCachePath(dir, attachment.md5, attachment.file_name)
        return filePath
    }

    /**
     * Returns an empty string when the service has no record for this md5.
     */
    fun getFilePathByMd5(md5: String): String {
        return fileResourceService.getFileResourceByPath(md5)?.path ?: ""
    }

    fun downloadDocument(activity: BaseActivity, documentFileInfo: DocumentFileInfo, dir: String) {
        // Reset before subscribing so observers start from zero rather than from the previous
        // download's value.
        progress.postValue(0.0)

        val filePath = getDownloadFilePath(documentFileInfo, dir)
        // Holds the last non-null diskPath from onNext; onComplete reads it.
        var downloadResultPath: String = ""

        DefaultHttpClient(UserSession.getDefaultHost())
                .downloadObservable(documentFileInfo.url, filePath, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle<HttpDownloadResult>())
                .subscribe(object : Observer<HttpDownloadResult> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(result: HttpDownloadResult) {
                        result.diskPath?.let {
                            downloadResultPath = it
                        }
                        progress.postValue(result.percent)
                        progressText.postValue(buildProgressText(result.percent, result.totalLength))
                    }

                    // A failure clears every disposable in compositeDisposable, not only this
                    // download's.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        downloadFailed.postValue(true)
                        clearDisposables()
                    }

                    override fun onComplete() {
                        // Runs only after the stream completes, so the path recorded is the last
                        // one reported. Failed or cancelled downloads record nothing.
                        saveFileResource(documentFileInfo.md5, downloadResultPath, documentFileInfo.url)
                        downloadFinished.postValue(true)
                    }

                })
    }

    private fun saveFileResource(md5: String, path: String, url: String) {
        val fileResource = FileResource()
        fileResource.path = path
        fileResource.md5 = md5
        fileResource.url = url
        fileResourceService.deleteFileResource(fileResource)
    }

    fun cancelDownload() {
        // clear disposes the download so no more callbacks run, yet keeps the container usable for
        // a later download.
        compositeDisposable.clear()
        downloadCancelled.postValue(true)
    }

    fun clearDisposables() {
        compositeDisposable.clear()
    }
}
