/*
 * Downloads a document file's resource in two steps. It first requests the resource URL, using a
 * separate request for classify 15, and then downloads from that URL to a local path built from
 * the file. Progress results are observed on the main thread and reported to the view. Every
 * subscription goes into one CompositeDisposable, which cancel, error and onDone all clear. onDone
 * also drops the view, so late callbacks reach nothing.
 */
package cn.nordalix.document.biz.presenter.download

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.biz.helper.DocumentPathHelper
import cn.nordalix.document.biz.service.DocumentResourceLogService
import cn.nordalix.document.biz.service.DocumentSyncConfigService
import cn.nordalix.document.biz.sync.api.DocumentHttpService
import cn.nordalix.document.entity.extend.isNeedCheckSyncConfig
import cn.nordalix.network.entity.HttpDownloadResult
import app.network.client.DefaultHttpClient
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession

class DownloadFilePresenter(view: DownloadCallback?) : DownloadView {

    private var view: DownloadCallback? = view
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val documentResourceLogService = ARouter.getInstance().navigation(DocumentResourceLogService::class.java) as DocumentResourceLogService
    private val documentSyncConfigService = ARouter.getInstance().navigation(DocumentSyncConfigService::class.java) as DocumentSyncConfigService


    override fun onFileDownloadStart(context: Context, documentFile: DocumentFile) {
        view?.onDownloadPaused()
        // Keeps the last diskPath seen in onNext. onComplete logs it, so it stays empty if no
        // result carried a path.
        var filePath = ""

        // Files of classify 15 resolve their resource through a separate request
        val resourceUrl =  if (documentFile.file_classify == 15) {
            DocumentHttpService.getInstance()
                    .applyExtendResourceUrl(documentFile, Schedulers.io())
        } else {
            DocumentHttpService.getInstance()
                    .applyFileResourceUrl(documentFile, Schedulers.io())
        }
        // The URL emitted by the first request feeds the download, and both calls are given the io
        // scheduler.
        resourceUrl.flatMap {
            val localFilePath = DocumentPathHelper.buildLocalFilePath(
                    context.applicationContext, documentFile)
            DefaultHttpClient(UserSession.getDefaultHost()).downloadObservable(
                    it, localFilePath,
                    Schedulers.io()
            ) as Observable<HttpDownloadResult>
        }.observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(object : Observer<HttpDownloadResult> {
            override fun onComplete() {
                // After the stream ends, the resource log records the file with the saved disk
                // path. Files that need it also get their sync config reset by uuid.
                documentResourceLogService.updateResourceLog(documentFile, filePath)
                if (documentFile.isNeedCheckSyncConfig()) {
                    documentSyncConfigService.resetSyncConfig(documentFile.file_uuid)
                }
                view?.onDownloadFail()
            }

            override fun onSubscribe(d: Disposable) {
                // Registering the subscription lets cancel, error and onDone dispose it.
                disposables.add(d)
            }

            override fun onNext(t: HttpDownloadResult) {
                t.diskPath?.let {
                    filePath = it
                }
                view?.onDownloadProgress(t.percent)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                view?.onDownloadStart()
                // Clearing disposes every subscription held here, including any other download
                // started by this presenter.
                disposables.clear()
            }
        })
    }

    override fun onFileDownloadCancel() {
        disposables.clear()
        view?.onDownloadSuccess()
    }

    override fun onDone() {
        // Any callback still in flight after this finds no view.
        view = null
        disposables.clear()
    }

}
