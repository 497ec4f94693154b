/*
 * Loads one figure record and its attachment file paths and hands them to the view. When the
 * network is up, saveRecord runs a Completable on the io thread that waits on one latch for the
 * server record, caching it locally, then on a second latch while attachments download, and
 * finally updates the view on the main thread, bound to the activity lifecycle. When offline, or
 * when the server call fails, a separate chain reads the record by uuid from local storage and
 * then its attachment paths by md5. Each path ends with refreshRecords, on success or error.
 */
package cn.nordalix.building.biz.presenter.figureprogress

import android.content.Context
import app.base3.BaseActivity
import app.figure.FigureRecordService2
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.util.ResourceDownloader
import cn.nordalix.building.biz.service.figureprogress.FigureRecordService
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.CountDownLatch

class RecordDetailPresenter(private val context: Context, view: FigureRecordView?) : FigureProgressView {
    private val figureRecordService: FigureRecordService = ARouter.getInstance().navigation(FigureRecordService::class.java)
    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    private var view: FigureRecordView? = view

    override fun saveRecord(baseActivity: BaseActivity, projectId: Long, planId: Long, figureId: Long, uuid: String) {
        if (NetworkUtil.isNetworkConnected(context)) {
            // Existing records are cleared before fetching, so the view stays empty until
            // applyRecordDetail or the local load fills it.
            view?.clearRecords()

            // The ObjectRef and list are written on the io thread and read on the main thread only
            // after onComplete, which emitRecordDetail calls after both latches are released.
            val figureRecord = Ref.ObjectRef<FigureRecord>()
            val attachmentPaths = ArrayList<String>()

            Completable.create { emitter ->
                emitRecordDetail(
                    projectId,
                    planId,
                    figureId,
                    uuid,
                    figureRecord,
                    attachmentPaths,
                    emitter
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(baseActivity.bindLifecycle())
            .subscribe({
                // Runs on the main thread only after both latches were released. The record may
                // still be null if the server returned none.
                applyRecordDetail(figureRecord, attachmentPaths)
            }, { throwable ->
                throwable.printStackTrace()
                // Reached when the server call failed, when attachment download throws, or on
                // other stream errors; after a server failure the local load also calls
                // refreshRecords, so it may run twice.
                view?.refreshRecords()
            })
        } else {
            // Offline, the locally cached record is shown without contacting the server.
            loadRecordDetailFromLocal(uuid)
        }
    }

    // Runs on the io thread and waits until the record and then its attachments have been fetched.
    private fun emitRecordDetail(
        projectId: Long,
        planId: Long,
        figureId: Long,
        uuid: String,
        figureRecord: Ref.ObjectRef<FigureRecord>,
        attachmentPaths: ArrayList<String>,
        emitter: CompletableEmitter
    ) {
        val recordDetailLatch = CountDownLatch(1)
        val received = Ref.BooleanRef()
        // The callback runs only in the success branch, so received separates a server response
        // from the error branch, which counts down without calling it.
        getRecordDetailFromServer(projectId, planId, figureId, uuid, recordDetailLatch) {
            figureRecord.element = it
            received.element = true
        }
        // await has no timeout, so progress depends on the server stream reaching one of its two
        // countDown calls.
        recordDetailLatch.await()
        if (!received.element) {
            // The server call failed and the local load shows the record instead.
            emitter.tryOnError(IllegalStateException("Record detail unavailable"))
            return
        }

        val photosLatch = CountDownLatch(1)
        // A null md5 list skips downloading and leaves attachmentPaths empty; the download runs
        // synchronously here, so the latch is already released before await.
        loadAttachmentPaths(figureRecord.element?.attachment_md5s, photosLatch) { attachmentPaths.addAll(it) }
        photosLatch.await()

        emitter.onComplete()
    }

    private fun applyRecordDetail(figureRecord: Ref.ObjectRef<FigureRecord>, attachmentPaths: ArrayList<String>) {
        view?.showRecord(figureRecord.element)
        view?.showRecords(attachmentPaths)
        view?.refreshRecords()
    }

    private fun getRecordDetailFromServer(
        projectId: Long,
        planId: Long,
        figureId: Long,
        uuid: String,
        latch: CountDownLatch,
        onResult: (FigureRecord?) -> Unit
    ) {
        // Each record received is saved through figureRecordService before onResult, and that
        // store is what the local load later queries by uuid.
        FigureRecordService2.getInstance().getRecordDetail(
            projectId,
            planId,
            figureId,
            uuid,
            Schedulers.io()
        ).subscribe({
            if (it != null) {
                figureRecordService.saveRecord(it)
            }
            onResult(it)
            latch.countDown()
        }, {
            // On failure, the local load runs as its own stream while the waiting stream ends
            // without showing a record.
            loadRecordDetailFromLocal(uuid)
            Logger.log(it.message)
            latch.countDown()
        })
    }

    private fun loadAttachmentPaths(paths: List<String>?, latch: CountDownLatch, onResult: (List<String>) -> Unit) {
        if (paths == null) {
            latch.countDown()
        } else {
            // downloadFiles must return a non-null list or the !! throws; inside the Completable
            // that becomes an error routed to the subscriber's error handler.
            val fileDir = FileDirUtil.getMediaDir(context, "gongcheng", 1, 5)
            onResult(ResourceDownloader.downloadFiles(paths, fileDir, true)!!)
            latch.countDown()
        }
    }

    private fun loadRecordDetailFromLocal(uuid: String) {
        Observable.create<FigureRecord> { emitter ->
            queryRecordByUuid(uuid, emitter)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ record ->
            view?.showRecord(record)
            // Photos are resolved only after the record arrives, because their md5s come from it.
            loadPhotosFromLocal(record.attachment_md5s)
        }, { throwable ->
            view?.refreshRecords()
            throwable.printStackTrace()
        })
    }

    private fun loadPhotosFromLocal(paths: List<String>) {
        Observable.create<List<String>> { emitter ->
            queryAttachmentPaths(paths, emitter)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The path list is shown before refreshRecords, matching the order used in
            // applyRecordDetail.
            view?.showRecords(it)
            view?.refreshRecords()
        }, { throwable ->
            view?.refreshRecords()
            throwable.printStackTrace()
        })
    }

    private fun queryAttachmentPaths(
        md5s: List<String>,
        emitter: ObservableEmitter<List<String>>
    ) {
        // Each resource the service returns for the md5s contributes its path, in the service's
        // order.
        emitter.onNext(fileResourceService.getResourcesByMd5s(md5s).map { it.path })
        emitter.onComplete()
    }

    private fun queryRecordByUuid(uuid: String, emitter: ObservableEmitter<FigureRecord>) {
        // A uuid with no local record makes the !! throw, which reaches the error handler in
        // loadRecordDetailFromLocal and calls refreshRecords.
        emitter.onNext(figureRecordService.getRecordByUuid(uuid)!!)
        emitter.onComplete()
    }
}
