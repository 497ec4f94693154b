/*
 * Lets the user enter or edit a web link and its remark, and returns them to the calling activity.
 * loadMark reads the mark uuid from the intent and, if MarkService finds a mark, keeps its link
 * and remark. bindViews then copies those values into the two fields, so it must run after
 * loadMark. Saving checks the URL and sends back the result code and extras before finishing.
 * hasUnsavedChanges compares the fields against the loaded values.
 */
package cn.nordalix.document.ui.activity.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import baseedit.BaseEditActivity
import app.document.binding.EditUrlLinkBinding
import cn.nordalix.document.R
import cn.nordalix.document.biz.service.MarkService
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter

class EditUrlLinkActivity : BaseEditActivity() {

    private val markService = ARouter.getInstance().navigation(MarkService::class.java)
    private var binding: EditUrlLinkBinding? = null
    private var markUuid: String? = null

    /**
     * Both stay empty when no mark is found, so a new link counts as changed only once something
     * is typed.
     */
    private var linkUrl: String = ""
    private var linkRemark: String = ""

    override fun isHomeAsUpEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditUrlLinkBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        loadMark()
        bindViews()
    }

    private fun loadMark() {
        markUuid = intent.getStringExtra("MARK_UUID")
        val mark = markService.getMarkByUuid(markUuid)
        if (mark != null) {
            linkUrl = mark.link_url ?: ""
            linkRemark = mark.link_remark ?: ""
        }
    }

    private fun bindViews() {
        setTitleRes(R.string.doc_edit_url_link)
        binding?.urlContentEdit?.apply {
            setText(linkUrl)
            // Puts the cursor after the existing text.
            setSelection(linkUrl.length)
        }
        binding?.urlRemarkEdit?.apply {
            setText(linkRemark)
            setSelection(linkRemark.length)
        }
        binding?.saveUrlLinkText?.setOnClickListener { submitResult() }
    }

    private fun submitResult() {
        val urlContent = binding?.urlContentEdit?.text.toString()
        val urlRemark = binding?.urlRemarkEdit?.text.toString()
        // An empty or non-http URL shows a toast and keeps the screen open, so nothing is
        // returned.
        if (TextUtils.isEmpty(urlContent) || !StringUtils.isHttpUrl(urlContent)) {
            ToastUtils.showToast(this, R.string.doc_please_input_valid_url)
            return
        }
        val intent = Intent()
        intent.putExtra("URL_CONTENT", urlContent)
        intent.putExtra("REMARK", urlRemark)
        // Result code 1 for a new link, 2 for editing an existing mark
        if (TextUtils.isEmpty(markUuid)) {
            setResult(1, intent)
        } else {
            // The uuid is sent back so the caller can tell which mark to update.
            intent.putExtra("MARK_UUID", markUuid)
            setResult(2, intent)
        }
        finish()
    }

    /**
     * The comparison is against the values from loadMark. For example, if the mark had link "a"
     * and the field now reads "a", with an unchanged remark, the result is false.
     */
    override fun hasUnsavedChanges(): Boolean {
        val urlContent = binding?.urlContentEdit?.text.toString()
        val urlRemark = binding?.urlRemarkEdit?.text.toString()
        return linkUrl != urlContent || linkRemark != urlRemark
    }

    companion object {

        fun start(activity: Activity, markUuid: String? = null) {
            val intent = Intent(activity, EditUrlLinkActivity::class.java)
            // A null uuid is stored as an empty string, which submitResult treats as a new link
            // (result code 1).
            intent.putExtra("MARK_UUID", markUuid ?: "")
            activity.startActivityForResult(intent, 8)
        }
    }
}
