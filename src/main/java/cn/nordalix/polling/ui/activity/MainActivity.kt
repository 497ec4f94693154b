/*
 * Main screen of the polling module: a three-tab host (top-category list, issue content, web task
 * manager) under a toolbar holding a task picker and a sync-all button. On creation the task comes
 * from the intent's TASK_ID, which goes to the presenter's startCheck, or else from the id stored
 * in user preferences. With neither, the task picker opens. showTask is the point where a chosen
 * task is stored, rebuilt into taskInfo, pushed to the fragments and checked for role-based
 * follow-up. initPresenterAndTask must run before initViews, because initViews calls mPresenter,
 * and showTask needs the toolbar views that initViews creates.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.base2.BaseApplication
import app.base2.DefaultValues
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.helper.ModuleHelper
import cn.nordalix.polling.biz.presenter.main.MainPresenter
import cn.nordalix.polling.biz.presenter.main.PollingMainContract
import cn.nordalix.polling.biz.presenter.main.PollingMainView
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.ui.fragment.IssueContentFragment
import cn.nordalix.polling.ui.fragment.TopCategoryListFragment
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TabViewFactory
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.progress.CircleProgressBar
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import util.DensityUtils
import polling.filter.PollingRoleChecker
import com.alibaba.android.arouter.facade.annotation.Route
import app.name.CombineNameHelper
import app.name.UserSession
import polling.binding.MainBinding

@Route(path = "/polling/activity/main")
open class MainActivity : TitleActivity(), PollingMainView, CommonWebViewFragment.StatisticsFragmentCallback {

    /**
     * Assigned in initPresenterAndTask; reading it before onCreate reaches that call throws
     * because it is lateinit.
     */
    open lateinit var mPresenter: PollingMainContract

    private var binding: MainBinding? = null
    /**
     * Rebuilt whenever a task is restored or shown, and readable from outside. dispatchTaskRole
     * dereferences it with !!, so it must be set before that call.
     */
    var taskInfo: TaskInfoBO? = null
        private set
    /**
     * Stays null until a stored or selected task is found; syncAll refuses to run while it is
     * null.
     */
    private var selectedTask: PollingTask? = null

    /**
     * LONG_INVALID_NUMBER means the intent named no task. Any other value sends start-up through
     * the presenter's startCheck instead of the stored preference.
     */
    private val targetTaskId: Long by lazy {
        intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
    }
    private val targetProjectId: Long by lazy {
        intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }
    /**
     * When true, initTabs switches to the issue tab once setup has finished.
     */
    private val isAutoJumpToTodoIssue: Boolean by lazy {
        intent.getBooleanExtra("is_auto_jump_to_todo_issue", false)
    }

    /**
     * Kept so a second waiting-for-assignment dialog is not opened while one is still showing.
     */
    private var assignDialog: android.app.AlertDialog? = null
    private val textSizeLarge = 16f
    private val textSizeSmall = 14f

    /**
     * Two labels, all issues then my to-do, resolved from resources on first access.
     */
    val issueTabTitleList: List<String> by lazy {
        listOf(
            getString(R.string.polling_all_issue),
            getString(R.string.polling_mine_todo)
        )
    }

    /**
     * Inflated in initViews; refreshAndSyncAll posts onto it, so it must exist before that
     * callback arrives.
     */
    private lateinit var syncAllView: View
    private lateinit var tvSelectTask: TextView
    private lateinit var tvManageTask: TextView

    override fun isPageStatsDisabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MainBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        setTitleText("")

        // Paired with the moduleOut calls in onDestroy and onBackPressed.
        ModuleHelper.moduleIn(this)
        initPresenterAndTask()
        initViews()

        // A restored task is shown at once. The picker opens only when the intent carried no task
        // id, because an intent task id is handled by startCheck.
        val task = selectedTask
        if (task != null) {
            showTask(task)
        } else if (targetTaskId == DefaultValues.LONG_INVALID_NUMBER) {
            openTaskSelect()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Glide memory is trimmed only when the activity is destroyed without finishing.
        if (!isFinishing) {
            ImageLoader.trimGlideMemory(BaseApplication.getAppContext())
        }
        ModuleHelper.moduleOut(this)
    }

    override fun onClick(v: View) {
        if (v.id == android.R.id.home) {
            onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // On the task-manager tab, back first walks the web view's history. Only when the page
        // cannot go back does the activity leave the module and close.
        val isTaskManageTab = isWebViewTabSelected()
        val commonWebViewFragment = getCommonWebViewFragment()
        if (isTaskManageTab && commonWebViewFragment?.getWebViewOrNull()?.canGoBack() == true) {
            commonWebViewFragment.getWebViewOrNull()?.goBack()
        } else {
            ModuleHelper.moduleOut(this)
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment receives the result, whatever the request code, so fragments can
        // handle results for their own requests.
        for (item in supportFragmentManager.fragments) {
            item.onActivityResult(requestCode, resultCode, data)
        }
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // Request 108 returns the picked TASK_ID. data must be present with RESULT_OK, and
                // an id the presenter cannot resolve is ignored.
                108 -> {
                    val taskId = data!!.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
                    mPresenter.getPollingTask(taskId)?.let { showTask(it) }
                }
                else -> Unit
            }
            else -> Unit
        }
    }

    /**
     * The task-manager tab is the third indicator (index 2). The count guard makes this a no-op
     * before initTabs has added all three tabs.
     */
    override fun hideTaskManageTab() {
        val tabWidget = binding?.tabHost?.tabWidget
        val childCount = tabWidget?.childCount ?: 0
        if (childCount > 2) {
            binding?.tabHost?.tabWidget?.getChildAt(2)?.visibility = View.GONE
        }
    }

    /**
     * Both list fragments are reloaded first. The sync is posted so it runs after the current
     * message has been handled.
     */
    override fun refreshAndSyncAll() {
        getTopCategoryListFragment()?.refreshList()
        getIssueContentFragment()?.refreshAllData()
        syncAllView.post {
            syncAll()
        }
    }

    override fun showTaskManageTab() {
        val tabWidget = binding?.tabHost?.tabWidget
        val childCount = tabWidget?.childCount ?: 0
        if (childCount > 2) {
            binding?.tabHost?.tabWidget?.getChildAt(2)?.visibility = View.VISIBLE
        }
    }

    override fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    /**
     * This screen supplies no project or team id; only the group id comes from the presenter.
     */
    override fun getProjectId(): Long {
        return DefaultValues.LONG_INVALID_NUMBER
    }

    override fun getTeamId(): Long {
        return DefaultValues.LONG_INVALID_NUMBER
    }

    override fun getGroupId(): Long {
        return mPresenter.groupId
    }

    /**
     * The tab bar is hidden while the statistics page refreshes and is shown again when that page
     * is closed.
     */
    override fun onStatisticsRefresh() {
        binding?.tabHost?.visibility = View.GONE
    }

    override fun onStatisticsClosed() {
        binding?.tabHost?.visibility = View.VISIBLE
    }

    private fun initPresenterAndTask() {
        mPresenter = MainPresenter(this)
        // An intent task id takes precedence: the presenter's check takes over and the stored task
        // is not read.
        if (targetTaskId != DefaultValues.LONG_INVALID_NUMBER) {
            mPresenter.startCheck(this, targetTaskId)
            return
        }

        val preferenceStore = PreferenceStore.getInstance()
        val taskId = preferenceStore.getUserLong(
            "polling_task_id",
            DefaultValues.LONG_INVALID_NUMBER
        )
        if (taskId == DefaultValues.LONG_INVALID_NUMBER) {
            return
        }
        // A stored id the presenter no longer resolves leaves both selectedTask and taskInfo null,
        // so onCreate opens the picker.
        selectedTask = mPresenter.getPollingTask(taskId) ?: return
        taskInfo = TaskInfoBO(taskId).apply {
            this.projectId = selectedTask?.project_id ?: -1L
            this.teamId = selectedTask?.team_id ?: -1L
            this.roleList = mPresenter.getRoleList(UserSession.getInstance().getUserId(), taskId)
        }
    }

    protected fun initViews() {
        // 初始化一键更新
        syncAllView = LayoutInflater.from(this)
            .inflate(R.layout.polling_layout_sync_view, null)
        // ClickFilter drops rapid repeat taps so one burst of clicks starts a single sync.
        syncAllView.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            syncAll()
        }
        // Added at the toolbar's end with 12dp horizontal margins on both sides.
        toolbar.addView(syncAllView, Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.END
        ).apply {
            setMargins(
                DensityUtils.dp2px(this@MainActivity, 12f), 0,
                DensityUtils.dp2px(this@MainActivity, 12f), 0
            )
        })

        // 顶部任务选择
        tvSelectTask = TextView(this).apply {
            val arrowDrawable = ContextCompat.getDrawable(this@MainActivity, R.drawable.ic_toolbar_arrow_down_white)
            arrowDrawable?.setTint(resources.getColor(R.color.base_toolbar_icon))
            arrowDrawable?.setBounds(0, 0, arrowDrawable.intrinsicWidth, arrowDrawable.intrinsicHeight)
            this.setCompoundDrawables(null, null, arrowDrawable, null)
            this.compoundDrawablePadding = DensityUtils.dp2px(this@MainActivity, 6f)
            setTextColor(resources.getColor(R.color.base_toolbar_text))
            this.textSize = 18f
            this.maxLines = 1
            this.ellipsize = TextUtils.TruncateAt.END
            setOnClickListener {
                // 当前正在同步任务的时候，禁止任务切换
                val topCategoryListFragment = getTopCategoryListFragment()
                if (topCategoryListFragment?.isSyncing == true) {
                    ToastUtils.showToast(this@MainActivity, R.string.polling_hint_syncing)
                    return@setOnClickListener
                }
                openTaskSelect()
            }
            setOnLongClickListener {
                // 任务名被截断时，长按显示完整名称
                if (this.layout != null && this.layout.getEllipsisCount(0) > 0) {
                    // The toast appears at the title's left edge, 10dp below the toolbar's bottom.
                    ToastUtils.showToastAtPosition(
                        this@MainActivity.activity,
                        this.text.toString(), Toast.LENGTH_SHORT, this.left,
                        toolbar.bottom + DensityUtils.dp2px(this@MainActivity.activity, 10f)
                    )
                    return@setOnLongClickListener true
                }
                return@setOnLongClickListener false
            }
        }
        toolbar.addView(tvSelectTask)

        // 任务管理按钮（内嵌）
        tvManageTask = TextView(this).apply {
            text = getString(R.string.polling_task_manage)
            setTextColor(resources.getColor(R.color.base_toolbar_text))
            this.textSize = 18f
        }
        toolbar.addView(tvManageTask)
        tvManageTask.visibility = View.GONE

        // Tabs must exist before hideTaskManageTab, otherwise its child-count guard skips the
        // hide; sync starts last, once the views are ready.
        initTabs()
        hideTaskManageTab()
        mPresenter.startSync(this)
    }

    private fun initTabs() {
        val tabHost = binding?.tabHost ?: return
        // Each tab spec uses its fragment's tag, which lets findFragmentByTag(tabId) and the tag
        // getters below locate the fragment.
        tabHost.setup(this, supportFragmentManager, R.id.realtabcontent)
        tabHost.tabWidget.dividerDrawable = ColorDrawable(Color.TRANSPARENT)

        // Indices 0 to 2 are read, so the array needs at least three titles.
        val tabTitleArray = tabHost.resources.getStringArray(R.array.polling_main_tab_title_array)

        tabHost.addTab(
            tabHost.newTabSpec(TopCategoryListFragment.tag())
                .setIndicator(
                    TabViewFactory.inflateMainTab(
                        this, R.drawable.ic_tab_todo_task_selected,
                        tabTitleArray[0], R.color.base_blue_3, R.drawable.ic_tab_todo_task_normal
                    )
                ),
            TopCategoryListFragment::class.java, null
        )

        tabHost.addTab(
            tabHost.newTabSpec(IssueContentFragment.tag())
                .setIndicator(
                    TabViewFactory.inflateMainTab(
                        this, R.drawable.ic_tab_issue_list_selected,
                        tabTitleArray[1], R.color.base_blue_3, R.drawable.ic_tab_issue_list_normal
                    )
                ),
            IssueContentFragment::class.java, null
        )

        tabHost.addTab(
            tabHost.newTabSpec(CommonWebViewFragment.tag())
                .setIndicator(
                    TabViewFactory.inflateMainTab(
                        this, R.drawable.ic_tab_task_manage_selected,
                        tabTitleArray[2], R.color.base_blue_3, R.drawable.ic_tab_task_manage_normal
                    )
                ),
            CommonWebViewFragment::class.java,
            Bundle().apply {
                // The enterprise name is followed by the task-manager page with the session token
                // filled into the first placeholder. The trailing placeholder is appended after
                // formatting and stays literal.
                putString(
                    "COMMON_URL", CombineNameHelper.getEnterpriseName()
                        + String.format(
                            "/public/app3/inspection3/task_manager.html?token=%1\$s",
                            UserSession.getInstance().getToken()
                        )
                        + "%1\$s#/taskGroupList"
                )
            }
        )

        // Each selection enables auto-tracking on BaseFragment tabs and swaps the toolbar view.
        // The issue tab also reloads its list every time it is selected.
        tabHost.setOnTabChangedListener { tabId ->
            val fragment = supportFragmentManager.findFragmentByTag(tabId)
            if (fragment != null && fragment is BaseFragment) {
                fragment.setAutoTrack(true)
            }
            when (tabId) {
                TopCategoryListFragment.tag() -> showTaskSelectView()
                IssueContentFragment.tag() -> {
                    showTaskSelectView()
                    getIssueContentFragment()?.refreshIssueList()
                }
                CommonWebViewFragment.tag() -> showTaskManageView()
                else -> {
                }
            }
        }

        // Posted with zero delay so the tab switch runs after setup has returned.
        if (isAutoJumpToTodoIssue) {
            binding?.tabHost?.postDelayed(
                { binding?.tabHost?.setCurrentTabByTag(IssueContentFragment.tag()) }, 0
            )
        }
    }

    private fun openTaskSelect() {
        TaskSelectActivity.start(this)
    }

    private fun showTaskSelectView() {
        tvSelectTask.visibility = View.VISIBLE
        tvManageTask.visibility = View.GONE
    }

    private fun showTaskManageView() {
        tvSelectTask.visibility = View.GONE
        tvManageTask.visibility = View.VISIBLE
    }

    private fun isWebViewTabSelected(): Boolean {
        return binding?.tabHost?.currentTabTag == CommonWebViewFragment.tag()
    }

    private fun getTopCategoryListFragment(): TopCategoryListFragment? {
        return supportFragmentManager
            .findFragmentByTag(TopCategoryListFragment.tag()) as? TopCategoryListFragment
    }

    /**
     * A null task is ignored. Task and group ids are stored per user, so the next launch restores
     * this task through initPresenterAndTask.
     */
    override fun showTask(taskDb: PollingTask?) {
        taskDb ?: return
        PreferenceStore.getInstance().putUserLong(
            "polling_task_group_id",
            taskDb.task_group_id
        )
        PreferenceStore.getInstance().putUserLong(
            "polling_task_id",
            taskDb.id
        )
        tvSelectTask.text = taskDb.name
        selectedTask = taskDb
        // Role list is fetched for the current user and this task; dispatchTaskRole below relies
        // on it.
        taskInfo = TaskInfoBO(taskDb.id).apply {
            this.projectId = taskDb.project_id
            this.teamId = taskDb.team_id
            this.roleList = mPresenter.getRoleList(UserSession.getInstance().getUserId(), taskDb.id)
        }
        refreshFragments()
        getIssueContentFragment()?.refreshAllData()
        dispatchTaskRole(taskDb)
    }

    /**
     * Both fragments drop data belonging to the previous task.
     */
    private fun refreshFragments() {
        getTopCategoryListFragment()?.resetData()
        getIssueContentFragment()?.resetChildFragments()
    }

    private fun getIssueContentFragment(): IssueContentFragment? {
        return supportFragmentManager.findFragmentByTag(IssueContentFragment.tag())
                as? IssueContentFragment
    }

    private fun getCommonWebViewFragment(): CommonWebViewFragment? {
        return supportFragmentManager.findFragmentByTag(CommonWebViewFragment.tag())
                as? CommonWebViewFragment
    }

    /**
     * Network is checked first, then task selection. The work goes to the fragment of the current
     * tab; the task-manager tab triggers nothing.
     */
    private fun syncAll() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            return
        }
        if (selectedTask == null) {
            ToastUtils.showToast(this, R.string.please_select_task)
            return
        }
        when (binding?.tabHost?.currentTabTag) {
            TopCategoryListFragment.tag() -> getTopCategoryListFragment()?.syncTopCategories()
            // This passes the ids of selectedTask.
            IssueContentFragment.tag() -> getIssueContentFragment()?.onSyncTaskDeleted(
                selectedTask?.project_id ?: targetProjectId, selectedTask?.id ?: targetTaskId
            )
        }
    }

    /**
     * Nothing happens once the presenter reports the group finished. With role three the assign
     * screen opens. With only role one, a waiting dialog is shown; any other role list gets no
     * action.
     */
    private fun dispatchTaskRole(task: PollingTask) {
        val roleList = taskInfo!!.roleList
        val taskId = taskInfo!!.taskId
        if (mPresenter.isGroupFinished(taskId)) {
            return
        }
        when {
            PollingRoleChecker.hasRoleThree(roleList) -> {
                TopCategoryAssignActivity.start(this, taskId)
            }
            PollingRoleChecker.isOnlyRoleOne(roleList) -> {
                if (assignDialog?.isShowing == true) {
                    return
                }
                // Refresh installs a callback on the top-category list and reloads it. When the
                // reload reports back, this method runs again for the same task, so the dialog
                // reappears while the role list still holds only role one.
                assignDialog = AlertDialog.Builder(this)
                    .setMessage(R.string.polling_wait_for_assign)
                    .setPositiveButton(R.string.refresh_status) { _, _ ->
                        val fragment = getTopCategoryListFragment()
                        if (fragment != null) {
                            fragment.refreshCallback =
                                    object : TopCategoryListFragment.RefreshCallback {
                                        override fun onRefresh() {
                                            dispatchTaskRole(task)
                                        }
                                    }
                            fragment.refreshList()
                        }
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }

    /**
     * Views are looked up through the activity's view tree; a missing view is skipped, so the call
     * is a no-op before initViews.
     */
    fun showSyncIcon() {
        findViewById<CircleProgressBar>(R.id.cpb_progress)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_sync_all)?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Shows the progress ring in place of the sync icon. max is set before progress, so a progress
     * of 3 with max 10 is drawn against the new maximum.
     */
    fun showSyncProgress(progress: Int, max: Int) {
        findViewById<CircleProgressBar>(R.id.cpb_progress)?.apply {
            visibility = View.VISIBLE
            this.max = max
            this.progress = progress
        }
        findViewById<ImageView>(R.id.iv_sync_all)?.apply {
            visibility = View.GONE
        }
    }

}
