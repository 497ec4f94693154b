/*
 * Shows one notice issue and lets the user reassign its leader repairer, followers and deadline,
 * add description text, photos and audio, edit memo audio, and then save, finish the repair or
 * audit the issue. onCreate asks the presenter for the detail. showIssueDetail fills the read-only
 * views, and bindIssueDetail copies the editable values into fields and locks rows by status.
 * Pickers and onActivityResult change those fields. Each save path builds logs through
 * buildIssueLogs and hands them to mPresenter.saveIssue. Most handlers dereference issueDetail
 * with `!!`, so they need the detail to have been bound first.
 */
package cn.nordalix.building.ui.activity.online

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import cn.nordalix.bizbase.BaseConstant
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.login.LoginInfo
import cn.nordalix.bizbase.util.FilePathUtils
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog
import cn.nordalix.brirevio.db.dataobject.common.Area
import app.db.QueryUtils
import cn.nordalix.brirevio.crash.exception.BizException
import app.exception.BizExceptions
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.IssueSaveHelper
import cn.nordalix.building.biz.helper.NoticeRoleHelper
import cn.nordalix.building.biz.manager.DeadlineFormatter
import cn.nordalix.building.biz.presenter.notice.NoticeIssueContract
import cn.nordalix.building.biz.presenter.notice.NoticeIssuePresenter
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.building.domain.notice.NoticeIssue
import cn.nordalix.building.domain.notice.NoticeIssueDetail
import cn.nordalix.building.domain.notice.Repairer
import cn.nordalix.building.domain.notice.RepairerFollower
import cn.nordalix.building.ui.adapter.StatisticsDescAdapter
import cn.nordalix.building.ui.fragment.AudioRecordDialogFragment
import cn.nordalix.building.ui.fragment.AuditIssueDialogFragment
import cn.nordalix.building.ui.fragment.dialog.PlanLayerDialogFragment
import cn.nordalix.building.util.NoticeIssueHelper
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.PermissionUtils
import cn.nordalix.util.common.ToastUtils
import callback.DialogCallback
import logging.Logger
import cn.nordalix.util.view.TouchUtils
import cn.nordalix.widget.PhotoHelper
import cn.nordalix.widget.base.BaseActivity
import widget.dialog.LoadingDialogManager
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.widget.fragment.SelectDateDialogFragment
import cn.nordalix.widget.gridview.NoScrollGridView
import cn.nordalix.widget.photo.PhotoAdapter
import cn.nordalix.widget.photo.PhotoOptions
import cn.nordalix.widget.recyclerview.NoScrollLinearLayoutManager
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout
import com.nordalix.audiorecordsdk.model.AudioInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.building.widget.IssueStateView
import java.util.ArrayList
import java.util.HashSet

/**
 * Implements the contract's View so the presenter can push dialogs, the loaded detail, errors and
 * save results back into this screen.
 */
class BuildingNoticeIssueDetailActivity : BaseActivity(), NoticeIssueContract.View {
    /**
     * Each of these getters calls findViewById on every access instead of caching the view.
     */
    private val btn_delete_issue get() = findViewById<Button>(R.id.btn_delete_issue)
    private val iv_show_standard_info get() = findViewById<ImageView>(R.id.iv_show_standard_info)
    private val sv_issue_root get() = findViewById<ViewGroup>(R.id.sv_issue_root)
    private val linl_desc_mp3s get() = findViewById<MyMp3LinearLayout>(R.id.linl_desc_mp3s)
    private val tv_desc_add_audio get() = findViewById<TextView>(R.id.tv_desc_add_audio)
    private val linl_memo_mp3s get() = findViewById<MyMp3LinearLayout>(R.id.linl_memo_mp3s)
    private val tv_memo_add_audio get() = findViewById<TextView>(R.id.tv_memo_add_audio)
    private val tv_check_item_result get() = findViewById<TextView>(R.id.tv_check_item_result)
    private val tv_issue_state get() = findViewById<IssueStateView>(R.id.tv_issue_state)
    private val tv_area_result get() = findViewById<TextView>(R.id.tv_area_result)
    private val rv_desc get() = findViewById<RecyclerView>(R.id.rv_desc)
    private val tv_leader_repairer_result get() = findViewById<TextView>(R.id.tv_leader_repairer_result)
    private val tv_repairer_followers_result get() = findViewById<TextView>(R.id.tv_repairer_followers_result)
    private val tv_repair_time_result get() = findViewById<TextView>(R.id.tv_repair_time_result)
    private val cv_view_issue_corrective get() = findViewById<View>(R.id.cv_view_issue_corrective)
    private val tv_tile_result get() = findViewById<TextView>(R.id.tv_tile_result)
    private val layout_select_tile get() = findViewById<View>(R.id.layout_select_tile)
    private val tv_oper get() = findViewById<TextView>(R.id.tv_oper)
    private val layout_add_desc get() = findViewById<View>(R.id.layout_add_desc)
    private val layout_issue_state get() = findViewById<View>(R.id.layout_issue_state)
    private val et_issue_describe get() = findViewById<EditText>(R.id.et_issue_describe)


    /**
     * The ids come from the extras written by start. Missing ids fall back to
     * BaseConstant.LONG_INVALID_NUMBER, except the module id, which falls back to 0.
     */
    private val projectId by lazy {
        intent.getLongExtra("PROJECT_ID", BaseConstant.LONG_INVALID_NUMBER)
    }
    private val taskId by lazy {
        intent.getLongExtra("TASK_ID", BaseConstant.LONG_INVALID_NUMBER)
    }
    private val issueId by lazy {
        intent.getLongExtra("ISSUE_ID", BaseConstant.LONG_INVALID_NUMBER)
    }
    private val moduleId by lazy {
        intent.getLongExtra("MODULE_APP_ID", 0)
    }
    private val mUserId by lazy {
        LoginInfo.getInstance().userId
    }
    /**
     * Assigned in onCreate before initViews, so every listener set up there can use it.
     */
    lateinit var mPresenter: NoticeIssueContract.Presenter
    /**
     * dispatchTouchEvent runs every listener in this set on every touch, before normal dispatch.
     */
    private val touchListeners = HashSet<TouchEventListener>()
    /**
     * Stays null until bindIssueDetail runs.
     */
    private var issueDetail: NoticeIssueDetail? = null
    /**
     * Working copies of the assignment and state. Pickers edit them, hasUnsavedChanges compares
     * them with issueDetail, and buildIssueLogs writes them out. A repairTime of 0 means no
     * deadline, and issueStatus holds 20 until the detail is bound.
     */
    private var leaderRepairer: Repairer? = null
    private var repairTime: Long = 0
    private var issueStatus = 20
    private var repairerFollowers: List<RepairerFollower> = emptyList()
    /**
     * Set by saveIssue and passed on through setOnlyModifyMemoAudio. It is true when memo audio is
     * the only thing that changed.
     */
    private var onlyModifyMemoAudio = false
    private lateinit var mPhotoGridView: NoScrollGridView
    private lateinit var mPhotoAdapter: PhotoAdapter
    /**
     * Path of the pending camera capture. onActivityResult reads it back under request 102.
     */
    private var photoPath: String? = null
    /**
     * recordDialogFragment records into the description audio list and recordDialogFragment1 into
     * the memo audio list. finishWithResult releases both.
     */
    private lateinit var recordDialogFragment: AudioRecordDialogFragment
    private lateinit var recordDialogFragment1: AudioRecordDialogFragment
    /**
     * Snapshot of the memo audios as loaded. collectMemoAudioChanges diffs the current list
     * against it to fill addedMemoAudios and deletedMemoAudios.
     */
    private val initialMemoAudios = ArrayList<AudioInfo>()
    /**
     * Refilled by collectMemoAudioChanges before each save and handed to SaveDescInfo.
     */
    private val addedMemoAudios = ArrayList<AudioInfo>()
    private val deletedMemoAudios = ArrayList<AudioInfo>()
    /**
     * Passed to FilePathUtils for photo and audio paths and to the audit dialog.
     */
    private val moduleName = "gongcheng"

    /**
     * The load is requested last so the views and listeners already exist when the detail comes
     * back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.building_activity_view_issue)

        mPresenter = NoticeIssuePresenter(this)
        initViews()
        this.mPresenter.loadIssueDetail(projectId, taskId, issueId, moduleId)
    }

    private fun initViews() {
        // The content stays hidden until showIssueDetail makes it visible, and the delete and
        // standard-info controls never appear on this screen.
        containerLayout.visibility = View.GONE
        btn_delete_issue.visibility = View.GONE
        iv_show_standard_info.visibility = View.GONE

        // These rows are wired for everyone here. bindIssueDetail later makes them unclickable for
        // statuses or users that may not edit them.
        findViewById<View>(R.id.layout_leader_repairer).setOnClickListener {
            chooseLeaderRepairer()
        }
        findViewById<View>(R.id.layout_repairer_followers).setOnClickListener {
            chooseRepairerFollowers()
        }
        findViewById<View>(R.id.layout_repair_time).setOnClickListener {
            chooseRepairTime()
        }

        val photoOptions = PhotoOptions()
        photoOptions.setEditable(true)
        // The adapter starts empty and only gains photos through the camera flow below. Tapping a
        // photo previews the adapter's whole path list at that position.
        mPhotoAdapter = PhotoAdapter(this, emptyList(), photoOptions)
        mPhotoAdapter.setOnPhotoClickListener(object : PhotoAdapter.OnPhotoClickListener {
            override fun onPhotoClick(basePhotoAdapter: PhotoAdapter, position: Int) {
                PhotoHelper.previewPhotos(this@BuildingNoticeIssueDetailActivity, false, position, basePhotoAdapter.getPhotoPathList())
            }
        })
        mPhotoAdapter.setOnPhotoAddListener(object : PhotoAdapter.OnPhotoAddListener {

            override fun onAddPhoto(basePhotoAdapter: PhotoAdapter) {
                val photoNameAndPath = FilePathUtils.getFilePath(mContext, moduleName, 1, 1)
                // Kept in a field because the capture result only arrives later, in
                // onActivityResult.
                photoPath = PhotoHelper.createPhotoPath(mContext, photoNameAndPath)
                PhotoHelper.takePhoto(mContext as Activity, photoPath, LoginInfo.getInstance().userName, false)
            }

            // No bookkeeping is needed on removal, because saves and change checks read the
            // adapter's current list.
            override fun onPhotoRemoved(basePhotoAdapter: PhotoAdapter, position: Int) {}
        })
        mPhotoGridView = findViewById<View>(R.id.gv_issue_photo) as NoScrollGridView
        mPhotoGridView.adapter = mPhotoAdapter

        // Clears the photo selection when a press lands outside the selected photo. Returning
        // false does not matter, since dispatchTouchEvent ignores the result.
        addTouchListener(object : TouchEventListener {
            override fun handleTouch(ev: MotionEvent): Boolean {
                // A touch outside the selected photo clears the selection
                if (ev.action == MotionEvent.ACTION_DOWN && mPhotoAdapter.getSelectedView() != null
                        && !TouchUtils.isTouchInView(mPhotoAdapter.getSelectedView() as View, ev)) {
                    mPhotoAdapter.clearSelection()
                }
                return false
            }
        })

        // The root can take focus ahead of its children, and FocusOnTouchListener requests focus
        // on touch, so touching the root area moves focus to it.
        sv_issue_root.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        sv_issue_root.isFocusable = true
        sv_issue_root.isFocusableInTouchMode = true
        sv_issue_root.setOnTouchListener(FocusOnTouchListener)

        recordDialogFragment = AudioRecordDialogFragment.create()
        recordDialogFragment.setSavePath(FilePathUtils.getFilePath(mContext, moduleName, 2, 0))
        recordDialogFragment.setAudioRecordListener(object : AudioRecordDialogFragment.AudioRecordListener {
            override fun onRecordFinished(audioInfo: AudioInfo) {
                linl_desc_mp3s.addAudio(MyMp3LinearLayout.MODE_EDIT, audioInfo)
            }
        })
        // Checks run in order: record permission, then a cap of five clips, then removing any
        // fragment still registered under the tag before showing it again. For example, with five
        // clips already present only the building_memo_tip toast appears.
        tv_desc_add_audio.setOnClickListener {
            if (!PermissionUtils.hasAudioRecordPermission(this)) {
                ToastUtils.showToast(mContext, R.string.no_audio_record_permission)
                return@setOnClickListener
            }
            val size = linl_desc_mp3s.size
            if (size >= 5) {
                ToastUtils.showToast(mContext, getString(R.string.building_memo_tip))
                return@setOnClickListener
            }
            if (fragmentManager.findFragmentByTag("AudioRecord") != null) {
                fragmentManager.beginTransaction().remove(recordDialogFragment).commit()
            }
            recordDialogFragment.show(fragmentManager, "AudioRecord")
            stopAudioPlayback()
        }
        // Starting playback in either audio list calls stopAudioPlayback.
        linl_desc_mp3s.setNotifierListener(object : MyMp3LinearLayout.NotifierListener {
            override fun onStartPlay() {
                stopAudioPlayback()
            }

            override fun onStopPlay() {
            }
        })

        // Same flow as the description recorder, but the clips go to the memo list that
        // collectMemoAudioChanges diffs on save.
        recordDialogFragment1 = AudioRecordDialogFragment.create()
        recordDialogFragment1.setSavePath(FilePathUtils.getFilePath(mContext, moduleName, 2, 1))
        recordDialogFragment1.setAudioRecordListener(object : AudioRecordDialogFragment.AudioRecordListener {
            override fun onRecordFinished(audioInfo: AudioInfo) {
                linl_memo_mp3s.addAudio(MyMp3LinearLayout.MODE_EDIT, audioInfo)
            }
        })
        tv_memo_add_audio.setOnClickListener {
            if (!PermissionUtils.hasAudioRecordPermission(this)) {
                ToastUtils.showToast(mContext, R.string.no_audio_record_permission)
                return@setOnClickListener
            }
            val size = linl_memo_mp3s.size
            if (size >= 5) {
                ToastUtils.showToast(mContext, getString(R.string.building_memo_tip))
                return@setOnClickListener
            }
            if (fragmentManager.findFragmentByTag("AudioRecord1") != null) {
                fragmentManager.beginTransaction().remove(recordDialogFragment1)
            }
            recordDialogFragment1.show(fragmentManager, "AudioRecord1")
            stopAudioPlayback()
        }
        linl_memo_mp3s.setNotifierListener(object : MyMp3LinearLayout.NotifierListener {
            override fun onStartPlay() {
                stopAudioPlayback()
            }

            override fun onStopPlay() {
            }
        })
    }

    /**
     * Stops both editable audio lists, then walks the currently attached rows of rv_desc, because
     * the history rows can hold their own players.
     */
    private fun stopAudioPlayback() {
        linl_desc_mp3s?.stopPlay()
        linl_memo_mp3s?.stopPlay()

        val recyclerView = rv_desc ?: return
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            stopRowPlayback(recyclerView.getChildAt(i))
        }
    }

    /**
     * Depth-first search of the row's views. A MyMp3LinearLayout is matched before the ViewGroup
     * branch, so its own children are not searched, and hidden players are left alone.
     */
    private fun stopRowPlayback(view: View?) {
        if (view is MyMp3LinearLayout) {
            if (view.visibility == View.VISIBLE) {
                view.stopPlay()
            }
        } else if (view is ViewGroup) {
            for (j in 0 until view.childCount) {
                stopRowPlayback(view.getChildAt(j))
            }
        }
    }

    /**
     * Loading and saving dialogs both go through the LoadingDialogManager singleton, which
     * hideLoadingDialog also uses to dismiss.
     */
    override fun showLoadingDialog() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun showSavingDialog() {
        LoadingDialogManager.getInstance().showLoadingResource(this, R.string.saving, false)
    }

    override fun hideLoadingDialog() {
        LoadingDialogManager.getInstance().dismiss()
    }

    /**
     * Fills the parts that are not edited here, such as the title, check item, area, history rows,
     * assignment text and drawing mark. It then hands off to bindIssueDetail for the editable
     * state.
     */
    override fun showIssueDetail(issueDetail: NoticeIssueDetail) {
        containerLayout.visibility = View.VISIBLE
        val issue = issueDetail.issue
        setToolbarTitle(NoticeIssueHelper.getAreaName(issue))
        tv_check_item_result.text = NoticeIssueHelper.getCheckItemName(issue)
        tv_issue_state.setIssueState(issue.status)
        tv_area_result.text = NoticeIssueHelper.getAreaName(issue)
        // History rows appear only when getDescLogs returns a list. Scrolling is turned off on the
        // manager so the rows do not scroll by themselves.
        val statisticsDescLogs = NoticeIssueHelper.getDescLogs(issueDetail)
        if (statisticsDescLogs != null) {
            val statisticsDescAdapter = StatisticsDescAdapter(this, statisticsDescLogs)
            val linearLayoutManager = NoScrollLinearLayoutManager(this)
            linearLayoutManager.setScrollEnabled(false)
            rv_desc.layoutManager = linearLayoutManager
            rv_desc.adapter = statisticsDescAdapter
        }
        // Status 10 hides the corrective card. Any other status shows the repairer and the
        // followers joined with ";", for example "Li;Wang", or no_select when there are no
        // followers.
        if (issue.status != 10) {
            tv_leader_repairer_result.text = issue.repairer?.user_name
            var strFollowers = ListUtil.join(";", issue.repairer_followers.map { it.user_name })
            if (strFollowers == "") {
                strFollowers = getString(R.string.no_select)
            }
            tv_repairer_followers_result.text = strFollowers
            if (issue.status == 20) {
                tv_repair_time_result.setTextColor(resources.getColor(R.color.high_line_color))
            }
            // A deadline of null or 0 shows no_select. Any other value is formatted by
            // DeadlineFormatter according to the status.
            if (issue.plan_end_on == null || issue.plan_end_on == 0L) {
                tv_repair_time_result.text = getString(R.string.no_select)
            } else {
                val deadlineStr = DeadlineFormatter.getInstance().formatDeadline(issue.status, issue.plan_end_on ?: 0)
                tv_repair_time_result.text = deadlineStr
            }
        } else {
            findViewById<View>(R.id.cv_view_issue_corrective).visibility = View.GONE
        }

        // The issue counts as marked only when both coordinates are positive. For example, pos_x
        // 12 with pos_y 0 shows building_no_mark.
        if (issue.pos_x > 0 && issue.pos_y > 0) {
            tv_tile_result.setText(R.string.building_had_mark)
        } else {
            tv_tile_result.setText(R.string.building_no_mark)
        }
        // The tile row becomes clickable only with a drawing URL. showPlanDrawing also requires a
        // drawing md5.
        if (!TextUtils.isEmpty(issue.drawing_url)) {
            layout_select_tile.setOnClickListener { showPlanDrawing(issueDetail.issue) }
        }

        // The snapshot becomes the baseline that collectMemoAudioChanges compares against at save
        // time.
        val audios = mPresenter.getMemoAudioInfoList(issue)
        linl_memo_mp3s.setAudioInfoList(audios)
        initialMemoAudios.addAll(audios)

        bindIssueDetail(issueDetail)
    }

    /**
     * Copies the editable values into the working fields, shows the bottom action allowed for the
     * status and user, and then locks or highlights the rows by status. When plan_end_on is null,
     * repairTime keeps its earlier value, which is 0 on first load.
     */
    private fun bindIssueDetail(issueDetail: NoticeIssueDetail) {
        this.issueDetail = issueDetail
        issueStatus = issueDetail.issue.status
        leaderRepairer = issueDetail.issue.repairer
        repairerFollowers = issueDetail.issue.repairer_followers
        val planEndOn = issueDetail.issue.plan_end_on
        if (planEndOn != null) {
            repairTime = planEndOn
        }
        // Makes onPrepareOptionsMenu run again with the status just bound, so the done action can
        // be hidden.
        invalidateOptionsMenu()

        //对底部矫正/审核/通过按钮进行处理
        if (issueStatus == 30) {
            // Status 30 offers finish repair to the repairer or to anyone canFinishRepair allows.
            // Status 50 offers audit to anyone canAudit allows. Other statuses leave tv_oper as
            // the layout set it.
            if (NoticeIssueHelper.canFinishRepair(issueDetail, mUserId) || NoticeIssueHelper.isIssueRepairer(issueDetail.issue, mUserId)) {
                tv_oper.text = getString(R.string.building_finish_repair)
                tv_oper.visibility = View.VISIBLE
                tv_oper.setOnClickListener { finishRepair() }
            }
        } else if (issueStatus == 50) {
            if (NoticeIssueHelper.canAudit(issueDetail, mUserId)) {
                tv_oper.text = getString(R.string.building_audit_issue)
                tv_oper.visibility = View.VISIBLE
                tv_oper.setOnClickListener { showAuditDialog(false) }
            }
        }

        cv_view_issue_corrective.isFocusable = true
        cv_view_issue_corrective.isFocusableInTouchMode = true
        cv_view_issue_corrective.requestFocus()

        tv_issue_state.setIssueState(issueStatus)

        // 10 hides the state row and corrective card. 20 highlights a missing repairer or
        // deadline. 20 and 30 lock the rows only for users who cannot assign. 50 always locks
        // them. 60 and 70 also hide the description inputs. Any other status is shown raw.
        when (issueStatus) {
            10 -> {
                layout_issue_state.visibility = View.GONE
                disableRepairerClicks()
                cv_view_issue_corrective.visibility = View.GONE
            }
            20 -> {
                if (!NoticeIssueHelper.hasRepairer(issueDetail.issue)) {
                    tv_leader_repairer_result.setTextColor(resources.getColor(R.color.high_line_color))
                }
                if (!NoticeIssueHelper.hasRepairDeadline(issueDetail.issue)) {
                    tv_repair_time_result.setTextColor(resources.getColor(R.color.high_line_color))
                }
                grayOutRepairFields()
            }
            30 -> grayOutRepairFields()
            50 -> disableRepairerClicks()
            60, 70 -> {
                layout_add_desc.visibility = View.GONE
                tv_desc_add_audio.visibility = View.GONE
                disableRepairerClicks()
            }
            else -> tv_issue_state.text = "未处理状态：$issueStatus"
        }
    }

    /**
     * Requires a loaded detail with a non-null roleList; otherwise `!!` throws. Without a leader
     * repairer an empty id is passed. The choice comes back as request 103.
     */
    private fun chooseLeaderRepairer() {
        if (ClickFilter.isFastClick()) {
            return
        }
        NoticeRoleHelper.selectLeaderRepairer(
                this,
                issueDetail!!.roleList!!,
                leaderRepairer?.user_id?.toString() ?: "")
    }

    /**
     * Passes the current follower ids joined by commas, for example "7,9". onActivityResult parses
     * the selected ids from request 104.
     */
    private fun chooseRepairerFollowers() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val seq = TextUtils.join(",", repairerFollowers.map { it.user_id })
        NoticeRoleHelper.selectRepairerFollowers(
                this,
                issueDetail!!.roleList!!,
                seq)
    }

    private fun chooseRepairTime() {
        if (ClickFilter.isFastClick()) {
            return
        }
        // When the deadline is locked and one is already set above 0, the picker does not open.
        if (issueDetail!!.limit_change_fix_deadline
                && issueDetail!!.issue.plan_end_on != null && issueDetail!!.issue.plan_end_on!! > 0L) {
            ToastUtils.showToast(this, R.string.building_no_change_prefix_time)
            return
        }

        // The picker starts at the current repairTime. A result of 0 clears the deadline, shows
        // please_select and keeps the highlight under status 20. Any other date is stored through
        // endOfDayMillis and passed to the presenter's checkRepairTime.
        SelectDateDialogFragment(repairTime, object : SelectDateDialogFragment.DateSelectListener {
            override fun onDateSelected(dateInMillis: Long) {
                if (dateInMillis == 0L) {
                    repairTime = dateInMillis
                    tv_repair_time_result.text = resources.getString(R.string.please_select)
                    tv_repair_time_result.setTextColor(resources.getColor(R.color.second_text_color))
                    if (issueStatus == 20) {
                        tv_repair_time_result.setTextColor(resources.getColor(R.color.high_line_color))
                    }
                } else {
                    repairTime = TimeUtils.endOfDayMillis(dateInMillis)
                    tv_repair_time_result.setTextColor(resources.getColor(R.color.second_text_color))
                    mPresenter.checkRepairTime(issueStatus, repairTime)
                }
            }
        }).show(supportFragmentManager.beginTransaction(), SelectDateDialogFragment.TAG)
    }

    /**
     * The dialog receives a photo path, the user name and the presenter's photo-required flag for
     * the task. On confirm, the pending edits and a second log set that moves the issue to status
     * 50 are saved together in one saveIssue call.
     */
    private fun finishRepair() {
        if (ClickFilter.isFastClick()) {
            return
        }

        val dialogTitle = getString(R.string.building_finish_repair)
        val dialogDesc = getString(R.string.building_already_finish_repair)
        val photoNameAndPath = FilePathUtils.getFilePath(mContext, moduleName, 1, 1)
        val watermark = LoginInfo.getInstance().userName
        val bundle = Bundle()
        bundle.putString("TITLE", dialogTitle)
        bundle.putString("DESC", dialogDesc)
        bundle.putString("PATH", photoNameAndPath)
        bundle.putString("NAME", watermark)
        bundle.putBoolean("IS_PHOTO_REQUIRED", mPresenter.isPhotoRequired(taskId))
        AddDescAndPhotoDialogFragment(bundle, object : AddDescAndPhotoDialogFragment.DescListener {
            override fun onConfirm(desc: String, photos: List<PhotoInfo>) {
                val logs = ArrayList<BuildingIssueLog>()
                // The edit logs go first. buildIssueLogs also recomputes issueStatus, but the log
                // set that follows sets status 50 on its own.
                logs.addAll(buildIssueLogs())
                val saveIssueInfo = SaveIssueInfo()
                saveIssueInfo.setUuid(issueDetail!!.issue.uuid)
                saveIssueInfo.setStatus(50)
                val saveDescInfo = SaveDescInfo()
                saveDescInfo.setPhotoInfoList(photos)
                saveDescInfo.setDesc(desc)
                logs.addAll(IssueSaveHelper.buildIssueLogs(issueDetail!!.issue, saveIssueInfo, saveDescInfo))
                mPresenter.saveIssue(issueDetail!!.issue, logs)
            }

            override fun onCancel() {}
        }).show(supportFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    /**
     * A pass moves the issue to 60 and a rejection sends it back to 30. As with finishRepair, the
     * pending edits are saved in the same call.
     */
    private fun showAuditDialog(isResult: Boolean) {
        if (ClickFilter.isFastClick()) {
            return
        }

        val auditListener = object : AuditIssueDialogFragment.AuditListener {
            override fun onAuditConfirm(isPass: Boolean, remark: String, photoInfoList: List<PhotoInfo>) {
                val descInfo = SaveDescInfo()
                val issueInfo = SaveIssueInfo()
                issueInfo.setUuid(issueDetail!!.issue.uuid)
                if (isPass) {
                    issueInfo.setStatus(60)
                } else {
                    issueInfo.setStatus(30)
                }
                descInfo.setDesc(remark)
                descInfo.setPhotoInfoList(photoInfoList)

                val logs = ArrayList<BuildingIssueLog>()
                logs.addAll(buildIssueLogs())
                logs.addAll(IssueSaveHelper.buildIssueLogs(issueDetail!!.issue, issueInfo, descInfo))
                mPresenter.saveIssue(issueDetail!!.issue, logs)
            }

            override fun onCancel() {
            }
        }
        // This tag is one of the two that onActivityResult looks up, so the dialog receives its
        // own activity results.
        AuditIssueDialogFragment(issueDetail!!.issue.id.toString(), moduleName, isResult, auditListener)
                .show(supportFragmentManager.beginTransaction(), "AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
    }


    /**
     * The row listeners stay attached, but rows that cannot be clicked no longer fire them.
     */
    private fun disableRepairerClicks() {
        findViewById<View>(R.id.layout_leader_repairer).isClickable = false
        findViewById<View>(R.id.layout_repairer_followers).isClickable = false
        findViewById<View>(R.id.layout_repair_time).isClickable = false
    }


    /**
     * Grays out and locks the rows only when canAssignRepairer denies the current user.
     */
    private fun grayOutRepairFields() {
        if (!NoticeIssueHelper.canAssignRepairer(issueDetail!!, mUserId)) {
            findViewById<View>(R.id.layout_leader_repairer).setBackgroundColor(resources.getColor(R.color.lightgray))
            findViewById<View>(R.id.layout_repairer_followers).setBackgroundColor(resources.getColor(R.color.lightgray))
            findViewById<View>(R.id.layout_repair_time).setBackgroundColor(resources.getColor(R.color.lightgray))
            disableRepairerClicks()
        }
    }

    /**
     * The positive button reloads with the same ids. The negative button closes the screen without
     * calling setResult.
     */
    override fun showError(bizException: BizException) {
        BizExceptions.showDialogDefault(this, bizException, object : DialogCallback {

            override fun onPositiveClick(dialog: DialogInterface) {
                mPresenter.loadIssueDetail(projectId, taskId, issueId, moduleId)
            }

            override fun onNegativeClick(dialog: DialogInterface) {
                finish()
            }
        })
    }

    /**
     * Builds a top Area from the issue's project, area id, path and drawing md5, then opens the
     * plan layer at the issue's status and position. Without an md5 it shows a toast and opens
     * nothing.
     */
    fun showPlanDrawing(noticeIssue: NoticeIssue) {
        if (ClickFilter.isFastClick()) {
            return
        }
        if (TextUtils.isEmpty(noticeIssue.drawing_md5)) {
            ToastUtils.showToast(this, R.string.building_can_not_find_plan_file)
            return
        }
        val topArea = Area()
        topArea.setProject_id(noticeIssue.project_id)
        topArea.setId(noticeIssue.area_id)
        topArea.setPath(noticeIssue.area_path_and_id)
        topArea.setDrawing_md5(noticeIssue.drawing_md5)
        val planRangeDialogFragment = PlanLayerDialogFragment.newInstance(topArea, noticeIssue.status, noticeIssue.pos_x, noticeIssue.pos_y)
        planRangeDialogFragment.show(supportFragmentManager, PlanLayerDialogFragment.TAG)
    }

    override fun isDefaultBehaviorEnabled(): Boolean {
        return false
    }

    /**
     * Callbacks for the presenter after it checks a chosen deadline.
     */
    override fun setRepairTimeHighlight(highlight: Boolean) {
        if (highlight) {
            tv_repair_time_result.setTextColor(resources.getColor(R.color.high_line_color))
        } else {
            tv_repair_time_result.setTextColor(resources.getColor(R.color.second_text_color))
        }
    }

    override fun setRepairTimeText(text: String) {
        tv_repair_time_result.text = text
    }


    /**
     * An open description or audit dialog gets the result first, checked in that order, and then
     * the activity stops. Otherwise, results that are not RESULT_OK are dropped. Request 102 is a
     * camera capture, 103 the leader choice and 104 the follower choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(AddDescAndPhotoDialogFragment.TAG)
        if (fragment == null) {
            fragment = supportFragmentManager.findFragmentByTag("AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
        }
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
            return
        } else if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            102 ->
                if (resultCode == RESULT_OK) {
                    val photoDefaultNameAndPath = FilePathUtils.getFilePath(this, moduleName, 1, 1)
                    // When photoPath is null, a new path is built from the same getFilePath
                    // arguments before the capture is handled.
                    if (photoPath == null) {
                        val photoNamePath = FilePathUtils.getFilePath(mContext, moduleName, 1, 1)
                        photoPath = PhotoHelper.createPhotoPath(mContext, photoNamePath)
                    }
                    PhotoHelper.handleTakePhotoResult(this, photoPath, photoDefaultNameAndPath, mPhotoAdapter)
                }
            103 -> {
                // A missing USER_ID reads as 0. When findRepairer finds no one, the text falls
                // back to please_select, and under status 20 it stays highlighted. A found
                // repairer shows their name in the normal color.
                leaderRepairer = NoticeIssueHelper.findRepairer(issueDetail!!, data!!.getLongExtra("USER_ID", 0))

                var strLeader = resources.getString(R.string.please_select)

                if (issueStatus == 20) {
                    tv_leader_repairer_result.setTextColor(resources.getColor(R.color.high_line_color))
                }

                if (leaderRepairer != null) {
                    strLeader = leaderRepairer!!.user_name
                    tv_leader_repairer_result.setTextColor(resources.getColor(R.color.second_text_color))
                }
                tv_leader_repairer_result.text = strLeader
            }
            104 -> {
                // The comma-separated USER_IDS string is parsed to ids. An empty selection shows
                // please_select.
                val selectedRepairerIdsString = data!!.extras.getString("USER_IDS", "")
                repairerFollowers = NoticeIssueHelper.findRepairerFollowers(issueDetail!!, QueryUtils.parseLongIds(selectedRepairerIdsString))

                var strFollowers = resources.getString(R.string.please_select)

                if (!ListUtil.isEmpty(repairerFollowers)) {
                    strFollowers = ListUtil.join(";", repairerFollowers.map { it.user_name })
                }
                tv_repairer_followers_result.text = strFollowers
            }
        }
    }

    /**
     * Leaves with result 9 right away when nothing changed. Otherwise it asks first, and Cancel
     * only dismisses the dialog. Memo audio is not checked by hasUnsavedChanges, so memo changes
     * alone do not bring up the prompt.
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
        builder.setNegativeButton(R.string.cancel, DismissOnClickListener)
        builder.show()
    }

    /**
     * Every registered listener sees every event before normal dispatch. Their return values are
     * ignored, so they cannot consume a touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (touchListeners.isNotEmpty()) {
            for (listener in touchListeners) {
                listener.handleTouch(ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun addTouchListener(listener: TouchEventListener) {
        touchListeners.add(listener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Closed issues (60, 70) hide the save action. bindIssueDetail makes this run again after
     * load.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (issueStatus == 60 || issueStatus == 70) {
            menu.findItem(R.id.action_done).isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.action_done -> {
                saveIssue()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * For example, recording one memo clip and changing nothing else gives hasChanges false and
     * hasMemoAudioChanges true. That sets onlyModifyMemoAudio, and the issue is still saved. With
     * no change at all, the screen closes with result 9.
     */
    private fun saveIssue() {
        collectMemoAudioChanges()
        val hasChanges = hasUnsavedChanges()
        val hasMemoAudioChanges = addedMemoAudios.isNotEmpty() || deletedMemoAudios.isNotEmpty()
        // Only the memo audios were changed
        onlyModifyMemoAudio = !hasChanges && hasMemoAudioChanges

        if (!hasChanges && !hasMemoAudioChanges) {
            Logger.log("问题没有修改,不需要保存")
            finishWithResult(9)
            return
        }

        mPresenter.saveIssue(issueDetail!!.issue, buildIssueLogs())
    }

    /**
     * New photos, description audio or description text count as changes right away. After that,
     * the repairer counts when it was replaced or newly set. Clearing a repairer is not counted
     * here. The followers count when the id lists differ, and the deadline counts when it differs
     * from plan_end_on or is set while plan_end_on is null.
     */
    private fun hasUnsavedChanges(): Boolean {
        val repairer = issueDetail!!.issue.repairer
        val repairerId = repairer?.user_id //旧的负责人id
        val followerIds = NoticeIssueHelper.getRepairerFollowerIds(issueDetail!!.issue) //旧的跟进人id列表
        val planEndOn = issueDetail!!.issue.plan_end_on

        if (mPhotoAdapter.getPhotoInfoList().isNotEmpty()) {
            return true
        }
        if (!ListUtil.isEmpty(linl_desc_mp3s.audioInfoList)) {
            return true
        }
        // Whitespace-only text counts as a change here, even though buildIssueLogs saves the
        // description trimmed.
        if (!TextUtils.isEmpty(et_issue_describe.text.toString())) {
            return true
        }

        //负责人:有更换负责人
        return if (repairerId != null && leaderRepairer != null && repairerId != leaderRepairer!!.user_id) {
            true
        } else if (repairerId == null && leaderRepairer != null) {
            true
        } else if (!QueryUtils.isSameIdList(IssueSaveHelper.joinFollowerIds(repairerFollowers), followerIds)) {//跟进人
            true
        } else if (planEndOn != null && planEndOn != repairTime) {//整改期限
            true
        } else (planEndOn == null && repairTime != 0L)
    }

    /**
     * Added memo audios are those now in the list but absent from the snapshot taken on load,
     * matched with equals. Deleted ones are in the snapshot but no longer in the list.
     */
    private fun collectMemoAudioChanges() {
        addedMemoAudios.clear()
        deletedMemoAudios.clear()
        val audioInfos = linl_memo_mp3s.audioInfoList
        if (!ListUtil.isEmpty(audioInfos)) {
            audioInfos.filterNot { initialMemoAudios.contains(it) }.forEach {
                addedMemoAudios.add(it)
            }
        }
        // When the current list is null, every snapshot clip counts as deleted.
        initialMemoAudios.filterNot { audioInfos != null && audioInfos.contains(it) }.forEach {
            deletedMemoAudios.add(it)
        }
    }

    /**
     * issueStatus is recomputed by the presenter from the current status and the leader id, and
     * the result is stored back, so later reads see the new value. The issue part carries the
     * working assignment and deadline. The description part carries the text, photos, description
     * audio and memo diff.
     */
    private fun buildIssueLogs(): List<BuildingIssueLog> {
        // Every save path reads the memo audio diff, so it is rebuilt here first.
        collectMemoAudioChanges()
        issueStatus = mPresenter.computeStatus(issueStatus, leaderRepairer?.user_id)
        val saveIssueInfo = SaveIssueInfo()
        saveIssueInfo.setUuid(issueDetail!!.issue.uuid)
        saveIssueInfo.setRepairerId(leaderRepairer?.user_id)
        saveIssueInfo.setRepairerFollowerIds(IssueSaveHelper.joinFollowerIds(repairerFollowers))
        saveIssueInfo.setRepairTime(repairTime)
        saveIssueInfo.setStatus(issueStatus)
        saveIssueInfo.setOnlyModifyMemoAudio(onlyModifyMemoAudio)

        val saveDescInfo = SaveDescInfo()
        // Trims every character up to and including space from both ends. For example, "  crack
        // \n" becomes "crack".
        val desc = StringBuilder(et_issue_describe.text.toString().trim { it <= ' ' })

        saveDescInfo.setDesc(desc.toString())
        saveDescInfo.setPhotoInfoList(mPhotoAdapter.getPhotoInfoList())
        saveDescInfo.setAudioInfoList(linl_desc_mp3s.audioInfoList)
        saveDescInfo.setAddMemoAudioInfoList(addedMemoAudios)
        saveDescInfo.setDeleteMemoAudioInfoList(deletedMemoAudios)

        return IssueSaveHelper.buildIssueLogs(issueDetail!!.issue, saveIssueInfo, saveDescInfo)
    }

    override fun onSaveSuccess() {
        ToastUtils.showToast(this, getString(R.string.oper_success))
        finishWithResult(10)
    }

    /**
     * Retry resends the same issue and logs without rebuilding them. Cancel only closes the
     * dialog.
     */
    override fun showOperationFailed(noticeIssue: NoticeIssue, logs: List<BuildingIssueLog>) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.hint)
        builder.setMessage(R.string.operate_fail_and_try_again_or_not)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            mPresenter.saveIssue(noticeIssue, logs)
        }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    /**
     * Result 9 is used when nothing was saved and 10 after a save. Playback is stopped and both
     * recorders are released before the screen finishes.
     */
    private fun finishWithResult(resultCode: Int) {
        this.setResult(resultCode)
        stopAudioPlayback()
        recordDialogFragment.release()
        recordDialogFragment1.release()
        finish()
    }

    /**
     * Implementations may return a value, but dispatchTouchEvent ignores it.
     */
    interface TouchEventListener {
        fun handleTouch(ev: MotionEvent): Boolean
    }

    companion object {
        /**
         * Starts the screen for result with request code 13. The caller gets back 9 or 10 from
         * finishWithResult.
         */
        fun start(context: Activity, projectId: Long, taskId: Long, issueId: Long, moduleId: Long) {
            val intent = Intent(context, BuildingNoticeIssueDetailActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("MODULE_APP_ID", moduleId)
            intent.putExtra("ISSUE_ID", issueId)
            context.startActivityForResult(intent, 13)
        }
    }

}
