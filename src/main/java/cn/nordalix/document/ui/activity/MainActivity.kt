/*
 * Hosts the document module's main screen: a tab host with three file-list tabs and a More tab, a
 * toolbar showing the selected project or folder, and a sync state bar. MainViewModel holds the
 * selected project, the selected folder and the sort order as LiveData. Changes to the project or
 * folder go through the toolbar helpers here, which reload the files, and a sort-order change
 * reloads them directly. Back and the toolbar home button walk up the folder chain before leaving
 * the module. Two SyncConnection objects are connected in onStart and disconnected in onStop: one
 * carries the project document sync behind the state bar and pull-to-refresh, the other the
 * check-update plan.
 */
package cn.nordalix.document.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import app.document.binding.MainBinding
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.helper.ProjectSelector
import cn.nordalix.brirevio.service.define.UserCenterService
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.ModuleHelper
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.sync.SyncDocumentResourceService
import cn.nordalix.document.biz.sync.SyncUpdateFlags
import cn.nordalix.document.biz.vm.MainViewModel
import cn.nordalix.document.ui.fragment.DocumentFileListFragment
import cn.nordalix.document.ui.fragment.MoreFragment
import cn.nordalix.document.ui.widget.MainSyncStateBar
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TabViewFactory
import app.base2.DefaultValues
import callback.DialogCallback
import app.exception.BizExceptions
import logging.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager

@Route(path = "/document/activity/main")
class MainActivity : TitleActivity() {

    /**
     * Null until onCreate inflates the layout, so every access uses a safe call and does nothing
     * before then.
     */
    private var binding: MainBinding? = null

    /**
     * Resolved on first use, so the selection state lives in the activity-scoped ViewModel rather
     * than in fields here.
     */
    private val mainViewModel: MainViewModel by lazy { ViewModelProviders.of(this).get(MainViewModel::class.java) }

    /**
     * Drop-down arrow added beside the toolbar title in initToolbar; made visible only while the
     * root folder is displayed.
     */
    private val arrowImageView: ImageView by lazy {
        ImageView(this).apply {
            setImageResource(R.drawable.ic_toolbar_arrow_down)
        }
    }

    /**
     * Shared by the arrow and the title text so both open the project selector;
     * updateToolbarForFile detaches it from the title inside a folder.
     */
    private val toolbarClickListener = View.OnClickListener {
        onProjectButtonClicked(it)
    }

    /**
     * Carries the project document sync and is always addressed with syncRequestCode.
     */
    private val syncConnection = SyncConnection()
    /**
     * Connected under its own request code in onStart and handed to the ViewModel to run the
     * check-update plan.
     */
    private val moreSyncConnection = SyncConnection()
    private val syncRequestCode: Int = 4
    private val syncStateListener: SyncStateListener = SyncStateListener()
    private val checkUpdateListener: CheckUpdateListener = CheckUpdateListener()

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * The layout is inflated before ModuleHelper.init and initViews because initViews reads the
     * binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        ModuleHelper.init(this)
        initViews()
    }

    /**
     * Only defers to the superclass; both connections are already released in onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Missing extras fall back to LONG_INVALID_NUMBER, and both ids go to autoSelectProject, whose
     * choice reaches updateToolbarForProject through the project observer registered in initViews.
     */
    private fun initViewModelFromIntent() {
        var projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        var teamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        mainViewModel.autoSelectProject(teamId, projectId)
    }

    /**
     * initToolbar runs first so the arrow and title listeners exist before the selection observers
     * start changing them.
     */
    private fun initViews() {
        initToolbar()

        binding?.tabHost?.apply {
            // Each tab's fragment is placed in real_tab_content under the tab's tag, which
            // setMoreFragmentMode relies on to find the More fragment.
            setup(this@MainActivity, supportFragmentManager, R.id.real_tab_content)
            tabWidget.setDividerDrawable(ColorDrawable(Color.TRANSPARENT))

            // 配置标签
            val tabArray = resources.getStringArray(R.array.doc_main_tab_title_array)

            // Indicator texts are taken from doc_main_tab_title_array by position, so the array
            // needs at least four entries in tab order.
            val sheetTabSpec = newTabSpec(TAG_SHEET)
                    .setIndicator(TabViewFactory.inflateMainTab(this@MainActivity,
                            R.drawable.ic_tab_sheet, tabArray[0], R.color.theme_v2_primary))
            // The three file tabs share DocumentFileListFragment and differ only by the tag passed
            // to createArguments; fileTagToCode later turns the current tag back into a module
            // code for search.
            this.addTab(sheetTabSpec, DocumentFileListFragment::class.java, DocumentFileListFragment.createArguments(TAG_SHEET, true))

            val modelTabSpec = newTabSpec(TAG_MODEL)
                    .setIndicator(TabViewFactory.inflateMainTab(this@MainActivity,
                            R.drawable.ic_tab_model, tabArray[1], R.color.theme_v2_primary))
            this.addTab(modelTabSpec, DocumentFileListFragment::class.java, DocumentFileListFragment.createArguments(TAG_MODEL, true))

            val dwgTabSpec = newTabSpec(TAG_DOCUMENT)
                    .setIndicator(TabViewFactory.inflateMainTab(this@MainActivity,
                            R.drawable.ic_tab_document, tabArray[2], R.color.theme_v2_primary))
            this.addTab(dwgTabSpec, DocumentFileListFragment::class.java, DocumentFileListFragment.createArguments(TAG_DOCUMENT, true))


            val moreTabSpec = newTabSpec(TAG_MORE)
                    .setIndicator(TabViewFactory.inflateMainTab(this@MainActivity,
                            R.drawable.ic_tab_more, tabArray[3], R.color.theme_v2_primary))
            this.addTab(moreTabSpec, MoreFragment::class.java, null)

            // 选择标签
            this.setOnTabChangedListener {
                // A file tab collapses the More view and the More tab expands it; an unknown tag
                // changes nothing.
                when (it) {
                    TAG_SHEET, TAG_MODEL, TAG_DOCUMENT -> {
                        setMoreFragmentMode(false)
                    }
                    TAG_MORE -> {
                        setMoreFragmentMode(true)
                    }
                    else -> {
                        return@setOnTabChangedListener
                    }
                }
            }
        }

        binding?.swipeRefreshLayout?.setOnRefreshListener {
            // The spinner is cleared at once, so sync progress shows only in the sync state bar.
            binding?.swipeRefreshLayout?.isRefreshing = false
            if (mainViewModel.selectedProjectLiveData.value == null) {
                ToastUtils.showToast(this@MainActivity, R.string.please_select_project)
                return@setOnRefreshListener
            }
            // Comparing with true lets a null result start a sync as well as false, while a
            // running sync is not started twice.
            if (syncConnection.isSyncing(syncRequestCode) != true) {
                startSync()
            }
        }

        binding?.mainSyncStateBar?.onOptionClickedListener = object : MainSyncStateBar.OptionClickListener {
            override fun onConfirm() {
                // Confirming in the state bar resumes the document plan under the same request
                // code.
                syncConnection.resumePlan(syncRequestCode)
            }
        }

        // 从服务器加载数据
        mainViewModel.loadDataFromNetworkNotInCombine(this)

        // 获取intent参数
        initViewModelFromIntent()

        // 监听选择的项目
        mainViewModel.selectedProjectLiveData.observe(this, Observer {
            updateToolbarForProject(it)
        })

        // 监听选择的文件夹
        mainViewModel.selectedFileLiveData.observe(this, Observer {
            updateToolbarForFile(it)
        })

        // 监听搜索按钮
        binding?.searchText?.setOnClickListener {
            // Search needs a project; it is scoped to the current tab's module code and to the
            // open folder through getSelectedFileUuid.
            val project = mainViewModel.selectedProjectLiveData.value
            if (project == null) {
                ToastUtils.showToast(this, R.string.please_select_project)
                return@setOnClickListener
            }
            val moduleCode = DocumentFileListFragment.fileTagToCode(binding?.tabHost?.currentTabTag)
            SearchFileActivity.start(this, project.id.toLong(), moduleCode, mainViewModel.getSelectedFileUuid())
        }

        //监听排序
        mainViewModel.orderByLiveData.observe(this, Observer {
            // Any change of sort order reloads the current list.
            mainViewModel.loadFiles()
        })
    }

    /**
     * Stores the project id in SettingManager, or LONG_INVALID_NUMBER when cleared, and sets the
     * title; resumePlan and loadFiles run in both cases.
     */
    private fun updateToolbarForProject(project: Project?) {
        if (project != null) {
            SettingManager.getInstance().setProjectId(project.id.toLong())
            setTitleText(project.name)
        } else {
            SettingManager.getInstance().setProjectId(DefaultValues.LONG_INVALID_NUMBER)
            setTitleText(getString(R.string.select_project))
        }
        syncConnection.resumePlan(syncRequestCode)
        mainViewModel.loadFiles()
    }

    /**
     * A null file means the root folder: close icon, arrow, project title and tabs are shown and
     * the title opens the project selector. A folder hides the tabs and arrow, shows the folder
     * name, detaches the title listener and passes null for the up indicator.
     */
    private fun updateToolbarForFile(file: DocumentFile?) {
        if (file == null) {
            // 根目录
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_toolbar_close)
            arrowImageView.visibility = View.VISIBLE
            findTitleTextView()?.setOnClickListener(toolbarClickListener)
            setTitleText(mainViewModel.selectedProjectLiveData.value?.name)
            binding?.tabHost?.visibility = View.VISIBLE
        } else {
            // 非根目录
            supportActionBar!!.setHomeAsUpIndicator(null)
            arrowImageView.visibility = View.INVISIBLE
            findTitleTextView()?.setOnClickListener(null)
            setTitleText(file.file_name)
            binding?.tabHost?.visibility = View.GONE
        }

        mainViewModel.loadFiles()
    }

    private fun initToolbar() {
        setTitleText(getString(R.string.select_project))
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_toolbar_close)
        val params = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        toolbar.addView(arrowImageView, params)
        // 点击事件
        arrowImageView.setOnClickListener(toolbarClickListener)
        findTitleTextView()?.setOnClickListener(toolbarClickListener)
    }

    /**
     * The current project id, or null, is passed to the selector; its result comes back in
     * onActivityResult.
     */
    private fun onProjectButtonClicked(v: View) {
        val project = mainViewModel.selectedProjectLiveData.value
        ProjectSelector.openProjectSelector(this, project?.id?.toLong())
    }

    /**
     * Project-selector results are consumed here and reach neither super nor the fragments; every
     * other result goes to super and then to the current tab's fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 检查是否是项目选择返回
        if (ProjectSelector.isProjectSelectResult(requestCode, resultCode)) {
            // 获取选择的Project Id
            data?.apply {
                // A null data intent leaves the selection unchanged.
                val projectId = ProjectSelector.getProjectId(this)
                mainViewModel.selectProjectById(projectId)
            }
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
        val manager = supportFragmentManager
        // Only the visible tab's fragment gets the result.
        val fragment = manager.findFragmentByTag(binding?.tabHost?.currentTabTag) as Fragment?
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Inside a folder, Back selects whatever getFileByUuid returns for the parent uuid, and a null
     * result puts the screen back into root mode. At the root, outside the combined app Back opens
     * the user center and the activity stays; inside it, moduleOut receives the project id before
     * super.onBackPressed runs.
     */
    override fun onBackPressed() {
        if (mainViewModel.selectedFileLiveData.value != null) {
            val selectedFile = mainViewModel.selectedFileLiveData.value!!
            val fileService = ARouter.getInstance().navigation(DocumentFileService::class.java) as DocumentFileService
            mainViewModel.setSelectedFile(fileService.getFileByUuid(selectedFile.parent_file_uuid))
        } else {
            if (!CombineAppHelper.isInCombineApp(this)) {
                (ARouter.getInstance().navigation(UserCenterService::class.java) as UserCenterService).openUserCenter(this)
            } else {
                ModuleHelper.moduleOut(this, mainViewModel.selectedProjectLiveData.value?.id?.toLong())
                super.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Connections are dropped in onStop, so the bar is reread from the document connection
        // when the screen returns.
        updateSyncStateBar()
    }

    override fun onStart() {
        super.onStart()
        // The trailing lambda refreshes the state bar for the document plan; the second
        // connection's lambda starts the check-update plan through the ViewModel.
        syncConnection.connect(this, syncRequestCode, syncStateListener) { updateSyncStateBar() }
        moreSyncConnection.connect(this, 5, checkUpdateListener) { mainViewModel.startCheckUpdatePlan(moreSyncConnection) }
    }

    override fun onStop() {
        super.onStop()
        syncConnection.disconnect(this)
        moreSyncConnection.disconnect(this)
        // The check-update plan is stopped together with the two disconnects.
        mainViewModel.stopCheckUpdatePlan(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home shares Back's logic, so it walks up one folder or leaves the module.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * 设置更多Fragment的显示模式
     */
    private fun setMoreFragmentMode(isFull: Boolean) {
        // If the More fragment has not been created yet, the lookup returns null and nothing
        // happens.
        supportFragmentManager.findFragmentByTag(TAG_MORE)?.apply {
            (this as MoreFragment).setMoreViewVisible(isFull)
        }
    }

    /**
     * 如果选择了项目，开始同步
     */
    private fun startSync() {
        // Does nothing without a selected project. The check-update plan is stopped before the
        // project's document plan is passed to the document connection.
        mainViewModel.selectedProjectLiveData.value?.let { project ->
            val plan = SyncPlanFactory.createDocumentPlan(project.id.toLong())
            mainViewModel.stopCheckUpdatePlan(this)
            syncConnection.pausePlan(plan)
        }
    }

    /**
     * 同步监听器
     */
    private inner class SyncStateListener : SyncConnection.SyncConnectionListener {

        /**
         * Every state change reaches the bar. When count equals 2, sync tasks are cancelled, files
         * reloaded and the check-update plan restarted on the second connection.
         */
        override fun onStateChanged(syncState: SyncState) {
            binding?.mainSyncStateBar?.onSyncStateChanged(syncState)
            if (syncState.count == 2) {
                mainViewModel.cancelSyncTasks()
                mainViewModel.loadFiles()
                mainViewModel.startCheckUpdatePlan(moreSyncConnection)
            }
        }

        override fun onProgress(progresses: List<SyncProgress>) {
            binding?.mainSyncStateBar?.updateProgress(progresses)
        }

        /**
         * Shows on the bar the total file count carried in the message bundle.
         */
        override fun onMessage(msgBundle: Bundle) {
            //更新同步文件数目
            val totalCount = SyncDocumentResourceService.getFileTotalSize(msgBundle)
            binding?.mainSyncStateBar?.setFileCount(totalCount)
        }

        /**
         * The bar shows the failed state, and the error dialog's buttons are handled by
         * ErrorDialogListener holding that state.
         */
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            binding?.mainSyncStateBar?.onSyncStateChanged(syncState)
            BizExceptions.showDialogDefault(this@MainActivity, bizException, ErrorDialogListener(this@MainActivity, syncState))
        }

        inner class ErrorDialogListener(val activity: MainActivity, val state: SyncState) : DialogCallback {
            /**
             * Dismisses, reapplies the failed state to the bar and restarts the check-update plan.
             */
            override fun onPositiveClick(dialog: DialogInterface) {
                dialog.dismiss()
                activity.binding?.mainSyncStateBar?.onSyncStateChanged(state)
                activity.mainViewModel.startCheckUpdatePlan(activity.moreSyncConnection)
            }

            override fun onNegativeClick(dialog: DialogInterface) {
                // Retries through startSync, which again requires a selected project.
                activity.startSync()
            }
        }
    }

    /**
     * Reacts only to messages; state and progress of the check-update plan are ignored and errors
     * are only logged.
     */
    private inner class CheckUpdateListener : SyncConnection.SyncConnectionListener {
        override fun onStateChanged(syncState: SyncState) {}
        override fun onProgress(progresses: List<SyncProgress>) {}
        override fun onMessage(msgBundle: Bundle) {
            val isChange = SyncUpdateFlags.isNeedUpdate(msgBundle);
            Logger.debug("check update onReceiveExtraMsg = $isChange")
            // Only an explicit false counts as idle, so a null result skips the reload, unlike the
            // refresh check that treats null as idle. When idle, pending sync tasks are cancelled,
            // files reloaded and the bar's syncing flag set from isChange.
            if (syncConnection.isSyncing(syncRequestCode) == false) {
                mainViewModel.cancelSyncTasks()
                mainViewModel.loadFiles()
                binding?.mainSyncStateBar?.setSyncing(isChange)
            }
        }

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            Logger.error("check update plan error")
        }
    }

    /**
     * Reads state and progress straight from the document connection, so it can be called at any
     * time to bring the bar up to date.
     */
    private fun updateSyncStateBar() {
        binding?.mainSyncStateBar?.onSyncStateChanged(syncConnection.getSyncState(syncRequestCode))
        binding?.mainSyncStateBar?.updateProgress(syncConnection.getProgressList(syncRequestCode))
    }

    companion object {
        private const val TAG_SHEET = "SHEET"
        private const val TAG_MODEL = "MODEL"
        private const val TAG_DOCUMENT = "DOCUMENT"
        /**
         * Must equal the More tab's tag, since setMoreFragmentMode finds the fragment by this
         * string.
         */
        private const val TAG_MORE = "MoreFragment"
    }
}
