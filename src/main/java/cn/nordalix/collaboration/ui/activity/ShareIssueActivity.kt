/*
 * Shows one collaboration issue, found by the uuid passed in through start(), as a shareable
 * summary page and lets the user save or send it. onCreate inflates the binding and then calls
 * initViews, which fills in the title and subtitle, builds the list rows from the issue and its
 * field configuration, connects the view model's loading and invitation URL LiveData, and sets up
 * the QR checkbox and the bottom share bar. The lazy issue and the nullable binding are read by
 * nearly every method. Each share button gives ShareHelper a callback that calls saveShareImage
 * with the scroll view, then reports the share through the view model.
 */
package cn.nordalix.collaboration.ui.activity

import app.name.UserSession
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseActivity
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.helper.urlToPhotoInfo
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.manager.PersonnelFormatter
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.vm.ShareIssueViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicDividerModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.publicui.util.ShareHelper
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.QrCodeUtils
import cn.nordalix.util.common.TimeUtils
import collaboration.binding.ShareIssueBinding
import widget.dialog.LoadingDialogManager
import util.DensityUtils
import sharemodel.ShareIssueBaseInfoRowModel
import sharemodel.ShareIssueImageRowModel
import sharemodel.ShareIssueSubTitleRowModel
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class ShareIssueActivity : BaseActivity() {

    /**
     * Read lazily, so the intent is consulted on first use rather than at construction; a missing
     * extra becomes an empty string instead of null.
     */
    private val uuid: String by lazy { intent?.getStringExtra(EXTRA_UUID).orEmpty() }
    private val issueService: IssueService by lazy { ARouter.getInstance().navigation(IssueService::class.java) }
    private val projectService: ProjectService by lazy { ARouter.getInstance().navigation(ProjectService::class.java) }
    private val issueGroupService: IssueGroupService by lazy { ARouter.getInstance().navigation(IssueGroupService::class.java) }
    /**
     * Resolved once on first access and null when the service returns nothing for the uuid; every
     * builder below runs inside issue?.let, so a null issue leaves the list, subtitle tail and
     * invitation text empty.
     */
    private val issue: CollaborationIssue? by lazy { issueService.getIssueByUuid(uuid) }

    /**
     * Assigned in onCreate before initViews, and every later access goes through ?. so the methods
     * tolerate it being null.
     */
    private var binding: ShareIssueBinding? = null
    private val shareIssueViewModel: ShareIssueViewModel by lazy { ViewModelProviders.of(this).get(ShareIssueViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShareIssueBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initViews()
    }

    /**
     * Returning false keeps page statistics enabled for this screen.
     */
    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun initBottomShareBar() {
        // The layout must contain these three ids; the !! turns a missing view into an exception
        // during setup rather than a silent no-op.
        findViewById<TextView>(R.id.tv_save_to_album)!!.setOnClickListener { onSaveToAlbumClick(it) }
        findViewById<TextView>(R.id.tv_share_to_weixin)!!.setOnClickListener { onShareToWeixinClick(it) }
        findViewById<TextView>(R.id.tv_more_share)!!.setOnClickListener { onMoreShareClick(it) }
    }

    private fun onSaveToAlbumClick(view: View) {
        ShareHelper.saveImageToAlbum(this) {
            shareIssueViewModel.saveShareImage(binding?.issueInfoScroll)
        }
        // The report is made right after the callback is handed to ShareHelper, not inside it, so
        // it does not wait for the image callback to run.
        shareIssueViewModel.reportShareIssue(issue)
    }

    private fun onShareToWeixinClick(view: View) {
        ShareHelper.prepareAndShareImageByWeChat(this) {
            shareIssueViewModel.saveShareImage(binding?.issueInfoScroll)
        }
        shareIssueViewModel.reportShareIssue(issue)
    }

    private fun onMoreShareClick(view: View) {
        ShareHelper.prepareAndShareImageBySystem(this) {
            shareIssueViewModel.saveShareImage(binding?.issueInfoScroll)
        }
        shareIssueViewModel.reportShareIssue(issue)
    }

    private fun initViews() {
        // Everything here needs binding, so this runs only after onCreate has inflated it.
        DensityUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.collaboration_share_activity_bg))

        binding?.clickToFinishText?.setOnClickListener { onBackClick(it) }
        binding?.shareTitle?.text = getString(R.string.collaboration_issue_share_title, UserSession.getInstance().getDisplayName())

        // 构建副标题：来源 + 项目名 + 问题组名
        val subTitleText = StringBuilder().apply {
            // The result is the label, a space, the project name and a space if found, then the
            // group name if found; with no project it is just the label, a space and the group
            // name, and with no issue just the label and a space.
            append(getString(R.string.collaboration_come_form)).append(" ")
            issue?.let {
                val project = projectService.getProject(it.project_id)
                project?.run {
                    append(this.name).append(" ")
                }
                val issueGroup = issueGroupService.getIssueGroup(it.issue_grp_id)
                issueGroup?.let {
                    append(issueGroup.name)
                }
            }
        }.toString()
        binding?.shareSubTitle?.text = subTitleText

        binding?.issueDetailList?.layoutManager = LinearLayoutManager(this)
        // The model builder adds nothing when the issue is null, which gives an empty list.
        binding?.issueDetailList?.withModels {
            issue?.let { issue ->
                add(BasicSpaceModel().apply {
                    id("space_top")
                    heightInDp(16f)
                })

                // 构建轻量级 Issue 信息概要
                ShareIssueBaseInfoRowModel()
                        .withKey("sender")
                        .title(getString(R.string.collaboration_creator) + (PersonnelFormatter.getInstance().getUser(issue.sender_id)?.real_name ?: ""))
                        .also { add(it) }

                ShareIssueBaseInfoRowModel()
                        .withKey("create_time")
                        .title(getString(R.string.collaboration_record_time) + TimeUtils.formatDateWithPattern(issue.create_at, "yyyy-MM-dd HH:mm"))
                        .also { add(it) }

                // 根据问题字段配置显示字段
                val issueFieldList = issueService.getIssueFieldList(
                        issue.job_cls_id,
                        issue.group_id,
                        CollaborationIssueHelper.toSeverityLevel(issue.issue_type)
                )
                // Rows follow the order of the configured fields; only area_id, category_key and
                // desc produce rows here, other keys are ignored, and return@forEach skips just
                // the current field.
                issueFieldList?.issue_fields?.forEach { field ->
                    when (field.key) {
                        "area_id" -> {
                            if (ListUtil.isEmpty(issue.area_info)) return@forEach
                            ShareIssueBaseInfoRowModel()
                                    .withKey(field.key)
                                    .title(field.custom_name + "：" + CollaborationIssueHelper.getAreaNamesText(issue.area_info))
                                    .also { add(it) }
                        }
                        "category_key" -> {
                            // The category name comes from the entry in category_info whose key
                            // equals the issue's category_key; with no match the field is skipped.
                            val categoryInfo = issue.category_info.firstOrNull { it.key == issue.category_key }
                                    ?: return@forEach
                            ShareIssueBaseInfoRowModel()
                                    .withKey(field.key)
                                    .title(field.custom_name + "：" + categoryInfo.name)
                                    .also { add(it) }
                        }
                        "desc" -> {
                            if (TextUtils.isEmpty(issue.desc)) return@forEach
                            ShareIssueBaseInfoRowModel()
                                    .withKey(field.key)
                                    .title(field.custom_name + "：" + issue.desc)
                                    .also { add(it) }
                        }
                    }
                }

                // 图片字段放在其他字段之后显示
                val photoField = issueFieldList?.issue_fields?.firstOrNull { it.key == "attachment_md5s" }
                // The photo section always comes after the field rows, whatever its position in
                // the configuration. It needs both the configured field and non-empty
                // attachment_md5s, but the images come from media_url_list, so a null or empty
                // media list leaves the divider and subtitle without image rows.
                if (photoField != null && !issue.attachment_md5s.isNullOrEmpty()) {
                    BasicDividerModel()
                            .key("divider_issue_photo")
                            .marginTop(16f)
                            .also { add(it) }

                    ShareIssueSubTitleRowModel()
                            .withKey("sub_title_issue_photo")
                            .title(photoField.custom_name)
                            .also { add(it) }

                    val imageInfoList = issue.media_url_list?.map {
                        it.urlToPhotoInfo()
                    } ?: arrayListOf()
                    if (!ListUtil.isEmpty(imageInfoList)) {
                        imageInfoList.forEach { imageInfo ->
                            ShareIssueImageRowModel()
                                    .withKey(imageInfo.md5)
                                    .withImageInfo(imageInfo)
                                    .also { add(it) }
                        }
                    }
                }

                add(BasicSpaceModel().apply {
                    id("space_bottom")
                    heightInDp(32f)
                })
            }
        }

        // Loading state from the view model opens or closes the shared loading dialog.
        shareIssueViewModel.getLoadingState().observe(this) {
            onShareLoadingChanged(it)
        }
        // Each invitation URL emitted by the view model, empty or not, goes to showQrCode.
        shareIssueViewModel.getInvitationUrlState().observe(this) {
            showQrCode(it)
        }

        issue?.let {
            val projectName = projectService.getProject(it.project_id)?.name ?: ""
            binding?.invitationMessage?.text = getString(R.string.collaboration_long_press_to_scan_qr_code_to_join, projectName)

            // The invitation URL is requested only when the issue exists; otherwise showQrCode is
            // never called and the checkbox keeps its layout visibility.
            shareIssueViewModel.loadInvitationUrl(this, it.project_id)
        }
        // The stored preference is applied and the QR layout is synced before the listener is
        // attached, so this initial check does not trigger onQrSwitchChecked or write the
        // preference back.
        binding?.showInvitationCheckBox?.isChecked = shareIssueViewModel.isShowInvitationQrCode()
        setQrLayoutVisible(binding?.showInvitationCheckBox?.isChecked ?: false)
        binding?.showInvitationCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            onQrSwitchChecked(buttonView, isChecked)
        }

        initBottomShareBar()
    }

    private fun generateQrCode(s: String?, emitter: SingleEmitter<Bitmap>) {
        // The QR bitmap is square, 80 dp on each side.
        val width = DensityUtils.dp2px(this, 80F)
        // An exception thrown by encodeQrBitmap inside Single.create is routed to the subscriber's
        // error callback instead of crashing.
        emitter.onSuccess(QrCodeUtils.encodeQrBitmap(s, width, width))
    }

    private fun dismissLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    private fun showQrCode(url: String?) {
        // With a null or empty URL the checkbox and the QR layout are hidden. Otherwise only the
        // checkbox is shown, and the layout's visibility stays whatever the checkbox state set.
        if (TextUtils.isEmpty(url)) {
            binding?.showInvitationCheckBox?.visibility = View.GONE
            setQrLayoutVisible(false)
        } else {
            binding?.showInvitationCheckBox?.visibility = View.VISIBLE
            LoadingDialogManager.getInstance().showLoading(this)
            // The bitmap is encoded on the io scheduler and loaded into the view on the main
            // thread. bindToLifecycle ties the subscription to this activity, and doFinally closes
            // the dialog on success, error or disposal.
            Single.create<Bitmap> { subscriber -> generateQrCode(url!!, subscriber) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doFinally { this.dismissLoading() }
                    .subscribe({ bitmap ->
                        binding?.invitationQrCode?.let {
                            ImageLoader.loadBitmap(this, bitmap, it, true)
                        }
                    }, { throwable -> throwable.printStackTrace() })
        }
    }

    private fun onQrSwitchChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // The toggle updates the visible layout at once and saves the choice in the view model,
        // and that saved choice sets the checkbox the next time initViews runs.
        setQrLayoutVisible(isChecked)
        shareIssueViewModel.setShowInvitationQrCode(isChecked)
        if (isChecked) {
            binding?.let {
                // Posting with zero delay runs the scroll after the current message, so the layout
                // pass that measures the now visible QR area happens first and the scroll reaches
                // its bottom.
                it.issueInfoScroll.postDelayed({ scrollToBottom() }, 0)
            }
        }
    }

    private fun scrollToBottom() {
        binding?.issueInfoScroll?.fullScroll(View.FOCUS_DOWN)
    }

    private fun onShareLoadingChanged(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }
    private fun setQrLayoutVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden QR block takes no space in the scroll content.
        binding?.invitationQrLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }
    companion object {

        private const val EXTRA_UUID = "ISSUE_UUID"

        /**
         * The uuid is stored under EXTRA_UUID, where the lazy uuid field reads it, and the screen
         * is started for a result with request code 7.
         */
        fun start(activity: Activity, uuid: String) {
            val intent = Intent(activity, ShareIssueActivity::class.java)
            intent.putExtra(EXTRA_UUID, uuid)
            activity.startActivityForResult(intent, 7)
        }
    }
}
