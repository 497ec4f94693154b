/*
 * Loads the photo attachments of one check item and publishes them as ShowDescAndPhotoInfo lists
 * through attachmentListLiveData. When online, a blocking job on the io thread first gets the
 * attachment records, either from the local store or from the server, which then saves them. It
 * then resolves each record to a local file and downloads any that are missing. When offline, only
 * records already stored locally are shown and nothing is downloaded. CountDownLatch objects tie
 * the asynchronous fetch to the blocking job, and the fetch counts its latch down on success and
 * on server failure alike.
 */
package cn.nordalix.publicui.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.exception.BizExceptions
import cn.nordalix.bizbase.entity.ShowDescAndPhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment
import cn.nordalix.brirevio.service.base.CategoryAttachmentService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.util.ResourceDownloader
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.CountDownLatch
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter

class CheckItemViewModel : ViewModel() {
    /**
     * Set to true only on the online path, and reset in doFinally whether the job completes, fails
     * or is disposed.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val attachmentListLiveData = MutableLiveData<List<ShowDescAndPhotoInfo>>()

    private val categoryAttachmentService =
        ARouter.getInstance().navigation(CategoryAttachmentService::class.java)
    private val fileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java)

    fun loadAttachmentInfo(activity: BaseActivity, checkItemKey: String, lifecycleOwner: LifecycleOwner) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingLiveData.postValue(true)
            Completable.create { emitter ->
                // Waits on the io thread for the attachment list, then for the photo infos built from it
                val cdl = CountDownLatch(1)
                var attachmentList: List<CategoryAttachment>? = null
                fetchAttachmentInfo(activity, checkItemKey, cdl) {
                    attachmentList = it
                    // A zero count means the latch was released earlier, for example by a failure
                    // that a later dialog retry fixed. The outer job has already moved on by then,
                    // so the infos are built here instead.
                    if (cdl.count == 0L) {
                        buildAttachmentInfos(activity, it, null)
                    }
                }
                // If the server request failed, attachmentList is still null after the wait, and
                // buildAttachmentInfos then posts an empty list.
                cdl.await()
                val cdl1 = CountDownLatch(1)
                // Runs on the io thread because this call may download files synchronously through
                // ResourceDownloader.
                buildAttachmentInfos(activity, attachmentList, cdl1)
                cdl1.await()
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle())
                .doFinally { loadingLiveData.postValue(false) }
                .subscribe({ }, { it?.printStackTrace() })
        } else {
            loadLocalAttachmentInfo(checkItemKey)
        }
    }

    /**
     * Offline fallback. It reads only stored records and never downloads, so a file missing from
     * disk appears with isExists false.
     */
    private fun loadLocalAttachmentInfo(checkItemKey: String) {
        // Records with a positive delete_at or an empty file_uuid are dropped before mapping.
        categoryAttachmentService.queryAttachmentsByItem(checkItemKey, 2)
            .filter { it.delete_at <= 0 && !TextUtils.isEmpty(it.file_uuid) }
            .map {
                var isExists = false
                var path = fileResourceService.getFilePathByMd5(it.file_uuid)
                val desc = it.desc
                if (!TextUtils.isEmpty(path) && File(path).exists()) {
                    isExists = true
                    path = "file://$path"
                }
                ShowDescAndPhotoInfo(desc, path, isExists)
            }.apply { attachmentListLiveData.postValue(this) }
    }

    private fun fetchAttachmentInfo(
        activity: Activity,
        checkItemKey: String,
        latch: CountDownLatch?,
        onComplete: (List<CategoryAttachment>) -> Unit
    ) {
        // Uses the local store first and asks the server only when it holds no records for this
        // key.
        val list = categoryAttachmentService.queryAttachmentsByItem(checkItemKey, 2)
        if (!ListUtil.isEmpty(list)) {
            onComplete(list)
            latch?.countDown()
        } else {
            loadCheckItemAttachmentList(activity, listOf(checkItemKey), latch, onComplete)
        }
    }

    /**
     * Fetches attachments for the given keys from the server, stores them, and hands them to
     * callback. On failure it shows a dialog that can repeat the same request with the same latch
     * and callback.
     */
    fun loadCheckItemAttachmentList(
        activity: Activity,
        checkItemKeyList: List<String>,
        latch: CountDownLatch?,
        callback: (List<CategoryAttachment>) -> Unit
    ) {
        CommonBizHttpService.getInstance()
            .getCheckItemAttachmentList(60, checkItemKeyList, Schedulers.io())
            .subscribe({ result ->
                val attachmentlist = result as List<CategoryAttachment>
                // Saved before the callback so later calls and offline loads find these records
                // locally.
                categoryAttachmentService.saveCategoryAttachments(attachmentlist)
                callback(attachmentlist)
                latch?.countDown()
            }, {
                it.printStackTrace()
                val appException = BizExceptions.wrapException(it, "C29")
                BizExceptions.showExceptionDialog(activity, appException, true, false, object : DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        loadCheckItemAttachmentList(activity, checkItemKeyList, latch, callback)
                    }
                })
                // Counted down right after the dialog is shown, without waiting for the user, so a
                // blocked caller continues with no data.
                latch?.countDown()
            })
    }

    /**
     * Turns attachment records into display infos and posts them. It counts the latch down on both
     * branches, once the list has been posted.
     */
    fun buildAttachmentInfos(
        context: Context,
        attachmentList: List<CategoryAttachment>?,
        latch: CountDownLatch?
    ) {
        // A null or empty list posts an empty list, so observers are cleared rather than left with
        // stale items.
        if (ListUtil.isEmpty(attachmentList)) {
            attachmentListLiveData.postValue(ArrayList())
            latch?.countDown()
        } else {
            val result = ArrayList<ShowDescAndPhotoInfo>()
            for (attachment in attachmentList!!) {
                val deletedAt = attachment.delete_at
                if (deletedAt <= 0 && !TextUtils.isEmpty(attachment.file_uuid)) {
                    var path: String?
                    val isExists: Boolean
                    val desc: String?
                    val file_uuid = attachment.file_uuid
                    path = fileResourceService.getFilePathByMd5(file_uuid)
                    desc = attachment.desc
                    if (!TextUtils.isEmpty(path) && File(path).exists()) {
                        isExists = true
                        path = "file://$path"
                    } else if (NetworkUtil.isNetworkConnected(context)) {
                        //如果点检项信息存在并且联网
                        val mediaDirPath = FileDirUtil.getMediaDir(context, "common", 1, 4)
                        // When no local file is found and the device is online, the file is
                        // downloaded into the common media dir. An empty result makes getOrNull(0)
                        // null, so isExists is false and path keeps its looked-up value.
                        val downloadPaths = ResourceDownloader.downloadFiles(listOf(file_uuid), mediaDirPath, true)
                        val downloadPath = downloadPaths.getOrNull(0)
                        isExists = !TextUtils.isEmpty(downloadPath) && File(downloadPath).exists()
                        if (isExists) {
                            path = "file://$downloadPath"
                        }
                    } else {
                        isExists = false
                    }
                    result.add(ShowDescAndPhotoInfo(desc, path, isExists))
                }
            }
            attachmentListLiveData.postValue(result)
            latch?.countDown()
        }

    }
}
