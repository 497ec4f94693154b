/*
 * Loads a safety check record and its check items for a view, taking them from the server when the
 * device is connected and from the local record service otherwise. Server results are first stored
 * through recordService and then read back from it, so the view is shown the local copy. Blocking
 * work runs on the io scheduler and view updates on the Android main thread. The view is nullable,
 * and each call to it goes through a safe call. showEditError does the reverse of the loads: it
 * removes an unsynced record and its files locally.
 */
package cn.nordalix.building.biz.presenter.safety

import android.content.Context
import android.text.TextUtils

import app.figure.SafetyHttpService
import app.building.helper.FileResourceHelper
import app.name.UserSession

import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord
import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem
import cn.nordalix.brirevio.service.file.FileDeleteService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.util.ResourceDownloader
import cn.nordalix.building.biz.service.safety.SafetyRecordService
import cn.nordalix.util.common.NetworkUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter

class CheckRecordDetailPresenter(private val context: Context, private var view: SafetyCheckRecordView?)  : SafetyEditView {
    private val recordService: SafetyRecordService

    init {
        // The service comes from ARouter when the presenter is built; if navigation returns null,
        // the cast to the non-null type throws at construction.
        this.recordService = ARouter.getInstance().navigation(SafetyRecordService::class.java) as SafetyRecordService
    }

    /**
     * Downloads the given attachments on the io thread, then hands the resulting local paths to
     * showRecordList. refreshRecords runs on both success and error, so the view's refresh state
     * ends either way.
     */
    private fun loadAttachmentPaths(md5List: List<String>): Unit {
        Single.create<List<String>>(SingleOnSubscribe { e ->
            val pathList = ResourceDownloader.downloadFiles(md5List, FileDirUtil.getMediaDir(context, "gongcheng", 1, 6), true)
            e.onSuccess(pathList)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<String>> {
                    override fun onSuccess(pathList: List<String>) {
                        view?.showRecordList(pathList)
                        view?.refreshRecords()
                    }

                    override fun onError(e: Throwable) {
                        view?.refreshRecords()
                    }

                    override fun onSubscribe(d: Disposable) {
                        // 不需要
                    }
                })
    }

    /**
     * If no record exists for the uuid, the non-null assertion throws. The error consumer only
     * prints the stack trace, so the view receives no record.
     */
    private fun loadCheckRecordDetailFromLocal(recordUuid: String): Unit {
        val observable = Observable.create { emitter: ObservableEmitter<SafetyCheckRecord> ->
            val record = recordService.getCheckRecordByUuid(recordUuid)!!
            emitter.onNext(record)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(object:Consumer<SafetyCheckRecord>{
            override fun accept(record: SafetyCheckRecord) {
                view?.showRecord(record)
            }
        }, object:Consumer<Throwable>{
            override fun accept(t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * On failure the view gets an empty list, so it still has something to render.
     */
    private fun loadRecordCheckItemListFromLocal(recordUuid: String): Unit {
        val observable = Observable.create { emitter: ObservableEmitter<List<SafetyRecordCheckItem>> ->
            val checkItemList: List<SafetyRecordCheckItem> = recordService.listCheckItems(recordUuid)
            emitter.onNext(checkItemList)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
                object: Consumer<List<SafetyRecordCheckItem>>{
                    override fun accept(checkItemList: List<SafetyRecordCheckItem>) {
                        view?.showRecords(checkItemList)
                    }
                },
                object: Consumer<Throwable>{
                    override fun accept(t: Throwable) {
                        view?.showRecords(java.util.ArrayList<SafetyRecordCheckItem>())
                        t.printStackTrace()
                    }
                }
        )
    }

    // Falls back to the local copy when offline or when the request fails.
    override fun saveSafety(projectId: Long, teamId: Long, objectId: Long, recordUuid: String) {
        if (NetworkUtil.isNetworkConnected(context)) {
            // Clears what the view shows before the request, so stale items do not stay visible
            // while it runs.
            view?.clearRecords()
            val single = SafetyHttpService.getInstance()
                    .getRecordDetail(projectId, teamId, objectId, recordUuid, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            single.subscribe(object : Consumer<SafetyCheckRecord> {
                override fun accept(record: SafetyCheckRecord?) {
                    // Only a response with a non-empty uuid is stored; a null or blank response
                    // skips saving but still falls through to the local read.
                    if (record != null && !TextUtils.isEmpty(record.uuid)) {
                        recordService.saveCheckRecord(record)
                    }

                    // Reads back by the requested recordUuid rather than the response's uuid, so
                    // an earlier local copy is shown even when the response could not be stored.
                    val checkRecord = recordService.getCheckRecordByUuid(recordUuid)
                    checkRecord?.let {
                        // The comma-separated md5 string becomes a list, for example "a1,b2" gives
                        // ["a1", "b2"].
                        val attachmentMd5s = checkRecord.attachment_md5s.split(",")
                        // Runs asynchronously and calls refreshRecords again when it finishes, so
                        // the view can be refreshed twice for one load.
                        loadAttachmentPaths(attachmentMd5s)

                        view?.showRecord(checkRecord)
                    }
                    view?.refreshRecords()
                }
            }, object : Consumer<Throwable> {
                // A failed request falls back to the same local path used when offline.
                override fun accept(t: Throwable?) {
                    loadCheckRecordDetailFromLocal(recordUuid)
                    Logger.error(t?.message)
                    view?.refreshRecords()
                }
            })
        } else {
            loadCheckRecordDetailFromLocal(recordUuid)
            view?.refreshRecords()
        }
    }

    // Deletes a record that has not been synced yet, together with its attachment files.
    override fun showEditError(recordUuid: String) {
        // Nothing happens when the record is missing or already marked as synced.
        val record = recordService.getCheckRecordByUuid(recordUuid) ?: return
        if (record.isSync_flag) {
            return
        }

        val fileResourceHelper = FileResourceHelper.getInstance()
        val filePathList = fileResourceHelper.getResourcePathsFromMd5s(record.attachment_md5s)
        val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
        // File resources are looked up from the same comma-split md5 list and deleted under the
        // current user id before the record row is removed.
        val fileResourceList = fileResourceService.getResourcesByMd5s(record.attachment_md5s.split(","))
        val fileDeleteService =   ARouter.getInstance().navigation(FileDeleteService::class.java) as FileDeleteService
        fileDeleteService.deleteFiles(UserSession.getInstance().getUserId(), fileResourceList)
        recordService.deleteCheckRecord(recordUuid)
        view?.showRecordEmpty()
    }

    /**
     * Fetches the check items for the record when connected, stores them, and shows the stored
     * list; offline or on error it reads the local list instead.
     */
    override fun updateSafety(projectId: Long, teamId: Long, objectId: Long, recordUuid: String) {
        if (NetworkUtil.isNetworkConnected(context)) {
            val single = SafetyHttpService.getInstance()
                    .getRecordCheckItems(projectId, teamId, objectId, recordUuid, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            single.subscribe(object : Consumer<List<SafetyRecordCheckItem>> {
                override fun accept(checkItemList: List<SafetyRecordCheckItem>?) {
                    if (checkItemList != null) {
                        // After saving, the view gets every item stored locally for recordUuid,
                        // not the response list, so items already stored are shown as well.
                        recordService.saveRecordCheckItemList(checkItemList)
                    }
                    view?.showRecords(recordService.listCheckItems(recordUuid))
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    loadRecordCheckItemListFromLocal(recordUuid)
                    Logger.error(t?.message)
                }
            })
        } else {
            loadRecordCheckItemListFromLocal(recordUuid)
        }
    }
}
