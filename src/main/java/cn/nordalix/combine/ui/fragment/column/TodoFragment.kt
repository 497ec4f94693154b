package cn.nordalix.combine.ui.fragment.column

import app.name.CombineNameHelper
import app.name.UserSession
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.entity.biz.TodoTaskGroupInfo
import cn.nordalix.brirevio.entity.biz.TodoTaskInGroupInfo
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.todo.TodoListPresenter
import cn.nordalix.combine.biz.presenter.todo.TodoModuleView
import cn.nordalix.combine.biz.presenter.todo.TodoStatusCallback
import cn.nordalix.combine.biz.service.ModuleJumpService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.BadgeCountHelper
import cn.nordalix.combine.biz.util.RelatedIssueHelper
import cn.nordalix.combine.biz.vm.FocusViewModel
import cn.nordalix.combine.entity.todo.RelationIssueSection
import cn.nordalix.combine.entity.todo.TodoIssueInfo
import cn.nordalix.combine.entity.todo.TodoIssueProject
import cn.nordalix.combine.ui.activity.TodoIssueListActivity
import cn.nordalix.combine.ui.adapter.RelatedIssueAdapter
import cn.nordalix.combine.ui.fragment.FocusFragment
import cn.nordalix.publicui.service.SelectProjectService
import cn.nordalix.publicui.service.SelectTaskGroupService
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.alibaba.android.arouter.launcher.ARouter
import app.base2.DefaultValues
import combine.binding.TodoBinding
import callback.DialogCallback
import util.DensityUtils
import app.exception.BizExceptions
import widget.dialog.DialogUtils
import net.jalvovia.HttpUtils
import logging.Logger

class TodoFragment : BaseFragment(), TodoStatusCallback {

    /**
     * Cached on the first onCreateView and returned on every later call, so the binding, presenter
     * and listeners are created only once for each fragment instance.
     */
    private var rootView: View? = null
    /**
     * Assigned in onCreateView; anything that touches it earlier, such as a sync callback or a
     * refresh, throws because the property is still uninitialized.
     */
    lateinit var mPresenter: TodoModuleView
    private lateinit var relatedIssueAdapter: RelatedIssueAdapter
    /**
     * Scoped to the host activity, so other fragments of that activity that ask for FocusViewModel
     * get this same instance; it is created lazily on the first showTabCount and needs an attached
     * activity.
     */
    private val focusViewModel by lazy {
        ViewModelProvider(activity!!).get(FocusViewModel::class.java)
    }

    /**
     * Its tv_hint text moves between the loading, "not enabled" and no-data strings, depending on
     * which method last ran.
     */
    private var emptyHintView: View? = null    //事项提示
    /**
     * Resolved through ARouter when the fragment object is constructed, and used only by the
     * safety_inspect click branch.
     */
    private val moduleJumpService =
        ARouter.getInstance().navigation(ModuleJumpService::class.java)
    private val planEndOn = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Stays null until the first onCreateView, and is read with ?. so callbacks that arrive
     * without a view do nothing.
     */
    private var binding: TodoBinding? = null

    /**
     * One connection is shared by the listener, the presenter (handed over in setRefreshing), the
     * refresh gesture and the lifecycle methods; it queries sync id 3 throughout.
     */
    private val syncConnection = SyncConnection()
    /**
     * Registered in onStart and dropped in onStop, so these callbacks only arrive while the
     * fragment is started.
     */
    private val syncCallback =
        object : SyncConnection.SyncConnectionListener {

            override fun onProgress(progresses: List<SyncProgress>) {
                handleSyncProgresses(progresses)
            }

            // The progress bar is hidden before the dialog, so it does not keep spinning behind
            // the error; the dialog's positive button retries the sync.
            override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
                binding?.pbProgress?.visibility = View.GONE
                showError(bizException)
            }

            override fun onStateChanged(syncState: SyncState) {
                // Count 2 asks the presenter to show this fragment again and hides the bar; count
                // 0 shows the mobile-network tip. Any other count is only logged.
                when (syncState.count) {
                    2 -> {
                        mPresenter.showFragment(this@TodoFragment)
                        binding?.pbProgress?.visibility = View.GONE
                    }
                    0 ->
                        SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
                    else -> Logger.log("impossible")
                }
            }
        }

    /**
     * Negative just closes the dialog; positive calls startSync first and then closes it, so a
     * retry can reopen the no-network dialog.
     */
    private fun showError(e: BizException) {
        BizExceptions.showDialogDefault(
            activity, e,
            object : DialogCallback {
                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onPositiveClick(dialog: DialogInterface) {
                    startSync()
                    dialog.dismiss()
                }

            }
        )
    }

    /**
     * Shows the progress bar only after a sync plan has been handed to the connection. Needs
     * onCreateView to have run, because rootView is dereferenced with !!.
     */
    private fun startSync() {

        // With no network the method returns after showing the dialog, leaving the progress bar as
        // it was.
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            DialogUtils.showNoNetworkDialog(hostActivity)
            return
        }

        val syncPlan = SyncPlanFactory.createTodoPlan()
        syncConnection.pausePlan(syncPlan)
        rootView!!.findViewById<ProgressBar>(R.id.pb_progress).visibility = View.VISIBLE
    }

    private fun handleSyncProgresses(progresses: List<SyncProgress>) {

    }

    /**
     * Order matters: the binding and rootView must exist before the presenter and initViews,
     * because initViews reads the binding and calls the presenter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // On later calls the cached view is returned as is, so the existing presenter and adapter
        // keep serving it.
        if (rootView == null) {
            binding = TodoBinding.inflate(inflater, container, false)
            rootView = binding?.root
            mPresenter = TodoListPresenter(hostActivity, this)
            initViews(rootView)
        }
        return rootView
    }

    /**
     * The first_load_todo user flag defaults to true. Trace: enable(true) syncs, shows the 5000 ms
     * toast and stores false; a second enable(true) only sets the loading hint; enable(false)
     * stores true again, so the next enable(true) syncs once more.
     */
    override fun setRefreshing(enable: Boolean) {
        if (enable) {
            // Hands the shared connection to the presenter on every enable, before any sync
            // starts.
            mPresenter.setSyncConnection(syncConnection)
            emptyHintView?.findViewById<TextView>(R.id.tv_hint)?.setText(R.string.loading)

            if (PreferenceStore.getInstance().getUserBoolean("first_load_todo", true)) {
                startSync()
                ToastUtils.showTimedToast(
                    hostActivity,
                    R.string.combine_hint_first_todo,
                    5000
                )
                PreferenceStore.getInstance().putUserBoolean("first_load_todo", false)
            }
        } else {
            // Disabled: the hint explains that to-do is not enabled, and the flag is reset so
            // enabling again triggers a first sync.
            emptyHintView?.findViewById<TextView>(R.id.tv_hint)?.setText(R.string.combine_todo_not_enable_tip)
            PreferenceStore.getInstance().putUserBoolean("first_load_todo", true)
        }
    }

    /**
     * Replays the current sync status for id 3 on each resume, so the progress bar matches a sync
     * that ran while the fragment was hidden.
     */
    override fun onResume() {
        super.onResume()
        syncConnection.getProgressList(3)?.let { handleSyncProgresses(it) }
        val state = syncConnection.getSyncState(3)
        // The bar is shown only when a state exists and its count is 0; a null state or any other
        // count hides it.
        if (state != null && state.count == 0) {
            binding?.pbProgress?.visibility = View.VISIBLE
        } else {
            binding?.pbProgress?.visibility = View.GONE
        }
        // Logs an analytics event each time the fragment resumes.
        UmengAnalytics.trackEventWithLabel(context, "OPEN_TODOLIST")
    }

    override fun onStart() {
        super.onStart()
        // Pairs with disconnect in onStop; progress and state queries in onResume depend on this
        // connection.
        syncConnection.connect(hostActivity, 3, syncCallback)
    }

    override fun onStop() {
        super.onStop()
        syncConnection.disconnect(hostActivity)
    }

    /**
     * The same count goes to the app badge and to the activity-shared FocusViewModel, which can be
     * read by other fragments of that activity.
     */
    override fun showTabCount(size: Int) {
        BadgeCountHelper.updateBadgeCount(context!!, size)
        focusViewModel.setBadgeCount(size)
    }

    /**
     * The adapter always receives the list. Only an empty list shows the hint, with the no-data
     * text; any other list hides it.
     */
    override fun showTodoTaskList(recyclerViewItemList: ArrayList<RelationIssueSection>) {
        if (recyclerViewItemList.isEmpty()) {
            emptyHintView?.findViewById<TextView>(R.id.tv_hint)?.setText(R.string.no_data)
            emptyHintView?.visibility = View.VISIBLE
        } else {
            emptyHintView?.visibility = View.GONE
        }
        relatedIssueAdapter.setNewData(recyclerViewItemList)
    }

    /**
     * Only request code 8 with RESULT_OK reloads the group view; every other result is ignored
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            mPresenter.showFragmentForGroup(this, planEndOn)
        }
    }

    /**
     * Sets up the empty hint, the adapter's click routing, the recycler and pull-to-refresh, then
     * asks the presenter for local data. The presenter calls come last, so its callbacks find the
     * adapter already built.
     */
    private fun initViews(view: View?) {

        val emptyView = view?.findViewById<View>(R.id.view_empty_list_hint)
        emptyHintView = emptyView
        emptyHintView?.findViewById<TextView>(R.id.tv_hint)?.setText(R.string.loading)

        relatedIssueAdapter = RelatedIssueAdapter()
        relatedIssueAdapter.run {
            // Rapid repeat taps are dropped by ClickFilter. Branches that lack required data
            // return early, which also skips the analytics event at the end.
            setOnItemClickListener { _, _, position ->
                if (ClickFilter.isFastClick()) return@setOnItemClickListener
                val section = getItem(position)
                when (section.itemType) {
                    0 -> {
                        // Type 0 needs both the module VO and its module; if either is null,
                        // nothing happens.
                        val relatedIssueModuleVO = section.relatedIssueModuleVO ?: return@setOnItemClickListener
                        val module = relatedIssueModuleVO.module ?: return@setOnItemClickListener

                        // Source 2 opens the related-issue screen with 10; source 1 branches on
                        // app_name. Any other source only reaches the analytics event.
                        if (2 == module.source) {
                            RelatedIssueHelper.openRelatedIssueActivity(
                                activity!!,
                                module,
                                10
                            )
                        } else if (1 == module.source) {
                            if ("safety_inspect" == module.app_name) { //安全检查app todo
                                TodoIssueListActivity
                                        .start(
                                            activity!!,
                                            module.app_name,
                                            planEndOn,
                                            true
                                        )
                                // The same escaped label is passed here and to
                                // reportModuleEntrance below, so the jump and the report carry the
                                // same source text.
                                val eventSource = AppModuleHelper.getMenuNameByEvent(
                                    "\u5f85\u529e"
                                )
                                moduleJumpService.jumpToModule(module, eventSource)
                                AppModuleHelper.reportModuleEntrance(
                                    DefaultValues.LONG_INVALID_NUMBER,
                                    DefaultValues.LONG_INVALID_NUMBER,
                                    module,
                                    "\u5f85\u529e"
                                )
                            } else if (ModuleAppHelper.isPrimaryModuleApp(module.app_name)) {
                                // Filled only from the building to-do list, and the bundle carries
                                // the app id and the building activity_path on to the service.
                                val todoIssueInfoList = ArrayList<TodoIssueInfo>()
                                val bundle = Bundle()
                                bundle.putLong(
                                    "MODULE_APP_ID",
                                    module.app_id
                                )
                                if (ModuleAppHelper.isPrimaryModuleApp(module.app_name)) {
                                    todoIssueInfoList.addAll(RelatedIssueHelper.getBuildingTodoIssueInfoList())
                                    bundle.putString(
                                        "activity_path",
                                        "/building/activity/main"
                                    )
                                }
                                //找到对应的类型
                                var selectedProjectIssueInfo: TodoIssueInfo? = null
                                for (todoIssueInfo in todoIssueInfoList) {
                                    if (module.app_name == ModuleAppHelper.getModuleAppName(todoIssueInfo.category_cls)) {
                                        selectedProjectIssueInfo = todoIssueInfo
                                        break
                                    }
                                }
                                // Null when no category matched or its project_list is null. An
                                // empty project_list gives an empty list, which has size 0 and so
                                // goes to the picker branch.
                                var availableProjectIdArrayList: ArrayList<Long>? = null
                                val projectList: List<TodoIssueProject>? = selectedProjectIssueInfo?.project_list
                                if (selectedProjectIssueInfo != null && projectList != null) {
                                    availableProjectIdArrayList = ArrayList()
                                    for (todoIssueProject in projectList) {
                                        availableProjectIdArrayList.add(todoIssueProject.project_id)
                                    }
                                }

                                if (availableProjectIdArrayList != null) {
                                    // With exactly one id the project is looked up and passed
                                    // straight to the service; the !! throws if ProjectService
                                    // returns no project for that id.
                                    if (availableProjectIdArrayList.size == 1) {
                                        //如果只有一个可响应的项目，则直接跳转到该项目
                                        val availableProjectId = availableProjectIdArrayList[0]
                                        val availableProject = ARouter
                                            .getInstance()
                                            .navigation(ProjectService::class.java)
                                            .getProject(availableProjectId)!!

                                        // The route path resolves to a service instance, which is
                                        // cast to SelectProjectService and called with the module
                                        // bundle.
                                        ARouter.getInstance()
                                            .build("/combine/service/todo/building_issue_select_project")
                                            .navigation(context)
                                            .let {
                                                (it as SelectProjectService).selectProject(
                                                    activity!!,
                                                    availableProject,
                                                    bundle
                                                )
                                            }
                                    } else {
                                        //如果有多个可响应的项目，则先让用户选择项目
                                        val projectSelectBundle = Bundle()
                                        projectSelectBundle.putString(
                                            "SERVICE_PATH",
                                            "/combine/service/todo/building_issue_select_project"
                                        )
                                        projectSelectBundle.putBundle(
                                            "EXTRA_BUNDLE",
                                            bundle
                                        )
                                        projectSelectBundle.putSerializable(
                                            "project_id_array_list",
                                            ArrayList(availableProjectIdArrayList)
                                        )
                                        ARouter.getInstance()
                                            .build("/publicui/activity/select_project")
                                            .with(projectSelectBundle)
                                            .navigation(
                                                activity,
                                                110
                                            )
                                    }
                                }
                            } else if (module.app_name == "xunjian") {
                                // If the polling info is null, the chain ends and the shared
                                // analytics call at the bottom still runs.
                                val pollingTodoIssueInfo = RelatedIssueHelper.loadPollingTodoIssueInfoList()
                                if (pollingTodoIssueInfo != null) {
                                    //是否需要进入选择任务的逻辑
                                    var needAskChooseTaskGroup = true
                                    if (pollingTodoIssueInfo.items.size == 1) {
                                        val taskGroupInfo: TodoTaskGroupInfo? = pollingTodoIssueInfo.items.getOrNull(0)
                                        val taskList: List<TodoTaskInGroupInfo>? = taskGroupInfo?.task_info
                                        if (taskGroupInfo != null && taskList != null && taskList.size == 1) {
                                            needAskChooseTaskGroup = false
                                        }
                                    }
                                    if (needAskChooseTaskGroup) {
                                        val itemList: List<TodoTaskGroupInfo> = pollingTodoIssueInfo.items
                                        val recyclerViewItemInfoList = Bundle()
                                        recyclerViewItemInfoList.putString(
                                            "SERVICE_PATH",
                                            "/combine/service/todo/select_task_group"
                                        )
                                        // The group list is added only when it is non-empty;
                                        // otherwise the picker receives just the service path.
                                        if (!ListUtil.isEmpty(itemList)) {
                                            recyclerViewItemInfoList.putParcelableArrayList(
                                                "task_group_array_list", ArrayList(itemList)
                                            )
                                        }
                                        ARouter.getInstance()
                                            .build("/publicui/activity/select_task_group")
                                            .with(recyclerViewItemInfoList)
                                            .navigation(
                                                activity,
                                                110
                                            )
                                    } else {
                                        //直接进入当前任务
                                        val taskGroupInfo: TodoTaskGroupInfo? = pollingTodoIssueInfo.items.getOrNull(0)

                                        val taskList: List<TodoTaskInGroupInfo>? = taskGroupInfo?.task_info
                                        val taskInGroupInfo: TodoTaskInGroupInfo? =
                                            if (taskGroupInfo != null && taskList != null) {
                                                taskList.getOrNull(0)
                                            } else {
                                                null
                                            }
                                        if (taskInGroupInfo != null) {
                                            (ARouter
                                                .getInstance()
                                                .build("/combine/service/todo/select_task_group")
                                                .navigation(context) as (SelectTaskGroupService)
                                                    )
                                                .selectTaskGroup(activity!!, taskInGroupInfo)
                                        }
                                    }
                                    // Logged here, followed by a return, so the same event at the
                                    // bottom is not logged a second time for this path.
                                    UmengAnalytics.trackEventWithLabel(
                                        context,
                                        "OPEN_TODOLIST_ISSUE_LIST"
                                    )
                                    return@setOnItemClickListener
                                }
                            }
                        }
                    }
                    // Type 1 needs an appFlow. The page path fills five positional slots: page
                    // level "group", the presenter's groupId, the flow id, the session token and
                    // type "i_todo".
                    1 -> {
                        val appFlow = section.appFlow ?: return@setOnItemClickListener
                        val pagePath = String.format(
                            "/public/app3/bpm/app/upcoming.html?page_level=%1\$s&group_id=%2\$s&app_id=%3\$s&token=%4\$s&type=%5\$s#/",
                            "group", mPresenter.groupId, appFlow.id, UserSession.getInstance().token, "i_todo"
                        )
                        // Despite its name this is the finished URL string: the enterprise name
                        // followed by the page path.
                        val urlBuilder = StringBuilder()
                            .append(CombineNameHelper.getEnterpriseName())
                            .append(pagePath)
                            .toString()
                        // Opens the JS-bridge web view with the URL and its progress indicator
                        // turned on.
                        val webViewBundle = Bundle()
                        webViewBundle.putString("COMMON_URL", urlBuilder)
                        webViewBundle.putBoolean("SHOW_PROGRESS", true)
                        ARouter.getInstance()
                            .build("/publicui/activity/jsbridge_webview")
                            .with(webViewBundle)
                            .navigation()
                    }
                    // Type 2 joins the enterprise name with the item's direct_url and passes the
                    // session token to HttpUtils.buildUrl as a "token" entry.
                    2 -> {
                        val h5URL = section.h5URL ?: return@setOnItemClickListener
                        val completeUrl = HttpUtils.buildUrl(
                            CombineNameHelper.getEnterpriseName() + h5URL.direct_url,
                            mapOf("token" to UserSession.getInstance().token)
                        )
                        val webViewBundle = Bundle()
                        webViewBundle.putString("COMMON_URL", completeUrl)
                        webViewBundle.putBoolean("SHOW_PROGRESS", true)
                        ARouter.getInstance()
                            .build("/publicui/activity/jsbridge_webview")
                            .with(webViewBundle)
                            .navigation()
                    }
                    // Type 3 takes the same steps as the primary-module branch, but uses the
                    // secondary check, the house to-do list and the house activity_path; the
                    // single-project and picker steps still use the building_issue_select_project
                    // service path.
                    3 -> {
                        val module = section.module ?: return@setOnItemClickListener
                        if (ModuleAppHelper.isSecondaryModuleApp(module.app_name)) {
                            val todoIssueInfoList = ArrayList<TodoIssueInfo>()
                            val bundle = Bundle()
                            bundle.putLong(
                                "MODULE_APP_ID",
                                module.app_id
                            )
                            if (ModuleAppHelper.isSecondaryModuleApp(module.app_name)) {
                                todoIssueInfoList.addAll(RelatedIssueHelper.getHouseTodoIssueInfoList())
                                bundle.putString(
                                    "activity_path",
                                    "/house/activity/main"
                                )
                            }
                            //找到对应的类型
                            var selectedProjectIssueInfo: TodoIssueInfo? = null
                            // The first category match wins. With none, nothing is opened below.
                            for (todoIssueInfo in todoIssueInfoList) {
                                if (module.app_name == ModuleAppHelper.getModuleAppName(todoIssueInfo.category_cls)) {
                                    selectedProjectIssueInfo = todoIssueInfo
                                    break
                                }
                            }
                            // The null, empty and single-id cases behave as in the primary-module
                            // branch: null does nothing, size 1 jumps directly, and any other size
                            // opens the picker.
                            var availableProjectIdArrayList: ArrayList<Long>? = null
                            val projectList: List<TodoIssueProject>? = selectedProjectIssueInfo?.project_list
                            if (selectedProjectIssueInfo != null && projectList != null) {
                                availableProjectIdArrayList = ArrayList()
                                for (todoIssueProject in projectList) {
                                    availableProjectIdArrayList.add(todoIssueProject.project_id)
                                }
                            }

                            if (availableProjectIdArrayList != null) {
                                if (availableProjectIdArrayList.size == 1) {
                                    //如果只有一个可响应的项目，则直接跳转到该项目
                                    val availableProjectId = availableProjectIdArrayList[0]
                                    // The !! throws if no project exists for the single available
                                    // id.
                                    val availableProject = ARouter
                                        .getInstance()
                                        .navigation(ProjectService::class.java)
                                        .getProject(availableProjectId)!!

                                    ARouter.getInstance()
                                        .build("/combine/service/todo/building_issue_select_project")
                                        .navigation(context)
                                        .let {
                                            (it as SelectProjectService).selectProject(
                                                activity!!,
                                                availableProject,
                                                bundle
                                            )
                                        }
                                } else {
                                    //如果有多个可响应的项目，则先让用户选择项目
                                    val projectSelectBundle = Bundle()
                                    // Packs the service path, the house bundle and the candidate
                                    // ids for the picker, which is launched with request code 110.
                                    projectSelectBundle.putString(
                                        "SERVICE_PATH",
                                        "/combine/service/todo/building_issue_select_project"
                                    )
                                    projectSelectBundle.putBundle(
                                        "EXTRA_BUNDLE",
                                        bundle
                                    )
                                    projectSelectBundle.putSerializable(
                                        "project_id_array_list",
                                        ArrayList(availableProjectIdArrayList)
                                    )
                                    ARouter.getInstance()
                                        .build("/publicui/activity/select_project")
                                        .with(projectSelectBundle)
                                        .navigation(
                                            activity,
                                            110
                                        )
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
                // Logged for every tap that reaches this point, including unknown item types and
                // branches that opened nothing.
                UmengAnalytics.trackEventWithLabel(
                    context,
                    "OPEN_TODOLIST_ISSUE_LIST"
                )
            }
        }
        // The divider is inset 78 dp from the left, converted to pixels for the current screen
        // density.
        binding?.rvTodoModuleList?.run {
            adapter = relatedIssueAdapter
            layoutManager = LinearLayoutManager(activity)
            val dividerDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
            dividerDecoration.setLeftOffset(DensityUtils.dp2px(context, 78f))
            addItemDecoration(dividerDecoration)
        }

        // The refresh spinner is switched off at once, and the presenter redraws from what it has.
        // A new sync starts only if id 3 is not already syncing; a null from isSyncing counts as
        // not syncing.
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            binding?.swipeRefreshLayout?.isRefreshing = false
            mPresenter.showFragment(this@TodoFragment)
            if (true == syncConnection.isSyncing(3)) {
                return@setOnRefreshListener
            }
            startSync()
        }
        // Local data is loaded first, then the group view is shown and the fragment is hidden
        // again through the presenter, in that order.
        mPresenter.loadTodoModuleDataFromLocal(false)

        mPresenter.showFragmentForGroup(this, planEndOn)
        mPresenter.hideFragment(this)
    }

    companion object {
        private val todoListTag: String = FocusFragment.TAG + "todolist"

        fun getTag(): String {
            return todoListTag
        }
    }

}
