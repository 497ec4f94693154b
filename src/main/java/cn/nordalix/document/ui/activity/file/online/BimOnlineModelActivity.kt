/*
 * Shows an online preview of a BIM model document in an embedded JS-bridge web view, and lets the
 * user share the preview link. The file UUID passed in the launch intent finds the document
 * record, whose name becomes the title. A preview URL is then requested on an IO thread and loaded
 * into the web view fragment on the main thread. A failed load opens a retry dialog, and the
 * menu's share action requests the URL again for sharing.
 */
package cn.nordalix.document.ui.activity.file.online

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.ViewDocumentHelper
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.sync.api.DocumentHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.JsBridgeWebViewFragment
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import actionsheet.ActionSheet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import app.document.binding.BimModelBinding
import app.base3.TitleActivity

class BimOnlineModelActivity : TitleActivity() {

    private var binding: BimModelBinding? = null
    /**
     * A missing extra falls back to an empty string rather than null, and that string is still
     * passed to the lookup.
     */
    private val fileUuid: String by lazy {
        intent.getStringExtra("DOC_FILE_UUID") ?: ""
    }
    /**
     * Resolved through the ARouter service on first access, which happens in initView during
     * onCreate, so a null lookup result throws there.
     */
    private val documentFile: DocumentFile by lazy {
        ARouter.getInstance().navigation(DocumentFileService::class.java).getFileByUuid(fileUuid)!!
    }
    private lateinit var jsBridgeWebViewFragment: JsBridgeWebViewFragment

    /**
     * Opens the screen for a result with request code 9, so the calling activity can match the
     * returned result to this launch.
     */
    companion object LAUNCHER {
        fun start(activity: Activity, fileUuid: String) {
            val intent = Intent(activity, BimOnlineModelActivity::class.java)
            intent.putExtra("DOC_FILE_UUID", fileUuid)
            activity.startActivityForResult(intent, 9)
        }
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BimModelBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initView()
    }

    private fun initView() {
        setTitleText(documentFile.file_name)
        // The fragment comes from the layout under this id and must be assigned before
        // loadPreviewUrl, which loads into it.
        jsBridgeWebViewFragment = supportFragmentManager.findFragmentById(R.id.frag_js_bridge_webview) as JsBridgeWebViewFragment
        // The layout's own progress view stays hidden because the shared loading dialog shows
        // progress instead.
        binding?.loadingProgress?.visibility = View.GONE
        loadPreviewUrl()
    }

    private fun loadPreviewUrl() {
        LoadingDialogManager.getInstance().showLoading(this)
        // bindToLifecycle ties the request to this activity, so its callbacks do not run after the
        // screen goes away.
        DocumentHttpService.getInstance().getFilePreviewUrl(documentFile, Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    LoadingDialogManager.getInstance().dismiss()
                    // Only the first URL in the list is loaded; an empty or missing list counts as
                    // a failure, the same as an error.
                    if (!ListUtil.isEmpty(response.url_list)) {
                        jsBridgeWebViewFragment.loadUrl(response.url_list!![0])
                    } else {
                        showLoadFailureDialog()
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    LoadingDialogManager.getInstance().dismiss()
                    showLoadFailureDialog()
                })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.doc_open_or_share_file, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_open_or_share_file) {
            showShareMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun sharePreviewUrl() {
        LoadingDialogManager.getInstance().showLoadingResource(this, R.string.operating, false)
        // Requests a fresh preview URL instead of reusing the one already loaded, so sharing has
        // its own loading and failure handling.
        DocumentHttpService.getInstance().getFilePreviewUrl(documentFile, Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (!ListUtil.isEmpty(response.url_list)) {
                        ViewDocumentHelper.sharePreviewUrl(this, response.url_list!![0])
                    } else {
                        ToastUtils.showToast(this, this.getString(R.string.doc_apply_file_preview_url_failed))
                    }
                    // The dialog is dismissed only after the share or the toast, in both branches.
                    LoadingDialogManager.getInstance().dismiss()
                }, { throwable ->
                    throwable.printStackTrace()
                    ToastUtils.showToast(this, this.getString(R.string.doc_apply_file_preview_url_failed))
                    LoadingDialogManager.getInstance().dismiss()
                })
    }

    /**
     * Yes reruns loadPreviewUrl, so the user can retry any number of times, and No closes the
     * screen.
     */
    private fun showLoadFailureDialog() {
        AlertDialog.Builder(this)
                .setMessage(R.string.doc_get_file_preview_info_failed)
                .setNegativeButton(R.string.no) { _, _ ->
                    finish()
                }
                .setPositiveButton(R.string.yes) { _, _ ->
                    // retry loading the preview
                    loadPreviewUrl()
                }
                .show()
        // When the device is offline, the no-network dialog is shown on top of the failure dialog.
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
        }
    }

    private fun showShareMenu() {
        val builder = ActionSheet.ActionSheetBuilder(this)
                .setTextColor(R.color.primary_text_color)
                .setCancelText(R.string.cancel)
                .addItem(R.string.doc_share_model_preview_url)
        // Index 0 is the only item added above, the share-link entry.
        builder.setOnItemClickListener { _, _, which ->
            when (which) {
                0 -> sharePreviewUrl()
            }
        }
        builder.build().show()
    }
}
