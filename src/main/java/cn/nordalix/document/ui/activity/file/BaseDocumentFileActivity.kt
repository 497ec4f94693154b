/*
 * Gates a document-viewing screen on the file being present locally. onCreate sets the subclass
 * layout, reads the file uuid from the intent, and then either initialises the document or starts
 * DownloadFileActivity. Initialisation loads the DocumentFile record through the
 * DocumentFileService that ARouter finds, sets the title, adds an optional update hint bar, and
 * then hands off to the subclass's initViews. When a result for request code 3 arrives, success
 * repeats initialisation, and failure closes the screen if the file is still not local. The menu
 * offers to share the file or to open it in another app through ViewDocumentHelper.
 */
package cn.nordalix.document.ui.activity.file

import actionsheet.ActionSheet
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.DocumentFileHelper
import cn.nordalix.document.biz.helper.ViewDocumentHelper
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.entity.extend.isLocalFileNeedUpdate
import cn.nordalix.document.ui.activity.DownloadFileActivity
import cn.nordalix.document.ui.widget.FileNeedUpdateHintBar
import com.alibaba.android.arouter.launcher.ARouter

abstract class BaseDocumentFileActivity : TitleActivity() {
    /**
     * Read from the DOC_FILE_UUID extra; a missing extra becomes an empty string rather than null.
     */
    private lateinit var fileUuid: String

    /**
     * Assigned only in loadDocumentFile, so it is set only once a local copy was found or a
     * download result came back OK.
     */
    protected lateinit var documentFile: DocumentFile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before initDocument, because setupHintBar looks up
        // content_container and subclasses look up their own views.
        setContentView(getLayoutResId2())
        fileUuid = intent.getStringExtra(File_UUID).orEmpty()
        if (DocumentFileHelper.hasLocalFile(fileUuid)) {
            initDocument(savedInstanceState)
        } else {
            // Without a local copy, initialisation is deferred until onActivityResult.
            DownloadFileActivity.start(this, fileUuid)
        }
    }

    private fun initDocument(savedInstanceState: Bundle?) {
        loadDocumentFile()
        setupHintBar()
        initViews(savedInstanceState)
    }

    private fun loadDocumentFile() {
        // Both the service lookup and the file lookup are forced non-null, so a missing service or
        // record throws instead of leaving documentFile unset.
        documentFile = ARouter.getInstance().navigation(DocumentFileService::class.java)!!.getFileByUuid(fileUuid)!!
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.doc_open_or_share_file, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_open_or_share_file) {
            showOpenOrShareDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showOpenOrShareDialog() {
        val builder = ActionSheet.ActionSheetBuilder(this)
                .setTextColor(R.color.primary_text_color)
                .setCancelText(R.string.cancel)
                .addItem(R.string.doc_share_title)
                .addItem(R.string.doc_open_file_by_other_app)
        // which is the item's position in the order the items were added: 0 is the share item and
        // 1 is the open-with item.
        builder.setOnItemClickListener { dialog, view, which ->
            when (which) {
                0 -> ViewDocumentHelper.shareFileToOtherApp(this, documentFile)

                1 -> ViewDocumentHelper.openFileByOtherApp(this, documentFile)
            }
        }
        builder.build().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // reload the document once the file is available locally
                initDocument(null)
                // Passes result code 13 back to the activity that started this screen for a
                // result.
                setResult(13)
            } else {
                // On cancel or failure, the screen stays open only if a local copy exists anyway.
                if (!DocumentFileHelper.hasLocalFile(fileUuid)) {
                    finish()
                }
            }
        }
    }

    private fun setupHintBar() {
        setTitleText(documentFile.file_name)
        if (documentFile.isLocalFileNeedUpdate()) {
            val contentLayout = findViewById<FrameLayout>(R.id.content_container)
            // this@apply is the hint bar itself, so either option removes it from the container;
            // confirming also starts another download.
            val hintBar = FileNeedUpdateHintBar(this).apply {
                onOptionClickedListener = object : FileNeedUpdateHintBar.OptionClickListener {
                    override fun onConfirm() {
                        DownloadFileActivity.start(this@BaseDocumentFileActivity, documentFile.file_uuid)
                        contentLayout.removeView(this@apply)
                    }

                    override fun onCancel() {
                        contentLayout.removeView(this@apply)
                    }
                }
            }
            contentLayout.addView(hintBar)
        }
    }

    abstract fun getLayoutResId2(): Int

    abstract fun initViews(savedInstanceState: Bundle?)

    companion object {
        private const val File_UUID = "DOC_FILE_UUID"

        // The uuid is the only argument; onCreate reads it back under the same key.
        fun buildArgs(fileUuid: String): Bundle {
            return Bundle().apply {
                putString(File_UUID, fileUuid)
            }
        }
    }
}
