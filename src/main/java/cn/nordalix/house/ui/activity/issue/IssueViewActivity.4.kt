/*
 * Shows one house issue in a screen whose header follows the issue status, and connects the photo
 * grid, text description, audio notes and repair fields to IssuePresenter2 and helper services.
 * initViews runs the init steps in a fixed order: initToolbar reads status, and the photo,
 * description and repair steps read the lateinit originalIssue, task and presenter, which must
 * already hold values. Whether photos, text and audio can be changed comes from
 * presenter.canEditIssue. The audio block and each of the three repair rows are also gated by
 * FunctionSwitchService switches for the task's project. Picker and layout listeners call back
 * into this activity, for example updateDescAudio after an audio change and refreshDesc after a
 * date pick.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FilePathUtils
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.setting.UserSetting
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.HouseHelper
import cn.nordalix.house.biz.presenter.issue.IssuePresenter2
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.service.DrawingMarkManager
import cn.nordalix.house.biz.service.FunctionSwitchService
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.MediaPickHelper
import cn.nordalix.widget.base.BaseActivity
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.MediaConfig
import cn.nordalix.widget.statusbar.StatusBarHelper
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout

/**
 * Serves as the IssueView for the presenter and as a click listener; the two dial icons in the
 * repair section register this activity itself for clicks.
 */
class IssueViewActivity : BaseActivity(), IssueView, View.OnClickListener {

    private lateinit var tvSelectArea: TextView
    private lateinit var categoryView: TextView
    private lateinit var tvLeaderRepairer: TextView
    private lateinit var tvRepairFollowers: TextView
    private lateinit var tvRepairTime: TextView
    private lateinit var audioMemoIconView: ImageView
    private lateinit var ivDialRepairFollow: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var etIssueDescribe: EditText
    private lateinit var ivIssueDesc: ImageView
    private lateinit var llAudio: LinearLayout
    private lateinit var descMp3Layout: MyMp3LinearLayout
    private lateinit var tvDescAddAudio: TextView
    /**
     * Read by the photo, description and repair steps; because it is lateinit, reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var originalIssue: HouseIssue
    private lateinit var task: HouseTask
    private var categoryKey: String? = null
    /**
     * Passed together with status to presenter.initRepairTime, but only when the issue already has
     * a repair time.
     */
    private var planEndOn: Long = 0
    private var posX: Int = 0
    private var posY: Int = 0
    private var drawingMd5: String? = null
    private lateinit var presenter: IssuePresenter2

    private var touchListeners: MutableSet<TouchListener>? = null

    private var curFragmentTag: String? = null
    /**
     * Stays null whenever the photo grid is hidden, so every use goes through a safe call.
     */
    private var mediaAdapter: MediaAdapter? = null

    /**
     * initToolbar maps 10, 20, 30, 50, 60, 70 and 90 to a header title and background; any other
     * value leaves the header as laid out.
     */
    private var status: Int = 0

    interface TouchListener {
        fun onTouch(event: MotionEvent): Boolean
    }

    companion object {
        private lateinit var DEFAULT_FRAGMENT_TAG: String

        /**
         * The issue uuid travels under the ISSUE_UUID extra. A null requestCode uses
         * startActivity, so the caller never gets onActivityResult; any non-null value, zero
         * included, goes through startActivityForResult.
         */
        fun startIssueViewActivity(activity: Activity, issueUuid: String, requestCode: Int?) {
            val intent = Intent(activity, IssueViewActivity::class.java)
            intent.putExtra("ISSUE_UUID", issueUuid)
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Builds the photo grid, the text description and the audio note block, all three sharing one
     * canEdit result.
     */
    private fun initPhotoAndDesc() {
        recyclerView = this.findViewById(R.id.rv_issue_photo)

        val data = presenter.toPhotoInfoList(originalIssue.compatMediaMd5List)
        val canEdit = presenter.canEditIssue(task.task_id, originalIssue.status, originalIssue.sender_id)
        // The grid is hidden only when there are no photos and the issue can't be edited; an
        // editable issue with zero photos still shows it, so the adapter's add action stays
        // reachable.
        if (ListUtil.isEmpty(data) && !canEdit) {
            recyclerView.visibility = View.GONE
        } else {
            val config = MediaConfig()
            config.setEditable(canEdit)
            config.setFilePath(FilePathUtils.getFilePath(this, "yanfang", 1, 1))
            mediaAdapter = MediaAdapter(config, data)
            mediaAdapter?.setOnItemClickListener(object : MediaAdapter.OnItemClickListener {
                override fun onItemClick(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                    // An empty adapter list shows the loading failure toast instead of opening the
                    // preview.
                    if (!ListUtil.isEmpty(mediaAdapter?.getPhotoInfoList())) {
                        val pos = mediaAdapter?.getPhotoInfoList()?.get(position)
                        val photoInfoList = mediaAdapter?.getPhotoInfoList()
                        // The preview index is the first position holding an element equal to the
                        // tapped one; with distinct entries it equals position.
                        val index = photoInfoList!!.indexOf(pos)
                        showPhotoPreview(false, index, photoInfoList)
                    } else {
                        ToastUtils.showToast(this@IssueViewActivity, getString(R.string.loading_photo_failed))
                    }
                }
            })
            mediaAdapter?.setOnAddClickListener(object : MediaAdapter.OnAddClickListener {
                override fun onDeleteClick(photoAdapter: MediaAdapter, pos: Int) {
                    // do nothing
                }

                override fun onAddClick(photoAdapter: MediaAdapter) {
                    val projectService = m.b.a.a.b.a.b().a(ProjectService::class.java)
                    val projectTitle = projectService.getProjectName(task.project_id)
                    // Limits the picker to the free slots: if getMaxCount returns 9 and three
                    // photos are listed, maxCount is 6.
                    val remainingCount = config.getMaxCount() - photoAdapter.getPhotoInfoList().size
                    // Uses the same "yanfang" value that was given to FilePathUtils for the
                    // config's file path.
                    MediaPickHelper.pickMedia(this@IssueViewActivity, projectTitle, task.project_id, "yanfang", true,
                            UserSetting.getInstance().getUserName(),
                            maxCount = remainingCount, allowAlbum = true)
                }
            })
            // Lays the photos out five per row.
            recyclerView.layoutManager = GridLayoutManager(this, 5)
            recyclerView.adapter = mediaAdapter
            recyclerView.visibility = View.VISIBLE
        }
        etIssueDescribe = this.findViewById(R.id.et_issue_describe)
        ivIssueDesc = this.findViewById(R.id.iv_issue_desc)

        // The description field is read-only whenever the issue can't be edited.
        etIssueDescribe.isEnabled = canEdit
        etIssueDescribe.setText(originalIssue.content)
        // setText runs before the watcher is attached, so the watcher never fires for the stored
        // content and the first icon has to be chosen here.
        ivIssueDesc.setImageResource(if (TextUtils.isEmpty(originalIssue.content)) R.mipmap.ic_issue_desc else R.mipmap.ic_issue_desc_color)
        etIssueDescribe.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as empty, so it selects the plain icon.
                if (TextUtils.isEmpty(s?.toString())) {
                    ivIssueDesc.setImageResource(R.mipmap.ic_issue_desc)
                } else {
                    ivIssueDesc.setImageResource(R.mipmap.ic_issue_desc_color)
                }
            }

        })

        llAudio = this.findViewById(R.id.ll_audio)
        descMp3Layout = this.findViewById(R.id.linl_desc_mp3s)
        tvDescAddAudio = this.findViewById(R.id.tv_desc_add_audio)
        // Audio notes appear only when the issue is editable and switch 3 is on for the project;
        // otherwise the whole block is hidden and no listeners are set.
        if (canEdit && FunctionSwitchService.getInstance().isSwitchOn(task.project_id, 3)) {
            llAudio.visibility = View.VISIBLE
            tvDescAddAudio.setOnClickListener(AddAudioClickListener(this))
            descMp3Layout.setNotifierListener(object : MyMp3LinearLayout.NotifierListener {
                override fun onMp3Changed() {
                    this@IssueViewActivity.updateDescAudio()
                }

                override fun onPlay() {
                    // Any play event from the layout first calls stopAllMp3Players.
                    this@IssueViewActivity.stopAllMp3Players()
                }
            })
        } else {
            llAudio.visibility = View.GONE
        }
    }

    /**
     * Each of the three repair rows follows the same pattern. When its switch is off, the row
     * container is hidden. When it is on, tapping opens a selector, and a stored value is drawn
     * only if DrawingMarkManager reports the issue has one.
     */
    private fun initRepairViews() {
        tvLeaderRepairer = this.findViewById(R.id.tv_leader_repairer)
        tvRepairFollowers = this.findViewById(R.id.tv_repair_followers)
        tvRepairTime = this.findViewById(R.id.tv_repair_time)
        audioMemoIconView = this.findViewById(R.id.image_dial_leader_repairers)
        ivDialRepairFollow = this.findViewById(R.id.image_dial_repair_follow)
        audioMemoIconView.setOnClickListener(this)
        ivDialRepairFollow.setOnClickListener(this)

        if (FunctionSwitchService.getInstance().isSwitchOn(task.project_id, 7)) {
            tvLeaderRepairer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val hintText = this@IssueViewActivity.getString(R.string.building_leader_repairer)
                    // The leader selector is called with false and the current leaderRepairerId as
                    // a string; the followers selector below passes true and repairerUserIds.
                    HouseHelper.selectRepairer(this@IssueViewActivity, task.project_id, task.task_id,
                            false, hintText, leaderRepairerId.toString())
                }
            })
            // An issue without a stored leader keeps the layout's default text, because
            // updateLeaderRepairer is skipped.
            if (DrawingMarkManager.getInstance().hasLeaderRepairer(originalIssue)) {
                updateLeaderRepairer()
            }
        } else {
            val llLeaderRepairer = this.findViewById<LinearLayout>(R.id.ll_leader_repairer)
            llLeaderRepairer.visibility = View.GONE
        }

        if (FunctionSwitchService.getInstance().isSwitchOn(task.project_id, 8)) {
            tvRepairFollowers.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val hintText = this@IssueViewActivity.getString(R.string.building_common_repairer)
                    HouseHelper.selectRepairer(this@IssueViewActivity, task.project_id, task.task_id, true,
                            hintText, repairerUserIds)
                }

            })
            if (DrawingMarkManager.getInstance().hasRepairFollowers(originalIssue)) {
                updateRepairFollowers()
            }
        } else {
            val llRepairFollowers = this.findViewById<LinearLayout>(R.id.ll_repair_followers)
            llRepairFollowers.visibility = View.GONE
        }

        if (FunctionSwitchService.getInstance().isSwitchOn(task.project_id, 9)) {
            tvRepairTime.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val timeSetListener = object : SelectDateBottomDialogFragment.OnDateSelectListener {
                        override fun onDismiss() {}
                        override fun onDateSelect(time: Long) {
                            // Zero is kept as is and not normalized. Any other picked time goes
                            // through TimeUtils.startOfDayMillis before the description is refreshed.
                            this@IssueViewActivity.repairTime = if (time != 0L) TimeUtils.startOfDayMillis(time) else time
                            this@IssueViewActivity.refreshDesc()
                        }
                    }
                    // Passes the activity's taskId, while the selectors above use task.task_id.
                    HouseHelper.selectRepairTime(this@IssueViewActivity, taskId, timeSetListener)
                }
            })
            if (DrawingMarkManager.getInstance().hasRepairTime(originalIssue)) {
                // Seeds the presenter with status and planEndOn before updateRepairTime draws the
                // row.
                presenter.initRepairTime(status, planEndOn)
                updateRepairTime()
            }
        } else {
            val llRepairTime = this.findViewById<LinearLayout>(R.id.ll_repair_time)
            llRepairTime.visibility = View.GONE
        }
    }

    /**
     * Sets the toolbar as the action bar, then colours and titles the header from status.
     */
    private fun initToolbar() {
        StatusBarHelper.setup(this)
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        supportActionBar!!.d(true)

        val collapsingToolbarLayout = this.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
        val coordinatorLayout = this.findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        when (status) {
            10 -> {
                // One drawable object becomes the background of both the collapsing toolbar and
                // the coordinator layout; every listed status repeats this with its own drawable
                // and title string.
                val layerDrawable = this.resources.getDrawable(R.drawable.bg_issue_status_record)
                collapsingToolbarLayout.title = this.resources.getString(R.string.record)
                collapsingToolbarLayout.background = layerDrawable
                coordinatorLayout.background = layerDrawable
            }
            20 -> {
                val layerDrawable = this.resources.getDrawable(R.drawable.bg_issue_status_wait_appoint)
                collapsingToolbarLayout.title = this.resources.getString(R.string.wait_appoint)
                collapsingToolbarLayout.background = layerDrawable
                coordinatorLayout.background = layerDrawable
            }
            30 -> {
                val layerDrawable = this.resources.getDrawable(R.drawable.bg_issue_status_wait_repair)
                collapsingToolbarLayout.title = this.resources.getString(R.string.wait_repair)
                collapsingToolbarLayout.background = layerDrawable
                coordinatorLayout.background = layerDrawable
            }
            50 -> {
                val layerDrawable = this.resources.getDrawable(R.drawable.bg_issue_status_wait_audit)
                collapsingToolbarLayout.title = this.resources.getString(R.string.wait_audit)
                collapsingToolbarLayout.background = layerDrawable
                coordinatorLayout.background = layerDrawable
            }
            90 -> {
                val layerDrawable = this.resources.getDrawable(R.drawable.bg_issue_status_repaired_wait_confirm)
                collapsingToolbarLayout.title = this.resources.getString(R.string.repaired_wait_confirm)
                collapsingToolbarLayout.background = layerDrawable
                coordinatorLayout.background = layerDrawable
            }
            60 -> {
                val layerDrawable = this.resources.getDrawable(R.drawable.bg_issue_status_pass_audit)
                collapsingToolbarLayout.title = this.resources.getString(R.string.pass_audit)
                collapsingToolbarLayout.background = layerDrawable
                coordinatorLayout.background = layerDrawable
            }
            70 -> {
                val layerDrawable = this.resources.getDrawable(R.drawable.bg_issue_status_cancel)
                collapsingToolbarLayout.title = this.resources.getString(R.string.had_cancel)
                collapsingToolbarLayout.background = layerDrawable
                coordinatorLayout.background = layerDrawable
            }
            else -> {
            }
        }
    }

    /**
     * initToolbar needs status and the later steps need originalIssue, task and presenter, so
     * whatever sets them must run before those steps; initIssueId is called first.
     */
    private fun initViews() {
        initIssueId()
        initToolbar()
        initDescList()
        initPhotoAndDesc()
        initMediaViews()
        initCategoryViews()
        initAreaViews()
        initRepairViews()
        initOperateInfo()
        initCreatorInfo()
        initMemoAudio()
        setupOperateButtons()
    }
}
