/*
 * Edits a link mark, meaning the file it points to and a remark. launchForMark opens an existing
 * mark and loads its type, source file, linked file and remark from MarkService. launchForFile
 * starts a new link and immediately opens SelectLinkFileActivity. The picked uuid arrives in
 * onActivityResult and is shown with its icon, name, and size and update time. Saving returns the
 * uuid and remark with result code 1 for a new link, or 2 plus the mark uuid for an existing one.
 * linkFileUuid and linkRemark keep the starting values so hasUnsavedChanges can compare against
 * them.
 */
package cn.nordalix.document.ui.activity.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import baseedit.BaseEditActivity
import app.document.binding.EditFileLinkBinding
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.document.R
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.service.MarkService
import cn.nordalix.document.entity.extend.getFileIconResourceId
import cn.nordalix.document.entity.extend.getFileSizeAndUpdateTime
import cn.nordalix.document.ui.activity.SelectLinkFileActivity
import com.alibaba.android.arouter.launcher.ARouter

class EditFileLinkActivity : BaseEditActivity() {

    private var binding: EditFileLinkBinding? = null
    private val documentFileService: DocumentFileService by lazy {
        ARouter.getInstance().navigation(DocumentFileService::class.java)
    }
    private val markService: MarkService = ARouter.getInstance().navigation(MarkService::class.java)

    /**
     * Null means a new link. It decides whether the picker opens at once, which result code save
     * uses, and whether cancelling the picker closes this screen.
     */
    private var markUuid: String? = null
    private var linkType: String = ""
    private var fileUuid: String = ""

    /**
     * This is the current choice; linkFileUuid and linkRemark below hold the values the screen
     * started with.
     */
    private var selectedFileUuid: String = ""
    private var linkFileUuid: String = ""
    private var linkRemark: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditFileLinkBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        readIntentExtras()
        initViews()
    }

    private fun readIntentExtras() {
        markUuid = intent.getStringExtra("MARK_UUID")
        if (markUuid == null) {
            linkType = intent.getStringExtra("LINK_TYPE") ?: ""
            fileUuid = intent.getStringExtra("DOC_FILE_UUID") ?: ""
        } else {
            // If no mark is found, every field stays empty. No file is shown, and the picker does
            // not open, because markUuid is non-null.
            val mark = markService.getMarkByUuid(markUuid)
            if (mark != null) {
                linkType = mark.link_type
                fileUuid = mark.file_uuid
                linkFileUuid = mark.link_file_uuid
                linkRemark = mark.link_remark
            }
        }
    }

    private fun initViews() {
        setTitleRes(R.string.doc_edit_link)
        binding?.fileRemarkEdit?.setText(linkRemark)
        binding?.fileRemarkEdit?.setSelection(linkRemark.length)
        // A new link skips this step because linkFileUuid is still empty.
        if (!TextUtils.isEmpty(linkFileUuid)) {
            selectedFileUuid = linkFileUuid
            showFileInfo(selectedFileUuid)
        }
        binding?.saveFileLinkText?.setOnClickListener { onSaveClicked() }
        binding?.selectedFileInfo?.setOnClickListener { onChangeLinkClicked() }
        // For a new link the picker opens straight from onCreate, so the user sees the picker
        // before this form.
        if (markUuid == null) {
            SelectLinkFileActivity.launch(this, linkType, fileUuid)
        }
    }

    private fun onSaveClicked() {
        val remark = binding?.fileRemarkEdit?.text.toString()
        val result = Intent().apply {
            putExtra("SELECTED_FILE_UUID", selectedFileUuid)
            putExtra("REMARK", remark)
        }
        // isEmpty treats a null and an empty uuid alike as a new link.
        if (TextUtils.isEmpty(markUuid)) {
            setResult(1, result)
        } else {
            result.putExtra("MARK_UUID", markUuid)
            setResult(2, result)
        }
        finish()
    }

    private fun onChangeLinkClicked() {
        SelectLinkFileActivity.launch(this, linkType, fileUuid)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 6 is handled fully here and never passed to super. If the picker is cancelled on
        // a new link with nothing chosen yet, this screen closes too. Otherwise the earlier choice
        // stays.
        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK without the extra stores an empty uuid. showFileInfo then changes
                // nothing if the lookup returns null.
                selectedFileUuid = data?.getStringExtra("SELECTED_FILE_UUID") ?: ""
                showFileInfo(selectedFileUuid)
            } else if (markUuid == null && TextUtils.isEmpty(selectedFileUuid)) {
                exitWithoutSelection()
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showFileInfo(doc: String) {
        val documentFile = documentFileService.getFileByUuid(doc)
        // For an unknown uuid the previously shown file details stay on screen.
        if (documentFile != null) {
            val iconResId = documentFile.getFileIconResourceId()
            ImageLoader.loadResource(this, iconResId, binding?.fileIcon)
            binding?.fileNameText?.text = documentFile.file_name
            binding?.fileInfoText?.text = documentFile.getFileSizeAndUpdateTime(this)
        }
    }

    override fun hasUnsavedChanges(): Boolean {
        val remark = binding?.fileRemarkEdit?.text.toString()
        // Example: a mark opened with remark "a" and edited to "b" gives true, even if the file is
        // unchanged.
        return linkFileUuid != selectedFileUuid || linkRemark != remark
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    companion object {
        fun launchForMark(activity: Activity, markUuid: String?) {
            val intent = Intent(activity, EditFileLinkActivity::class.java).apply {
                putExtra("MARK_UUID", markUuid)
            }
            // Both launchers use request code 5. The caller tells them apart by result code 1 or
            // 2.
            activity.startActivityForResult(intent, 5)
        }

        fun launchForFile(activity: Activity, linkType: String, sheetUuid: String) {
            val intent = Intent(activity, EditFileLinkActivity::class.java).apply {
                putExtra("LINK_TYPE", linkType)
                putExtra("DOC_FILE_UUID", sheetUuid)
            }
            activity.startActivityForResult(intent, 5)
        }
    }
}
