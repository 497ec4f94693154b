/*
 * Hosts three tabs in a FragmentTabHost under a toolbar whose spinner picks the current project,
 * and drives a sync of that project through SyncConnection. onCreate builds the views and hands
 * the activity to the presenter, and onEvent chooses the first project from intent extras, the
 * last saved project id or a one-item list. Choosing a project saves its id in PreferenceStore,
 * calls onSyncFinished, which shows the loading dialog, and starts the sync. The listener,
 * connected between onStart and onStop, dismisses that dialog and feeds the ViewModel when the
 * state count reaches 2. needReload is shared by the selection paths and the listener to decide
 * which load runs.
 */
package cn.nordalix.schedule

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import callback.DialogCallback
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.schedule.completed.ui.fragment.CompletedFrg
import cn.nordalix.schedule.entity.ProjectSection
import cn.nordalix.schedule.promaterial.ui.fragment.ProMaterialsFrg
import cn.nordalix.schedule.sync.ProjectSectionBuilder
import cn.nordalix.schedule.sync.SyncCallback
import cn.nordalix.schedule.workbench.service.ScheduleTaskService
import cn.nordalix.schedule.workbench.ui.fragment.WorkBenchFrg
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.TabViewFactory
import cn.nordalix.widget.spinner.SingleGroupSpinner2
import app.base2.DefaultValues
import schedule.databinding.ScheduleMainBinding
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.exception.BizExceptions
import io.reactivex.disposables.Disposable
import logging.Logger
import app.setting.SettingManager
import util.DensityUtils
import app.schedule.ResourceUtils
import schedule.ScheduleConfigViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.nordalix.bizsync.entity.SyncProgress

@Route(path = "/schedule/activity/main")
class MainActivity : AppCompatActivity(), ScheduleCallback, SyncCallback {
    companion object

    /**
     * Titles double as tab tags: onTabChanged compares against them and updateCompletedTab looks
     * the completed fragment up by the same string, so their order must match tabImageIds and
     * fragmentClasses index by index.
     */
    private val tabTitles by lazy {
        listOf(
            ResourceUtils.getString(R.string.schedule_tab_work_bench, this),
            ResourceUtils.getString(R.string.schedule_tab_pro_materials, this),
            ResourceUtils.getString(R.string.schedule_tab_completed, this)
        )
    }

    private val tabImageIds: List<Int> by lazy {
        listOf(
            R.drawable.work_bench_selected,
            R.drawable.pro_selected,
            R.drawable.completed_selected
        )
    }

    /**
     * Indexed alongside tabTitles in initTabs; entry i is the fragment shown for title i.
     */
    private var fragmentClasses: Array<Class<*>>? = null
    private var binding: ScheduleMainBinding? = null
    private var projectSpinner: SingleGroupSpinner2<ProjectSection>? = null
    private var currentProject: Project? = null
    /**
     * Set only when the intent carries a team or project id, so with neither extra onEvent redoes
     * its selection on every call.
     */
    private var initialized = false
    private var syncDisposable: Disposable? = null

    private val presenter: MainTabPresenter by lazy {
        MainTabPresenter(this)
    }
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService =
        ARouter.getInstance().navigation(ProjectService::class.java)
    private val syncConnection = SyncConnection()
    private val viewModel: ScheduleConfigViewModel by lazy {
        ViewModelProviders.of(this).get(ScheduleConfigViewModel::class.java)
    }
    private val scheduleTaskService: ScheduleTaskService =
        ARouter.getInstance().navigation(ScheduleTaskService::class.java)
    /**
     * True after a project is chosen or an error is retried; the next count-2 state reads it and
     * clears it.
     */
    private var needReload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view or presenter is created.
        ModuleHelper.refreshServiceAuth()
        initTabs()
    }

    override fun onStart() {
        super.onStart()
        // Paired with disconnect in onStop, so listener callbacks arrive while the activity is
        // started; the same id 6 is queried in onResume.
        syncConnection.connect(this, 6, syncListener)
    }

    override fun onStop() {
        super.onStop()
        syncConnection.disconnect(this)
    }

    override fun onResume() {
        super.onResume()
        // Count 0 is the state the listener logs as running, so returning to the screen mid-sync
        // reshows the loading dialog; a null state or any other count dismisses it.
        val state = syncConnection.getSyncState(6)
        if (state != null && state.count == 0) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (syncDisposable?.isDisposed == false) {
            syncDisposable?.dispose()
        }
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Fragments added by the tab host and their children otherwise would not see results
        // delivered to the activity, so each one is forwarded the call.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment != null) {
                dispatchActivityResult(fragment, requestCode, resultCode, data)
            }
        }
    }

    private fun dispatchActivityResult(
        frag: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        frag.onActivityResult(requestCode, resultCode, data)
        val fragmentList = frag.childFragmentManager.fragments
        // Recurses through every fragment listed by frag.childFragmentManager, at any depth.
        for (f in fragmentList) {
            if (f != null) {
                dispatchActivityResult(f, requestCode, resultCode, data)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        when (item.itemId) {
            // The up arrow goes through onBackPressed so ModuleHelper.moduleOut runs just as it
            // does for the back key.
            android.R.id.home -> {
                onBackPressed()
                handled = true
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Pins font scaling to 1.0 so the system font size setting does not enlarge the layouts; e.g.
     * a fontScale of 1.3 is rewritten to 1.0 and pushed with updateConfiguration, and later calls
     * see 1.0 and skip the update.
     */
    override fun getResources(): Resources {
        val resource = super.getResources()
        val configuration = resource.configuration
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f
            resource.updateConfiguration(configuration, resource.displayMetrics)
        }
        return super.getResources()
    }

    /**
     * Once a team or project id has been taken from the intent, later calls return here without
     * touching the spinner.
     */
    override fun onEvent() {
        if (initialized) {
            return
        }

        val projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        val teamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        val hasProject = projectId != DefaultValues.LONG_INVALID_NUMBER
        val hasTeam = teamId != DefaultValues.LONG_INVALID_NUMBER

        if (hasTeam || hasProject) {
            initialized = true
        }

        // The ids are passed even when one or both equal the invalid marker.
        val projects = projectService.getProjectsByTeamAndUser(teamId, projectId)

        if (!ListUtil.isEmpty(projects)) {
            // The spinner gets sections built from the projects and the team list before any item
            // is selected in it.
            val sections = ProjectSectionBuilder.buildProjectSections(projects, teamService.teamList)
            projectSpinner?.setData(sections)

            if (hasTeam && hasProject) { //判断是否有teamId和projectId的情况, select the project according to the projectId
                setProjectInSpinner(projectService.getProject(projectId))
            } else if (hasTeam && !hasProject) {//如果只有teamId，判断查询的project是否为一个，如果是一个，那么选中第一个，不是就重置项目选择//select the project
                // A single matching project is selected automatically; several leave the choice to
                // the user.
                if (projects.size == 1) {
                    setProjectInSpinner(projects[0])
                } else {
                    resetProjectSelection()
                }
            } else if (!hasTeam && !hasProject) { //如果teamId和project都没有，那就去缓存里面查是否有缓存数据，
                // 如果有缓存，则直接选中该缓存数据，并且判断网络是否连接，没有热点打开确定框，
                // 如果没有缓存数据，就判断获取到的project的个数，1个就选中第一个.//select the project according to last projectId
                val pid = SettingManager.getInstance().projectId
                // A saved id is preferred over the list size; e.g. saved id 42 selects project 42
                // even when the list has five entries.
                if (pid != null && pid != DefaultValues.LONG_INVALID_NUMBER) {
                    setProjectInSpinner(projectService.getProject(pid))
                } else {
                    if (projects.size == 1) {
                        setProjectInSpinner(projects[0])
                    } else {
                        resetProjectSelection()
                    }
                }
            }
        } else {
            // No projects at all also clears the saved project id.
            resetProjectSelection()
        }
    }

    /**
     * Called from setCurrentProject before startSync and from the error dialog's positive button.
     * Without a current project it returns quietly after the network check; otherwise the
     * presenter's plan goes to pausePlan and the loading dialog stays up until the listener sees
     * count 2 or an exception.
     */
    override fun onSyncFinished() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            return
        }
        val projectId = currentProject?.id ?: return
        val plan = presenter.buildSyncPlan(projectId)
        syncConnection.pausePlan(plan)
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun onBackPressed() {
        // currentProject may still be null here, in which case null is passed.
        ModuleHelper.moduleOut(this, currentProject?.id)
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The tab bar is hidden in landscape; among the cases onTabChanged handles, only the
        // second tab requests sensor orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding?.tabHost?.visibility = View.VISIBLE
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding?.tabHost?.visibility = View.GONE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key takes the same path as the up arrow, so moduleOut runs before the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initTabs() {
        // binding must be set before initToolbar, which dereferences it with !!.
        binding = ScheduleMainBinding.inflate(this.layoutInflater)
        setContentView(binding!!.root)
        initToolbar()
        fragmentClasses = arrayOf(
            WorkBenchFrg::class.java,
            ProMaterialsFrg::class.java,
            CompletedFrg::class.java
        )

        // setup must run before addTab; fragments go into actMainLayoutContent.
        binding!!.tabHost.setup(this, supportFragmentManager, R.id.actMainLayoutContent)
        // We won't use the tab divider.
        binding!!.tabHost.tabWidget.dividerDrawable = null
        // Each tab uses its title as the tag, an indicator built from the image and title at the
        // same index, and the fragment class at that index.
        for (i in tabTitles.indices) {
            binding!!.tabHost.addTab(
                binding!!.tabHost.newTabSpec(tabTitles[i])
                    .setIndicator(
                        TabViewFactory.inflateMainTab(
                            this,
                            tabImageIds[i],
                            tabTitles[i],
                            R.color.theme_v2_primary
                        )
                    ), fragmentClasses!![i], null
            )
        }
        binding!!.tabHost.setOnTabChangedListener { tabId -> onTabChanged(tabId) }
        // Starts project loading only after the tabs and the spinner exist.
        presenter.initProjects(this)
    }

    private fun initToolbar() {
        DensityUtils.setStatusBarColor(this, resources.getColor(R.color.schedule_colorWhite))
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Spinner rows show the section name, or an empty string when it is null.
        projectSpinner = object : SingleGroupSpinner2<ProjectSection>(this) {
            override fun getItemText(item: MultiItemEntity): String {
                return (item as ProjectSection).name ?: ""
            }
        }
        projectSpinner!!.setAdapter(ProjectSectionAdapter(null))
        // Padding values are in pixels, not dp.
        projectSpinner?.setPadding(0, 20, 0, 20)
        projectSpinner?.setOnOperationSpinnerListener(object :
            SingleGroupSpinner2.OnSpinnerOperationListener {
            override fun onSpinnerExpanded() {
                projectSpinner?.showPopup()
            }

            // A user pick always triggers loadCheckTime on the next finished sync, unless the
            // picked project is already current.
            override fun onItemSelected(item: Any) {
                needReload = true
                setCurrentProject((item as ProjectSection).project)
            }
        })
        projectSpinner?.setSpinnerText(getString(R.string.select_project))
        // Full width, natural height.
        val params = Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_VERTICAL
        binding!!.toolbar.addView(projectSpinner, params)
    }

    private fun updateCompletedTab(showCalendar: Boolean) {
        // The tag is the same title string used in initTabs; when no fragment with that tag exists
        // yet, the call is skipped.
        val completedFragment = supportFragmentManager.findFragmentByTag(
            ResourceUtils.getString(
                R.string.schedule_tab_completed,
                this
            )
        )
        if (completedFragment != null) {
            (completedFragment as CompletedFrg).setCalendarVisible(showCalendar)
        }
    }

    private fun showErrorDialog(e: BizException?) {
        // The positive button retries the whole sync plan for the current project with needReload
        // set.
        BizExceptions.showDialogDefault(this, e, object : DialogCallback {
            override fun onNegativeClick(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun onPositiveClick(dialog: DialogInterface) {
                needReload = true
                onSyncFinished()
                dialog.dismiss()
            }
        })
    }

    /**
     * Every tab sets toolbar visibility and orientation; only the completed tab turns its calendar
     * on, and the others turn it off.
     */
    private fun onTabChanged(tabId: String) {
        if (tabId == tabTitles[0]) { // Work_bench.
            binding!!.toolbar.visibility = View.VISIBLE
            updateCompletedTab(false)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (tabId == tabTitles[1]) {
            binding!!.toolbar.visibility = View.VISIBLE
            updateCompletedTab(false)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else if (tabId == tabTitles[2]) { // Completed.
            binding!!.toolbar.visibility = View.VISIBLE
            updateCompletedTab(true)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (tabId == tabTitles[3]) {
            binding!!.toolbar.visibility = View.GONE
            updateCompletedTab(false)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Writing the invalid marker keeps a later onEvent without extras from reselecting the old
     * project.
     */
    private fun resetProjectSelection() {
        SettingManager.getInstance().projectId = DefaultValues.LONG_INVALID_NUMBER
        projectSpinner?.setSpinnerText(getString(R.string.select_project))
    }

    /**
     * getProject may return null, e.g. for a saved id that is no longer stored; the spinner then
     * falls back to its prompt text.
     */
    private fun setProjectInSpinner(project: Project?) {
        if (project != null) {
            val projectSection = ProjectSection(project)
            projectSpinner?.setSelectedItem(projectSection)
            // As a pick from the spinner: the first finished sync hands the project to the tabs.
            needReload = true
            setCurrentProject(project)
        } else {
            projectSpinner?.setSpinnerText(getString(R.string.select_project))
        }
    }

    private fun setCurrentProject(project: Project?) {
        // Equal ids, including both null, return at once, so picking the current project again
        // starts no second sync.
        if (project?.id == currentProject?.id) return
        // 判断当前有无网络
        if (NetworkUtil.isNetworkConnected(this) && project != null) {
            // Saved before the sync starts because onStateChanged reads the id back from
            // PreferenceStore rather than from currentProject.
            PreferenceStore.getInstance().putUserLong("PROJECT_ID", project.id!!)
            currentProject = project
            // Shows the loading dialog before startSync, so the dialog is already up when the
            // listener first reports state.
            onSyncFinished()
            presenter.startSync(project.id, syncConnection)
        } else {
            // Without a network currentProject is left unchanged, so picking the same project
            // again later is not swallowed by the equality check.
            DialogUtils.showNoNetworkDialog(this)
        }
    }

    private val syncListener: SyncConnection.SyncConnectionListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progress: List<SyncProgress>) {

        }

        override fun onException(e: BizException, syncState: SyncState, bundle: Bundle) {
            // The loading dialog is closed first so the error dialog is not hidden behind it.
            LoadingDialogManager.getInstance().dismiss()
            showErrorDialog(e)
        }

        override fun onStateChanged(syncState: SyncState) {
            // At count 2, data loads for the PROJECT_ID saved in setCurrentProject. needReload
            // picks loadCheckTime; otherwise the tasks go to scheduleLiveData.postValue, and the flag
            // is cleared once used.
            if (syncState.count == 2) {
                ResourceUtils.log("TERMINATED.MAIN", "Logcat.d")
                LoadingDialogManager.getInstance().dismiss()
                val PID = PreferenceStore.getInstance()
                    .getUserLong("PROJECT_ID")
                if (needReload) {
                    viewModel.loadCheckTime(PID)
                    needReload = false
                } else {
                    viewModel.scheduleLiveData.postValue(scheduleTaskService.getTasks(PID))
                }
            } else if (syncState.count == 0) {
                ResourceUtils.log("RUNNING.MAIN", "Logcat.d")
            } else {
                Logger.log("impossible")
            }
        }
    }
}
