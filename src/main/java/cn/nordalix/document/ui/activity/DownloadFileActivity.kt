/*
 * Shows the download state of one document file and lets the user start, cancel or retry its
 * download through a presenter. onCreate loads the file record by the UUID passed to start, works
 * out its display size, wires the click listeners to the presenter, and starts the download at
 * once on Wi-Fi. The presenter reports back through the DownloadCallback methods; each state
 * callback hides every child of the root layout and then shows one view, so only one state view is
 * visible at a time.
 */
package cn.nordalix.document.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.util.Pair
import app.base3.TitleActivity
import app.document.binding.DownloadFileBinding
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.DocumentFileHelper
import cn.nordalix.document.biz.presenter.download.DownloadCallback
import cn.nordalix.document.biz.presenter.download.DownloadFilePresenter
import cn.nordalix.document.biz.presenter.download.DownloadView
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.NumberFormatUtil
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter

class DownloadFileActivity : TitleActivity(), DownloadCallback {
    /**
     * Assigned in initData; the click listeners and onDestroy call it, so it must be set before
     * either can run.
     */
    lateinit var mPresenter: DownloadView
    private lateinit var documentFile: DocumentFile
    /**
     * The first value is multiplied by the download fraction and the second is appended after the
     * total, so together they read as a size and its unit.
     */
    private lateinit var fileSizePair: Pair<Float, String>

    private var binding: DownloadFileBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DownloadFileBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // initData must run before initView, because initView reads documentFile and its listeners
        // call mPresenter.
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDone()
    }

    private fun initData() {
        mPresenter = DownloadFilePresenter(this)
        // A missing extra becomes an empty string, and the !! below throws NullPointerException if
        // no file matches the UUID.
        val fileUuid = intent.getStringExtra("DOC_FILE_UUID") ?: ""
        this.documentFile = ARouter.getInstance().navigation(DocumentFileService::class.java).getFileByUuid(fileUuid)!!
        this.fileSizePair = DocumentFileHelper.formatFileSize(documentFile.file_size)
    }

    private fun initView() {
        setTitleText(documentFile.file_name)
        binding?.notYetText?.setOnClickListener {
            mPresenter.onFileDownloadStart(this@DownloadFileActivity, documentFile)
        }
        binding?.downloadingLayout?.setOnClickListener {
            mPresenter.onFileDownloadCancel()
        }
        binding?.failedText?.setOnClickListener {
            mPresenter.onFileDownloadStart(this@DownloadFileActivity, documentFile)
        }

        onDownloadSuccess()
        // On Wi-Fi, the simulated click goes through the same listener as a real tap and starts
        // the download with no user action.
        if (NetworkUtil.isWifi(this)) {
            binding?.notYetText?.performClick()
        }
    }

    /**
     * Sends RESULT_OK back to the activity that opened this screen through start's
     * startActivityForResult, then closes this screen.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun hideAllViews() {
        binding?.rootLayout?.let {
            // Only direct children of rootLayout are hidden; each caller then shows the single
            // view it needs.
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                child.visibility = View.GONE
            }
        }
    }

    override fun onDownloadStart() {
        hideAllViews()
        binding?.failedText?.visibility = View.VISIBLE
    }

    override fun onDownloadProgress(progress: Double) {
        // progress is a fraction, so 0.456 gives 45; toInt truncates rather than rounds.
        val percent = (progress * 100).toInt()
        binding?.downloadProgress?.progress = percent

        // For example, a size of 12.0 with unit "MB" at progress 0.5 gives "50%(6.0/12.0MB)" when
        // formatOneDecimal prints one decimal place.
        val currentSize = NumberFormatUtil.formatOneDecimal(fileSizePair.first!! * progress)
        val totalSize = NumberFormatUtil.formatOneDecimal(fileSizePair.first)
        val downloadInfo = "$percent%($currentSize/$totalSize${fileSizePair.second})"
        binding?.progressText?.text = downloadInfo
    }

    override fun onDownloadSuccess() {
        hideAllViews()
        binding?.notYetText?.visibility = View.VISIBLE
    }

    override fun onDownloadFail() {
        hideAllViews()
        binding?.succeedText?.visibility = View.VISIBLE
        finishWithResult()
        ToastUtils.showToast(this, R.string.doc_file_download_succeed_toast_hint)
    }

    override fun onDownloadPaused() {
        hideAllViews()
        binding?.downloadingLayout?.visibility = View.VISIBLE
        // Resets the bar to 0 and the text to 0% of the full size.
        onDownloadProgress(0.00)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    companion object {
        fun start(activity: Activity, fileUuid: String) {
            val i = Intent(activity, DownloadFileActivity::class.java)
            i.putExtra("DOC_FILE_UUID", fileUuid)
            // The request code is 3, and the caller matches on it to receive RESULT_OK.
            activity.startActivityForResult(i, 3)
        }
    }

}
