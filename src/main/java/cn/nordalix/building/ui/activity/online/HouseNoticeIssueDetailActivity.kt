/*
 * Shows one notice issue, lets the user edit its repairers, planned end date, description text,
 * photos and audio, and saves the result as issue logs. On creation the presenter loads the detail
 * and calls back showIssueDetail, which fills the read-only fields and hands off to
 * bindIssueDetail to store the editable state and apply per-status and per-permission rules.
 * Picker and camera results come back through onActivityResult and update the mutable fields.
 * Saving goes through buildIssueLogs into mPresenter.saveIssue, and the presenter answers with
 * showSubmitSuccess, showRetryDialog or showError. Most actions dereference mIssueeDetail with !!,
 * so they depend on the detail having been bound first.
 */
package cn.nordalix.building.ui.activity.online

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.widget.fragment.SelectDateDialogFragment
import cn.nordalix.widget.gridview.NoScrollGridView
import widget.dialog.LoadingDialogManager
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
import java.util.Collections

/**
 * Acts as the presenter's view: the presenter drives loading dialogs, detail display, repair-time
 * label updates and save outcomes through the overridden contract methods.
 */
class HouseNoticeIssueDetailActivity : BaseActivity(), NoticeIssueContract.View {
    /**
     * Each accessor calls findViewById on every read, so it is valid only after setContentView in
     * onCreate and repeats the lookup each time.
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
     * Hook that receives every MotionEvent from dispatchTouchEvent before normal dispatch; the
     * Boolean it returns is ignored there, so it cannot consume events.
     */
    interface TouchListener {
        fun handleTouch(ev: MotionEvent): Boolean
    }

    companion object {
        /**
         * Packs the ids into extras that the lazy properties below read back, and starts for
         * result with request code 13; results set through finishWithResult (9 or 10) reach the
         * caller's onActivityResult.
         */
        fun start(context: Activity, projectId: Long, taskId: Long, issueId: Long, moduleAppId: Long, permissionStatus: Long) {
            val intent = Intent(context, HouseNoticeIssueDetailActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("MODULE_APP_ID", moduleAppId)
            intent.putExtra("ISSUE_ID", issueId)
            intent.putExtra("PERMISSION_STATUS", permissionStatus)
            context.startActivityForResult(intent, 13)
        }
    }

    /**
     * Read from the launching intent on first use; a missing extra yields
     * BaseConstant.LONG_INVALID_NUMBER.
     */
    private val mProjectId: Long by lazy(
        { intent.getLongExtra("PROJECT_ID", BaseConstant.LONG_INVALID_NUMBER) }
    )
    private val mTaskId: Long by lazy(
        { intent.getLongExtra("TASK_ID", BaseConstant.LONG_INVALID_NUMBER) }
    )
    private val mIssueId: Long by lazy(
        { intent.getLongExtra("ISSUE_ID", BaseConstant.LONG_INVALID_NUMBER) }
    )
    /**
     * Unlike the other ids, a missing module app id falls back to 0.
     */
    private val mModuleAppId: Long by lazy(
        { intent.getLongExtra("MODULE_APP_ID", 0) }
    )
    /**
     * Captured once on first use and compared against the issue's roles by the NoticeIssueHelper
     * permission checks.
     */
    private val mUserId: Long by lazy({ LoginInfo.getInstance().getUserId() })
    /**
     * A value of 10 hides the editing controls in bindIssueDetail and the save action in
     * onPrepareOptionsMenu.
     */
    private val mPermissionStatus: Long by lazy({
        intent.getLongExtra(
            "PERMISSION_STATUS",
            BaseConstant.LONG_INVALID_NUMBER
        )
    })

    /**
     * Created in onCreate before initViews and before any contract callback can arrive.
     */
    lateinit var mPresenter: NoticeIssueContract.Presenter
    /**
     * Null until bindIssueDetail runs; the chooser, dialog and save methods use !! on it, so they
     * depend on a successful load.
     */
    private var mIssueeDetail: NoticeIssueDetail? = null
    /**
     * Editable copies of the repairer fields; hasUnsavedChanges compares them with the values in
     * mIssueeDetail.
     */
    private var mLeaderRepairer: Repairer? = null
    private var mRepairerFollowers: List<RepairerFollower> = Collections.emptyList()
    /**
     * 0 means no date chosen, both when cleared in the date dialog and when the loaded issue has
     * no plan_end_on.
     */
    private var mRepairTime: Long = 0
    /**
     * Set by submitIssue just before buildIssueLogs reads it into SaveIssueInfo.
     */
    private var mOnlyModifyMemo: Boolean = false
    private lateinit var gvPhotos: NoScrollGridView
    private lateinit var adapter: PhotoAdapter
    /**
     * Path of the photo most recently requested from the camera; the 102 branch of
     * onActivityResult passes it to PhotoHelper.handleTakePhotoResult.
     */
    private var mPhotoPath: String? = null
    private lateinit var mDescAudioDialogFragment: AudioRecordDialogFragment
    private lateinit var mMemoAudioDialogFragment: AudioRecordDialogFragment
    /**
     * A set, so adding an equal listener twice has no effect; iteration order in
     * dispatchTouchEvent is not defined.
     */
    private val mTouchListSet = HashSet<TouchListener>()
    /**
     * Starts at 20 until the detail arrives; it drives the menu, the action button and the
     * per-status layout, and buildIssueLogs overwrites it with the presenter's next status.
     */
    private var mIssueStatus = 20
    /**
     * Snapshot of the memo clips taken at load time; collectMemoAudioChanges diffs the current
     * strip against it to fill the add and delete lists below.
     */
    private val mOriginalMemoaudioInfoList = ArrayList<AudioInfo>()
    private val mAddMemoAudioInfoList = ArrayList<AudioInfo>()
    private val mDeleteMemoAudioInfoList = ArrayList<AudioInfo>()
    /**
     * Base directory name for FilePathUtils.getDirPath; the numeric arguments differ per use (1,1
     * for photos, 2,0 for description audio, 2,1 for memo audio).
     */
    private val DEFAULT_DIR = "yanfang"

    /**
     * Order matters: the layout must be inflated before initViews looks up views, and the
     * presenter must exist before loadIssueDetail is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_house_notice_issue_detail)
        mPresenter = NoticeIssuePresenter(this)
        initViews()
        mPresenter.loadIssueDetail(mProjectId, mTaskId, mIssueId, mModuleAppId)
    }

    private fun initViews() {
        // The form stays hidden while loading; showIssueDetail makes it visible.
        containerLayout.visibility = View.GONE
        btn_delete_issue.visibility = View.GONE
        iv_show_standard_info.visibility = View.GONE
        // setOnClickListener also marks the view clickable, so these are registered first and
        // disableRepairerClicks can later switch clicks off; registering a listener after that
        // call would turn clicking back on.
        findViewById<View>(R.id.layout_leader_repairer).setOnClickListener {
            chooseLeaderRepairer()
        }
        findViewById<View>(R.id.layout_repairer_followers).setOnClickListener {
            chooseRepairerFollowers()
        }

        findViewById<View>(R.id.layout_repair_time).setOnClickListener {
            chooseRepairTime()
        }
        //实例化PhotoOptions
        val options = PhotoOptions()
        options.setEditable(true)
        //实例化photoAdapter
        adapter = PhotoAdapter(this, emptyList(), options)
        // A tap previews the adapter's photos, opening at the tapped index.
        adapter.setOnPhotoClickListener { photoAdapter, index -> PhotoHelper.previewPhotos(this@HouseNoticeIssueDetailActivity, false, index, photoAdapter.getPreviewPhotos()) }
        adapter.setOnPhotoAddListener(object : PhotoAdapter.OnPhotoAddListener {
            override fun onAddPhoto(photoAdapter: PhotoAdapter) {
                // The path is created and stored before the camera starts so the result handler
                // can locate the file.
                val mPhotoDir = FilePathUtils.getDirPath(context, DEFAULT_DIR, 1, 1)
                mPhotoPath = PhotoHelper.createPhotoPath(context, mPhotoDir)
                PhotoHelper.takePhoto((context as Activity), mPhotoPath, LoginInfo.getInstance().getUserName(), false)
            }

            override fun onPhotoDeleted(photoAdapter: PhotoAdapter, position: Int) {

            }
        })
        gvPhotos = findViewById<View>(R.id.gv_issue_photo) as NoScrollGridView
        gvPhotos.adapter = adapter

        // Registered for dispatchTouchEvent; a touch-down outside the adapter's editing view
        // cancels editing, and returning false leaves the event to normal dispatch.
        addTouchListener(object : TouchListener {
            override fun handleTouch(ev: MotionEvent): Boolean {
                // Touching outside the photo adapter's active view resets it
                if (ev.action == MotionEvent.ACTION_DOWN && null != adapter.getEditingView() && !TouchUtils.isTouchInside(adapter.getEditingView(), ev)) {
                    adapter.cancelEditing()
                }
                return false
            }
        })

        // Lets the scrolling root take focus on touch, so tapping blank space pulls focus away
        // from inputs; returning false keeps the touch flowing to scrolling.
        sv_issue_root.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        sv_issue_root.isFocusable = true
        sv_issue_root.isFocusableInTouchMode = true
        sv_issue_root.setOnTouchListener({ v, _ ->
            v.requestFocusFromTouch()
            false
        })

        // Created once and reused for every description recording; each finished clip is appended
        // to the description strip.
        mDescAudioDialogFragment = AudioRecordDialogFragment.create()
        mDescAudioDialogFragment.setSaveDir(FilePathUtils.getDirPath(this, DEFAULT_DIR, 2, 0))
        mDescAudioDialogFragment.setOnRecordListener(object : AudioRecordDialogFragment.AudioRecordListener {
            override fun onRecordFinished(info: AudioInfo?) {
                linl_desc_mp3s.addAudio(MyMp3LinearLayout.DEFAULT_TYPE, info)
            }
        })
        tv_desc_add_audio.setOnClickListener {
            // Checks run in order: record permission, then the limit of 5 clips (a strip holding 5
            // rejects the sixth), then the dialog is shown.
            if (!PermissionUtils.hasRecordPermission(this)) {
                ToastUtils.showToast(context, R.string.no_audio_record_permission)
                return@setOnClickListener
            }
            if (linl_desc_mp3s.size >= 5) {
                ToastUtils.showToast(context, getString(R.string.building_memo_tip))
                return@setOnClickListener
            }
            // If a fragment tagged AudioRecord is still registered, the reused instance is removed
            // first so show can add it again.
            if (fragmentManager.findFragmentByTag("AudioRecord") != null) {
                fragmentManager.beginTransaction().remove(mDescAudioDialogFragment).commit()
            }
            mDescAudioDialogFragment.show(fragmentManager, "AudioRecord")
            // Playback is stopped whenever recording starts.
            stopAllMp3Players()
        }

        // Deleting a description clip stops every player, including those in the description rows.
        linl_desc_mp3s.setNotifierListener(object : MyMp3LinearLayout.NotifierListener {
            override fun onDelete() {
                stopAllMp3Players()
            }

            override fun onReRecord() {
            }
        })

        // The memo recorder uses its own instance, tag AudioRecord1 and directory, keeping it
        // apart from the description recorder.
        mMemoAudioDialogFragment = AudioRecordDialogFragment.create()
        mMemoAudioDialogFragment.setSaveDir(FilePathUtils.getDirPath(this, DEFAULT_DIR, 2, 1))
        mMemoAudioDialogFragment.setOnRecordListener(object : AudioRecordDialogFragment.AudioRecordListener {
            override fun onRecordFinished(info: AudioInfo?) {
                linl_memo_mp3s.addAudio(MyMp3LinearLayout.DEFAULT_TYPE, info)
            }
        })
        tv_memo_add_audio.setOnClickListener {
            if (!PermissionUtils.hasRecordPermission(this)) {
                ToastUtils.showToast(context, R.string.no_audio_record_permission)
                return@setOnClickListener
            }
            // Same limit of 5 clips as the description strip.
            if (linl_memo_mp3s.size >= 5) {
                ToastUtils.showToast(context, getString(R.string.building_memo_tip))
                return@setOnClickListener
            }
            if (fragmentManager.findFragmentByTag("AudioRecord1") != null) {
                fragmentManager.beginTransaction().remove(mMemoAudioDialogFragment)
            }
            mMemoAudioDialogFragment.show(fragmentManager, "AudioRecord1")
            stopAllMp3Players()
        }

        linl_memo_mp3s.setNotifierListener(object : MyMp3LinearLayout.NotifierListener {
            override fun onDelete() {
                stopAllMp3Players()
            }

            override fun onReRecord() {
            }
        })
    }

    /*停止所有的Mp3播放*/
    private fun stopAllMp3Players() {
        // Null checks keep this usable when either strip or the description list is absent from
        // the layout.
        if (null != findViewById<MyMp3LinearLayout>(R.id.linl_desc_mp3s)) {
            findViewById<MyMp3LinearLayout>(R.id.linl_desc_mp3s).stopPlaying()
        }
        if (null != findViewById<MyMp3LinearLayout>(R.id.linl_memo_mp3s)) {
            findViewById<MyMp3LinearLayout>(R.id.linl_memo_mp3s).stopPlaying()
        }
        // Only rows currently attached to rv_desc are visited; each row's own linl_desc_mp3s is
        // found within that row and stopped if visible, and map is used for its side effect only.
        if (null == findViewById<RecyclerView>(R.id.rv_desc)) return
        val count = findViewById<RecyclerView>(R.id.rv_desc).childCount

        (0 until count)
            .map { i ->
                val itemView = findViewById<RecyclerView>(R.id.rv_desc).getChildAt(i)
                val desc = itemView.findViewById<MyMp3LinearLayout>(R.id.linl_desc_mp3s)
                if (desc != null && desc.visibility == View.VISIBLE) {
                    desc.stopPlaying()
                }
            }
    }

    /**
     * Loading and saving dialogs both go through the LoadingDialogManager singleton; hideLoading
     * dismisses through the same manager.
     */
    override fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun showSaving() {
        LoadingDialogManager.getInstance().showLoadingResource(this, R.string.saving, false)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    /**
     * Fills the display fields, then calls bindIssueDetail last to store the editable state and
     * apply status and permission rules on top.
     */
    override fun showIssueDetail(issueDetail: NoticeIssueDetail) {
        containerLayout.visibility = View.VISIBLE
        setToolbarTitle(NoticeIssueHelper.getAreaName(issueDetail.issue))
        tv_check_item_result.text = NoticeIssueHelper.getCheckItemName(issueDetail.issue) //检查项
        tv_issue_state.setIssueState(issueDetail.issue.status)
        //区域位置
        tv_area_result.text = NoticeIssueHelper.getAreaName(issueDetail.issue)

        //描述
        val descList = NoticeIssueHelper.getDescLogs(issueDetail)
        // A null description list leaves rv_desc without an adapter.
        if (descList != null) {
            val descAdapter = StatisticsDescAdapter(this, descList)
            // Scrolling is disabled so the rows lay out inside the outer scrolling root.
            val layoutManager = NoScrollLinearLayoutManager(this)
            layoutManager.setScrollEnabled(false)
            rv_desc.layoutManager = layoutManager
            rv_desc.adapter = descAdapter
        }

        // For status 10 the corrective card is hidden; for other statuses the repairer, followers
        // and date are shown.
        if (issueDetail.issue.status != 10) {
            //负责人
            tv_leader_repairer_result.text = issueDetail.issue.repairer?.user_name
            //相关人；
            val text = ListUtil.join(";", issueDetail.issue.repairer_followers.map { it.user_name })
            // Names are joined with ";", so followers A and B display "A;B"; an empty join shows
            // the no-select text.
            tv_repairer_followers_result.text = if ("" != text) text else getString(R.string.no_select)

            if (issueDetail.issue.status == 20) {
                tv_repair_time_result.setTextColor(resources.getColor(R.color.high_line_color))
            }

            //期望完成日期
            if (issueDetail.issue.plan_end_on != null) {
                if (issueDetail.issue.plan_end_on != 0L) {
                    tv_repair_time_result.text = DeadlineFormatter.getInstance().format(
                        issueDetail.issue.status,
                        issueDetail.issue.plan_end_on ?: 0L
                    )
                } else {
                    tv_repair_time_result.text = getString(R.string.no_select)
                }
            } else {
                tv_repair_time_result.text = getString(R.string.no_select)
            }
        } else {
            cv_view_issue_corrective.visibility = View.GONE
        }
        //标记
        if (issueDetail.issue.pos_x > 0 && issueDetail.issue.pos_y > 0) {
            tv_tile_result.setText(R.string.building_had_mark)
        } else {
            tv_tile_result.setText(R.string.building_no_mark)
        }

        // The plan dialog is wired only when a drawing URL exists; showPlanLayer also requires
        // drawing_md5.
        if (!TextUtils.isEmpty(issueDetail.issue.drawing_url)) {
            layout_select_tile.setOnClickListener { showPlanLayer(issueDetail.issue) }
        }

        //填充mp3
        val audioInfoList = mPresenter.getMemoAudioInfoList(issueDetail.issue)
        //设置mp3列表
        val memoAudioInfos = linl_memo_mp3s
        memoAudioInfos.setAudioInfoList(audioInfoList)
        mOriginalMemoaudioInfoList.addAll(audioInfoList)
        bindIssueDetail(issueDetail)
    }

    /**
     * Copies the issue's status, repairer, followers and date into the mutable fields, then
     * invalidateOptionsMenu re-runs onPrepareOptionsMenu with the new status.
     */
    private fun bindIssueDetail(issueDetail: NoticeIssueDetail) {
        mIssueeDetail = issueDetail
        mIssueStatus = issueDetail.issue.status
        mLeaderRepairer = issueDetail.issue.repairer
        mRepairerFollowers = issueDetail.issue.repairer_followers
        // A null plan_end_on leaves mRepairTime unchanged, 0 on first load.
        val plan_end_on = issueDetail.issue.plan_end_on
        if (plan_end_on != null) {
            mRepairTime = plan_end_on
        }
        invalidateOptionsMenu()

        // Status 30 with repair rights gets a finish-repair button; status 50 with audit rights
        // gets an audit button; otherwise tv_oper is left untouched here.
        if (mIssueStatus == 30) {
            if (NoticeIssueHelper.canRepair(issueDetail, mUserId)
                || NoticeIssueHelper.canRepairIssue(issueDetail.issue, mUserId)
            ) {
                tv_oper.text = getString(R.string.building_finish_repair)
                tv_oper.visibility = View.VISIBLE
                tv_oper.setOnClickListener {
                    showFinishRepairDialog()
                }
            }
        } else if (mIssueStatus == 50) {
            if (NoticeIssueHelper.canAudit(issueDetail, mUserId)) {
                tv_oper.text = getString(R.string.building_audit_issue)
                tv_oper.visibility = View.VISIBLE
                tv_oper.setOnClickListener {
                    showAuditDialog(false)
                }
            }
        }

        // Moves initial focus onto the corrective card rather than leaving it on an input.
        cv_view_issue_corrective.isFocusable = true
        cv_view_issue_corrective.isFocusableInTouchMode = true
        cv_view_issue_corrective.requestFocus()

        tv_issue_state.setIssueState(mIssueStatus)

        // Runs after the button setup above so permission 10 can hide a button that was just
        // shown; it also hides description and memo input and disables the pickers, regardless of
        // status.
        if (mPermissionStatus == 10L) {
            tv_oper.visibility = View.GONE
            layout_add_desc.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_issue_add_audio_memo).visibility = View.GONE
            disableRepairerClicks()
        } else {
            // Per-status layout: 10 hides the state row and card, 20 highlights a missing repairer
            // or end date, 20 and 30 gray out and disable the pickers when the user may not edit
            // repairers, 50 disables the pickers, and 60 or 70 also hides description input.
            when (mIssueStatus) {
                10 -> {
                    layout_issue_state.visibility = View.GONE
                    disableRepairerClicks()
                    cv_view_issue_corrective.visibility = View.GONE
                }
                20 -> {
                    if (!NoticeIssueHelper.hasRepairer(issueDetail.issue))
                        tv_leader_repairer_result.setTextColor(resources.getColor(R.color.high_line_color))

                    if (!NoticeIssueHelper.hasPlanEndTime(issueDetail.issue))
                        tv_repair_time_result.setTextColor(resources.getColor(R.color.high_line_color))

                    disableRepairerViews()
                }
                30 -> {
                    disableRepairerViews()
                }
                50 -> {
                    disableRepairerClicks()
                }
                60, 70 -> {
                    layout_add_desc.visibility = View.GONE
                    tv_desc_add_audio.visibility = View.GONE
                    disableRepairerClicks()
                }
                else -> {
                    // Any other status is written into the state view as an unhandled-status label
                    // followed by its number.
                    tv_issue_state.text =
                            "未处理状态：$mIssueStatus"
                }
            }
        }

    }

    /**
     * Fast clicks are dropped; the current leader id is passed as a string, or "" when none is
     * set.
     */
    private fun chooseLeaderRepairer() {
        if (ClickFilter.isFastClick()) {
            return
        }

        NoticeRoleHelper.selectLeaderRepairer(
            this,
            mIssueeDetail!!.roleList!!,
            mLeaderRepairer?.user_id?.toString() ?: ""
        )
    }

    /**
     * Current follower ids are joined with commas, so ids 5 and 8 are passed as "5,8" and no
     * followers as "".
     */
    private fun chooseRepairerFollowers() {
        if (ClickFilter.isFastClick()) {
            return
        }

        NoticeRoleHelper.selectRepairerFollowers(
            this,
            mIssueeDetail!!.roleList!!,
            mRepairerFollowers.map { it.user_id }.joinToString(",")
        )
    }

    /**
     * Fast clicks are dropped; changing is refused when the detail limits deadline changes and a
     * positive plan_end_on already exists, so an issue whose plan_end_on is 0 can still pick a
     * date.
     */
    private fun chooseRepairTime() {
        if (ClickFilter.isFastClick()) {
            return
        }
        if (mIssueeDetail!!.limit_change_fix_deadline
            && (mIssueeDetail!!.issue.plan_end_on != null && mIssueeDetail!!.issue.plan_end_on!! > 0)
        ) {
            ToastUtils.showToast(this, R.string.building_no_change_prefix_time)
            return
        }
        // The dialog opens at mRepairTime; picking 0 clears the date and restores the
        // please-select label, with the highlight colour for status 20.
        val dialog = SelectDateDialogFragment(
            mRepairTime,
            object : SelectDateDialogFragment.DateSelectListener {
                override fun onDateSelected(date: Long) {
                    if (date == 0L) {
                        mRepairTime = date
                        tv_repair_time_result.text = resources.getString(R.string.please_select)
                        tv_repair_time_result.setTextColor(resources.getColor(R.color.second_text_color))
                        if (mIssueStatus == 20)
                            tv_repair_time_result.setTextColor(resources.getColor(R.color.high_line_color))
                    } else {
                        // A picked date is moved to the end of its day and handed to the
                        // presenter's check; this branch sets no label text itself.
                        mRepairTime = TimeUtils.endOfDayMillis(date)
                        tv_repair_time_result.setTextColor(resources.getColor(R.color.second_text_color))
                        mPresenter.checkRepairTime(mIssueStatus, mRepairTime)

                    }
                }
            })
        dialog.show(supportFragmentManager.beginTransaction(), SelectDateDialogFragment.TAG)
    }

    /**
     * The dialog asks for a description and photos, with photos required when the presenter says
     * so for this task.
     */
    private fun showFinishRepairDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val title = getString(R.string.building_finish_repair)
        val desc = getString(R.string.building_already_finish_repair)
        val path = FilePathUtils.getDirPath(this, DEFAULT_DIR, 1, 1)
        val addDescDialog = AddDescAndPhotoDialogFragment(
            Bundle().run {
                putString("TITLE", title)
                putString("DESC", desc)
                putString("PATH", path)
                putString("NAME", LoginInfo.getInstance().getUserName())
                putBoolean("IS_PHOTO_REQUIRED", mPresenter.isPhotoRequired(mTaskId))
                this
            },
            object : AddDescAndPhotoDialogFragment.DescListener {
                override fun onCancel() {}

                // The log list first holds the user's pending edits from buildIssueLogs, which
                // also advances mIssueStatus, then a log that sets status 50 with the entered
                // description and photos.
                override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                    val logs = ArrayList<BuildingIssueLog>()
                    logs.addAll(buildIssueLogs())
                    val issueInfo = SaveIssueInfo().apply {
                        setUuid(mIssueeDetail!!.issue.uuid)
                        setStatus(50)
                    }
                    val saveDescInfo = SaveDescInfo().apply {
                        setPhotoInfoList(photoInfoList)
                        setDesc(desc)
                    }
                    logs.addAll(
                        IssueSaveHelper.createIssueLogs(
                            mIssueeDetail!!.issue,
                            issueInfo,
                            saveDescInfo
                        )
                    )
                    mPresenter.saveIssue(mIssueeDetail!!.issue, logs)
                }
            }
        )
        addDescDialog.show(supportFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }


    /**
     * Fast clicks are dropped; the issue id is passed as a string along with the photo directory.
     */
    private fun showAuditDialog(qualified: Boolean) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val dialog = AuditIssueDialogFragment(mIssueeDetail!!.issue.id.toString(),
            DEFAULT_DIR,
            qualified,
            object : AuditIssueDialogFragment.AuditListener {
                override fun onConfirm(
                    isQualified: Boolean,
                    desc: String?,
                    photoInfoList: MutableList<PhotoInfo>?
                ) {
                    val saveDescInfo: SaveDescInfo = SaveDescInfo()
                    val issueInfo: SaveIssueInfo = SaveIssueInfo().apply {
                        setUuid(mIssueeDetail!!.issue.uuid)
                    }

                    // A qualified audit sets status 60 and an unqualified one sets 30; as with
                    // finish-repair, pending edits are logged before this status log.
                    if (isQualified) {
                        issueInfo.setStatus(60)
                    } else {
                        issueInfo.setStatus(30)
                    }
                    saveDescInfo.setDesc(desc)
                    saveDescInfo.setPhotoInfoList(photoInfoList)
                    val issueLogList = ArrayList<BuildingIssueLog>() as MutableList<BuildingIssueLog>
                    issueLogList.addAll(buildIssueLogs())
                    issueLogList.addAll(IssueSaveHelper.createIssueLogs(mIssueeDetail!!.issue, issueInfo, saveDescInfo))
                    mPresenter.saveIssue(mIssueeDetail!!.issue, issueLogList)
                }

                override fun onCancel() {}
            })
        dialog.show(supportFragmentManager.beginTransaction(), "AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
    }

    /**
     * Turns off clicking on the three picker rows; the listeners stay attached.
     */
    private fun disableRepairerClicks() {
        findViewById<View>(R.id.layout_leader_repairer).isClickable = false
        findViewById<View>(R.id.layout_repairer_followers).isClickable = false
        findViewById<View>(R.id.layout_repair_time).isClickable = false
    }

    /**
     * Grays out and disables the pickers only when NoticeIssueHelper says this user may not edit
     * repairers.
     */
    private fun disableRepairerViews() {
        if (!NoticeIssueHelper.canEditRepairer(mIssueeDetail!!, mUserId)) {
            findViewById<View>(R.id.layout_leader_repairer).setBackgroundColor(resources.getColor(R.color.lightgray))
            findViewById<View>(R.id.layout_repairer_followers).setBackgroundColor(resources.getColor(R.color.lightgray))
            findViewById<View>(R.id.layout_repair_time).setBackgroundColor(resources.getColor(R.color.lightgray))
            disableRepairerClicks()
        }
    }

    /**
     * The positive button reloads the detail with the same ids; the negative button closes without
     * setting a result.
     */
    override fun showError(be: BizException) {
        BizExceptions.showDialogDefault(this, be, object : DialogCallback {
            override fun onPositiveClick(di: DialogInterface) {
                mPresenter.loadIssueDetail(mProjectId, mTaskId, mIssueId, mModuleAppId)
            }

            override fun onNegativeClick(di: DialogInterface) {
                finish()
            }
        })
    }

    /**
     * Needs drawing_md5; an Area is assembled from the issue's project, area id, path and md5 and
     * passed with the status and marked coordinates.
     */
    fun showPlanLayer(issue: NoticeIssue) {
        if (ClickFilter.isFastClick()) {
            return
        }

        if (TextUtils.isEmpty(issue.drawing_md5)) {
            ToastUtils.showToast(this, R.string.building_can_not_find_plan_file)
            return
        }

        val dialog = PlanLayerDialogFragment.newInstance(
            Area().apply {
                project_id = issue.project_id
                id = issue.area_id
                path = issue.area_path_and_id
                drawing_md5 = issue.drawing_md5
            }, issue.status, issue.pos_x, issue.pos_y
        )
        dialog.show(supportFragmentManager, PlanLayerDialogFragment.TAG)
    }

    /**
     * Contract callbacks that let the presenter set the repair-time label's colour and text.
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
     * If the add-description or audit dialog is attached, the result goes to that dialog and
     * nothing below runs; otherwise any result other than RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val dialog = supportFragmentManager.findFragmentByTag(AddDescAndPhotoDialogFragment.TAG) ?:
            supportFragmentManager.findFragmentByTag("AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
        if (dialog != null) {
            dialog.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            102 -> if (resultCode == Activity.RESULT_OK) {
                // When no path was stored, a new one is created in the same photo directory before
                // the result is handled.
                val photoDir = FilePathUtils.getDirPath(this, DEFAULT_DIR, 1, 1)
                if (mPhotoPath == null) {
                    mPhotoPath = PhotoHelper.createPhotoPath(context, FilePathUtils.getDirPath(context, DEFAULT_DIR, 1, 1))
                }
                PhotoHelper.handleTakePhotoResult(this, mPhotoPath, photoDir, adapter)
            }
            // The USER_ID extra (0 if missing) is matched against the detail; no match shows
            // please-select, in the highlight colour for status 20, while a match shows the name
            // in the normal colour.
            103 -> {
                mLeaderRepairer = NoticeIssueHelper.findRepairer(
                    mIssueeDetail!!,
                    data!!.getLongExtra("USER_ID", 0)
                )
                var itemLabel = resources.getString(R.string.please_select)
                if (mIssueStatus == 20) {
                    tv_leader_repairer_result.setTextColor(resources.getColor(R.color.high_line_color))
                }
                if (mLeaderRepairer != null) {
                    itemLabel = mLeaderRepairer!!.user_name
                    tv_leader_repairer_result.setTextColor(resources.getColor(R.color.second_text_color))
                }
                tv_leader_repairer_result.text = itemLabel
            }
            104 -> {
                // Follower ids arrive as one string under "USER_IDS" and are split by
                // QueryUtils.parseLongIds. An empty result shows "please select".
                val userIdList = data!!.extras.getString("USER_IDS", "")
                mRepairerFollowers = NoticeIssueHelper.findRepairerFollowers(mIssueeDetail!!, QueryUtils.parseLongIds(userIdList))
                var itemLabel = resources.getString(R.string.please_select)
                if (!ListUtil.isEmpty(mRepairerFollowers)) {
                    itemLabel = ListUtil.join(";", mRepairerFollowers.map { it.user_name })
                }
                tv_repairer_followers_result.text = itemLabel
            }
        }
    }

    /**
     * With no unsaved changes the activity finishes with result 9 at once; otherwise a confirm
     * dialog finishes with 9 only on OK.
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

    /**
     * Every registered listener sees each event before normal dispatch, and their return values do
     * not affect it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!mTouchListSet.isEmpty()) {
            for (l in mTouchListSet) {
                l.handleTouch(ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun addTouchListener(l: TouchListener) {
        mTouchListSet.add(l)
    }

    /**
     * The save action comes from menu_save_action.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Hides the save action for statuses 60 and 70 or permission 10; before the detail loads the
     * status is 20, so the action is visible until bindIssueDetail invalidates the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (mIssueStatus == 60 || mIssueStatus == 70
            || mPermissionStatus == 10L
        ) {
            val item = menu.findItem(R.id.action_done)
            item.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only the save action is handled here; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_done) {
            submitIssue()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * If only memo clips changed, mOnlyModifyMemo is set before saving; for example, deleting one
     * memo clip with nothing else edited gives issue changes false, memo changes true, and a
     * memo-only save.
     */
    private fun submitIssue() {
        collectMemoAudioChanges()
        val hasIssueChanges = hasUnsavedChanges()
        val hasMemoAudioChanges = mAddMemoAudioInfoList.isNotEmpty()
            || mDeleteMemoAudioInfoList.isNotEmpty()
        mOnlyModifyMemo = hasMemoAudioChanges && !hasIssueChanges
        // With no change of either kind, nothing is saved and the activity finishes with result 9.
        if (!hasIssueChanges && !hasMemoAudioChanges) {
            Logger.log("问题没有修改,不需要保存")
            finishWithResult(9)
            return
        }
        // buildIssueLogs recomputes the memo diff and advances the status before the logs are
        // sent.
        mPresenter.saveIssue(mIssueeDetail!!.issue, buildIssueLogs())
    }

    /**
     * Counts new photos, description clips, typed text, and differences in leader, followers or
     * end date against the loaded issue; memo clips are not part of this check.
     */
    private fun hasUnsavedChanges(): Boolean {
        val origRepairerId = mIssueeDetail?.issue?.repairer?.user_id
        val origRepairFollowerUser = mIssueeDetail?.issue?.let { NoticeIssueHelper.getRepairerFollowerIds(it) }
        val origRepairTime = mIssueeDetail?.issue?.plan_end_on
        // For example, an original repairer of null with a newly chosen leader of 7 is a change,
        // while an original plan_end_on of null with mRepairTime 0 is not.
        return adapter.getPhotoInfoList().isNotEmpty()
            || !ListUtil.isEmpty(linl_desc_mp3s.audioInfoList)
            || TextUtils.isEmpty(et_issue_describe.text.toString()).not()
            || (origRepairerId != null && mLeaderRepairer != null && origRepairerId != mLeaderRepairer!!.user_id)
            || (origRepairerId == null && mLeaderRepairer != null)
            || !QueryUtils.isSameIdList(IssueSaveHelper.joinRepairerFollowerIds(mRepairerFollowers),
                origRepairFollowerUser)
            || (origRepairTime != null && origRepairTime != mRepairTime)
            || (origRepairTime == null && mRepairTime != 0L)
    }


    /**
     * Rebuilds the added and deleted memo lists from scratch on every call: current memo clips not
     * found in the loaded snapshot, and snapshot clips no longer present, matched with contains.
     */
    private fun collectMemoAudioChanges() {
        // Clearing first keeps repeated calls, such as submitIssue followed by buildIssueLogs,
        // from duplicating entries.
        mAddMemoAudioInfoList.clear()
        mDeleteMemoAudioInfoList.clear()
        val memoAudioList = linl_memo_mp3s.audioInfoList
        if (!ListUtil.isEmpty(memoAudioList)) {
            for (audioInfo in memoAudioList) {
                if (!mOriginalMemoaudioInfoList.contains(audioInfo)) {
                    mAddMemoAudioInfoList.add(audioInfo)
                }
            }
        }
        // With original clips [a, b] and current clips [b, c], the add list becomes [c] and the
        // delete list becomes [a]; an empty current strip marks every original clip as deleted.
        for (audioInfo in mOriginalMemoaudioInfoList) {
            if (ListUtil.isEmpty(memoAudioList) || !memoAudioList.contains(audioInfo)) {
                mDeleteMemoAudioInfoList.add(audioInfo)
            }
        }
    }
    private fun buildIssueLogs(): List<BuildingIssueLog> {
        // Every save path reads the memo audio diff, so it is rebuilt here first.
        collectMemoAudioChanges()
        // The presenter derives the next status from the current status and leader id, and the
        // result is stored back, so every call can move mIssueStatus again.
        mIssueStatus = mPresenter.getNextStatus(mIssueStatus, mLeaderRepairer?.user_id)
        // Gathers uuid, leader, joined follower ids, end date, status and the memo-only flag for
        // IssueSaveHelper.
        val issueInfo = SaveIssueInfo().apply {
            // 问题
            setUuid(mIssueeDetail!!.issue.uuid)
            // 负责人
            setRepairerId(mLeaderRepairer?.user_id)
            // 相关人们
            setRepairerFollowerIds(IssueSaveHelper.joinRepairerFollowerIds(mRepairerFollowers))
            // 期望完成日期
            setRepairTime(mRepairTime)
            //状态
            setStatus(mIssueStatus)
            setOnlyModifyMemoAudio(mOnlyModifyMemo)
        }
        // The description is trimmed of characters at or below space, so "  crack \n" is saved as
        // "crack"; photos, description clips and both memo diff lists go along with it.
        val descInfo = SaveDescInfo().apply {
            setDesc(et_issue_describe.text.toString().trim { it <= ' ' })
            setPhotoInfoList(adapter.getPhotoInfoList())
            setAudioInfoList(linl_desc_mp3s.audioInfoList)
            setAddMemoAudioInfoList(mAddMemoAudioInfoList)
            setDeleteMemoAudioInfoList(mDeleteMemoAudioInfoList)
        }
        return IssueSaveHelper.createIssueLogs(mIssueeDetail!!.issue, issueInfo, descInfo)
    }

    /**
     * Result 10 marks a successful save for the caller.
     */
    override fun showSubmitSuccess() {
        ToastUtils.showToast(this, getString(R.string.oper_success))
        finishWithResult(10)
    }

    /**
     * OK re-sends the same issue and log list without rebuilding them; Cancel only closes the
     * dialog.
     */
    override fun showRetryDialog(noticeIssue: NoticeIssue, issueLogs: List<BuildingIssueLog>) {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(R.string.hint)
        dialog.setMessage(resources.getString(R.string.operate_fail_and_try_again_or_not))
        dialog.setPositiveButton(R.string.ok) { _, _ ->
            mPresenter.saveIssue(noticeIssue, issueLogs)
        }
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.show()
    }

    /**
     * Stops playback and releases both recorders before finishing; the recorders are lateinit and
     * created in initViews.
     */
    private fun finishWithResult(result: Int) {
        setResult(result)
        stopAllMp3Players()
        mDescAudioDialogFragment.release()
        mMemoAudioDialogFragment.release()
        finish()
    }

    /**
     * Swipe-back from the base activity is turned off, so back navigation goes through
     * onBackPressed and its unsaved-changes check.
     */
    override fun isSwipeBackEnabled(): Boolean = false
}
