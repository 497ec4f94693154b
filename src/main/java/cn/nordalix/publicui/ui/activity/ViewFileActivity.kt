/*
 * Shows one stored document passed in through the intent, or first sends the user to the download
 * screen when no local copy exists. The `start` companion packs the document and a directory path
 * under the keys "DOCUMENT" and "PATH", which `loadDocument` reads back. The view model maps the
 * document's md5 to a stored file path, and that lookup decides between downloading and showing.
 * When a file is present, an image fragment or a generic document fragment is chosen by file
 * extension. The toolbar menu offers sharing or opening in another app, and a loading dialog
 * follows the helper's progress callback.
 */
package cn.nordalix.publicui.ui.activity

import actionsheet.ActionSheet
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.FragmentTransactionUtils
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.util.AppendedFileHelper
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.fragment.file.ViewImageDocFragment
import cn.nordalix.publicui.ui.fragment.file.ViewUnknownDocFragment
import cn.nordalix.publicui.vm.FileDownloadViewModel
import cn.nordalix.util.common.FileUtil
import widget.dialog.LoadingDialogManager

class ViewFileActivity : TitleActivity() {

    /**
     * Stays null until `loadDocument` reads the extra, and the `!!` at the md5 lookup throws if
     * the extra is missing or of another type.
     */
    private var document: DocumentFileInfo? = null
    /**
     * Taken from the "PATH" extra, or empty when that extra is absent, and passed on unchanged to
     * the download screen and to the fragments.
     */
    private lateinit var dirPath: String

    private val viewModel by lazy { ViewModelProviders.of(this).get(FileDownloadViewModel::class.java) }


    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_file)
        loadDocument()
    }

    private fun loadDocument() {
        val bundle = intent.extras
        // The `as?` cast yields null instead of throwing when the extra is missing or holds
        // another type.
        document = bundle?.getSerializable("DOCUMENT") as? DocumentFileInfo
        dirPath = intent.getStringExtra("PATH") ?: ""

        val filePath = viewModel.getFilePathByMd5(document!!.md5)
        // An empty path and a path whose file no longer exists are handled the same way: both
        // start a download.
        if (!TextUtils.isEmpty(filePath) && FileUtil.isExistingFile(filePath)) {
            showFileFragment()
        } else {
            // 当前先下载后预览
            DownloadFileActivity.start(this, document, dirPath)
        }
    }

    private fun showFileFragment() {
        setTitleText(document?.file_name ?: "")

        // The path is looked up again here rather than reused, so after a completed download
        // `document.path` holds the location now stored for this md5.
        val filePath = viewModel.getFilePathByMd5(document!!.md5)
        document?.path = filePath

        // 由文件后缀名选择打开方式
        val fileExtension = AppendedFileHelper.getFileExtension(filePath)
        if (document != null) {
            when {
                AppendedFileHelper.isAllImageExtension(fileExtension) -> FragmentTransactionUtils.replaceFragment(
                    this,
                    ViewImageDocFragment.newInstance(document!!, dirPath),
                    R.id.fl_fragment_container
                )
                // Document extensions and every other extension both open
                // `ViewUnknownDocFragment`, so only images get their own viewer.
                AppendedFileHelper.isDocumentExtension(fileExtension) -> FragmentTransactionUtils.replaceFragment(
                    this,
                    ViewUnknownDocFragment.newInstance(document!!, dirPath),
                    R.id.fl_fragment_container
                )
                else -> FragmentTransactionUtils.replaceFragment(
                    this,
                    ViewUnknownDocFragment.newInstance(document!!, dirPath),
                    R.id.fl_fragment_container
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 127 is handled. A result other than OK closes the screen only when no
        // file is found for the md5, so an earlier local copy keeps the page open.
        if (requestCode == 127) {
            if (resultCode == Activity.RESULT_OK) {
                showFileFragment()
            } else {
                // 文件不存在时关闭页面
                val filePath = viewModel.getFilePathByMd5(document!!.md5)
                if (TextUtils.isEmpty(filePath) || !FileUtil.isExistingFile(filePath)) {
                    finish()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.doc_open_or_share_file, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_open_or_share_file) {
            showOpenOrShareMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showOpenOrShareMenu() {
        // Click positions follow the order of `addItem`: 0 is share and 1 is open with another
        // app.
        val builder = ActionSheet.ActionSheetBuilder(this)
            .setTextColor(R.color.primary_text_color)
            .setCancelText(R.string.cancel)
            .addItem(R.string.doc_share_title)
            .addItem(R.string.doc_open_file_by_other_app)
        builder.setOnItemClickListener { _, _, item ->
            when (item) {
                0 -> {
                    // When the helper reports true, a loading dialog with the given string
                    // resource is shown, and any other value dismisses it.
                    AppendedFileHelper.shareDocument(this, document) { startExternalOpenOrOpenOtherApp, resId ->
                        when (startExternalOpenOrOpenOtherApp) {
                            true ->  LoadingDialogManager.getInstance().showLoadingResource(this, resId, false)
                            else -> LoadingDialogManager.getInstance().dismiss()
                        }
                    }
                }
                1 -> {
                    AppendedFileHelper.openDocument(this, document) { startExternalOpen, resId ->
                        when (startExternalOpen) {
                            true -> LoadingDialogManager.getInstance().showLoadingResource(this, resId, false)
                            else -> LoadingDialogManager.getInstance().dismiss()
                        }
                    }
                }
                else -> {}
            }
        }
        builder.build().show()
    }

    companion object {
        fun start(context: Context, documentFileInfo: DocumentFileInfo, dirPath: String) {
            val intent = Intent(context, ViewFileActivity::class.java)
            val bundle = Bundle().apply {
                putSerializable("DOCUMENT", documentFileInfo)
                putString("PATH", dirPath)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
