/*
 * Shows a BIM model in a JS-bridge web view, served by a local web server on port 8765. initViews
 * creates a BimNotifications helper, shows a loading dialog and starts the helper. onServerStart
 * takes the server address and unpacks the model zip on an io thread into a directory named after
 * its version hash. It then loads that directory's index.html on the main thread. The menu can
 * share a preview URL from DocumentHttpService and, for DWG files, open the original in another
 * app. onDestroy stops and releases the helper.
 */
package cn.nordalix.document.ui.activity.file

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import webserver.ServerAddressHelper
import cn.nordalix.document.R
import cn.nordalix.document.biz.bim.BimNotifications
import cn.nordalix.document.biz.helper.DocumentPathHelper
import cn.nordalix.document.biz.helper.ViewDocumentHelper
import cn.nordalix.document.biz.service.DocumentResourceLogService
import cn.nordalix.document.biz.sync.api.DocumentHttpService
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.util.common.ZipUtils
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment
import cn.nordalix.widget.fragment.JsBridgeWebViewFragment
import actionsheet.ActionSheet.ActionSheetBuilder
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter

class BimModelActivity : BaseDocumentFileActivity(), BaseJsBridgeWebViewFragment.OnTitleChangeListener {

    /**
     * This is set in initViews from the fragment declared in the layout. onServerStart uses it, so
     * it must not run before initViews.
     */
    private lateinit var jsBridgeWebViewFragment: JsBridgeWebViewFragment
    /**
     * Any earlier helper is released before a new one is created, so a repeated initViews does not
     * leave a helper running.
     */
    private var bimServerHelper: BimNotifications? = null

    /**
     * The service is looked up on first use, which may happen on the io thread inside unzipModel.
     */
    private val documentResourceLogServiceLazy: Lazy<DocumentResourceLogService> = lazy {
        ARouter.getInstance().navigation(DocumentResourceLogService::class.java)
    }

    override fun getLayoutResId2(): Int {
        return R.layout.doc_activity_bim_model
    }

    override fun initViews(savedInstanceState: Bundle?) {
        jsBridgeWebViewFragment = supportFragmentManager.findFragmentById(R.id.frag_js_bridge_webview) as JsBridgeWebViewFragment
        bimServerHelper?.release()
        bimServerHelper = BimNotifications(this)
        bimServerHelper?.init()
        // The dialog stays up until onServerStart or onServerStartFailed dismisses it.
        LoadingDialogManager.getInstance().showLoading(this)
        bimServerHelper?.start()
    }

    private fun getDocumentResourceLogService(): DocumentResourceLogService = documentResourceLogServiceLazy.value

    // URL of the unpacked model's index page on the local server
    private fun buildServerUrl(ipAddress: String): String {
        // With no resource log this returns an empty string, and that empty string is what gets
        // loaded.
        val documentResourceLog = getDocumentResourceLogService().getResourceLogByUuid(documentFile.file_uuid)
                ?: return ""
        val ipAddress2 = if (!ServerAddressHelper.isValidHost(ipAddress)) "localhost" else ipAddress
        return "http://$ipAddress2:8765/" +
                DocumentPathHelper.getVersionDirPath(documentResourceLog).removePrefix(DocumentPathHelper.getFileSaveDir2()) +
                "/index.html"
    }

    /**
     * This runs inside Completable.create, so an IOException from unpacking reaches the error
     * callback in onServerStart.
     */
    @Throws(IOException::class)
    private fun unzipModel() {
        val documentResourceLog = getDocumentResourceLogService().getResourceLogByUuid(documentFile.file_uuid)
                ?: return
        // The zip and the unpacked version directories sit side by side in the zip's parent
        // directory.
        val modelDocFile = File(FileUtil.getParentDirPath(documentResourceLog.local_path))
        if (modelDocFile.exists()) {
            // Remove directories of other model versions
            val fileList = modelDocFile.listFiles()
            for (file in fileList) {
                // Only the current version's directory is kept. The zip itself is a file, so it is
                // not removed.
                if (file.isDirectory && file.name != documentResourceLog.version_hash) {
                    file.deleteRecursively()
                }
            }
        }

        val existFile = File(modelDocFile, documentResourceLog.version_hash)
        // If the current version is already unpacked, unzipping is skipped.
        if (!existFile.exists()) {
            val zipObject = File(documentResourceLog.local_path)
            ZipUtils.unpackZip(zipObject, modelDocFile)
            // Name the unpacked directory after the version hash
            for (file in modelDocFile.listFiles()) {
                if (file.isDirectory) {
                    file.renameTo(File(modelDocFile, documentResourceLog.version_hash))
                }
            }
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onTitleChanged(title: String?) {}

    private fun shareModelPreviewUrl() {
        LoadingDialogManager.getInstance().showLoadingResource(this, R.string.operating, false)
        val documentHttpService = DocumentHttpService.getInstance()
        documentHttpService.getFilePreviewUrl(documentFile, Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ filePreviewUrlResponse ->
                    if (!ListUtil.isEmpty(filePreviewUrlResponse.url_list)) {
                        // Only the first URL in the list is shared.
                        ViewDocumentHelper.sharePreviewUrl(this, filePreviewUrlResponse.url_list[0])
                    } else {
                        ToastUtils.showToast(this, getString(R.string.doc_apply_file_preview_url_failed))
                    }
                    // The dialog is dismissed on success, on an empty list and on error alike.
                    LoadingDialogManager.getInstance().dismiss()
                }
                ) { throwable ->
                    throwable.printStackTrace()
                    ToastUtils.showToast(this, getString(R.string.doc_apply_file_preview_url_failed))
                    LoadingDialogManager.getInstance().dismiss()
                }
    }

    fun onServerStart(ip: String) {
        LoadingDialogManager.getInstance().dismiss()
        Completable.create { emitter ->
            unzipModel()
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The page is loaded only after unzipping completes, so index.html exists on
                    // disk when the server is asked for it.
                    jsBridgeWebViewFragment.loadUrl(buildServerUrl(ip))
                    LoadingDialogManager.getInstance().dismiss()
                }, { e ->
                    e.printStackTrace()
                    LoadingDialogManager.getInstance().dismiss()
                })
        // The model's progress bar is hidden after a fixed 20 seconds, whether or not the page has
        // finished loading.
        hideFakeLoadingDelayed()
    }

    private fun hideFakeLoadingDelayed() {
        Completable.timer(20L, TimeUnit.SECONDS)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { findViewById<ProgressBar?>(R.id.pb_fake_loading_model)?.visibility = View.GONE }
    }

    fun onServerStopped() {

    }

    fun onServerStartFailed(message: String) {
        // On failure only the loading dialog is closed, and no page is loaded.
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The server is stopped before the helper is released.
        bimServerHelper?.stop()
        bimServerHelper?.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_open_or_share_file -> {
                showActionMenu()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun showActionMenu() {
        val actionSheetBuilder = ActionSheetBuilder(this)
                .setTextColor(R.color.primary_text_color)
                .setCancelText(R.string.cancel)
                .addItem(R.string.doc_share_model_preview_url)
        val fileSuffix = documentFile.file_suffix
        if (ViewDocumentHelper.isDwgExtension(fileSuffix)) {
            actionSheetBuilder.addItem(R.string.doc_open_model_original_file_by_other_app)
        }
        // Index 0 is always the share item. Index 1 exists only when the DWG item was added above.
        actionSheetBuilder.setOnItemClickListener { _, _, index ->
            when (index) {
                0 -> shareModelPreviewUrl()
                1 -> ViewDocumentHelper.openFileByOtherApp(this, documentFile)
                else -> {
                }
            }
        }
        actionSheetBuilder.build().show()
    }

    companion object {

    }
}
