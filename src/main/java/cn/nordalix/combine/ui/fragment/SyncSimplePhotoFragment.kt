/*
 * Shows a dialog that downloads a batch of photos described by a JSON argument, copies them into
 * the photo album and reports the outcome through syncCallback. onCreateDialog connects
 * syncConnection with syncListener and passes startSyncTaskUpload as the connect lambda. That
 * method parses the JSON on an IO thread, records download logs and hands a web plan to
 * syncConnection. The listener's callbacks then drive the dialog: summed progress updates a "done
 * of total" text or ends with success, states 2 and 3 trigger the album save and result toast, and
 * exceptions report an error.
 */
package cn.nordalix.combine.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.base2.BaseApplication
import app.setting.SettingManager
import cn.nordalix.bizbase.entity.SavePhotoInfoData
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.convertToSavePhotoData
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.util.MediaSaveHelper
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.combine.R
import cn.nordalix.publicui.ui.fragment.BaseSyncSimplePhotoFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils
import java.io.File
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/combine/fragment/simple_photo_download")
class SyncSimplePhotoFragment : BaseSyncSimplePhotoFragment() {

    private var contentView: View? = null

    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
    private val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java) as FileDownloadService
    /**
     * Read once on first access; becomes an empty string when there are no arguments or no
     * "json_string" entry.
     */
    private val jsonData by lazy { arguments?.getString("json_string") ?: "" }
    /**
     * photoCount, photos and md5List are written by the background step in startSyncTaskUpload and
     * read later by the listener callbacks and updateProgressText; until then they are 0 and
     * empty.
     */
    private var photoCount = 0
    private var photos = listOf<SavePhotoInfoData>()
    private var md5List = listOf<String>()

    private val syncConnection = SyncConnection()

    /**
     * Bound to syncConnection in registerSyncListener, so these callbacks are the only path from
     * the sync back into this dialog.
     */
    private val syncListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {
            // Progress is summed over all entries, so several plans count as one bar: entries 3/10
            // and 5/10 give onProgressChanged(8, 20).
            var max = 0
            for (p in progresses) {
                max += p!!.max
            }
            var progress = 0
            for (p in progresses) {
                progress += p!!.progress
            }
            onProgressChanged(progress, max)
        }

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            syncCallback?.onError(bizException.message)
            dialog?.dismiss()
        }

        override fun onStateChanged(syncState: SyncState) {
            // The album save and toast run only for these two state counts; every other state is
            // ignored here.
            if (syncState.count == 2 ||
                    syncState.count == 3) {
                notifyDownloadResult()
            }
        }
    }

    /**
     * Writes one download log per md5, all sharing a log template for module "web" whose file URL
     * comes from the md5-to-url map.
     */
    private fun saveDownloadLog(md5s: List<String>, map: HashMap<String, String?>) {
        val mediaParentDir = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "web", 1, 104)
        val fileDownloadLog = FileDownloadLogBO(mediaParentDir, "web", 1, 104)
        fileDownloadLog.extension = 1
        // Deletes the module's old logs before saving, so the logs that updateProgressText counts
        // belong only to this batch; cancelSync clears the same module.
        fileDownloadService.deleteLogsByModule("web")
        fileDownloadService.saveDownloadLogs(md5s, fileDownloadLog, map, false)

    }

    /**
     * Looks up the stored resources by md5List, copies their paths to the album, then counts how
     * many of the parsed photos resolve to an existing file.
     */
    private fun notifyDownloadResult() {
        val photos = fileResourceService.getResourcesByMd5s(md5List)
        val paths = photos
                .map { it.path }.toList()
        // The album copy runs on its own thread, so the toast below does not wait for it.
        Thread {
            MediaSaveHelper.savePhotosToAlbum(activity, paths)
        }.start()

        var successCount = 0
        for (photo in this.photos) {
            val resource = fileResourceService.getFileResourceByPath(photo.md5)
            if (resource != null && !resource.path.isNullOrEmpty()) {
                val file = File(resource.path)
                if (file.isFile && file.exists()) {
                    successCount++
                }
            }
        }
        // One file gives the singular string, two or more the plural one, and zero shows no toast.
        if (successCount > 1) {
            ToastUtils.showToast(context, String.format(resources.getString(R.string.combine_download_photos_success), successCount))
        } else if (successCount > 0) {
            ToastUtils.showToast(context, String.format(resources.getString(R.string.combine_download_photo_success), successCount))
        }
    }

    /**
     * Without a network connection, only the no-network dialog is shown and no plan is created.
     */
    private fun startSyncTaskUpload() {
        if (NetworkUtil.isNetworkConnected(context)) {
            // The parsing and log writing run on an IO thread, and the result is delivered on the
            // main thread. Invalid or photo-less JSON yields a count of 0.
            val single= Single.create<Int> {
                val savePhotoData = convertToSavePhotoData(jsonData)
                photos = savePhotoData?.photos?.toList() ?: listOf<SavePhotoInfoData>()
                photoCount = photos.size
                if (!ListUtil.isEmpty(photos)) {
                    val photoList = mutableListOf<String>()
                    photos.forEach { photoList.add(it.md5) }
                    md5List = photoList
                    // If md5 values repeat, md5List keeps every copy but the map keeps only the
                    // last url for that md5.
                    val map = HashMap<String, String?>()
                    for (photoInfoData in photos) {
                        map[photoInfoData.md5] = photoInfoData.url
                    }
                    saveDownloadLog(md5List, map)
                }
                // Emits the count even when it is 0, so the subscriber decides between starting a
                // plan and reporting an empty download.
                it.onSuccess(photoCount)
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // A positive count builds the web plan from the same JSON, tags it with the current
            // module app name and passes it to syncConnection.pausePlan.
            single.subscribe { t ->
                                       if (t > 0) {
                                           val plan = SyncPlanFactory.createWebPlan(jsonData, t)
                                           plan.remark = SettingManager.getInstance().userCurrModuleAppName
                                           syncConnection.pausePlan(plan)
                                       } else {
                                           syncCallback?.onError(resources.getString(R.string.combine_download_photo_empty))
                                       }
                                   }
        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }

    /**
     * Passes 22 to syncConnection.resumePlan and then deletes the module's download logs; the
     * cancel button calls this before reporting success.
     */
    private fun cancelSync() {
        syncConnection.resumePlan(22)
        fileDownloadService.deleteLogsByModule("web")
    }

    private fun updateProgressText() {
        // Example: with 5 photos and 2 logs returned by getLogsWithoutTarget, the count is 3,
        // shown as 3 of 5. The result is clamped to between 0 and photoCount.
        val count = photoCount - fileDownloadService.getLogsWithoutTarget("web").size
        val finalCount = if (count > photoCount) {
            photoCount
        } else if (count < 0) {
            0
        } else {
            count
        }
        // The text is set on the UI thread, and the update is skipped when dialog is null.
        activity?.runOnUiThread {
            if (dialog == null) {
                return@runOnUiThread
            }
            val progressTextView = dialog!!.findViewById<TextView>(R.id.tv_progress)
            if (progressTextView != null) {
                progressTextView.text = String.format(resources.getString(R.string.combine_download_photo_progress), finalCount, photoCount)
            }
        }
    }

    /**
     * The percentage is used only to choose a branch. Any value of 100 or more reports success and
     * closes the dialog. When max is 0, the float division gives NaN or infinity, the comparison
     * is false, and success is reported as well.
     */
    private fun onProgressChanged(progress: Int, max: Int) {
        val percentage = (progress.toFloat() / max * 100)
        if (percentage < 100) {
            updateProgressText()
        } else {
            syncCallback?.onSuccess()
            dialog?.dismiss()
        }
    }

    /**
     * startSyncTaskUpload is called only from this lambda. If the fragment is detached, nothing
     * connects.
     */
    private fun registerSyncListener() {
        context ?: return
        syncConnection.connect(context!!, 22, syncListener) { startSyncTaskUpload() }
    }

    override fun onDestroy() {
        super.onDestroy()
        context ?: return
        syncConnection.disconnect(context!!)
    }

    /**
     * The sync is registered while the dialog is being built, so listener callbacks can arrive as
     * soon as the connection does.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        contentView = activity?.layoutInflater?.inflate(R.layout.combine_fragment_sync_simple_photo, null)

        registerSyncListener()

        val dialog = AlertDialog.Builder(activity!!)
                .setView(contentView)
                .setNegativeButton(R.string.cancel) { dialog1, which ->
                    DialogInjector.dialogOnClick(null, dialog1, which)
                    cancelSync()
                    syncCallback?.onSuccess()
                    dialog1.dismiss()
                }.create()
        // Outside touches cannot close the dialog; it closes through the cancel button or the
        // listener callbacks.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    companion object {
    }

}
