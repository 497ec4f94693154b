/*
 * Shows one assessment issue, found by the issue UUID and task id carried in the launching Intent,
 * and lets users with the right role change repairers, add repair notes and photos, finish a
 * repair or audit the issue. The activity implements IssueDetailViewContract so the
 * IssueDetailPresenter it creates can drive it through callbacks such as onIssueLoaded,
 * onIssueLogsLoaded, showProgress, startSync and onSaveSuccess. Repairer choices are held locally
 * in headRepairerId, repairerIds and planEndOn, and isRepairerChanged compares them with the
 * cached issue to decide whether submit saves and whether back asks for confirmation. A
 * SyncConnection is connected in onStart and disconnected in onStop, and its listener closes the
 * page with result 10.
 */
package cn.nordalix.assessment.ui.activity

import assessment.IssueDescAdapter
import analytics.AnalyticsHelper
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseActivity
import assessment.binding.IssueViewBinding
import cn.nordalix.assessment.R
import cn.nordalix.assessment.biz.presenter.IssueDetailPresenter
import cn.nordalix.assessment.biz.presenter.IssueDetailPresenterContract
import cn.nordalix.assessment.biz.presenter.IssueDetailViewContract
import cn.nordalix.assessment.biz.service.IssueService
import cn.nordalix.assessment.biz.service.TaskService
import cn.nordalix.assessment.biz.vm.UserViewModel
import cn.nordalix.assessment.ui.fragment.AuditIssueDialogFragment
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.publicui.ui.activity.SelectPersonActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.WindowInsetsHelper
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.widget.media.MediaAdapter
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import app.assessment.util.AssessmentIssueHelper
import app.assessment.util.AssessmentPermissionHelper
import app.assessment.util.SelectPersonLauncher
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import app.name.UserSession
import app.setting.SettingManager
import app.db.QueryUtils

/**
 * viewBinding and mPresenter are lateinit and are assigned in onCreate, so anything that reads
 * them must run after onCreate.
 */
class IssueDetailActivity : BaseActivity(), IssueDetailViewContract {

    companion object {
        /**
         * Starts the screen with request code 106, so the caller's onActivityResult gets result 9
         * when the page closes without saving and 10 after a save or sync. The TASK_ID and
         * ISSUE_UUID keys must match the lazy readers below.
         */
        fun launch(activity: Activity, taskId: Long, issueUuid: String) {
            val intent = Intent(activity, IssueDetailActivity::class.java).apply {
                putExtra("TASK_ID", taskId)
                putExtra("ISSUE_UUID", issueUuid)
            }
            activity.startActivityForResult(intent, 106)
        }
    }

    private lateinit var viewBinding: IssueViewBinding

    lateinit var mPresenter: IssueDetailPresenterContract

    private lateinit var mIssueDescAdapter: IssueDescAdapter

    /**
     * A missing extra becomes an empty string, which is still passed to getIssueByUuid.
     */
    private val issueUUid: String by lazy { intent.getStringExtra("ISSUE_UUID") ?: "" }
    /**
     * The lazy delegate caches the returned reference, so the service is queried once per activity
     * instance. Later checks such as onPrepareOptionsMenu and isRepairerChanged read this cached
     * object, not the issue passed to onIssueLoaded.
     */
    private val mOriginalIssue by lazy { ARouter.getInstance().navigation(IssueService::class.java).getIssueByUuid(issueUUid) }
    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER when the extra is absent.
     */
    private val taskId: Long by lazy { intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER) }
    /**
     * The !! throws a NullPointerException if TaskService finds no task for taskId. The first read
     * happens in the permission checks of updateActionButtons.
     */
    private val task: AssessmentTask by lazy { ARouter.getInstance().navigation(TaskService::class.java).getTaskById(taskId)!! }

    /**
     * 0 means no lead repairer is chosen. showRepairer then shows please_select, and
     * isRepairerChanged treats 0 as unset when the stored id is null.
     */
    private var headRepairerId: Long = 0
    /**
     * An empty string means no co-repairers. Non-empty values are parsed with
     * QueryUtils.parseLongIds for display and compared with QueryUtils.isSameIdList.
     */
    private var repairerIds: String = ""
    /**
     * Shown only if AssessmentIssueHelper.isValidTimestamp accepts it, and passed unchanged to
     * saveIssue.
     */
    private var planEndOn: Long = 0
    /**
     * The user id the permission checks in updateActionButtons are run against.
     */
    private val currentUserId: Long by lazy { UserSession.getInstance().userId }
    /**
     * Passed to FileDirUtil and AuditIssueDialogFragment. The dialog bundles below write the same
     * literal directly.
     */
    private val moduleAppName = "zhongliang_xunjian"

    private val today: Long  by lazy { System.currentTimeMillis() }
    /**
     * Scoped to this activity through ViewModelProviders. initData fills it through loadUserList.
     */
    private val userViewModel: UserViewModel  by lazy {
        ViewModelProviders.of(this).get(
            UserViewModel::class.java
        )
    }
    private val userService: UserService  by lazy { ARouter.getInstance().navigation(UserService::class.java) }
    /**
     * One connection per activity instance. The presenter gets it in startSync, and onStart/onStop
     * connect and release it.
     */
    private val syncConnection = SyncConnection()
    /**
     * Every handled callback dismisses the loading dialog and ends with onSaveSuccess, which
     * closes the page with result 10.
     */
    private val syncListener = object : SyncConnection.SyncConnectionListener {
        override fun onException(
            bizException: BizException,
            syncState: SyncState,
            bundle: Bundle
        ) {
            // The exception path ends the same way as the handled states below, except that
            // IssueService.clearIssues is not called.
            dismissProgress()
            onSaveSuccess()
        }

        override fun onProgress(progresses: List<SyncProgress>) {}

        override fun onStateChanged(syncState: SyncState) {
            // Counts 1, 2 and 3 are handled the same way. Any other count, for example 0, does
            // nothing, so the loading dialog stays up until a later callback.
            when (syncState.count) {
                1 -> {
                    dismissProgress()
                    ARouter.getInstance().navigation(IssueService::class.java).clearIssues()
                    onSaveSuccess()
                }
                2 -> {
                    dismissProgress()
                    ARouter.getInstance().navigation(IssueService::class.java).clearIssues()
                    onSaveSuccess()
                }
                3 -> {
                    dismissProgress()
                    ARouter.getInstance().navigation(IssueService::class.java).clearIssues()
                    onSaveSuccess()
                }
            }
        }
    }

    /**
     * Closes through finishWithResult, so the caller receives result code 10 after the toast.
     */
    override fun onSaveSuccess() {
        ToastUtils.showToast(this, getString(R.string.save_successfully))
        finishWithResult(10)
    }

    override fun dismissProgress() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun showProgress() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    fun shouldApplyWindowInsets(): Boolean {
        return false
    }

    /**
     * Uses the task_uuid and uuid of the cached issue, not the one last delivered to
     * onIssueLoaded.
     */
    override fun startSync() {
        mPresenter.startIssueDetail(
            this,
            this.syncConnection,
            mOriginalIssue.task_uuid, mOriginalIssue.uuid
        )
    }

    /**
     * A null issue returns early and leaves every view as it was.
     */
    override fun onIssueLoaded(issue: AssessmentIssue?) {
        if (issue == null) {
            return
        }

        // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which decides
        // whether submit is visible.
        updateStatusStyle(issue.status)
        invalidateOptionsMenu()

        viewBinding.layoutViewIssueCategory.tvSelectCategory.text = issue.check_item_name
        // Looks up the area name by id in area_info. If no entry matches, the field shows an empty
        // string.
        if (issue.area_id != null) {
            viewBinding.layoutViewIssueArea.tvSelectArea.text = issue.area_info.find { it.id == issue.area_id }?.name ?: ""
        }

        // These assignments overwrite any selection the user already made, so a later
        // onIssueLoaded call discards unsaved picks.
        headRepairerId = issue.head_repairer_id
        showRepairer()

        repairerIds = issue.repairer_ids
        showRepairerIds()

        planEndOn = issue.plan_end_on
        showPlanEndOn()

        viewBinding.layoutViewIssueAdvice.tvAdvice.text = issue.advice

        // Runs last, so listeners and button visibility follow the status just applied.
        updateActionButtons(issue)
    }

    /**
     * Each call builds a new adapter and replaces the previous one on rvDesc.
     */
    override fun onIssueLogsLoaded(logs: List<AssessmentIssueLog>) {
        mIssueDescAdapter = IssueDescAdapter(this@IssueDetailActivity, logs)
        viewBinding.rvDesc.layoutManager = LinearLayoutManager(this)
        viewBinding.rvDesc.adapter = mIssueDescAdapter

        // The gallery opens at the clicked photo's index within getAllPhotos, so the user can
        // swipe across the photos of every log. For example, if log one has 2 photos and log two
        // has 3, tapping the first photo of log two opens at position 2.
        mIssueDescAdapter.setPhotoClickListener { _, mediaInfoList, position ->
            if (!ListUtil.isEmpty(mediaInfoList)) {
                val photoInfo: PhotoInfo = mediaInfoList[position] as PhotoInfo
                val allPhotos = mIssueDescAdapter.getAllPhotos()
                previewPhotos(allPhotos.indexOf(photoInfo), allPhotos as ArrayList<PhotoInfo>)
            } else {
                ToastUtils.showToast(this, getString(R.string.loading_photo_failed))
            }
        }
        // Photos that load are forwarded to the presenter's onMediaClick. Load failures are only
        // logged.
        mIssueDescAdapter.setMediaListener(object : MediaAdapter.PhotoLoadListener {
            override fun onLoadSuccess(mediaInfo: PhotoInfo) {
                mPresenter.onMediaClick(this@IssueDetailActivity, mediaInfo)
            }

            override fun onLoadError(url: String, throwable: Throwable) {
                Logger.error(throwable.message)
            }
        })
    }

    /**
     * initData must run before initViews, because initViews calls mPresenter, which initData
     * creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = IssueViewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        WindowInsetsHelper.applyTopInsetsListener(viewBinding.appBarLayout)
        WindowInsetsHelper.applyInsetsPaddingListener(viewBinding.layoutViewIssueOperation.root)

        initData()
        initViews()
    }

    /**
     * Submit starts hidden. onPrepareOptionsMenu later shows it according to the issue status.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_submit_action, menu)
        menu.findItem(R.id.action_submit)?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_submit -> {
                onSubmitClicked()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Visible only when the cached issue has status 20 or 30, the same statuses for which
        // updateActionButtons enables the repairer pickers.
        menu?.findItem(R.id.action_submit)?.isVisible =
            mOriginalIssue.status == 20 || mOriginalIssue.status == 30

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Reconnects with the presenter's syncPlanId each time the page becomes visible.
        // mPresenter already exists here because onCreate runs first.
        syncConnection.connect(this, mPresenter.syncPlanId, syncListener)
    }

    override fun onStop() {
        super.onStop()
        // The presenter is unbound from the connection before the connection is released.
        mPresenter.unbindSync(syncConnection)
        syncConnection.disconnect(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // If an add-description or audit dialog is open, it gets the result and the activity's own
        // handling is skipped. This lets camera or picker results started inside those dialogs
        // reach them. The tags match the ones used when the dialogs are shown.
        val dialogFragment = supportFragmentManager.findFragmentByTag(AddDescAndPhotoDialogFragment.TAG)
            ?: supportFragmentManager.findFragmentByTag("AUDIT_ISSUE_DIALOG_FRAGMENT_TAG")
        if (dialogFragment != null) {
            dialogFragment.onActivityResult(requestCode, resultCode, data)
            return
        }

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            103 -> {
                // Single person pick. data!! throws if a RESULT_OK reply has no Intent. Getting
                // DEFAULT_USER_ID back means nobody was chosen: a toast is shown and
                // headRepairerId is kept.
                val userId =
                    data!!.getLongExtra("USER_ID", SelectPersonActivity.DEFAULT_USER_ID)
                if (userId != SelectPersonActivity.DEFAULT_USER_ID) {
                    headRepairerId = userId
                    showRepairer()
                } else {
                    ToastUtils.showToast(this, R.string.assessment_field_must_not_empty)
                }
            }
            104 -> {
                // Multi person pick. A missing USER_IDS extra clears the co-repairer list.
                val userIds = data?.getStringExtra("USER_IDS") ?: ""
                repairerIds = if (userIds.isEmpty()) "" else userIds
                showRepairerIds()
            }
            else -> {
            }
        }
    }

    /**
     * With no repairer change the page closes with result 9 at once. Otherwise the dialog's OK
     * closes with 9 and drops the local edits, and Cancel stays on the page.
     */
    override fun onBackPressed() {
        if (!isRepairerChanged()) {
            finishWithResult(9)
            return
        }

        AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).apply {
            setTitle(R.string.hint)
            setMessage(getString(R.string.error_msg_confirm_leave_issue))
            setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                finishWithResult(9)
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }

    /**
     * If userService knows no user for the id, the previous label text is left in place.
     */
    private fun showRepairer() {
        if (headRepairerId == 0L) {
            viewBinding.layoutViewIssueRepair.tvLeaderRepairer.text = getString(R.string.please_select)
        } else {
            userService.getUser(headRepairerId)?.let {
                viewBinding.layoutViewIssueRepair.tvLeaderRepairer.text = it.real_name
            }
        }
    }

    /**
     * An empty id string shows please_select. Otherwise the ids are parsed and shown as user
     * names.
     */
    private fun showRepairerIds() {
        if (TextUtils.isEmpty(repairerIds)) {
            viewBinding.layoutViewIssueRepair.tvRepairerFollowersResult.text = getString(R.string.please_select)
        }else {
            viewBinding.layoutViewIssueRepair.tvRepairerFollowersResult.text =
                AssessmentIssueHelper.getUserNamesByIds(QueryUtils.parseLongIds(repairerIds))
        }
    }

    /**
     * Timestamps rejected by isValidTimestamp show no_select instead of a date.
     */
    private fun showPlanEndOn() {
        if (AssessmentIssueHelper.isValidTimestamp(planEndOn)) {
            viewBinding.layoutViewIssueRepair.tvRepairTime.text = TimeUtils.formatDate(planEndOn)
        } else {
            viewBinding.layoutViewIssueRepair.tvRepairTime.text = getString(R.string.no_select)
        }
    }

    /**
     * Only the lead and co-repairers are compared, not planEndOn. Examples: stored lead null and
     * local 0 with the same id lists gives false; stored 5 and local 7 gives true; stored null and
     * local 3 gives true.
     */
    private fun isRepairerChanged(): Boolean {
        val lastHeadRepairerId = mOriginalIssue.head_repairer_id
        val lastRepairerIds = mOriginalIssue.repairer_ids

        return (lastHeadRepairerId != null && headRepairerId != lastHeadRepairerId)
                || (lastHeadRepairerId == null && headRepairerId != 0L)
                || !QueryUtils.isSameIdList(repairerIds, lastRepairerIds)
    }

    /**
     * The dialog's photo is optional. On confirm, the note and photos go to addIssueDescAndPhoto
     * for the cached issue.
     */
    private fun showResponsiblePartDialog() {
        // Drops repeated taps so two dialogs are not stacked.
        if (ClickFilter.isFastClick()) {
            return
        }
        val title = getString(R.string.repairer_description)
        val desc = getString(R.string.already_finish_responsible_part)
        val path = FileDirUtil.getMediaDir(this, moduleAppName, 1, 1)
        val name = UserSession.getInstance().displayName
        val bundle = Bundle()
        bundle.apply {
            putString("TITLE", title)
            putString("DESC", desc)
            putString("PATH", path)
            putString("NAME", name)
            putBoolean("IS_PHOTO_REQUIRED", false)
            putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
            putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
            putString("PROJECT_NAME", ARouter.getInstance().navigation(ProjectService::class.java).getProjectName(mOriginalIssue.project_id))
            putInt("camera_feature", 1)
            putLong("PROJECT_ID", mOriginalIssue.project_id)
            putString("MODULE_APP_NAME", "zhongliang_xunjian")
        }

        AddDescAndPhotoDialogFragment.newInstance(
            bundle,
            object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                override fun onResume() {}

                override fun onConfirm(desc: String, photoInfoList: MutableList<PhotoInfo>) {
                    mPresenter.addIssueDescAndPhoto(mOriginalIssue, desc, photoInfoList)
                }
            }).show(supportFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    /**
     * Sends the current local selections. Saving and closing continue through the presenter
     * callbacks and the sync listener.
     */
    private fun submitIssue() {
        mPresenter.saveIssue(mOriginalIssue, headRepairerId, repairerIds, planEndOn)
    }

    private fun showAuditDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Passes the issue id as a string. The result of the audit dialog reaches
        // mPresenter.auditIssue with the pass flag, note and photos.
        val auditDialogFragment = AuditIssueDialogFragment(mOriginalIssue.id.toString(), moduleAppName, false, mOriginalIssue.project_id, object : AuditIssueDialogFragment.AuditCallback {
            override fun onResume() {
            }

            override fun onAuditSubmit(
                isPassed: Boolean,
                desc: String,
                mediaInfoList: MutableList<PhotoInfo>
            ) {
                mPresenter.auditIssue(mOriginalIssue, isPassed, desc, mediaInfoList)
            }

        })
        // The tag must stay the same as the one onActivityResult looks for.
        auditDialogFragment.show(
            supportFragmentManager.beginTransaction(), "AUDIT_ISSUE_DIALOG_FRAGMENT_TAG"
        )
    }

    /**
     * Builds the same bundle as showResponsiblePartDialog except for title and description. On
     * confirm it calls finishIssueRepair instead.
     */
    private fun showFinishRepairDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val title = getString(R.string.finish_repair)
        val desc = getString(R.string.already_finish_repair)
        val path = FileDirUtil.getMediaDir(this, moduleAppName, 1, 1)
        val name = UserSession.getInstance().displayName
        val bundle = Bundle()
        bundle.apply {
            putString("TITLE", title)
            putString("DESC", desc)
            putString("PATH", path)
            putString("NAME", name)
            putBoolean("IS_PHOTO_REQUIRED", false)
            putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture)
            putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
            putString("PROJECT_NAME", ARouter.getInstance().navigation(ProjectService::class.java).getProjectName(mOriginalIssue.project_id))
            putInt("camera_feature", 1)
            putLong("PROJECT_ID", mOriginalIssue.project_id)
            putString("MODULE_APP_NAME", "zhongliang_xunjian")
        }

        AddDescAndPhotoDialogFragment.newInstance(
            bundle,
            object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {
                override fun onResume() {}

                override fun onConfirm(desc: String, photoInfoList: MutableList<PhotoInfo>) {
                    mPresenter.finishIssueRepair(mOriginalIssue, desc, photoInfoList)
                }
            }).show(supportFragmentManager.beginTransaction(), AddDescAndPhotoDialogFragment.TAG)
    }

    private fun initData() {
        // The presenter has to exist before initViews and onStart use it.
        mPresenter = IssueDetailPresenter(this)
        // Loads the user list for the issue's project, task, round and area into userViewModel.
        userViewModel.loadUserList(
            this,
            mOriginalIssue.project_id,
            mOriginalIssue.task_uuid,
            mOriginalIssue.round,
            mOriginalIssue.area_id
        )
    }

    private fun initViews() {
        AnalyticsHelper.trackPage(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Hands the cached issue to the presenter, which sets up the view contents.
        mPresenter.initIssueView(this, mOriginalIssue)

        // These listeners are always attached, but their containers stay hidden until
        // updateActionButtons makes them visible.
        viewBinding.layoutViewIssueOperation.tvFinishRepair.setOnClickListener {
            showFinishRepairDialog()
        }
        viewBinding.layoutViewIssueOperation.tvAddRepairerDesc.setOnClickListener {
            showResponsiblePartDialog()
        }
        viewBinding.layoutViewIssueOperation.tvAuditIssue.setOnClickListener {
            showAuditDialog()
        }
    }

    /**
     * Uses the same rule as back navigation but without a dialog: unchanged closes with 9, changed
     * saves through the presenter.
     */
    private fun onSubmitClicked() {
        if (!isRepairerChanged()) {
            finishWithResult(9)
            return
        }
        submitIssue()
    }

    private fun updateStatusStyle(status: Int) {
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)

        // Each listed status sets the title and the same background on both layouts. Any other
        // status leaves them unchanged.
        when (status) {
            10 -> {
                val bgStatusRecord = resources.getDrawable(R.drawable.bg_issue_status_record)
                collapsingToolbarLayout.title = resources.getString(R.string.record)
                collapsingToolbarLayout.background = bgStatusRecord
                coordinatorLayout.background = bgStatusRecord
            }
            20 -> {
                val bgStatusWaitAppoint = resources.getDrawable(R.drawable.bg_issue_status_wait_appoint)
                collapsingToolbarLayout.title = resources.getString(R.string.wait_appoint)
                collapsingToolbarLayout.background = bgStatusWaitAppoint
                coordinatorLayout.background = bgStatusWaitAppoint
            }
            30 -> {
                val bgStatusWaitRepair = resources.getDrawable(R.drawable.bg_issue_status_wait_repair)
                collapsingToolbarLayout.title = resources.getString(R.string.wait_repair)
                collapsingToolbarLayout.background = bgStatusWaitRepair
                coordinatorLayout.background = bgStatusWaitRepair
            }
            50 -> {
                val bgStatusWaitAudit = resources.getDrawable(R.drawable.bg_issue_status_wait_audit)
                collapsingToolbarLayout.title = resources.getString(R.string.wait_audit)
                collapsingToolbarLayout.background = bgStatusWaitAudit
                coordinatorLayout.background = bgStatusWaitAudit
            }
            60 -> {
                val bgStatusPassAudit = resources.getDrawable(R.drawable.bg_issue_status_pass_audit)
                collapsingToolbarLayout.title = resources.getString(R.string.pass_audit)
                collapsingToolbarLayout.background = bgStatusPassAudit
                coordinatorLayout.background = bgStatusPassAudit
            }
        }
    }

    private fun updateActionButtons(issue: AssessmentIssue) {
        // Everything is hidden and cleared first, so a repeat call after a status change leaves no
        // stale buttons or pickers.
        viewBinding.layoutViewIssueOperation.slFinishRepair.visibility = View.GONE
        viewBinding.layoutViewIssueOperation.slAddRepairerDesc.visibility = View.GONE
        viewBinding.layoutViewIssueOperation.slAuditIssue.visibility = View.GONE

        // 重置监听器, 无权限的用户将看不到对应按钮, 无法进行操作
        viewBinding.layoutViewIssueRepair.llLeaderRepairer.setOnClickListener(null)
        viewBinding.layoutViewIssueRepair.llRepairerFollower.setOnClickListener(null)
        viewBinding.layoutViewIssueRepair.llRepairTime.setOnClickListener(null)

        if (issue.status == 20 || issue.status == 30) {
            // 状态为 待指派/待改正 状态,才有编辑选择负责人,选择共同负责人的权限
            if (AssessmentPermissionHelper.isFollower(currentUserId, task)) {
                viewBinding.layoutViewIssueRepair.llLeaderRepairer.setOnClickListener {
                    val titleStr = getString(R.string.repair_manager)
                    SelectPersonLauncher.openSelectPersonPage(this,false,titleStr,headRepairerId.toString(),taskId)
                }
                viewBinding.layoutViewIssueRepair.llRepairerFollower.setOnClickListener {
                    val titleStr = getString(R.string.common_repairer)
                    SelectPersonLauncher.openSelectPersonPage(this, true, titleStr, repairerIds, taskId)
                }
            }
        }

        // Finish repair and add note are shown only at status 30, and only to a repairer of the
        // issue.
        if (issue.status == 30 && AssessmentPermissionHelper.isRepairer(currentUserId, issue)) {
            viewBinding.layoutViewIssueOperation.slFinishRepair.visibility = View.VISIBLE
            viewBinding.layoutViewIssueOperation.slAddRepairerDesc.visibility = View.VISIBLE
        }

        // Audit is shown only at status 50, and only to a checker or follower of the task.
        if (issue.status == 50 && AssessmentPermissionHelper.isCheckerOrFollower(currentUserId, task)) {
            viewBinding.layoutViewIssueOperation.slAuditIssue.visibility = View.VISIBLE
        }
    }

    private fun finishWithResult(resultCode: Int) {
        // setResult must come before finish for the caller to receive the code.
        setResult(resultCode)
        finish()
    }

    private fun previewPhotos(position: Int, allPhotos: ArrayList<PhotoInfo>) {
        // An empty photo list opens nothing.
        if (!ListUtil.isEmpty(allPhotos)) {
            CameraHelper.openMediaGallery(this, position, allPhotos)
        }
    }
}
