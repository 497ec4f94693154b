/*
 * Shows one routing issue (a status-coloured header, category, responsible person, planned end
 * date, attribute, audit state and a list of log entries with photos) and lets the user add a
 * repairer description or mark the repair finished. The presenter loads the issue and calls back
 * into the IssueListView methods here, and both dialog paths save through the presenter's
 * saveIssue. A SyncConnection is connected in onStart, handed to the presenter in onStop and then
 * disconnected. Its listener and hideEmptyView together end the screen: they show a saved toast
 * and finish with result 10.
 */
package cn.nordalix.routing.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.routing.R
import cn.nordalix.routing.biz.presenter.issue.IssueDetailPresenter
import cn.nordalix.routing.biz.presenter.issue.IssueEditView
import cn.nordalix.routing.biz.presenter.issue.IssueListView
import cn.nordalix.routing.biz.service.issue.RoutingIssueService
import cn.nordalix.routing.biz.service.task.RoutingTaskService
import cn.nordalix.routing.entity.issue.SaveDescBO
import cn.nordalix.routing.entity.issue.SaveIssueBO
import cn.nordalix.routing.ui.adapter.IssueLogAdapter
import routing.binding.ActivityIssueViewBinding
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment2
import cn.nordalix.widget.WindowInsetsHelper
import cn.nordalix.widget.photo.PhotoAdapter
import issue.IssueState
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.io.File
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.setting.SettingManager
import cn.nordalix.util.common.ClickFilter
import widget.dialog.LoadingDialogManager
import analytics.AnalyticsHelper
import app.base3.BaseActivity

class IssueDetailActivity : BaseActivity(), IssueListView {

    /**
     * Read lazily from the launching intent; when the extra is absent the value is
     * DefaultValues.LONG_INVALID_NUMBER.
     */
    private val taskId by lazy {
        intent.getLongExtra(KEY_TASK_ID, DefaultValues.LONG_INVALID_NUMBER)
    }
    /**
     * Never null: a missing extra becomes an empty string.
     */
    private val issueUuid by lazy {
        intent.getStringExtra(KEY_ISSUE_UUID) ?: ""
    }
    /**
     * Looked up once on first use through the ARouter service, and may be null when no task
     * matches taskId.
     */
    private val task by lazy {
        ARouter.getInstance().navigation(RoutingTaskService::class.java).findTaskById(taskId)
    }
    /**
     * Falls back to an empty string when the task lookup returned null, so the dialogs always get
     * a non-null project name.
     */
    private val projectName by lazy {
        if (task != null) {
            ARouter.getInstance().navigation(ProjectService::class.java).getProjectName(task!!.project_id)
        } else {
            ""
        }
    }

    /**
     * Assigned in initPresenter during onCreate, which runs before onStart uses it.
     */
    lateinit var mPresenter: IssueEditView

    private var binding: ActivityIssueViewBinding? = null

    /**
     * Replaced each time showIssueList runs; the photo click handler reads the current instance
     * rather than the local one.
     */
    private lateinit var mIssueDescAdapter: IssueLogAdapter

    private val syncConnection = SyncConnection()

    /**
     * Progress updates are ignored. Both the exception path and the chosen state counts close the
     * loading dialog and then leave the screen through hideEmptyView.
     */
    private val syncListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {}

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            hideLoading()
            hideEmptyView()
        }

        override fun onStateChanged(syncState: SyncState) {
            // Only counts 1, 2 and 3 react. Any other count, including 0, leaves the screen open
            // and the loading dialog showing.
            when (syncState.count) {
                1, 2, 3 -> {
                    hideLoading()
                    // Clears the issues held by the issue service before the screen finishes with
                    // result 10.
                    ARouter.getInstance().navigation(RoutingIssueService::class.java).clearIssues()
                    hideEmptyView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the insets helpers and initView run, since they all reach
        // views through it.
        binding = ActivityIssueViewBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        WindowInsetsHelper.applyTopInsetsListener(binding?.coordinatorLayout)
        WindowInsetsHelper.applyInsetsPaddingListener(binding?.layoutOperate?.llMoreIssueOperation)
        // The presenter is created before initView, which immediately calls loadIssueDetail on it.
        initPresenter()
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Passes the presenter's loaded count along with the listener, so sync callbacks reach
        // syncListener while the activity is started.
        syncConnection.connect(this, mPresenter.getLoadedCount(), syncListener)
    }

    override fun onStop() {
        super.onStop()
        // Gives the connection to the presenter while it is still connected, and only then
        // disconnects.
        mPresenter.startSync(syncConnection)
        syncConnection.disconnect(this)
    }

    override fun showIssueDetail(issue: RoutingIssue?) {
        if (issue != null) {
            issue.let {
                updateStatusStyle(it.status)
                binding?.layoutCategory?.tvSelectCategory?.text = it.check_item_name
                binding?.layoutRepair?.tvResponsibleName?.text = issue.responsible_name
                binding?.layoutRepair?.tvPlanEndOn?.text = TimeUtils.formatDate(it.plan_end_on)
                // An attribute value outside 1 to 3 is shown as needing repair, the same as 1.
                binding?.layoutAttribute?.tvAttribute?.setText(when (it.attribute) {
                    1 -> R.string.routing_need_repair
                    2 -> R.string.routing_no_need_repair
                    3 -> R.string.routing_can_note_repair
                    else -> R.string.routing_need_repair
                })
                // A check status outside 0 to 3 is shown as not audited, the same as 0.
                binding?.layoutAuditStatus?.tvAuditStatus?.setText(when (it.check_status) {
                    0 -> R.string.routing_no_audit
                    1 -> R.string.routing_audit_pass
                    2 -> R.string.routing_audit_not_pass_should_repair
                    3 -> R.string.routing_audit_not_pass_can_not_repair
                    else -> R.string.routing_no_audit
                })
            }
        }
    }

    override fun showIssueList(issueLogs: List<RoutingIssueLog>) {
        // Builds a new adapter for every call, so each refresh replaces the whole log list rather
        // than appending to it.
        val issueDescAdapterTemp = IssueLogAdapter(this, issueLogs)
        mIssueDescAdapter = issueDescAdapterTemp
        issueDescAdapterTemp.setPhotoClickListener { log, photoAdapter, position ->
            if (!ListUtil.isEmpty(photoAdapter.pathList)) {
                // Maps the tapped photo of one log to its position in the adapter's combined path
                // list, so the gallery can page across all logs. For example, with a log list of
                // [a, b] and combined paths [x, a, b], tapping position 1 picks b and opens the
                // gallery at index 2.
                val selectPhotoPath = photoAdapter.pathList[position]
                val photoPathList = mIssueDescAdapter.photoPaths
                val index = photoPathList.indexOf(selectPhotoPath)
                TakePhotoUtils.openPhotoGallery(this, false, index, photoPathList)
            } else {
                ToastUtils.showToast(this, getString(R.string.loading_photo_failed))
            }
        }
        // A failed load only prints the stack trace. A successful load asks the presenter to copy
        // the loaded file into the "routing" media area.
        issueDescAdapterTemp.setPhotoConfig(object : PhotoAdapter.OnPhotoLoadListener {
            override fun onLoadFailed(url: String, throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onLoadSuccess(basePhotoAdapter: PhotoAdapter, photoInfo: PhotoInfo, file: File) {
                mPresenter.copyPhotoToFile(this@IssueDetailActivity, photoInfo, "routing", file)
            }
        })
        binding?.rvDesc?.layoutManager = LinearLayoutManager(this)
        binding?.rvDesc?.adapter = mIssueDescAdapter
    }

    /**
     * Despite its name, this shows the saved toast and closes the screen with result 10.
     */
    override fun hideEmptyView() {
        ToastUtils.showToast(this, getString(R.string.save_successfully))
        finishWithResult(10)
    }

    override fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun refreshIssues() {
        // Syncs the issue detail for the whole task through the shared connection, not just for
        // this issue.
        mPresenter.syncIssueDetail(this, syncConnection, taskId)
    }

    /**
     * The more-operations bar is visible only while refreshing is true.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            binding?.layoutOperate?.llMoreIssueOperation?.visibility = View.VISIBLE
        } else {
            binding?.layoutOperate?.llMoreIssueOperation?.visibility = View.GONE
        }
    }

    private fun initPresenter() {
        mPresenter = IssueDetailPresenter(this)
    }

    private fun initView() {
        AnalyticsHelper.trackPage(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar) as Toolbar)
        val actionBar = supportActionBar
        // Relies on setSupportActionBar above having installed the toolbar; the !! throws if no
        // action bar is present.
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        mPresenter.loadIssueDetail(this, issueUuid)

        binding?.layoutOperate?.tvFinishRepair?.setOnClickListener {
            showFinishRepairDialog()
        }
        binding?.layoutOperate?.tvAddRepairerDesc?.setOnClickListener {
            showRepairDescDialog()
        }
    }

    /**
     * Each known status sets its own title and the same background drawable on both the collapsing
     * toolbar and the coordinator layout. A status matching none of the branches leaves the
     * previous title and background unchanged.
     */
    private fun updateStatusStyle(status: Int) {
        val toolbarLayout = findViewById<View>(R.id.collapsing_toolbar_layout) as CollapsingToolbarLayout
        val coordinatorLayout = findViewById<View>(R.id.coordinator_layout) as CoordinatorLayout
        if (status == IssueState.record) {
            val drawable = resources.getDrawable(R.drawable.bg_issue_status_record)
            toolbarLayout.title = resources.getString(R.string.record)
            toolbarLayout.background = drawable
            coordinatorLayout.background = drawable
        } else if (status == IssueState.waitAppoint) {
            val drawable = resources.getDrawable(R.drawable.bg_issue_status_wait_appoint)
            toolbarLayout.title = resources.getString(R.string.wait_appoint)
            toolbarLayout.background = drawable
            coordinatorLayout.background = drawable
        } else if (status == IssueState.waitRepair) {
            val drawable = resources.getDrawable(R.drawable.bg_issue_status_wait_repair)
            toolbarLayout.title = resources.getString(R.string.wait_repair)
            toolbarLayout.background = drawable
            coordinatorLayout.background = drawable
        } else if (status == IssueState.waitAudit) {
            val drawable = resources.getDrawable(R.drawable.bg_issue_status_wait_audit)
            toolbarLayout.title = resources.getString(R.string.wait_audit)
            toolbarLayout.background = drawable
            coordinatorLayout.background = drawable
        } else if (status == IssueState.passAudit) {
            val drawable = resources.getDrawable(R.drawable.bg_issue_status_pass_audit)
            toolbarLayout.title = resources.getString(R.string.pass_audit)
            toolbarLayout.background = drawable
            coordinatorLayout.background = drawable
        } else if (status == IssueState.cancel) {
            val drawable = resources.getDrawable(R.drawable.bg_issue_status_cancel)
            toolbarLayout.title = resources.getString(R.string.had_cancel)
            toolbarLayout.background = drawable
            coordinatorLayout.background = drawable
        }
    }

    /**
     * Adds a repairer description without changing the issue status: the SaveIssueBO is sent as
     * constructed, with only the description and photos filled in.
     */
    private fun showRepairDescDialog() {
        // Drops a tap that follows too quickly after the previous one, so a double tap cannot open
        // two dialogs.
        if (ClickFilter.isFastClick()) {
            return
        }
        val mediaRootPath = FileDirUtil.getMediaDir(activity, "routing", 1, 1)
        val dialogFragmentArgs = Bundle()
        dialogFragmentArgs.putString("TITLE", getString(R.string.repairer_description))
        dialogFragmentArgs.putString("DESC",
                getString(R.string.already_finish_responsible_part))
        dialogFragmentArgs.putString("PATH", mediaRootPath)
        dialogFragmentArgs.putString("NAME",
                UserSession.getInstance().displayName)
        dialogFragmentArgs.putBoolean("IS_PHOTO_REQUIRED", false)
        dialogFragmentArgs.putBoolean("is_auto_save_photo_to_album",
                SettingManager.getInstance().isAutoSaveTakePicture)
        dialogFragmentArgs.putBoolean("is_auto_save_photo_to_app_album",
                SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
        dialogFragmentArgs.putString("PROJECT_NAME", projectName)
        // task!! throws when the task lookup found nothing, so this dialog needs a task whose id
        // came in the intent.
        dialogFragmentArgs.putLong("PROJECT_ID", task!!.project_id)
        dialogFragmentArgs.putString("MODULE_APP_NAME", "routing")

        // The fragment reads its title, prompt, media path, user name, photo settings and project
        // data from these keys; photos are optional here.
        val addRepairAndPhotoDialogFragment = AddDescAndPhotoDialogFragment2(dialogFragmentArgs)

        addRepairAndPhotoDialogFragment.setListener(object : AddDescAndPhotoDialogFragment2.OnConfirmListener {
            override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                val saveIssueBO = SaveIssueBO()
                val saveDescBO = SaveDescBO()
                saveDescBO.photoInfoList = photoInfoList
                saveDescBO.desc = desc
                mPresenter.saveIssue(issueUuid, saveIssueBO, saveDescBO)
            }

            override fun onResume() {}
        })
        addRepairAndPhotoDialogFragment.show(supportFragmentManager.beginTransaction(),
                AddDescAndPhotoDialogFragment2.TAG)
    }

    /**
     * Same dialog as showRepairDescDialog except for the title and prompt, and on confirm it also
     * moves the issue to IssueState.waitAudit.
     */
    private fun showFinishRepairDialog() {
        if (ClickFilter.isFastClick()) {
            return
        }
        val mediaRootPath = FileDirUtil.getMediaDir(activity, "routing", 1, 1)
        val dialogFragmentArgs = Bundle()
        dialogFragmentArgs.putString("TITLE", getString(R.string.finish_repair))
        dialogFragmentArgs.putString("DESC",
                getString(R.string.already_finish_repair))
        dialogFragmentArgs.putString("PATH", mediaRootPath)
        dialogFragmentArgs.putString("NAME",
                UserSession.getInstance().displayName)
        dialogFragmentArgs.putBoolean("IS_PHOTO_REQUIRED", false)
        dialogFragmentArgs.putBoolean("is_auto_save_photo_to_album",
                SettingManager.getInstance().isAutoSaveTakePicture)
        dialogFragmentArgs.putBoolean("is_auto_save_photo_to_app_album",
                SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
        dialogFragmentArgs.putString("PROJECT_NAME", projectName)
        dialogFragmentArgs.putLong("PROJECT_ID", task!!.project_id)
        dialogFragmentArgs.putString("MODULE_APP_NAME", "routing")

        val addRepairAndPhotoDialogFragment = AddDescAndPhotoDialogFragment2(dialogFragmentArgs)

        addRepairAndPhotoDialogFragment.setListener(object : AddDescAndPhotoDialogFragment2.OnConfirmListener {
            override fun onConfirm(desc: String, photoInfoList: List<PhotoInfo>) {
                val saveIssueBO = SaveIssueBO()
                saveIssueBO.status = IssueState.waitAudit
                val saveDescBO = SaveDescBO()
                saveDescBO.photoInfoList = photoInfoList
                saveDescBO.desc = desc
                mPresenter.saveIssue(issueUuid, saveIssueBO, saveDescBO)
            }

            override fun onResume() {}
        })
        addRepairAndPhotoDialogFragment.show(supportFragmentManager.beginTransaction(),
                AddDescAndPhotoDialogFragment2.TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the open description dialog, found by its tag, so that photo picking
        // or capture started from it can finish. Nothing happens when no dialog is showing.
        val btFragment = supportFragmentManager.findFragmentByTag(AddDescAndPhotoDialogFragment2.TAG)
        btFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button, so it finishes without setting
            // result 10.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The result code reaches the caller's onActivityResult under request code 106 from start.
     */
    private fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }

    companion object {
        private const val KEY_TASK_ID = "TASK_ID"
        private const val KEY_ISSUE_UUID = "ISSUE_UUID"

        /**
         * Both extras must be set here, because the lazy fields above read them under the same
         * keys.
         */
        fun start(activity: Activity, taskId: Long, issueUuid: String) {
            val intent = Intent(activity, IssueDetailActivity::class.java)
            intent.putExtra(KEY_TASK_ID, taskId)
            intent.putExtra(KEY_ISSUE_UUID, issueUuid)
            activity.startActivityForResult(intent, 106)
        }
    }
}
