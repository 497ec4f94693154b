/*
 * Shows a single house-inspection issue for viewing and editing, and turns the user's actions on
 * it into deletions, status changes and field updates. Dialogs for description, withdraw reason
 * and close reason all hand their input to submitDescInfo; the withdraw and close dialogs first
 * set targetStatus to 80 or 70. Each dialog records its tag in curFragmentTag when it resumes, so
 * onActivityResult forwards later results to that fragment instead of handling them here.
 * Otherwise onActivityResult picks a branch by request code and updates the category, repairer,
 * followers, custom fields, audio or photos. Leaving the screen always ends through
 * finishWithResult, with 12 after a deletion and 9 on back.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.DirHelper
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.helper.login.LoginInfo
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.brirevio.setting.UserSetting
import cn.nordalix.house.R
import cn.nordalix.house.biz.presenter.issue.IssuePresenter2
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.service.CheckItemManager
import cn.nordalix.house.biz.service.CustomSettingService
import cn.nordalix.house.biz.service.FunctionSwitchService
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.ui.fragment.DescDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.base.BaseActivity
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.widget.media.MediaAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout
import lib.app.common.Constants

class IssueViewActivity : BaseActivity(), IssueView, View.OnClickListener {
    private var isHasAddMp3Data: Boolean? = null
    private lateinit var originalIssue: HouseIssue
    private lateinit var presenter: IssuePresenter2
    private lateinit var categoryView: TextView
    private var tvRepairFollowers: TextView? = null
    private lateinit var etIssueDescribe: EditText
    private var cachedViews: HashMap<Int, View?>? = null
    private lateinit var descMp3Layout: MyMp3LinearLayout
    /**
     * Category chosen for the issue; the request-129 branch can overwrite it with the category
     * that owns the picked check item.
     */
    private var categoryKey: String? = null
    private var checkItemKey: String? = null
    private lateinit var task: HouseTask
    /**
     * Lead repairer user ID; the request-103 branch sets it to 0 when the result carries no
     * USER_ID.
     */
    private var repairerId = 0L
    private lateinit var tileResultText: TextView
    /**
     * Follower user IDs kept as one string; an empty string means no followers are selected.
     */
    private var repairerFollowerIds: String? = ""
    /**
     * Becomes true only after a category or check item has been picked in the request-129 branch.
     */
    private var categoryChanged = false
    private var settingService: SettingService? = null
    private var groupMenu: Menu? = null
    private var potentialRisk: String? = null
    private var preventiveActionDetail: String? = null
    private var issueSuggest: String? = null
    private var issueReason: Long? = null
    private var issueReasonDetail: String? = null
    private var planEndOn = 0L
    private val issueUuid: String
    private var posX = 0
    private var posY = 0
    /**
     * Tag of the dialog fragment that last resumed; while it names a fragment that still exists,
     * activity results go to that fragment.
     */
    private var curFragmentTag: String? = null
    /**
     * Listeners that see every touch event before normal dispatch; while this is null, dispatch is
     * unchanged.
     */
    private var touchListeners: MutableSet<TouchListener>? = null
    private var issueList: List<HouseIssue>? = null
    private var selectedCode: Int? = null
    private var mediaAdapter: MediaAdapter? = null
    private lateinit var memoMp3Layout: MyMp3LinearLayout
    /**
     * Returns the list as last stored in the field, which may be null if nothing has been assigned
     * yet.
     */
    fun getIssueList(): List<HouseIssue>? {
        return issueList
    }


    /**
     * 删除问题
     */
    private fun showDeleteIssueDialog() {
        // Ignores a second tap that comes too soon, so two confirm dialogs cannot stack.
        if (ClickFilter.isFastClick()) {
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.building_confirm_delete_issue))
        // The issue is deleted before the list is reloaded, so the reload no longer includes it;
        // the screen then closes with result 12.
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            FunctionSwitchService.getInstance().deleteIssue(originalIssue.uuid,
                    LoginInfo.getInstance().userId)
            presenter.loadIssueList(
                    task.task_id,
                    issueUuidValue,
                    taskUuid,
                    1)
            dialog.dismiss()
            ToastUtils.showToast(this, getString(R.string.building_delete_issue_success))
            finishWithResult(12)
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    private fun showCheckItemDescDialog() {
        if (ClickFilter.isFastClick()) {
            // 如果快速双击,则不处理
            return
        }
        val descBundle = Bundle()
        descBundle.putString("CATEGORY_KEY", categoryKey)
        descBundle.putString("CHECK_ITEM_KEY", checkItemKey)
        // Function switch 3 of the task's project decides whether the extra function section in
        // the dialog is enabled.
        val rectificationVisible = FunctionSwitchService.getInstance().isFunctionEnabled(task.project_id, 3)
        // Quick descriptions on, description optional, photos off, so the user can save with an
        // empty text.
        val config = DescDialogFragment.InputConfig().apply {
            setQuickDescEnabled(true)
            setDescRequired(false)
            setPhotoEnabled(false)
            setFunctionEnabled(rectificationVisible)
            setProjectId(task.project_id)
        }
        // The saved text goes straight to submitDescInfo without changing targetStatus, so
        // whatever status is already stored is used.
        showDescDialog(descBundle, config, object : DescDialogFragment.OnSaveListener {
            override fun onSave(saveDescInfo: SaveDescInfo) {
                submitDescInfo(saveDescInfo)
            }

            override fun onResume() {
                setCurFragmentTag(DescDialogFragment.TAG)
            }
        })
    }

    /**
     * 已完成责任方
     */
    private fun showResponsibleDescDialog() {
        if (ClickFilter.isFastClick()) {
            // 如果快速双击,则不处理
            return
        }
        val descBundle = Bundle()
        // Prefills the dialog text with a fixed string; the config sets only the project, so the
        // dialog's own defaults apply to the rest.
        descBundle.putString("DESC", getString(R.string.building_already_finish_responsible_part))
        val config = DescDialogFragment.InputConfig().apply {
            setProjectId(task.project_id)
        }
        showDescDialog(descBundle, config, object : DescDialogFragment.OnSaveListener {
            override fun onSave(saveDescInfo: SaveDescInfo) {
                submitDescInfo(saveDescInfo)
            }

            override fun onResume() {
                setCurFragmentTag(DescDialogFragment.TAG)
            }
        })
    }

    /**
     * 请输入撤回原因
     */
    private fun showWithdrawReasonDialog() {
        if (ClickFilter.isFastClick()) {
            // 快速双击，则不处理
            return
        }
        val hint = getString(R.string.house_audit_withdraw_reason_input)
        val descBundle = Bundle().apply {
            putString("HINT", hint)
        }
        val config = DescDialogFragment.InputConfig().apply {
            // A withdraw reason is mandatory, so the save callback runs only with some text
            // entered.
            setDescRequired(true)
            setProjectId(task.project_id)
        }
        showDescDialog(descBundle, config, object : DescDialogFragment.OnSaveListener {
            override fun onSave(saveDescInfo: SaveDescInfo) {
                // Set before submitting so that submitDescInfo sees the withdraw status for this
                // save.
                targetStatus = 80
                submitDescInfo(saveDescInfo)
            }

            override fun onResume() {
                setCurFragmentTag(DescDialogFragment.TAG)
            }
        })
    }

    /**
     * 关闭问题
     */
    private fun showCloseIssueDialog() {
        if (ClickFilter.isFastClick()) {
            // 快速双击，则不处理
            return
        }
        val title = getString(R.string.house_close_issue_dialog_title)
        val hint = getString(R.string.house_close_issue_dialog_input_hint)
        // Photos taken in the close dialog are stored under this directory instead of the
        // per-issue one used for request 102.
        val path = DirHelper.getDirPath(this@IssueViewActivity, "yanfang", 1, 1)
        val descBundle = Bundle().apply {
            putString("TITLE", title)
            putString("HINT", hint)
            putInt("camera_feature", 3)
            putString("PATH", path)
            putLong("PROJECT_ID", originalIssue.project_id)
            // The project name is looked up through the ARouter service registry by the issue's
            // project ID, for display in the dialog.
            val projectService = ARouter.getInstance().navigation(ProjectService::class.java)
            putString("PROJECT_NAME", projectService.getProjectName(originalIssue.project_id))
            putBoolean("is_auto_save_photo_to_album", UserSetting.getInstance().isAutoSavePhotoToAlbum)
            putBoolean("is_support_skip_diy_option", true)
            // 描述快捷选择项
            val descQuickSelectionArray = resources.getStringArray(R.array.house_issue_cancel_quick_desc)
            putStringArray("desc_quick_selection_array", descQuickSelectionArray)
        }
        AddDescAndPhotoDialogFragment
                .newInstance(descBundle, object : AddDescAndPhotoDialogFragment.OnSaveListener {
                    override fun onSave(desc: String, mediaInfoList: List<PhotoInfo>) {
                        // Text and photo list are wrapped into the same SaveDescInfo shape that
                        // the other dialogs produce, so one submit path handles them all.
                        val saveDescInfo = SaveDescInfo().apply {
                            setDesc(desc)
                            setPhotoInfoList(mediaInfoList)
                        }
                        // Marks the save as a close; it must be set before submitDescInfo runs.
                        targetStatus = 70

                        submitDescInfo(saveDescInfo)
                    }

                    override fun onResume() {
                        setCurFragmentTag(AddDescAndPhotoDialogFragment.TAG)
                    }
                }).show(supportFragmentManager, AddDescAndPhotoDialogFragment.TAG)
    }


    companion object {
        /**
         * Passes the issue UUID as an extra; with a null requestCode the screen is opened without
         * waiting for a result.
         */
        fun start(activity: Activity, issueUuid: String, requestCode: Int?) {
            val intent = Intent(activity, IssueViewActivity::class.java)
            intent.putExtra("ISSUE_UUID", issueUuid)
            requestCode?.let {
                activity.startActivityForResult(intent, it)
            } ?: activity.startActivity(intent)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The null check returns normal dispatch at once; otherwise every listener is called first
        // and its Boolean result is ignored, so no listener can consume the event.
        val listeners: Set<TouchListener> = touchListeners ?: return super.dispatchTouchEvent(ev)
        if (listeners.isNotEmpty()) {
            for (touchListener in listeners) {
                touchListener.onTouch(ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    interface TouchListener {
        fun onTouch(ev: MotionEvent): Boolean
    }

    /**
     * Two-stage routing: first a resumed dialog fragment, then the request codes handled here, and
     * only when the result is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val isDefaultFragmentTag = curFragmentTag == DEFAULT_FRAGMENT_TAG
        // If the tagged fragment no longer exists, handling falls through to the request codes
        // below.
        if (!isDefaultFragmentTag) {
            val fragment = supportFragmentManager.findFragmentByTag(curFragmentTag)
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data)
                return
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Camera or album result: album picks may add several photos, a camera shot adds
                // one, all copied into a directory keyed by the issue UUID.
                102 -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val cameraResult = data.getParcelableExtra<CameraResult>("camera_result")
                        if (cameraResult != null) {
                            val tempPath = DirHelper.getDirPath(this, issueUuid, 1, 1)
                            if (cameraResult.isAppAlbum) {
                                val photoInfoList = CameraHelper.parseAlbumPhotos(this, cameraResult, tempPath)
                                photoInfoList.map { photoInfo ->
                                    mediaAdapter?.addPhoto(photoInfo)
                                }
                            } else {
                                val photoInfo = CameraHelper.parseCameraPhoto(this, cameraResult, tempPath)
                                mediaAdapter?.addPhoto(photoInfo)
                            }
                        }
                    }
                }
                // Category or check item picked: a non-empty check item key wins and supplies both
                // the category key and the path name.
                129 -> {
                    data ?: throw NullPointerException()
                    categoryKey = data.getStringExtra("CATEGORY_KEY")
                    checkItemKey = data.getStringExtra("CHECK_ITEM_KEY")
                    val fullCategory = if (!TextUtils.isEmpty(checkItemKey)) {
                        val checkItem = CheckItemManager.getInstance().getCheckItemByKey(checkItemKey)
                        categoryKey = checkItem.category_key
                        CheckItemManager.getInstance().getCheckItemPathName(checkItemKey)
                    } else {
                        // Without a check item, a missing category key throws here instead of
                        // showing an empty path.
                        presenter.getCategoryPathName(categoryKey ?: throw NullPointerException())
                    }
                    // 设定最后一级类别颜色区别显示
                    val splits = fullCategory.split("-".toRegex()).toTypedArray()
                    val index = fullCategory.lastIndexOf(splits[splits.size - 1])
                    if (index != -1) {
                        val spanTxt = SpannableString(fullCategory).apply {
                            setSpan(ForegroundColorSpan(resources.getColor(R.color.black)),
                                    index, this.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(StyleSpan(Typeface.BOLD),
                                    index, length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // The text is cleared first and then appended so the spans are kept on the
                        // view.
                        categoryView.text = ""
                        categoryView.append(spanTxt)
                    } else {
                        categoryView.text = fullCategory
                    }
                    updateCategoryView()
                    // Followers are reset only on an issue not yet synced, since they depend on
                    // the category chosen.
                    if (!originalIssue.sync_flag) {
                        repairerFollowerIds = ""
                        updateRepairFollowers()
                    }

                    // The planned end time is recomputed because it depends on the new category.
                    initPlanEndTime()
                    categoryChanged = true
                }
                // Follower picker result: the ID string replaces the previous selection
                // completely.
                104 -> {
                    data ?: throw NullPointerException()
                    val userIds: String = data.getStringExtra("USER_IDS")
                    repairerFollowerIds = if (userIds.isNotEmpty()) userIds else ""
                    updateRepairFollowers()
                }
                // Repairer picker result: the leader view is refreshed before followers are
                // recomputed.
                103 -> {
                    data ?: throw NullPointerException()
                    repairerId = data.getLongExtra("USER_ID", 0L)
                    updateLeaderRepairer()
                    // The new repairerId is already set, and the follower list is recomputed
                    // against it, the newly chosen repairer.
                    repairerFollowerIds = presenter.updateFollowerIds(task.task_id, repairerFollowerIds,
                            repairerId)
                    updateRepairFollowers()
                }
                // Voice input for the description: the recording goes into the description audio
                // list, and the recognized text is appended to the typed text.
                134 -> {
                    val audioInfo = data?.getSerializableExtra("audio_info") as? AudioInfo
                    audioInfo?.let {
                        descMp3Layout.addAudio(MyMp3LinearLayout.MODE_EDIT, it)
                        updateAudioIcon()
                    }
                    //灌入识别后的语音
                    val audioText = data?.getStringExtra("audio_text") ?: return
                    etIssueDescribe.append(audioText)

                    //设置光标
                    etIssueDescribe.setSelection(etIssueDescribe.text.length)
                }
                // Custom field result: the setting's s_key picks which of four fields receives the
                // text; an unknown key or a setting not found changes nothing.
                16 -> {
                    data ?: throw NullPointerException()
                    val customSettingId = data.getLongExtra("PROJECT_CUSTOM_SETTING_ID",
                            Constants.LONG_INVALID_NUMBER)
                    val issueCustomSetting = CustomSettingService.getInstance().getCustomSetting(customSettingId)
                    if (null != issueCustomSetting) {
                        when (issueCustomSetting.s_key) {
                            "PROJ_POTENTIAL_RISK_NAME" -> {
                                potentialRisk = data.getStringExtra("DESC")
                                setCustomSettingMsg(customSettingId, potentialRisk)
                            }
                            "PROJ_PREVENTIVE_ACTION_NAME" -> {
                                preventiveActionDetail = data.getStringExtra("DESC")
                                setCustomSettingMsg(customSettingId, preventiveActionDetail)
                            }
                            "PROJ_ISSUE_REASON_NAME" -> {
                                // Issue reason keeps both a category ID and a detail text; the
                                // line shown combines them through getIssueReasonDesc.
                                issueReason = data.getLongExtra("CUSTOM_DESCRIPTION_CATEGORY_ID",
                                        Constants.LONG_INVALID_NUMBER)
                                issueReasonDetail = data.getStringExtra("DESC")
                                setCustomSettingMsg(customSettingId, CustomSettingService.getInstance().
                                        getIssueReasonDesc(issueReason, issueReasonDetail))
                            }
                            "PROJ_ISSUE_SUGGEST_NAME" -> {
                                issueSuggest = data.getStringExtra("DESC")
                                setCustomSettingMsg(customSettingId, issueSuggest)
                            }
                        }

                    }
                }
                // Voice memo result: added to the memo audio list, and the memo icon is updated
                // with the new number of clips.
                135 -> {
                    val audioInfo = data?.getSerializableExtra("audio_info") as? AudioInfo
                    audioInfo?.let {
                        memoMp3Layout.addAudio(MyMp3LinearLayout.MODE_EDIT, it)
                        updateAudioMemoIcon(memoMp3Layout.size)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Unsaved edits need confirmation; cancel keeps the user on the screen, and both exit
        // paths finish with result 9.
        if (isIssueChanged()) {
            val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            builder.setTitle(R.string.hint)
            builder.setMessage(getString(R.string.building_error_msg_confirm_leave_issue))
            builder.setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                finishWithResult(9)
            }
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            builder.show()
        } else {
            finishWithResult(9)
        }
    }
}
