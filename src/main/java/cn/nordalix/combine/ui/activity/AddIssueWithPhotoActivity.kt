/*
 * Takes the photos passed in the launching intent and lets the user choose a project, a module or
 * a recently used task, then opens an add-issue screen with those photos attached. onCreate reads
 * the extras and registers LiveData observers on the view model before initViews builds the
 * project spinner, the recent-task list, the module grid and the tip, and asks for the module
 * list. Clicks store appId and appName in fields and in SettingManager. They then go one of two
 * ways: through view-model permission and job-type lookups to the collaboration add-issue screen,
 * or through a sync check to the building add-issue screen. The photo list and the ids gathered
 * along the way go into the navigation bundle, and the activity finishes once it has navigated.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import combine.binding.AddIssueWithPhotoBinding
import cn.nordalix.brirevio.db.dataobject.common.RecentModuleInfo
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.util.FileChooseHelper
import cn.nordalix.bizsync.util.SyncFinishedTimeRecorder
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.AddIssueWithPhotoViewModel
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.ui.adapter.ModuleItemAdapter2
import cn.nordalix.combine.ui.adapter.RecentUsedAdapter
import cn.nordalix.publicui.ui.spinner.SelectProjectSpinner
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.PopupWindowHelper2
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import app.setting.SettingManager

/**
 * Path under which ARouter can open this screen.
 */
@Route(path = "/combine/activity/add_issue_with_photo")
class AddIssueWithPhotoActivity : TitleActivity() {

    /**
     * Set by the last clicked module or recent item and read later by getCombineModule,
     * requestWithBundle and getJobTypeList; null until the first click.
     */
    private var appId: Long? = null

    private var appName: String? = null

    /**
     * Assigned only by a module-grid click and passed to launchModule; it keeps its earlier value,
     * possibly null, when the recent-task path is used.
     */
    private var selectedModuleItem: ModuleItemBO? = null

    /**
     * 用来接收从intent传过来的照片 mediaInfoList
     */
    private var mediaInfoList: ArrayList<Parcelable>? = null

    /**
     * Nullable, so every view access below goes through safe calls.
     */
    private var viewBinding: AddIssueWithPhotoBinding? = null

    /**
     * Both start at the invalid sentinel; projectId can later be replaced by resolveLocalId, by a
     * spinner selection or by a recent item.
     */
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    private lateinit var projectSpinner: SelectProjectSpinner

    /**
     * Created lazily on first use, which is the first line of readIntentExtras that touches it,
     * and scoped to this activity.
     */
    private val viewModel: AddIssueWithPhotoViewModel by lazy {
        ViewModelProviders.of(this).get(AddIssueWithPhotoViewModel::class.java)
    }

    /**
     * The observers in readIntentExtras refer to these before initViews assigns them; this works
     * because LiveData delivers only once the lifecycle is started, which is after onCreate
     * returns.
     */
    private lateinit var moduleItemAdapter: ModuleItemAdapter2
    private lateinit var recentUsedAdapter: RecentUsedAdapter

    override fun isPageStatsDisabled(): Boolean = false

    /**
     * readIntentExtras must run before initViews, so that the resolved projectId is set before the
     * spinner title and initModuleTitle use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AddIssueWithPhotoBinding.inflate(layoutInflater)
        setContentView(viewBinding?.root)
        readIntentExtras()
        initViews()
    }

    private fun readIntentExtras() {
        // The elvis fallback applies only when the intent has no extras at all; Bundle.getLong
        // returns 0 for an absent key.
        teamId = intent.extras?.getLong("TEAM_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = intent.extras?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER

        mediaInfoList = intent?.extras?.getParcelableArrayList("media_info_array_list")

        // Replaces the incoming project id with the view model's resolved local id for this team
        // before any loading uses it.
        projectId = viewModel.resolveLocalId(teamId, projectId)

        //成员没有权限的提示
        viewModel.getIssueGroupErrorData().observe(this@AddIssueWithPhotoActivity) { hasNoPermission ->
            if (hasNoPermission == true) {
                // Shown only when the flag is exactly true; false and null are ignored.
                ToastUtils.showToast(
                    this@AddIssueWithPhotoActivity,
                    R.string.combine_add_issue_with_photo_no_permission
                )
            }
        }

        //任务列表获取状态的变化
        viewModel.getIssueGroupLoadingData().observe(this@AddIssueWithPhotoActivity) { result ->
            if (result == true) {
                // The dialog stays up while loading is true and is dismissed on false or null.
                LoadingDialogManager.getInstance().showLoading(this@AddIssueWithPhotoActivity)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }

        //模块列表数据变化
        viewModel.getModuleItemsData().observe(this@AddIssueWithPhotoActivity) { result ->
            moduleItemAdapter.setList(result)
        }

        //任务列表变化的回调
        viewModel.getIssueGroupListData().observe(this@AddIssueWithPhotoActivity) { errorList ->
            if (!ListUtil.isEmpty(errorList)) {
                // With one group the popup is skipped and the item is handled directly; with
                // several, a popup anchored to the module layout lets the user pick one.
                if (errorList.size == 1) {
                    handleSelectedItem(errorList.getOrNull(0))
                } else {
                    PopupWindowHelper2.showBasicSelectPopup(
                        this@AddIssueWithPhotoActivity,
                        viewBinding?.allModuleLayout,
                        null,
                        errorList,
                        object : PopupWindowHelper2.OnItemSelectedListener {
                            override fun onItemSelected(basicItemEntity: BasicItemEntity) {
                                handleSelectedItem(basicItemEntity)
                            }
                        })
                }
            } else {
                // The empty-task toast is held back when the no-permission flag is already true,
                // so the user sees only one message.
                if (viewModel.getIssueGroupErrorData().getValue() != true) {
                    ToastUtils.showToast(
                        this,
                        resources.getString(R.string.combine_add_issue_with_photo_task_empty)
                    )
                }
            }
        }

        //问题类型数据
        viewModel.getJobTypeListData().observe(this@AddIssueWithPhotoActivity) { jobTypeList ->
            if (!ListUtil.isEmpty(jobTypeList)) {
                // A single job type navigates at once; several open a picker; an empty list does
                // nothing.
                if (jobTypeList.size == 1) {
                    navigateToCollaborationAddIssue(jobTypeList[0].id)
                } else {
                    PopupWindowHelper2.showBasicSelectPopup(
                        this@AddIssueWithPhotoActivity,
                        viewBinding?.allModuleLayout,
                        null,
                        jobTypeList,
                        object : PopupWindowHelper2.OnItemSelectedListener {
                            override fun onItemSelected(basicItemEntity: BasicItemEntity) {
                                navigateToCollaborationAddIssue(basicItemEntity.id)
                            }
                        })
                }
            }
        }

        //最近任务数据变化的回调
        viewModel.getTaskIdData().observe(this@AddIssueWithPhotoActivity) { result ->
            if (!ListUtil.isEmpty(result)) {
                viewBinding?.recentTaskLayout?.visibility = View.VISIBLE
                recentUsedAdapter.setList(result)
            } else {
                viewBinding?.recentTaskLayout?.visibility = View.GONE
                // An empty result hides the section and empties the adapter's backing list.
                recentUsedAdapter.data.clear()
            }
        }
    }

    /**
     * Builds the toolbar project picker; choosing a project updates projectId and reloads the
     * module list through initShareModules.
     */
    private fun setupProjectSpinner() {
        projectSpinner = SelectProjectSpinner(this).apply {
            setListener(object : SelectProjectSpinner.SelectProjectListener {
                override fun onShowRequested() {
                    // projectSpinner is already assigned by the time this callback fires, because
                    // it runs only after the apply block returns.
                    projectSpinner.showDropdown(this@AddIssueWithPhotoActivity)
                }

                override fun onProjectSelected(projectId: Long) {
                    // Qualified with the activity, because the parameter shadows the field.
                    this@AddIssueWithPhotoActivity.projectId = projectId

                    viewModel.initShareModules(
                        this@AddIssueWithPhotoActivity,
                        this@AddIssueWithPhotoActivity.teamId,
                        this@AddIssueWithPhotoActivity.projectId
                    )
                }

                override fun onDismiss() {
                }
            })
        }
        // An invalid id, or a known id whose name lookup returns null, both show the "please
        // select project" text.
        var title: String = if (projectId == DefaultValues.LONG_INVALID_NUMBER) {
            resources.getString(R.string.please_select_project)
        } else {
            viewModel.getProjectName(projectId)
                ?: resources.getString(R.string.please_select_project)
        }
        projectSpinner.setSpinnerText(title)
        toolbar.addView(projectSpinner)
    }

    private fun initViews() {
        // Blank because the spinner added to the toolbar serves as the title.
        setTitleText("")

        //顶部 项目spinner
        setupProjectSpinner()

        //最近任务
        recentUsedAdapter = RecentUsedAdapter(ArrayList())
        recentUsedAdapter.apply {
            // Stores the recent item's project and app and mirrors the app into SettingManager,
            // whose name startSyncTask later reads for the sync remark.
            setOnItemClickListener { _, _, position ->
                val recentModuleInfo = recentUsedAdapter.data[position]
                projectId = recentModuleInfo.projectId
                appId = recentModuleInfo.appId
                appName = recentModuleInfo.appName
                SettingManager.getInstance().userCurrModuleAppName = appName
                SettingManager.getInstance().userCurrModuleAppId = appId

                openRecentEntity(recentModuleInfo)
            }
        }.also { itemAdapter ->
            viewBinding?.recentTaskList?.layoutManager = LinearLayoutManager(this)
            viewBinding?.recentTaskList?.adapter = itemAdapter
        }

        //模块
        moduleItemAdapter = ModuleItemAdapter2(ArrayList())
        moduleItemAdapter.apply {
            // An appId of -1 sends the photos to other apps instead; any other module requests its
            // issue groups, and the result arrives in the getIssueGroupListData observer.
            setOnItemClickListener { _, _, position ->
                selectedModuleItem = getItem(position) as ModuleItemBO?
                if (selectedModuleItem?.appId == -1L) {
                    sharePhotoList()
                } else {
                    appId = selectedModuleItem?.appId
                    appName = selectedModuleItem?.appName

                    SettingManager.getInstance().userCurrModuleAppName = appName
                    SettingManager.getInstance().userCurrModuleAppId = appId

                    viewModel.getIssueGroupList(appId, appName, projectId)
                }
            }
        }.also { itemAdapter ->
            viewBinding?.allModuleList?.layoutManager = GridLayoutManager(this, 4)
            viewBinding?.allModuleList?.adapter = itemAdapter
        }

        viewBinding?.tipText?.let {
            val tip = resources.getString(R.string.combine_add_issue_with_photo_tip)
            // Three photos give "3"; with no photo list the Int 0 is formatted instead.
            val count: Any = mediaInfoList?.size?.toString() ?: 0
            it.text = String.format(tip, count)
        }

        //获取显示模块列表
        viewModel.initModuleTitle(this, teamId, projectId)
    }

    /**
     * Chooses a route by the combine module's source: when it is 2, permission is requested and a
     * grant leads through getJobTypeList to the collaboration screen; otherwise only primary
     * module apps continue to the sync check, and others do nothing.
     */
    private fun openRecentEntity(moduleInfo: RecentModuleInfo) {
        val combineModule = viewModel.getCombineModule(appId)
        if (combineModule != null && combineModule.source == 2) {
            // Must be stored here, because navigateToCollaborationAddIssue reads this field when
            // the job-type observer fires later.
            issueGroupId = moduleInfo.issueGroupId
            val extra = Bundle()
            extra.apply {
                putLong("job_cls_id", moduleInfo.jobClsId)
                putLong("PROJECT_ID", projectId)
                putLong("issue_grp_id", issueGroupId)
            }
            viewModel.requestWithBundle(appId, appName, extra) { hasPermission ->
                if (hasPermission == true) {
                    viewModel.getJobTypeList(appId, appName)
                } else {
                    // Setting this flag to true triggers the no-permission toast in the
                    // getIssueGroupErrorData observer.
                    viewModel.getIssueGroupErrorData().postValue(true)
                }
            }
        } else {
            // A missing module yields an empty name, which is then checked with
            // isPrimaryModuleApp.
            val moduleApp = combineModule?.app_name ?: ""
            if (ModuleAppHelper.isPrimaryModuleApp(moduleApp)) {
                startSyncTask(moduleInfo.appName, moduleInfo.issueGroupId)
            }
        }
    }

    /**
     * Called from the issue-group observer or its picker; a null entity is ignored. The source-2
     * path records the group, launches the module and loads job types; other modules go to the
     * sync check with the group id as the task id.
     */
    private fun handleSelectedItem(basicItemEntity: BasicItemEntity?) {
        if (basicItemEntity == null) {
            return
        }
        val combineModule = viewModel.getCombineModule(appId)
        if (combineModule != null && combineModule.source == 2) {
            // Kept in the field so the later job-type navigation can put it in its bundle.
            issueGroupId = basicItemEntity.id.toLong()
            viewModel.launchModule(
                selectedModuleItem,
                teamId,
                projectId,
                viewModel.getSourceId(appId),
                issueGroupId,
                basicItemEntity.value
            )
            viewModel.getJobTypeList(appId, appName)
        } else {
            val moduleApp = combineModule?.app_name ?: ""
            if (ModuleAppHelper.isPrimaryModuleApp(moduleApp)) {
                startSyncTask(combineModule?.app_name, basicItemEntity.id.toLong())
            }
        }
    }

    /**
     * Collects the app's source id, the view model's current team, the project, the stored issue
     * group, the chosen type and the photos, then finishes, so back does not return here.
     */
    private fun navigateToCollaborationAddIssue(issueType: Int) {
        val bundle = Bundle()
        bundle.apply {
            putLong("job_cls_id", viewModel.getSourceId(appId))
            putLong("GROUP_ID", viewModel.getCurrentTeamId())
            putLong("PROJECT_ID", projectId)
            putLong("issue_grp_id", issueGroupId)
            putInt("ISSUE_TYPE", issueType)
            putParcelableArrayList("media_info_array_list", mediaInfoList)
        }
        ARouter.getInstance()
            .build("/collaboration/activity/add_issue")
            .with(bundle)
            .navigation()

        finish()
    }

    /**
     * Written by openRecentEntity and handleSelectedItem and read when navigating; it stays at the
     * sentinel if neither has run.
     */
    private var issueGroupId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Opens the building add-issue screen for the task, with the photos and the on-time flag set,
     * then finishes this screen.
     */
    private fun navigateToBuildingAddIssue(taskId: Long) {
        val bundle = Bundle()
        bundle.apply {
            putLong("TASK_ID", taskId)
            putParcelableArrayList("media_info_array_list", mediaInfoList)
            putBoolean("add_issue_on_time", true)
        }
        ARouter.getInstance()
            .build("/building/activity/add_issue")
            .with(bundle)
            .navigation()
        finish()
    }

    /**
     * The helper's callback toggles a loading dialog showing the given message resource while the
     * photos are handed off.
     */
    private fun sharePhotoList() {
        FileChooseHelper.shareFileListToOtherApp(
            this,
            mediaInfoList
        ) { showLoading, messageId ->
            if (showLoading) {
                LoadingDialogManager.getInstance()
                    .showLoadingResource(this@AddIssueWithPhotoActivity, messageId, false)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
    }

    /**
     * Builds the building sync plan for the task. If it has never finished syncing (time 0) or the
     * user lacks permission for the category, it opens the sync screen for a result; otherwise it
     * goes straight to the permission check.
     */
    private fun startSyncTask(moduleApp: String?, taskId: Long) {
        val extras = Bundle()
        extras.putLong("TASK_ID", taskId)
        val categoryCls = viewModel.parseIntFromBundle(moduleApp, extras)
        val syncPlan = SyncPlanFactory.createBuildingCommonPlan(taskId, categoryCls, Bundle())
        // With a current app name "A" and task 42, the remark is "A_42"; the finished time is
        // looked up by this plan.
        syncPlan.remark = SettingManager.getInstance().userCurrModuleAppName + "_" + taskId
        val syncFinishedTime = SyncFinishedTimeRecorder.getFinishedTime(syncPlan)
        val hasPermission: Boolean = viewModel.hasPermission(teamId, projectId, categoryCls)
        if (syncFinishedTime == 0L || !hasPermission) {
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putLong("GROUP_ID", teamId)
            bundle.putLong("TASK_ID", taskId)
            bundle.putInt("CATEGORY_CLS", categoryCls)
            ARouter.getInstance()
                .build("/building/activity/sync_task")
                .with(bundle)
                .navigation(this, 147)
        } else {
            checkBuildingPermission(taskId)
        }
    }

    /**
     * A granted permission opens the building add-issue screen; a denial sets the error flag,
     * which shows the no-permission toast.
     */
    private fun checkBuildingPermission(taskId: Long) {
        //先请求场景权限 再跳场景
        val extra = Bundle()
        extra.apply {
            putLong("TASK_ID", taskId)
        }

        viewModel.requestWithBundle(appId, appName, extra) { hasPermission ->
            if (hasPermission == true) {
                navigateToBuildingAddIssue(taskId)
            } else {
                viewModel.getIssueGroupErrorData().postValue(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only a successful sync result continues; a cancelled result or any other request
            // code does nothing.
            147 -> if (resultCode == Activity.RESULT_OK) {
                //同步结束 继续进行场景和问题的添加
                val taskId = if (data != null) {
                    data.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
                } else {
                    // With no result intent, the invalid sentinel is passed on as the task id.
                    DefaultValues.LONG_INVALID_NUMBER
                }
                checkBuildingPermission(taskId)
            }
        }
    }

    companion object
}
