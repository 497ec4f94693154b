/*
 * Shows one notice, looked up by the id passed in the intent, and works with a presenter that
 * reports back through the NoticeTaskCallback methods below. Loading starts once the view binding
 * is inflated and the presenter is created. While work runs, a shared loading dialog is shown and
 * then dismissed. Depending on the notice, the result either redirects to a web view or the file
 * viewer and closes this screen, or fills in the detail layout. Errors open a dialog that can
 * retry the same load or close the screen. The presenter is released in onDestroy.
 */
package cn.nordalix.combine.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.notice.NoticeDetailView
import cn.nordalix.combine.biz.presenter.notice.NoticePresenterImpl
import cn.nordalix.combine.biz.presenter.notice.NoticeTaskCallback
import cn.nordalix.combine.biz.util.formatReportTime
import cn.nordalix.combine.biz.util.getNoticeTypeName
import cn.nordalix.combine.biz.util.getSourceText
import cn.nordalix.combine.biz.util.parseExtraInfo
import cn.nordalix.combine.entity.NoticeModuleVO
import cn.nordalix.publicui.ui.activity.ViewFileActivity
import cn.nordalix.util.common.ToastUtils
import combine.binding.ActivityNoticeDetailBinding
import app.base2.DefaultValues
import app.base3.TitleActivity
import net.jalvovia.HttpUtils
import callback.DialogCallback
import app.exception.BizExceptions
import app.name.UserSession
import app.name.CombineNameHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import widget.dialog.LoadingDialogManager

@Route(path = "/combine/activity/main")
class NoticeDetailActivity : TitleActivity(), NoticeTaskCallback {

    lateinit var mPresenter: NoticeDetailView
    /**
     * Read from the intent on first use; when the activity was started without the extra, the
     * fallback DefaultValues.LONG_INVALID_NUMBER is passed to the presenter unchanged.
     */
    private val noticeId: Long by lazy {
        intent.getLongExtra(NOTICE_ID, DefaultValues.LONG_INVALID_NUMBER)
    }
    /**
     * Set in onCreate; every view access goes through safe calls, so any call made before
     * inflation does nothing.
     */
    private var binding: ActivityNoticeDetailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // This activity is passed for both constructor arguments, and because it implements
        // NoticeTaskCallback, results come back through the overrides below. This must run before
        // initViews, which uses mPresenter at once.
        mPresenter = NoticePresenterImpl(this, this)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDone()
    }

    private fun initViews() {
        // The action button reuses the same id; showModuleNotice decides whether the button is
        // visible.
        binding?.doBehaviorText?.setOnClickListener {
            mPresenter.openNoticeDetail(this, noticeId)
        }
        // Results arrive later through showModuleNotice, showTaskNotice or onTaskError.
        mPresenter.loadNoticeDetail(noticeId)
    }


    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * The branches are checked in order, so notice_type wins: a notice with notice_type 3 and
     * behavior_type 3 takes the web view branch, not the file branch.
     */
    override fun showModuleNotice(notice: CombineNotice, module: NoticeModuleVO) {
        // Notices of type 3 carry a behavior_url that is opened in the web view
        if (notice.notice_type == 3) {
            val jsonObject = notice.parseExtraInfo()
            // If the extra info cannot be parsed or has no behavior_url, this branch does nothing
            // and the activity stays open.
            if (jsonObject != null) {
                jsonObject.get("behavior_url")?.asString?.let { url ->
                    val bundle = Bundle()
                    // The session token is appended only for URLs that isOwnHost accepts; any
                    // other URL is passed through as it is.
                    bundle.putString("COMMON_URL", if (CombineNameHelper.isOwnHost(url)) HttpUtils.buildUrl(url, mapOf("token" to UserSession.getInstance().token)) else url)
                    bundle.putString("TITLE", getString(R.string.combine_sys_notify_detail))
                    bundle.putBoolean("SHOW_PROGRESS", true)
                    ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                            .with(bundle)
                            .navigation(this)
                    // Finishing keeps this activity from staying in the back stack behind the web
                    // view.
                    finish()
                }
            }
        } else if (notice.behavior_type == 3) {
            try {
                // Missing extra info throws here, so it ends in the catch below.
                val jsonObject = notice.parseExtraInfo() ?: throw IllegalStateException("extra_info")
                if (jsonObject != null) {
                    val documentFileInfo = DocumentFileInfo()
                    documentFileInfo.apply {
                        // With Gson, get returns null for an absent key, and calling asString on
                        // that throws, which the catch below also handles.
                        md5 = jsonObject.get("md5").asString ?: ""
                        file_name = jsonObject.get("file_name").asString ?: ""
                        url = jsonObject.get("url").asString ?: ""
                    }
                    // If getMediaDir returns null, the !! throws and the failure is handled in the
                    // same way.
                    val dirPath = FileDirUtil.getMediaDir(this, "notice", 5, 1)
                    ViewFileActivity.start(this, documentFileInfo, dirPath!!)
                    finish()
                }
            } catch (e: Exception) {
                // Any failure in this branch shows the load_data_error toast and closes the
                // screen.
                e.printStackTrace()
                ToastUtils.showToast(this, R.string.load_data_error)
                finish()
            }

        } else {
            // The detail container is made visible only in this branch; the redirect branches
            // never show it.
            binding?.container?.visibility = View.VISIBLE
            setTitleText(notice.getNoticeTypeName(this))
            binding?.noticeTimeText?.text = notice.formatReportTime(this, false)
            binding?.noticeSourceText?.text = notice.getSourceText()
            binding?.noticeTitleText?.text = notice.title
            binding?.noticeMessageText?.text = notice.content
            binding?.moduleNameText?.text = module.name
            module.loadIconToImageView(this, binding?.iconImage)

            // behavior_type 0 hides the action button, and every other value shows it.
            binding?.doBehaviorText?.visibility = if (notice.behavior_type == 0) View.GONE else View.VISIBLE
            // The label changes only when behavior_name is non-null; otherwise the layout's text
            // stays.
            notice.behavior_name?.let { binding?.doBehaviorText?.text = it }
        }
    }

    override fun showTaskNotice(notice: CombineNotice, url: String) {
        // The token rule is the same as for module notices, but here the URL comes from the
        // presenter and the title comes from the notice, not from a fixed string.
        val buildUrl = if (CombineNameHelper.isOwnHost(url)) HttpUtils.buildUrl(url, mapOf("token" to UserSession.getInstance().token)) else url
        val bundle = Bundle()
        bundle.putString("COMMON_URL", buildUrl)
        bundle.putString("TITLE", notice.title)
        bundle.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                .with(bundle)
                .navigation(this)

        finish()
    }

    override fun onTaskStart() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun onTaskStop() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onTaskError(bizException: BizException) {
        // Negative closes the screen; positive runs loadNoticeDetail again with the same id.
        BizExceptions.showDialogDefault(this, bizException, object : DialogCallback {
            override fun onNegativeClick(dialog: DialogInterface) {
                finish()
                dialog.dismiss()
            }

            override fun onPositiveClick(dialog: DialogInterface) {
                mPresenter.loadNoticeDetail(noticeId)
                dialog.dismiss()
            }
        })
    }

    companion object {
        private const val NOTICE_ID = "NOTICE_ID"

        fun start(context: Context, noticeId: Long,
                  addNewTaskFlag: Boolean = false) {
            val intent = Intent(context, NoticeDetailActivity::class.java)
            intent.putExtra(NOTICE_ID, noticeId)
            if (addNewTaskFlag) {
                // Assigning flags replaces any others; this flag is what Android requires when the
                // context passed in is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
