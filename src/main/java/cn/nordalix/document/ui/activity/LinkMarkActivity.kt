/*
 * Shows the details of a link mark, which points either to another document file or to a URL, and
 * opens that target when the user taps. The mark is loaded by the UUID passed to start.
 * showLinkDetail then fills the file panel or the URL panel according to link_type, adds the
 * author and date line, and wires seeLinkText to open the target. The three services are looked up
 * through ARouter when the activity object is built.
 */
package cn.nordalix.document.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.base3.TitleActivity
import app.document.binding.LinkMarkBinding
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.ViewDocumentHelper
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.service.MarkService
import cn.nordalix.document.entity.extend.getFullFileName
import cn.nordalix.document.ui.activity.file.SheetActivity
import cn.nordalix.document.ui.activity.file.ViewDocumentActivity
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter

class LinkMarkActivity : TitleActivity() {
    private lateinit var mark: DocumentMark
    private var binding: LinkMarkBinding? = null

    companion object {
        fun start(context: Context, markUuid: String) {
            val intent = Intent(context, LinkMarkActivity::class.java)
            intent.putExtra("MARK_UUID", markUuid)
            context.startActivity(intent)
        }
    }

    /**
     * These are property initializers, so the services are resolved during construction, before
     * onCreate runs.
     */
    private val markService = ARouter.getInstance().navigation(MarkService::class.java)
    private val documentFileService = ARouter.getInstance().navigation(DocumentFileService::class.java)
    private val userService = ARouter.getInstance().navigation(UserService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinkMarkBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initMark()
        showLinkDetail()
    }

    private fun initMark() {
        val markUuid = intent.getStringExtra("MARK_UUID")
        // The extra may be null, and the !! throws if no mark matches.
        mark = markService.getMarkByUuid(markUuid)!!
    }

    private fun showLinkDetail() {
        if (!mark.is_link) {
            finish()
        }
        // "drawing" and "file" share the file panel. Any other link_type shows neither panel and
        // leaves the title unset, although the author line and tap listener are still set up.
        when (mark.link_type) {
            "drawing", "file" -> {
                val doc = documentFileService.getFileByUuid(mark.link_file_uuid)
                // If the linked file no longer exists, the title and the file panel are both left
                // as they are.
                if (doc != null) {
                    setTitleRes(R.string.doc_mark_detail_file_type_title)
                    binding?.fileNameText?.text = doc.getFullFileName()
                    binding?.fileLinkMarkDetail?.visibility = View.VISIBLE
                    binding?.fileRemarkText?.text = mark.link_remark
                    binding?.fileBigIcon?.setImageResource(getFileIconRes(doc))
                }
            }
            "url" -> {
                setTitleRes(R.string.doc_mark_detail_url_type_title)
                binding?.urlLinkMarkDetail?.visibility = View.VISIBLE
                binding?.urlRemarkText?.text = mark.link_remark
                binding?.urlText?.text = mark.link_url
            }
        }
        // The line names the user in updated_by, so it shows the last editor. It is skipped
        // entirely when that user cannot be found.
        val markAuthor = userService.getUser(mark.updated_by)
        if (markAuthor != null) {
            val date = TimeUtils.formatDate(mark.update_at.toLong())
            binding?.markCreateInfoText?.text = getString(R.string.doc_mark_create_info, markAuthor.real_name, date)
        }
        binding?.seeLinkText?.setOnClickListener {
            when (mark.link_type) {
                "drawing", "file" -> {
                    // The file is looked up again at tap time, not reused from the display step,
                    // so a file removed in between shows a toast instead of opening.
                    val doc = documentFileService.getFileByUuid(mark.link_file_uuid)
                    if (doc == null) {
                        ToastUtils.showToast(this, R.string.doc_file_not_exist)
                    } else {
                        // Only classify 5 and 10 open a viewer. Any other value does nothing on
                        // tap, including 15, which getFileIconRes treats as drawing or 3D model
                        // files.
                        when(doc.file_classify) {
                            5 -> {
                                ViewDocumentActivity.start(this, doc.file_uuid)
                            }
                            10 -> {
                                SheetActivity.start(this, doc.file_uuid)
                            }
                        }
                    }
                }
                "url" -> {
                    // A null or empty URL is ignored. Otherwise the URL goes to the webview route
                    // under the "COMMON_URL" key.
                    if (!TextUtils.isEmpty(mark.link_url)) {
                        val bundle = Bundle().apply {
                            putString("COMMON_URL", mark.link_url)
                        }
                        ARouter.getInstance()
                            .build("/publicui/activity/jsbridge_webview")
                            .with(bundle)
                            .navigation(this)
                    }
                }
            }
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun getFileIconRes(file: DocumentFile): Int {
        // Classify 15 picks the drawing or 3D model icon by suffix. All other files are matched by
        // suffix alone, case-sensitively, so "docx" maps to the Word icon but "PDF" falls through
        // to the unknown icon.
        return if (file.file_classify == 15) {
            if (file.file_suffix == "dwg") R.drawable.doc_file_big_icon_dwg
            else R.drawable.doc_file_big_icon_3d_model
        } else {
            val fileSuffix = file.file_suffix
            when {
                ViewDocumentHelper.getAllImageExtensions().contains(fileSuffix) -> R.drawable.doc_file_big_icon_image
                fileSuffix == "pdf" -> R.drawable.doc_file_big_icon_pdf
                fileSuffix == "doc" || fileSuffix == "docx" -> R.drawable.doc_file_big_icon_word
                fileSuffix == "ppt" || fileSuffix == "pptx" -> R.drawable.doc_file_big_icon_ppt
                fileSuffix == "xls" || fileSuffix == "xlsx" -> R.drawable.doc_file_big_icon_excel
                else -> R.drawable.doc_file_big_icon_unknown
            }
        }
    }
}
