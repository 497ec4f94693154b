/*
 * Shows one notice issue, lets the user change its repairer, followers and deadline, lets them add
 * description photos, audio and text and memo audio, and saves these edits as issue logs. onCreate
 * creates the presenter and requests the data. onLoadIssueSuccess fills the read-only views and
 * then calls bindIssueDetail, which copies the issue into fields and shows or disables controls
 * based on the status and permission. Picker and recorder results come back through
 * onActivityResult by request code and update the shared fields status, repairer,
 * repairerFollowers, repairTime and the memo audio lists. Each save path calls buildSaveLogs and
 * hands the logs to mPresenter.saveIssue, whose callbacks either finish with result 10 or offer a
 * retry.
 */
package cn.nordalix.house.ui.activity.issue

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import cn.nordalix.house.biz.helper.canUserFixIssue
import cn.nordalix.house.biz.helper.getRepairerFollowerIds
import cn.nordalix.house.biz.helper.canUserHandleIssue
import cn.nordalix.house.biz.helper.canUserApprove
import cn.nordalix.house.biz.helper.hasRepairerIssue
import cn.nordalix.house.biz.helper.isPlanEndDateOverdue
import cn.nordalix.house.biz.helper.findRepairerByUserId
import cn.nordalix.house.biz.helper.getRepairerFollowers
import cn.nordalix.house.biz.helper.getCategoryAndCheckItemPath
import cn.nordalix.house.biz.helper.getAreaPathName
import cn.nordalix.house.biz.helper.getDescLogsWithContent
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.HouseRouteHelper
import cn.nordalix.house.biz.helper.NoticeIssueRoleHelper
import cn.nordalix.house.biz.helper.NoticeIssueSaver
import cn.nordalix.house.biz.presenter.notice.NoticeIssueView
import cn.nordalix.house.biz.presenter.notice.NoticeDetailView
import cn.nordalix.house.biz.presenter.notice.NoticeIssueViewPresenter
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.house.domain.notice.NoticeIssue
import cn.nordalix.house.domain.notice.NoticeIssueDetail
import cn.nordalix.house.domain.notice.Repairer
import cn.nordalix.house.domain.notice.RepairerFollower
import cn.nordalix.house.ui.fragment.AuditIssueDialogFragment
import cn.nordalix.house.ui.fragment.DescDialogFragment
import cn.nordalix.house.ui.fragment.PlanLayerDialogFragment
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import cn.nordalix.widget.recyclerview.NoScrollLinearLayoutManager
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout
import house.binding.NoticeIssueViewBinding
import house.adapter.IssueDescAdapter
import app.base2.DefaultValues
import app.setting.SettingManager
import app.db.QueryUtils
import app.name.UserSession
import app.exception.BizExceptions
import callback.DialogCallback
import logging.Logger
import app.house.helper.HouseIssueHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.base3.TitleActivity
import widget.dialog.LoadingDialogManager
import java.util.Collections
import java.util.HashSet

class NoticeIssueViewActivity : TitleActivity(), NoticeDetailView {

    /**
     * Nullable binding; every access goes through ?. so that a call before inflation does nothing
     * instead of throwing.
     */
    private var binding: NoticeIssueViewBinding? = null
    /**
     * Assigned in onCreate before initViews runs, so any handler that uses it assumes onCreate has
     * already completed.
     */
    lateinit var mPresenter: NoticeIssueView
    /**
     * Intent extras are read lazily once, on first use; a missing extra falls back to
     * DefaultValues.LONG_INVALID_NUMBER, except moduleAppId, which falls back to 0.
     */
    private val projectId: Long by lazy { intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) }
    private val taskId: Long by lazy { intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER) }
    /**
     * Stays null until onLoadIssueSuccess; click handlers and save paths dereference it with !!,
     * so they depend on a finished load.
     */
    private var issueDetail: NoticeIssueDetail? = null
    private val userId: Long by lazy { UserSession.getInstance().getUserId() }
    private var repairer: Repairer? = null
    private lateinit var mMediaRecyclerView: RecyclerView
    private lateinit var mMediaAdapter: MediaAdapter
    private var touchListeners: MutableSet<Any> = HashSet()
    /**
     * Overwritten from the loaded issue in bindIssueDetail, then replaced by the presenter's
     * getNewStatus result each time buildSaveLogs runs.
     */
    private var status = 20
    /**
     * A value of 0 means no deadline is chosen; a value picked in the date dialog is stored as the
     * end of that day in millis.
     */
    private var repairTime = 0L
    /**
     * Set by saveIssue just before buildSaveLogs copies it into SaveIssueInfo.
     */
    private var onlyModifyMemoAudio = false
    /**
     * Taken from the issue detail and defaults to 1; a value of 2 makes the finish-repair dialog
     * save status 90 instead of 50.
     */
    private var processType = 1
    private var repairerFollowers: List<RepairerFollower> = Collections.emptyList()
    private val moduleAppName = "yanfang"
    private val issueUuid: Long by lazy { intent.getLongExtra("ISSUE_UUID", DefaultValues.LONG_INVALID_NUMBER) }
    /**
     * Holds the memo audio shown at load time; collectNewMemoAudios compares the current memo list
     * against it to work out what was added.
     */
    private val originalAudioInfos = ArrayList<AudioInfo>()
    private val addMemoAudioInfos = ArrayList<AudioInfo>()
    /**
     * Cleared on every collectNewMemoAudios call and never filled there, so it reaches
     * SaveDescInfo empty unless something else fills it.
     */
    private val deleteMemoAudioInfos = ArrayList<AudioInfo>()
    private val moduleAppId: Long by lazy { intent.getLongExtra("MODULE_APP_ID", 0L) }
    /**
     * A value of 10 hides the action buttons, the description and memo sections and the save menu
     * item, and makes the selectors unclickable.
     */
    private val permissionStatus: Long by lazy { intent.getLongExtra("PERMISSION_STATUS", DefaultValues.LONG_INVALID_NUMBER) }

    companion object {
        /**
         * Starts the screen for a result with request code 106; the result code is 9 when leaving
         * without saving and 10 after a successful save, both sent through finishWithResult.
         */
        fun start(context: Activity, projectId: Long, taskId: Long, issueUUID: Long, moduleAppId: Long, permissionStatus: Long) {
            val intent = Intent(context, NoticeIssueViewActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("MODULE_APP_ID", moduleAppId)
            intent.putExtra("ISSUE_UUID", issueUUID)
            intent.putExtra("PERMISSION_STATUS", permissionStatus)
            context.startActivityForResult(intent, 106)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because initViews and the presenter callbacks look up
        // views in it.
        binding = NoticeIssueViewBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        mPresenter = NoticeIssueViewPresenter(this)
        initViews()
        // The data request comes last so that the views and listeners exist when the load
        // callbacks arrive.
        mPresenter.getNoticeIssueData(projectId, taskId, issueUuid, moduleAppId)
    }

    private fun initViews() {
        // The toolbar stays hidden until onLoadIssueSuccess shows it with the issue title.
        getToolbar().visibility = View.GONE
        binding?.btnDeleteIssue?.visibility = View.GONE
        binding?.layoutCheckItem?.standardInfoIcon?.visibility = View.GONE
        // These three rows are the same views whose clickability disableClickableViews later turns
        // off.
        findViewById<View>(R.id.layout_leader_repairer).setOnClickListener { selectRepairer() }
        findViewById<View>(R.id.layout_repairer_followers).setOnClickListener { selectRepairerFollowers() }
        findViewById<View>(R.id.layout_repair_time).setOnClickListener { selectRepairTime() }
        val playerSettings = PlayerSettings().apply {
            muted = true
            fullscreen = true
            showProgress = true
        }
        // The adapter starts empty; photos are added by the camera result and replaced by the
        // 126/12 result in onActivityResult.
        mMediaAdapter = MediaAdapter(playerSettings, ArrayList())
        mMediaAdapter.previewListener = (object : MediaAdapter.OnPreviewListener {
            override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                CameraHelper.openMediaGallery(this@NoticeIssueViewActivity, position, mediaInfoList, true)
            }
        })
        mMediaAdapter.actionListener = (object : MediaAdapter.MediaActionListener {
            // Deleting from the grid has no extra handling here.
            override fun onDelete(mediaAdapter: MediaAdapter, position: Int) {}
            override fun onAddClick(mediaAdapter: MediaAdapter) {
                val projectService = ARouter.getInstance().navigation(ProjectService::class.java)
                val projectName = projectService.getProjectName(projectId)
                // The number of photos still allowed is retryCount minus the photos already in the
                // adapter; for example, a retryCount of 9 with 3 photos allows 6 more.
                val countCamera = playerSettings.retryCount - mediaAdapter.getPhotoList().size
                TakePhotoUtils.openCameraWithOptions(
                        context as Activity, projectName, projectId, moduleAppName, true,
                        SettingManager.getInstance().isAutoSaveTakePicture(),
                        SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum(),
                        maxPhotoNum = countCamera,
                        isShowVideoAlbum = true,
                        isSupportAudioToText = true
                )
            }

        })
        mMediaRecyclerView = findViewById<View>(R.id.rv_issue_photo) as RecyclerView
        // Photos are laid out five per row.
        mMediaRecyclerView.layoutManager = GridLayoutManager(this, 5)
        mMediaRecyclerView.adapter = mMediaAdapter
        // The content takes focus before the description input
        binding?.svIssueRoot?.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        binding?.svIssueRoot?.isFocusable = true
        binding?.svIssueRoot?.isFocusableInTouchMode = true
        // Returning false lets the touch continue to scroll and to child views; the focus request
        // only pulls focus away from the description input.
        binding?.svIssueRoot?.setOnTouchListener { view, _ ->
            view.requestFocusFromTouch()
            false
        }
        binding?.tvDescAddAudio?.setOnClickListener { addDescAudio() }
        // Starting playback in this list first releases the players in the description list, the
        // memo list and the history rows.
        binding?.linlDescMp3s?.setNotifierListener(object : MyMp3LinearLayout.PlaybackListener {
            override fun onDelete() {}

            override fun onPlay() {
                stopAllAudioPlayback()
            }
        })
        binding?.layoutMemo?.addAudioText?.setOnClickListener { addMemoAudio() }
        binding?.layoutMemo?.memoMp3Layout?.setNotifierListener(object : MyMp3LinearLayout.PlaybackListener {
            override fun onDelete() {}

            override fun onPlay() {
                stopAllAudioPlayback()
            }
        })
    }

    private fun addMemoAudio() {
        // The first lambda runs once the record permission is granted; the second only shows a
        // toast when it is denied.
        PermissionHelper.applyRecordAudioPermissions(this,
                {
                    // Memo audio is capped at five clips; a sixth attempt shows the tip and
                    // returns before the recorder opens.
                    if ((binding?.layoutMemo?.memoMp3Layout?.size ?: 0) >= 5) {
                        ToastUtils.showToast(context, getString(R.string.building_memo_tip))
                        return@applyRecordAudioPermissions
                    }
                    val bundle = Bundle()
                    bundle.putString("audio_dir_path", FileDirUtil.getMediaDir(context, moduleAppName, 2, 1))
                    // Memo recordings request recording only, unlike description recordings, which
                    // can also return transcribed text under audio_text.
                    bundle.putBoolean("audio_is_only_record", true)
                    // The clip comes back in onActivityResult under request code 135 and is added
                    // to the memo layout.
                    ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle).navigation(context as Activity, 135)
                    stopAllAudioPlayback()
                },
                { ToastUtils.showToast(context, R.string.no_audio_record_permission) }
        )
    }

    private fun addDescAudio() {
        PermissionHelper.applyRecordAudioPermissions(this,
                {
                    // The description audio list uses the same cap of five clips as the memo list.
                    if ((binding?.linlDescMp3s?.size ?: 0) >= 5) {
                        val toastContent = getString(R.string.building_memo_tip)
                        ToastUtils.showToast(context, toastContent)
                        return@applyRecordAudioPermissions
                    }
                    val bundle = Bundle()
                    bundle.putString("audio_dir_path", FileDirUtil.getMediaDir(context, moduleAppName, 2, 0))
                    // Request code 134 returns the clip and optional transcribed text, which
                    // onActivityResult adds to the description.
                    ARouter.getInstance().build("/publicui/activity/record_audio").with(bundle).navigation(context as Activity, 134)
                    stopAllAudioPlayback()
                },
                { ToastUtils.showToast(context, R.string.no_audio_record_permission) }
        )
    }

    private fun saveIssue() {
        // The memo diff is computed first because the decision below depends on whether memo audio
        // was added.
        collectNewMemoAudios()
        val hasSaved = hasUnsavedChanges()
        val hasAddOrDeleteAudioInfo = !addMemoAudioInfos.isEmpty() || !deleteMemoAudioInfos.isEmpty()
        // The flag is true only when memo audio changed and nothing else did; for example, with no
        // edits and one new memo clip, hasSaved is false and the audio check is true, so the flag
        // is set.
        onlyModifyMemoAudio = !hasSaved && hasAddOrDeleteAudioInfo
        // With no edits at all, the screen finishes with result 9 and nothing is sent to the
        // presenter.
        if (!hasSaved && !hasAddOrDeleteAudioInfo) {
            Logger.debug("\u95ee\u9898\u6ca1\u6709\u4fee\u6539,\u4e0d\u9700\u8981\u4fdd\u5b58")
            finishWithResult(9)
            return
        }

        // The logs are built from the current field state; buildSaveLogs recomputes the memo diff
        // itself.
        mPresenter.saveIssue(
                this, issueDetail!!.issue, buildSaveLogs()
        )
    }

    /**
     * Collects the memo audios added since the issue was loaded.
     */
    private fun collectNewMemoAudios() {
        // Both lists are cleared first, so repeated calls from saveIssue and buildSaveLogs do not
        // pile up duplicates.
        addMemoAudioInfos.clear()
        deleteMemoAudioInfos.clear()
        val audioList = binding?.layoutMemo?.memoMp3Layout?.audioInfoList
        // With no memo layout or an empty memo list, both diff lists stay empty.
        if (audioList == null || ListUtil.isEmpty(audioList)) {
            return
        }
        for (audioInfo in audioList) {
            // Membership uses AudioInfo's equals, so only clips not present at load time are
            // counted as added.
            if (!originalAudioInfos.contains(audioInfo)) {
                addMemoAudioInfos.add(audioInfo)
            }
        }
    }

    private fun selectRepairer() {
        // Fast repeated taps are dropped so that only one selector opens.
        if (ClickFilter.isFastClick()) {
            return
        }
        // The current repairer's user_id is passed as the preselection, or an empty string when no
        // repairer is set; roleList!! requires the loaded detail.
        NoticeIssueRoleHelper.selectLeaderRepairer(this, issueDetail!!.roleList!!, (repairer?.user_id?.toString() ?: "") + "")
    }

    private fun selectRepairTime() {
        if (ClickFilter.isFastClick()) {
            return
        }
        // The deadline is locked only when the detail forbids changes and a positive plan_end_on
        // already exists; with a plan_end_on of 0 or null it stays editable.
        if (issueDetail!!.limit_change_fix_deadline && issueDetail!!.issue.plan_end_on != null && issueDetail!!.issue.plan_end_on!! > 0) {
            ToastUtils.showToast(this, R.string.building_no_change_prefix_time)
            return
        }
        // The picker opens at the current repairTime, which is 0 when no deadline has been set.
        val selectDateFragment = SelectDateBottomDialogFragment(repairTime, object : SelectDateBottomDialogFragment.SelectCallback {
            override fun onTimeSelected(time: Long) {
                // A time of 0 clears the deadline: the label returns to the "please select" text
                // and is highlighted when the status is 20.
                if (time == 0L) {
                    repairTime = time
                    binding?.layoutRepair?.tvRepairTimeResult?.text = resources.getString(R.string.please_select)
                    binding?.layoutRepair?.tvRepairTimeResult?.setTextColor(resources.getColor(R.color.second_text_color))
                    if (status == 20) binding?.layoutRepair?.tvRepairTimeResult?.setTextColor(resources.getColor(R.color.high_line_color))
                } else {
                    // Any other time is rounded up to the end of that day before the presenter
                    // checks it against the current status; this branch writes only the colour,
                    // not the label text.
                    repairTime = TimeUtils.endOfDayMillis(time)
                    binding?.layoutRepair?.tvRepairTimeResult?.setTextColor(resources.getColor(R.color.second_text_color))
                    mPresenter.checkRepairTime(status, repairTime)
                }
            }

            override fun onDismiss() {

            }
        })
        selectDateFragment.show(supportFragmentManager.beginTransaction(), SelectDateBottomDialogFragment.classTag)
    }

    private fun selectRepairerFollowers() {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Follower user ids are joined with commas as the preselection; an empty list gives an
        // empty string.
        val followerIds = TextUtils.join(",", repairerFollowers.map { it.user_id })
        NoticeIssueRoleHelper.selectCommonRepairer(this, issueDetail!!.roleList!!, followerIds)
    }

    fun showPlanLayer(issue: NoticeIssue) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Without a drawing_md5 there is no plan file to open, so a toast is shown instead of the
        // dialog.
        if (TextUtils.isEmpty(issue.drawing_md5)) {
            ToastUtils.showToast(this, R.string.building_can_not_find_plan_file)
            return
        }
        // A temporary Area is built from the issue's project, area id, path and drawing so that
        // the plan dialog can locate the drawing.
        val area = Area()
        area.setProject_id(issue.project_id)
        area.setId(issue.area_id)
        area.setPath(issue.area_path_and_id)
        area.setDrawing_md5(issue.drawing_md5)
        // The read-only dialog marks the issue's saved position using pos_x and pos_y.
        PlanLayerDialogFragment.newReadOnlyInstance(area, issue.status, issue.pos_x, issue.pos_y, issue.drawing_md5)
                .show(supportFragmentManager, PlanLayerDialogFragment.TAG)
    }

    private fun stopAllAudioPlayback() {
        // Releases the description and memo players, then every player inside the history list.
        binding?.linlDescMp3s?.release()
        binding?.layoutMemo?.memoMp3Layout?.release()
        val rvaudio = binding?.rvDesc
        if (rvaudio != null) {
            // childCount counts only the RecyclerView rows currently attached, so only those rows
            // are released.
            val audios = rvaudio.childCount
            for (i in 0 until audios) {
                releaseMp3Layouts(rvaudio.getChildAt(i))
            }
        }
    }

    /**
     * Walks the view tree depth first and releases each MyMp3LinearLayout it finds without
     * descending into it.
     */
    private fun releaseMp3Layouts(view: View?) {
        if (view is MyMp3LinearLayout) {
            view.release()
            return
        }
        if (view is ViewGroup) {
            for (j in 0 until view.childCount) {
                releaseMp3Layouts(view.getChildAt(j))
            }
        }
    }

    /**
     * Only clickability is turned off; the click listeners stay attached and the backgrounds are
     * unchanged.
     */
    private fun disableClickableViews() {
        findViewById<View>(R.id.layout_leader_repairer).isClickable = false
        findViewById<View>(R.id.layout_repairer_followers).isClickable = false
        findViewById<View>(R.id.layout_repair_time).isClickable = false
    }

    /**
     * Builds the logs for the field edits on this page; every save path, including the dialog
     * ones, starts from this list.
     */
    private fun buildSaveLogs(): List<HouseIssueLog> {
        // Every save path reads the memo audio diff, so it is rebuilt here first.
        collectNewMemoAudios()
        // The status field is replaced in place, so a later call passes the already updated status
        // back into getNewStatus.
        status = mPresenter.getNewStatus(status, if (repairer == null) null else repairer!!.user_id)
        val siInfo = SaveIssueInfo()
        siInfo.uuid = issueDetail!!.issue.uuid
        siInfo.repairerId = if (repairer == null) null else repairer!!.user_id
        // Follower ids are built with the same NoticeIssueSaver helper that hasUnsavedChanges uses
        // for its comparison.
        siInfo.repairerFollowerIds = NoticeIssueSaver.buildFollowerIdString(repairerFollowers)
        siInfo.repairTime = repairTime
        siInfo.status = status
        siInfo.setOnlyModifyMemoAudio(onlyModifyMemoAudio)
        val sdInfo = SaveDescInfo()
        // The description is trimmed of leading and trailing characters at or below a space, which
        // covers spaces and control characters.
        sdInfo.desc = binding?.etIssueDescribe?.text.toString().trim { it <= ' ' }
        sdInfo.photoInfoList = mMediaAdapter.getPhotoList()
        sdInfo.audioInfoList = binding?.linlDescMp3s?.audioInfoList
        // The field lists themselves are handed over, so a later collectNewMemoAudios clears the
        // same lists that this SaveDescInfo refers to.
        sdInfo.addMemoAudioInfoList = addMemoAudioInfos
        sdInfo.deleteMemoAudioInfoList = deleteMemoAudioInfos
        return NoticeIssueSaver.buildSaveLogs(issueDetail!!.issue, siInfo, sdInfo)
    }

    private fun disableUnusableFields() {
        // When the user cannot fix the issue, the three selector rows are greyed out and made
        // unclickable.
        if (!issueDetail!!.canUserFixIssue(userId)) {
            findViewById<View>(R.id.layout_leader_repairer).setBackgroundColor(resources.getColor(R.color.lightgray))
            findViewById<View>(R.id.layout_repairer_followers).setBackgroundColor(resources.getColor(R.color.lightgray))
            findViewById<View>(R.id.layout_repair_time).setBackgroundColor(resources.getColor(R.color.lightgray))
            disableClickableViews()
        }
    }

    /**
     * Compares the page state against the loaded issue; the new photos, description audio and
     * description text start empty, so any content in them counts as a change.
     */
    private fun hasUnsavedChanges(): Boolean {
        val issueRepairer: Long? = issueDetail?.issue?.repairer?.user_id
        val issueFollowerIds = issueDetail?.issue?.getRepairerFollowerIds()
        val issueRepairTime = issueDetail?.issue?.plan_end_on

        if (!mMediaAdapter.getPhotoList().isEmpty()) {
            return true
        }
        val audioList = binding?.linlDescMp3s?.audioInfoList
        if (!ListUtil.isEmpty(audioList)) {
            return true
        }
        if (!TextUtils.isEmpty(binding?.etIssueDescribe?.text.toString())) {
            return true
        }

        val currentRepairer = repairer
        // A repairer counts as changed when it differs from the saved one or is set where none was
        // saved.
        if (issueRepairer != null && currentRepairer != null && issueRepairer != currentRepairer.user_id) {
            return true
        }

        if (issueRepairer == null && currentRepairer != null) {
            return true
        }

        // Followers are compared as id lists through QueryUtils.isSameIdList, not by object
        // identity.
        if (!QueryUtils.isSameIdList(NoticeIssueSaver.buildFollowerIdString(repairerFollowers), issueFollowerIds)) {
            return true
        }

        // The deadline counts as changed when it differs from the saved plan_end_on; for example,
        // a saved value of null with a repairTime of 0 is no change, while null with any non-zero
        // time is one.
        if (issueRepairTime != null && issueRepairTime != repairTime) {
            return true
        }

        return issueRepairTime == null && repairTime != 0L
    }

    private fun bindIssueDetail(nid: NoticeIssueDetail) {
        // Copies the issue into the fields that the selectors, saving and the change check work
        // from.
        issueDetail = nid
        status = nid.issue.status
        repairer = nid.issue.repairer
        repairerFollowers = nid.issue.repairer_followers
        // When no deadline is saved, repairTime keeps its current value, which is 0 after a fresh
        // start.
        if (nid.issue.plan_end_on != null) {
            repairTime = nid.issue.plan_end_on!!
        }
        // Makes onPrepareOptionsMenu run again with the loaded status so that the save item can be
        // hidden.
        invalidateOptionsMenu()
        binding?.tvIssueId?.text = String.format(resources.getString(R.string.house_issue_id), nid.issue.id)
        // Action buttons by issue status
        when (status) {
            // Status 30 shows finish repair only to users who can fix or handle the issue, 90
            // always shows the pass and not-pass buttons, and 50 shows audit only to approvers.
            30 -> if (nid.canUserFixIssue(userId) || nid.issue.canUserHandleIssue(userId)) {
                binding?.tvOper?.text = getString(R.string.house_finish_repair)
                binding?.tvOper?.visibility = View.VISIBLE
                binding?.tvOper?.setOnClickListener { showFinishRepairDialog() }
            }
            90 -> {
                binding?.tvOper?.text = getString(R.string.confirm_pass_issue)
                binding?.tvOper?.visibility = View.VISIBLE
                binding?.tvOper?.setOnClickListener { showDescDialog(true) }
                binding?.tvOper1?.text = getString(R.string.confirm_not_pass_issue)
                binding?.tvOper1?.visibility = View.VISIBLE
                binding?.tvOper1?.setOnClickListener { showDescDialog(false) }
            }
            50 -> if (nid.canUserApprove(userId)) {
                binding?.tvOper?.text = getString(R.string.building_audit_issue)
                binding?.tvOper?.visibility = View.VISIBLE
                binding?.tvOper?.setOnClickListener { showAuditDialog(false) }
            }
        }
        // Focus moves to the description section after binding.
        binding?.layoutAddDesc?.isFocusable = true
        binding?.layoutAddDesc?.isFocusableInTouchMode = true
        binding?.layoutAddDesc?.requestFocus()
        binding?.tvIssueState?.setIssueState(status)

        // This block runs after the status buttons were made visible above, so a permissionStatus
        // of 10 hides them again; swapping the two blocks would leave the buttons showing.
        if (permissionStatus == 10L) {
            binding?.tvOper?.visibility = View.GONE
            binding?.tvOper1?.visibility = View.GONE
            binding?.layoutAddDesc?.visibility = View.GONE
            val layoutMemo = findViewById<LinearLayout>(R.id.layout_memo)
            layoutMemo.visibility = View.GONE
            disableClickableViews()
        } else {
            // Each status decides which fields stay editable; 20 and 30 check the user's fix
            // permission, while the others lock the selectors outright.
            when (status) {
                10 -> {
                    binding?.cardViewIssueCorrective?.visibility = View.GONE
                    disableClickableViews()
                    binding?.layoutAddDesc?.visibility = View.GONE
                }
                20 -> {
                    // At status 20 the repairer label is highlighted when no repairer is assigned,
                    // and the deadline label when the plan end date is not overdue.
                    if (!nid.issue.hasRepairerIssue()) {
                        binding?.layoutRepair?.tvLeaderRepairerResult?.setTextColor(resources.getColor(R.color.high_line_color))
                    }
                    if (!nid.issue.isPlanEndDateOverdue()) {
                        binding?.layoutRepair?.tvRepairTimeResult?.setTextColor(resources.getColor(R.color.high_line_color))
                    }
                    disableUnusableFields()
                }
                30 -> disableUnusableFields()
                50 -> disableClickableViews()
                // Statuses 60 and 70 also hide the description input and its audio button.
                60, 70 -> {
                    binding?.layoutAddDesc?.visibility = View.GONE
                    binding?.tvDescAddAudio?.visibility = View.GONE
                    disableClickableViews()
                }
                90 -> disableClickableViews()
                else -> binding?.tvIssueState?.setText("\u672a\u5904\u7406\u72b6\u6001\uff1a$status")
            }
        }
    }

    /**
     * Asks for a note on the pass or not-pass decision; passing saves status 50 and not passing
     * saves status 30.
     */
    private fun showDescDialog(confirmPassIssue: Boolean) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val bundle = Bundle()
        if (confirmPassIssue) {
            bundle.putString("DESC", getString(R.string.confirm_pass_issue_hint))
        } else {
            bundle.putString("DESC", getString(R.string.confirm_not_pass_issue_hint))
        }
        val ic = DescDialogFragment.InputConfig()
        ic.projectId = projectId
        val iif = DescDialogFragment.newInstance(bundle, ic)
        iif.setDescCallback(object : DescDialogFragment.DescCallback {
            override fun onResume() {}
            override fun onSave(saveDescInfo: SaveDescInfo?) {
                // The dialog's description and photos become a separate status log that is added
                // after the field edit logs.
                val sdInfo = SaveDescInfo()
                val siInfo = SaveIssueInfo()
                siInfo.uuid = issueDetail!!.issue.uuid
                siInfo.status = if (confirmPassIssue) 50 else 30
                sdInfo.desc = saveDescInfo?.desc
                sdInfo.photoInfoList = saveDescInfo?.photoInfoList
                val data = ArrayList<HouseIssueLog>()
                // The field edit logs come first, then the status log, and both are sent in one
                // saveIssue call so that they are saved together.
                data.addAll(buildSaveLogs())
                data.addAll(NoticeIssueSaver.buildSaveLogs(issueDetail!!.issue, siInfo, sdInfo))
                mPresenter.saveIssue(
                        this@NoticeIssueViewActivity, issueDetail!!.issue, data)
            }
        })
        iif.show(
                supportFragmentManager,
                DescDialogFragment.TAG
        )
    }

    private fun showAuditDialog(isBuildingWorkflow: Boolean) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // The audit dialog is shown under a literal tag that onActivityResult also looks up, so
        // camera results reach it while it is open.
        AuditIssueDialogFragment(issueDetail!!.issue.id.toString(), moduleAppName, isBuildingWorkflow, projectId, object : AuditIssueDialogFragment.AuditResultListener {
            override fun onResume() {}
            override fun onAuditSubmitted(isPass: Boolean, desc: String?, photoInfoList: List<PhotoInfo>?) {
                val sdInfo = SaveDescInfo()
                val siInfo = SaveIssueInfo()
                siInfo.uuid = issueDetail!!.issue.uuid
                if (isPass) {
                    // An approved audit saves status 60; a rejected audit sends the issue back to
                    // status 30.
                    siInfo.status = 60
                } else {
                    siInfo.status = 30
                }
                sdInfo.desc = desc
                sdInfo.photoInfoList = photoInfoList
                val data = ArrayList<HouseIssueLog>()
                data.addAll(buildSaveLogs())
                data.addAll(NoticeIssueSaver.buildSaveLogs(issueDetail!!.issue, siInfo, sdInfo))
                mPresenter.saveIssue(
                        this@NoticeIssueViewActivity, issueDetail!!.issue, data)
            }
        }).show(supportFragmentManager.beginTransaction(), "AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")

    }

    /**
     * Collects the finish-repair description and photos, with input rules taken from the current
     * task's repair_desc_status.
     */
    private fun showFinishRepairDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val finishRepair = getString(R.string.house_finish_repair)
        val alreadyFinishRepair = getString(R.string.building_already_finish_repair)

        val path = FileDirUtil.getMediaDir(context, moduleAppName, 1, 1)
        val name = UserSession.getInstance().getRealName()
        val currentTask = ARouter.getInstance().navigation(TaskService::class.java).getTask(taskId)

        val bundle = Bundle()
        bundle.putString("TITLE", finishRepair)
        bundle.putString("DESC", alreadyFinishRepair)
        bundle.putString("PATH", path)
        bundle.putString("NAME", name)
        // Without a task, none of the requirement keys are set and the dialog uses its own
        // defaults.
        if (currentTask != null) {
            bundle.putBoolean("IS_PHOTO_REQUIRED", HouseRouteHelper.isPhotoRequired(currentTask.repair_desc_status))
            bundle.putBoolean("IS_DESC_REQUIRED", HouseRouteHelper.isDescRequired(currentTask.repair_desc_status))
            // A repair_desc_status of 10 sets is_desc_or_photo_required_one; a value of 50
            // supplies the task's default description for when the input is left empty.
            bundle.putBoolean("is_desc_or_photo_required_one", 10 == currentTask.repair_desc_status?.toInt())
            if (50 == currentTask.repair_desc_status?.toInt()) {
                val defaultRepairDesc = currentTask.repair_default_desc
                bundle.putString("default_desc_when_input_empty", defaultRepairDesc)
            }
        }
        bundle.putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture())
        bundle.putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum())
        bundle.putString("PROJECT_NAME", ARouter.getInstance().navigation(ProjectService::class.java).getProjectName(projectId))
        bundle.putInt("camera_feature", 3)
        bundle.putLong("PROJECT_ID", projectId)
        bundle.putBoolean("is_support_skip_diy_option", true)
        bundle.putString("MODULE_APP_NAME", moduleAppName)
        bundle.putBoolean("IS_SUPPORT_AUDIO_TO_TEXT", true)
        bundle.putBoolean("IS_SHOW_VIDEO_ALBUM", true)


        val dialogFragment = AddDescAndPhotoDialogFragment.newInstance(bundle, object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
            override fun onResume() {}
            override fun onConfirm(desc: String?, photoInfoList: List<PhotoInfo>?) {
                // As with the other dialogs, the field edit logs come first and the finish-repair
                // status log is appended after them.
                val data = ArrayList<HouseIssueLog>()
                data.addAll(buildSaveLogs())
                val siInfo = SaveIssueInfo()
                siInfo.uuid = issueDetail!!.issue.uuid
                siInfo.status = if (processType == 2) 90 else 50
                val sdInfo = SaveDescInfo()
                sdInfo.photoInfoList = photoInfoList
                sdInfo.desc = desc
                data.addAll(NoticeIssueSaver.buildSaveLogs(issueDetail!!.issue, siInfo, sdInfo))
                mPresenter.saveIssue(
                        this@NoticeIssueViewActivity, issueDetail!!.issue, data)
            }
        })
        dialogFragment.show(supportFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    /**
     * The result is set before finish so that the caller receives it; playback is stopped so that
     * no player keeps running after the screen closes.
     */
    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        stopAllAudioPlayback()
        finish()
    }

    /**
     * Called by the presenter to write the deadline label text.
     */
    override fun setRepairTimeText(text: String) {
        binding?.layoutRepair?.tvRepairTimeResult?.text = text
    }

    /**
     * Cancelling closes the screen; confirming repeats the same data request with the same ids.
     */
    override fun onLoadIssueFailed(bizException: BizException) {
        BizExceptions.showDialogDefault(this, bizException, object : DialogCallback {
            override fun onNegativeClick(dialog: DialogInterface?) {
                finish()
            }

            override fun onPositiveClick(dialog: DialogInterface?) {
                mPresenter.getNoticeIssueData(projectId, taskId, issueUuid, moduleAppId)
            }
        })
    }

    override fun showSavingDialog() {
        LoadingDialogManager.getInstance().showLoadingResource(this, R.string.saving, false)
    }

    override fun showLoadingDialog() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    /**
     * Any entry in the set causes a NullPointerException to be thrown before the event is
     * dispatched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // No listener is ever added to this set
        if (!touchListeners.isEmpty()) {
            val iterator = touchListeners.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Retrying resends the same issue and the same log list; cancelling leaves the page open with
     * its edits.
     */
    override fun onSaveIssueFailed(noticeIssue: NoticeIssue, logs: List<HouseIssueLog>) {
        val build = AlertDialog.Builder(this)
        build.setTitle(R.string.hint)
        build.setMessage(R.string.operate_fail_and_try_again_or_not)
        build.setPositiveButton(R.string.ok) { _, _ ->
            mPresenter.saveIssue(this@NoticeIssueViewActivity, noticeIssue, logs)
        }
        build.setNegativeButton(R.string.cancel, null)
        build.show()
    }

    override fun onSaveIssueSuccess() {
        ToastUtils.showToast(this, getString(R.string.operate_success))
        // Result code 10 tells the caller that the save succeeded.
        finishWithResult(10)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * With no changes, the screen closes at once with result 9; otherwise a confirmation dialog
     * appears, and accepting it discards the edits and also closes with 9.
     */
    override fun onBackPressed() {
        if (!hasUnsavedChanges()) {
            finishWithResult(9)
            return
        }
        val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setTitle(R.string.hint)
        builder.setMessage(getString(R.string.building_error_msg_confirm_leave_issue))
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
            finishWithResult(9)
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        builder.show()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Results go first to an open finish-repair or audit dialog; when one is found, the method
     * returns, so the request codes below are not handled while such a dialog is open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var descAndPhotoFragment = supportFragmentManager.findFragmentByTag(AddDescAndPhotoDialogFragment.TAG)
        if (descAndPhotoFragment == null) {
            descAndPhotoFragment = supportFragmentManager.findFragmentByTag("AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
        }
        if (descAndPhotoFragment != null) {
            descAndPhotoFragment.onActivityResult(requestCode, resultCode, data)
            return
        }
        // Next, results go to an open description dialog, falling back to the audit dialog again.
        var descFragment = supportFragmentManager.findFragmentByTag(DescDialogFragment.TAG)
        if (descFragment == null) {
            descFragment = supportFragmentManager.findFragmentByTag("AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
        }
        if (descFragment != null) {
            descFragment.onActivityResult(requestCode, resultCode, data)
            return
        }

        // This check runs before the RESULT_OK test because its result code, 12, differs from
        // RESULT_OK, which is -1; a null media list leaves the grid as it was.
        if (requestCode == 126 && resultCode == 12) {
            val noManagerUsersPhotoIDList = MediaAdapter.getMediaInfoListFromIntent(data)
            if (noManagerUsersPhotoIDList != null) {
                mMediaAdapter.replaceData(noManagerUsersPhotoIDList)
            }
        }

        // Every case below requires RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            103 -> {
                // A missing USER_ID extra defaults to 0; if no repairer matches, repairer becomes
                // null and the label reverts to "please select".
                repairer = issueDetail!!.findRepairerByUserId(
                        data!!.getLongExtra("USER_ID", 0L)
                )

                var name = resources.getString(R.string.please_select)
                // The highlight is applied first and then overridden with the normal colour when a
                // repairer was found.
                if (status == 20) binding?.layoutRepair?.tvLeaderRepairerResult?.setTextColor(resources.getColor(R.color.high_line_color))
                repairer?.let {
                    name = it.user_name
                    binding?.layoutRepair?.tvLeaderRepairerResult?.setTextColor(resources.getColor(R.color.second_text_color))
                }
                binding?.layoutRepair?.tvLeaderRepairerResult?.text = name
            }
            104 -> {
                val bundle = data!!.extras!!
                val followerIds = bundle.getString("USER_IDS", "")
                // The USER_IDS string is parsed into ids and mapped to followers of this issue; an
                // empty result shows "please select", and several names are joined with ";".
                val uIds = QueryUtils.parseLongIds(followerIds)
                repairerFollowers = issueDetail!!.getRepairerFollowers(uIds)
                var name = resources.getString(R.string.please_select)
                if (!ListUtil.isEmpty(repairerFollowers)) {
                    name = ListUtil.join(";", repairerFollowers.map { it.user_name })
                }
                binding?.layoutRepair?.tvRepairerFollowersResult?.text = name
            }
            102 -> if (resultCode == Activity.RESULT_OK) {
                val path = FileDirUtil.getMediaDir(this, moduleAppName, 1, 1)
                CameraHelper.getCameraResult(data)?.let {
                    // An app album result can carry several photos; any other camera result yields
                    // a single photo.
                    if (it.isAppAlbum) {
                        CameraHelper.buildPhotoInfoList(this, it, path!!).forEach { photoInfo ->
                            mMediaAdapter.addPhoto(photoInfo)
                        }
                    } else {
                        mMediaAdapter.addPhoto(CameraHelper.processCameraResult(this, it, path!!))
                    }

                    // Transcribed text from the camera is appended to the description and the
                    // cursor moves to its end.
                    if (!TextUtils.isEmpty(it.auditToText)) {
                        binding?.etIssueDescribe?.append(it.auditToText)
                        binding?.etIssueDescribe?.setSelection(binding?.etIssueDescribe?.text?.length ?: 0)
                    }
                }
            }
            135 -> {
                // A missing or non-AudioInfo extra is ignored, and nothing is added.
                val audioInfo = data?.getSerializableExtra("audio_info") as? AudioInfo
                audioInfo?.let {
                    binding?.layoutMemo?.memoMp3Layout?.addAudioInfo(MyMp3LinearLayout.sCounter, it)
                }
            }
            134 -> {
                val audioInfo = data?.getSerializableExtra("audio_info") as? AudioInfo
                audioInfo?.let { info ->
                    binding?.linlDescMp3s?.addAudioInfo(MyMp3LinearLayout.sCounter, info)
                }
                // A description recording can also return transcribed text, which is appended to
                // the description with the cursor placed at its end.
                val audioText = data?.getStringExtra("audio_text")
                audioText?.let { audio ->
                    binding?.etIssueDescribe?.append(audio)
                    binding?.etIssueDescribe?.setSelection(binding?.etIssueDescribe?.text?.length ?: 0)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The done item triggers the save flow; other items fall through to the superclass.
        if (item.itemId == R.id.action_done) {
            saveIssue()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs again after invalidateOptionsMenu in bindIssueDetail, so the save item is hidden
        // once a loaded status of 60 or 70 or a permissionStatus of 10 is known.
        if (status == 60 || status == 70 || permissionStatus == 10L) {
            menu.findItem(R.id.action_done).isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun hideLoadingDialog() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onLoadIssueSuccess(issueDetail: NoticeIssueDetail) {
        // processType is read first because the finish-repair dialog reads it when saving; a null
        // value defaults to 1.
        processType = issueDetail.process_type?.toInt() ?: 1
        getToolbar().visibility = View.VISIBLE
        setTitleText(issueDetail.issue.getCategoryAndCheckItemPath())
        binding?.layoutArea?.areaResultText?.text = issueDetail.issue.getAreaPathName()
        binding?.tvIssueState?.setIssueState(issueDetail.issue.status)
        binding?.layoutCheckItem?.checkItemResultText?.text = issueDetail.issue.getCategoryAndCheckItemPath()
        // The history logs use a list with scrolling turned off, so the outer scroll view does the
        // scrolling; when there are no logs, no adapter is set.
        val logs = issueDetail.getDescLogsWithContent()
        if (logs != null) {
            val adapter = IssueDescAdapter(this, logs)
            val scLayoutManager = NoScrollLinearLayoutManager(this)
            scLayoutManager.setScrollEnabled(false)
            binding?.rvDesc?.layoutManager = scLayoutManager
            binding?.rvDesc?.adapter = adapter
        }

        // Status 10 hides the corrective card; every other status fills the repairer, followers
        // and deadline labels.
        if (issueDetail.issue.status == 10) {
            findViewById<View>(R.id.cv_view_issue_corrective).visibility = View.GONE
        } else {
            binding?.layoutRepair?.tvLeaderRepairerResult?.text = issueDetail.issue.repairer?.user_name
            val followers = issueDetail.issue.repairer_followers.map { it.user_name }
            val repairerFollowers = ListUtil.join(";", followers)
            // When there are no followers, the joined string is empty and the "no select" text is
            // shown instead.
            binding?.layoutRepair?.tvRepairerFollowersResult?.text = if (repairerFollowers == "") getString(R.string.no_select) else repairerFollowers
            if (issueDetail.issue.status == 20) binding?.layoutRepair?.tvRepairTimeResult?.setTextColor(resources.getColor(R.color.high_line_color))
            // A null or 0 plan_end_on shows "no select"; otherwise HouseIssueHelper formats the
            // deadline text for the current status.
            if (issueDetail.issue.plan_end_on != null && issueDetail.issue.plan_end_on != 0L) {
                val endOn = HouseIssueHelper.getInstance().getDeadlineText(
                        issueDetail.issue.status, if (issueDetail.issue.plan_end_on == null) 0L else
                    issueDetail.issue.plan_end_on!!
                )
                binding?.layoutRepair?.tvRepairTimeResult?.text = endOn
            } else {
                binding?.layoutRepair?.tvRepairTimeResult?.text = getString(R.string.no_select)
            }
        }
        // The issue counts as marked only when both pos_x and pos_y are positive.
        if (issueDetail.issue.pos_x > 0 && issueDetail.issue.pos_y > 0) {
            binding?.layoutTile?.tvTileResult?.setText(R.string.building_had_mark)
        } else {
            binding?.layoutTile?.tvTileResult?.setText(R.string.building_no_mark)
        }
        // The plan row is tappable only when a drawing_url exists; showPlanLayer then also
        // requires a drawing_md5.
        if (!TextUtils.isEmpty(issueDetail.issue.drawing_url)) {
            binding?.layoutTile?.root?.setOnClickListener { showPlanLayer(issueDetail.issue) }
        }
        val audioList = mPresenter.getMemoAudioInfoList(issueDetail.issue)
        binding?.layoutMemo?.memoMp3Layout?.setAudioInfoList(audioList)
        // Remember the memo audios already saved on the issue
        originalAudioInfos.addAll(audioList)
        // bindIssueDetail runs last, after the memo snapshot, so that the fields and control
        // states reflect the fully loaded issue.
        bindIssueDetail(issueDetail)
    }

    /**
     * Called by the presenter to set the deadline colour, highlighted when isDraft is true and
     * normal otherwise.
     */
    override fun setRepairTimeHighlight(isDraft: Boolean) {
        if (isDraft) {
            binding?.layoutRepair?.tvRepairTimeResult?.setTextColor(resources.getColor(R.color.high_line_color))
        } else {
            binding?.layoutRepair?.tvRepairTimeResult?.setTextColor(resources.getColor(R.color.second_text_color))
        }
    }
}
