/*
 * Downloads one document through FileDownloadViewModel and shows its state by swapping which
 * status view is visible. start() packs the document and target directory into the intent, and
 * initData reads them and subscribes to the view model's LiveData before initViews posts the
 * initial "not yet" state. On Wi-Fi, initViews also starts the download automatically. Each
 * observer hides every container child and then reveals one view, and a finished download returns
 * RESULT_OK and closes the screen. The options menu opens an action sheet that shares the document
 * or opens it in another app.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import app.binding2.DownloadFileBinding
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.util.AppendedFileHelper
import cn.nordalix.publicui.R
import cn.nordalix.publicui.vm.FileDownloadViewModel
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import dialog.ActionSheetDialog
import actionsheet.ActionSheet
import widget.dialog.LoadingDialogManager

class DownloadFileActivity : TitleActivity() {
    private var document: DocumentFileInfo? = null
    /**
     * Assigned in initData before any click can reach openFile; an empty string when the PATH
     * extra is missing.
     */
    private lateinit var dirPath: String
    private var binding: DownloadFileBinding? = null

    private val viewModel: FileDownloadViewModel by lazy {
        ViewModelProviders.of(this).get(FileDownloadViewModel::class.java)
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DownloadFileBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // initData must run first, because initViews reads document for the title and posts a
        // value that the observers registered here should receive.
        initData()
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.doc_open_or_share_file, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearDisposables()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_open_or_share_file -> {
                showOpenOrShareMenu()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Every status view is a direct child of container, so callers clear them all and then show
     * exactly one.
     */
    private fun hideAllViews() {
        binding?.container?.let {
            for (i in 0 until it.childCount) {
                it.getChildAt(i).visibility = View.GONE
            }
        }
    }

    private fun initData() {
        val bundle = intent.extras
        // The safe cast yields null when the extra is absent or of another type, leaving an empty
        // title and making openFile do nothing.
        document = bundle?.getSerializable(DOCUMENT) as? DocumentFileInfo
        dirPath = intent.getStringExtra(PATH) ?: ""

        viewModel.downloadFinished.observe(this) { onDownloadSuccess(it) }
        viewModel.progress.observe(this) { updateProgress(it) }
        viewModel.progressText.observe(this) { showFileName(it) }
        viewModel.downloadFailed.observe(this) { showPausedView(it) }
        viewModel.downloadCancelled.observe(this) { showLoadingView(it) }
    }

    private fun onDownloadSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            hideAllViews()
            binding?.tvDownloadSucceed?.visibility = View.VISIBLE
            // The toast is shown after finish() while this activity is still a valid context.
            finishWithSuccess()
            ToastUtils.showToast(this, R.string.download_succeed)
        }
    }

    private fun updateProgress(progress: Double) {
        hideAllViews()
        binding?.llDownloadIngRoot?.visibility = View.VISIBLE
        // The value is treated as a fraction and truncated, so 0.429 becomes 42.
        binding?.pbDownload?.progress = (progress * 100).toInt()
    }

    private fun showFileName(fileName: String?) {
        // Null or empty names leave the previous text in place.
        if (!TextUtils.isEmpty(fileName)) {
            binding?.tvDownloadProgress?.text = fileName
        }
    }

    private fun showPausedView(isFailed: Boolean) {
        if (isFailed) {
            hideAllViews()
            binding?.tvDownloadFailed?.visibility = View.VISIBLE
        }
    }

    private fun showLoadingView(isPaused: Boolean) {
        if (isPaused) {
            hideAllViews()
            binding?.tvDownloadNotYet?.visibility = View.VISIBLE
        }
    }

    private fun initViews() {
        setTitleText(document?.file_name ?: "")
        // Both the "not yet" view and the failed view start the download, so the failed view also
        // works as a retry.
        binding?.tvDownloadNotYet?.setOnClickListener { openFile(it) }
        // Tapping the progress area cancels, which the view model reports through
        // downloadCancelled and which brings back the "not yet" view.
        binding?.llDownloadIngRoot?.setOnClickListener { cancelDownload(it) }
        binding?.tvDownloadFailed?.setOnClickListener { openFile(it) }
        // postValue delivers later on the main thread, so the "not yet" view appears as the
        // starting state.
        viewModel.downloadCancelled.postValue(true)

        // Start the download right away when on Wi-Fi
        if (NetworkUtil.isWifi(this)) {
            // performClick runs the listener above, so the download begins without user input.
            binding?.tvDownloadNotYet?.performClick()
        }
    }

    private fun openFile(v: View) {
        // Does nothing when no document was passed in.
        document?.let { viewModel.downloadDocument(this, it, dirPath) }
    }

    private fun cancelDownload(v: View) {
        viewModel.cancelDownload()
    }

    private fun showOpenOrShareMenu() {
        val actionSheetBuilder = ActionSheet.ActionSheetBuilder(this)
            .setTextColor(R.color.primary_text_color)
            .setCancelText(R.string.cancel)
            .addItem(R.string.doc_share_title)
            .addItem(R.string.doc_open_file_by_other_app)

        actionSheetBuilder.setOnItemClickListener { actionSheet, view, which -> onOpenOrShareMenuItemClick(actionSheet, view, which) }
        actionSheetBuilder.build().show()
    }

    private fun onOpenOrShareMenuItemClick(actionSheet: ActionSheetDialog?, view: View?, which: Int) {
        // which follows the addItem order: 0 is share and 1 is open in another app. For both, a
        // true status shows a loading dialog with msg, and a false status dismisses it.
        when (which) {
            0 -> AppendedFileHelper.shareDocument(this, document) { status, msg ->
                if (status) LoadingDialogManager.getInstance().showLoadingResource(this, msg, false)
                else LoadingDialogManager.getInstance().dismiss()
            }
            1 -> AppendedFileHelper.openDocument(this, document) { status, msg ->
                if (status) LoadingDialogManager.getInstance().showLoadingResource(this, msg, false)
                else LoadingDialogManager.getInstance().dismiss()
            }
        }
    }

    companion object {
        private const val DOCUMENT = "DOCUMENT"
        private const val PATH = "PATH"

        fun start(activity: Activity, document: DocumentFileInfo?, dirPath: String) {
            val intent = Intent(activity, DownloadFileActivity::class.java)
            val bundle = Bundle().apply {
                // A null document is simply left out, so initData reads it back as null.
                document?.let { putSerializable(DOCUMENT, it) }
                putString(PATH, dirPath)
            }
            intent.putExtras(bundle)
            // Launched for a result with request code 127; the caller receives RESULT_OK only
            // after a successful download.
            activity.startActivityForResult(intent, 127)
        }
    }
}
