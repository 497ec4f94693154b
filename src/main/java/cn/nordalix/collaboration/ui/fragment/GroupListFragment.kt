/*
 * Shows the task groups of the selected project in a list with pull-to-refresh, a search box, a
 * sort selector, an upload tip and an add-group menu action. The project id comes from the
 * activity-scoped MainViewModel. Each change clears the search text and calls loadGroups, which
 * stores the id, asks GroupListViewModel for the list and the add permission, and refreshes the
 * tip. GroupListViewModel returns the list, the loading flag and the permission through LiveData,
 * and the permission turns the options menu on or off. Pull-to-refresh also uploads pending issues
 * through UploadIssueViewModel, whose error dialog calls back into retryUpload through
 * UploadErrorDialogListener.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.exception.BizExceptions
import app.house.constant.Constants
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.vm.GroupListViewModel
import cn.nordalix.collaboration.biz.vm.MainViewModel
import cn.nordalix.collaboration.biz.vm.UploadIssueViewModel
import cn.nordalix.collaboration.ui.activity.AddGroupActivity
import cn.nordalix.collaboration.ui.activity.IssueListActivity
import cn.nordalix.collaboration.ui.activity.MainActivity
import cn.nordalix.collaboration.ui.adapter.IssueGroupAdapter
import cn.nordalix.collaboration.ui.widget.SelectIssueOrderSpinner
import cn.nordalix.collaboration.ui.widget.UploadTipView
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import collaboration.binding.GroupListBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jakewharton.rxbinding2.widget.RxTextView
import tooltip.TooltipHelper
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class GroupListFragment : BaseFragment() {

    companion object {

        /**
         * Passes an empty arguments bundle, so the fragment reads nothing from its arguments.
         */
        fun newInstance(): GroupListFragment {
            val bundle = Bundle()
            val fragment = GroupListFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Null before onCreateView, so every view access goes through safe calls.
     */
    private var binding: GroupListBinding? = null

    private val groupListViewModel: GroupListViewModel by lazy {
        ViewModelProviders.of(this).get(GroupListViewModel::class.java)
    }
    /**
     * Scoped to the hosting activity rather than this fragment, so project id changes posted there
     * reach this fragment.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
    }
    private val uploadIssueViewModel: UploadIssueViewModel by lazy {
        ViewModelProviders.of(this).get(UploadIssueViewModel::class.java)
    }

    private lateinit var groupListAdapter: IssueGroupAdapter
    /**
     * Null until the first loadGroups call; the menu action, refresh, search, sorting, upload and
     * tip paths do nothing while it is null.
     */
    private var groupId: Long? = null
    /**
     * Starts at 1. The spinner sets it, and it is passed both to showDropDown to mark the current
     * choice and to the local reload.
     */
    private var issueOrder = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GroupListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu stays hidden until permissionLiveData reports true.
        setHasOptionsMenu(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.collaboration_menu_add_group, menu)
        // Posted to the list so the menu item view can be found after the menu is laid out. The
        // tooltip is skipped when MainActivity reports its scene hint as shown.
        binding?.groupList?.post {
            if (shouldShowAddHint()) {
                val view: View? = activity?.findViewById(R.id.action_add_group)
                if (view != null) {
                    TooltipHelper.showTooltip(1008, view, R.string.collaboration_try_to_add_a_group)
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.isSceneDescHintShown = false
    }

    override fun onResume() {
        super.onResume()
        refreshUploadTip()
    }

    private fun shouldShowAddHint(): Boolean {
        val activity = activity
        // Outside MainActivity the hint is always allowed.
        return if (activity is MainActivity) {
            !activity.isSceneDescHintShown
        } else {
            true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add_group) {
            // Without a group id the item is still reported as handled but opens nothing.
            groupId?.let {
                AddGroupActivity.start(
                    this, it, CollaborationModuleHelper.getCurrentSourceId()
                )
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTitle("\u5de5\u7a0b\u534f\u540c-App-\u4efb\u52a1\u5217\u8868")
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On request code 6 with RESULT_OK, reloads the list with the spinner on. If the result
        // carries a group id that IssueGroupService resolves, it also opens that group's issue
        // list directly.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            groupId?.let {
                binding?.swipeRefreshLayout?.isRefreshing = true
                loadGroups(it)
            }
            data?.run {
                // A missing extra yields LONG_INVALID_NUMBER, which is passed to getIssueGroup
                // unchanged.
                val newIssueGroupId = getLongExtra(
                    "new_issue_group_id",
                    DefaultValues.LONG_INVALID_NUMBER
                )
                val issueGroup = ARouter.getInstance().navigation(IssueGroupService::class.java).getIssueGroup(newIssueGroupId)
                if (issueGroup != null) {
                    IssueListActivity.start(
                        requireActivity(),
                        issueGroup.group_id.toLong(),
                        issueGroup.project_id.toLong(),
                        CollaborationModuleHelper.getCurrentSourceId(),
                        issueGroup.id,
                        true
                    )
                }
            }
        }
        // Request code 8 re-applies the last permission whatever the result code; with no
        // permission value yet, nothing changes.
        if (requestCode == 8) {
            groupListViewModel.permissionLiveData.value?.run {
                // 先关闭再设置，使菜单重新创建
                setHasOptionsMenu(false)
                setHasOptionsMenu(this)
            }
        }
    }

    private fun loadGroups(groupId: Long) {
        // Stored first so the search, refresh, upload and tip paths read this id.
        this.groupId = groupId
        val sourceId = CollaborationModuleHelper.getCurrentSourceId()
        // The current search text is kept as the filter; after a project change it has just been
        // cleared to empty.
        val groups = binding?.searchEditText?.text?.toString() ?: ""
        groupListViewModel.loadIssueGroupList(this, groupId, sourceId, groups)
        scheduleGroupClickTip()
        refreshUploadTip()
        // 获取是否有权限添加任务组
        groupListViewModel.checkPermission(groupId, CollaborationModuleHelper.getCurrentSourceId())
    }

    private fun initViews() {
        // 列表初始化
        groupListAdapter = IssueGroupAdapter(ArrayList())
        // Inflated without a parent; the adapter shows it when its data is empty.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_2, null)
        groupListAdapter.setEmptyView(emptyView)
        binding?.groupList?.adapter = groupListAdapter
        binding?.groupList?.layoutManager = LinearLayoutManager(context)
        groupListAdapter.setOnItemClickListener { _, _, position ->
            if (ClickFilter.isFastClick()) return@setOnItemClickListener
            val adapter = groupListAdapter
            val issueGroup = adapter.data[position]
            if (issueGroup != null) {
                IssueListActivity.start(
                    requireActivity(),
                    issueGroup.group_id.toLong(),
                    issueGroup.project_id.toLong(),
                    CollaborationModuleHelper.getCurrentSourceId(),
                    issueGroup.id,
                    true
                )
            }
        }

        // 下拉刷新
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            // Reloads the list and starts uploading pending issues, but only once a group id is
            // known.
            groupId?.run {
                loadGroups(this)
                uploadIssues()
            }
        }

        // 绑定 ViewModel
        groupListViewModel.groupListLiveData.observe(viewLifecycleOwner) {
            // Job class info for the current source is set before the rows, so they bind with it.
            groupListAdapter.setJobClsInfo(CollaborationModuleHelper.getJobClsInfo(CollaborationModuleHelper.getCurrentSourceId()))
            groupListAdapter.setList(it)
        }
        groupListViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // This flag also gates the search stream, which skips reloads while the spinner shows.
            binding?.swipeRefreshLayout?.isRefreshing = it
        }
        groupListViewModel.permissionLiveData.observe(viewLifecycleOwner) {
            setHasOptionsMenu(it)
        }
        mainViewModel.projectIdLiveData.observe(viewLifecycleOwner) {
            // Cleared before loading, so the new project's list is requested with an empty query.
            binding?.searchEditText?.setText("")
            it?.run {
                loadGroups(this)
            }
        }

        // 搜索框改变时重新加载列表
        binding?.searchEditText?.run {
            // Keeps the last text in each 600 ms window and drops it while no group id exists or
            // the refresh spinner shows. The rest reload from local data on the main thread, and
            // the subscription is bound to the fragment lifecycle.
            RxTextView.textChanges(this)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .compose(this@GroupListFragment.bindToLifecycle())
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .filter {
                        groupId != null && binding?.swipeRefreshLayout?.isRefreshing == false
                    }
                    .switchMap { Observable.just(it.toString()) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        groupListViewModel.loadIssueGroupListFromLocal(
                            requireContext(),
                            groupId!!,
                            CollaborationModuleHelper.getCurrentSourceId(),
                            it
                        )
                    }, {
                        // Errors are only printed, and in RxJava an error also ends the
                        // subscription, so later edits no longer reload.
                        it.printStackTrace()
                    })
        }

        // 问题排序选择
        binding?.issueOrderSpinner?.setListener(object : SelectIssueOrderSpinner.OrderSelectListener {
            override fun onOpen() {
                // Passes the current order so the drop-down can mark it.
                binding?.issueOrderSpinner?.showDropDown(issueOrder)
            }

            override fun onSelected(commentReadStatus: Int) {
                // Stored even without a group id, so the next drop-down still shows it.
                issueOrder = commentReadStatus
                val currentGroupId = groupId ?: return
                // Passes a null search text plus the order, while the search-box path passes the
                // text but no order.
                groupListViewModel.loadIssueGroupListFromLocal(
                    context!!,
                    currentGroupId,
                    CollaborationModuleHelper.getCurrentSourceId(),
                    null,
                    issueOrder
                )
            }

            override fun onDismiss() {

            }
        })
    }

    private fun scheduleGroupClickTip() {
        // The tip looks up row views, which exist only after the list has laid out the new rows.
        binding?.groupList?.postDelayed({
            showGroupClickTip()
        }, 500)
    }

    private fun showGroupClickTip() {
        // With two or more rows the tip points at the second child view, and with one row at the
        // only child. An empty list, or a missing child, shows nothing; for example, 3 rows with 1
        // attached child give no tip.
        val item = if (groupListAdapter.data.size > 1) {
            if (binding?.groupList?.childCount ?: 0 > 1) binding?.groupList?.getChildAt(1) else null
        } else if (groupListAdapter.data.size == 1) {
            if (binding?.groupList?.childCount == 1) binding?.groupList?.getChildAt(0) else null
        } else {
            null
        }
        val view: View = item ?: return
        TooltipHelper.showTooltip(
            1017,
            view,
            R.string.collaboration_try_to_click_a_group
        )
    }

    /**
     * Counts pending issues and logs for the current source, team and group, and uploads only when
     * the count is above zero; with no current team the invalid id is used. Both outcomes refresh
     * the upload tip.
     */
    private fun uploadIssues() {
        val groupId = this.groupId ?: return
        val team = ARouter.getInstance().navigation(TeamService::class.java).getCurrentTeam()
        val teamId = team?.id ?: DefaultValues.LONG_INVALID_NUMBER
        val appId = CollaborationModuleHelper.getCurrentSourceId()
        val count = AddIssueSyncManager.countIssueAndLogs(
            appId,
            teamId,
            groupId,
            null
        )
        if (count > 0) {
            uploadIssueViewModel.addIssue(
                this,
                appId,
                teamId,
                groupId,
                Constants.DEFAULT_ID,
                object : UploadIssueViewModel.UploadListener {
                    override fun onSuccess() {
                        refreshUploadTip()
                    }

                    override fun onError(portKey: String, bizException: BizException) {
                        refreshUploadTip()
                        // The callback holds this fragment, so its positive button re-runs
                        // uploadIssues with the group id current at that moment.
                        BizExceptions.showExceptionDialog(
                            activity,
                            bizException,
                            true,
                            false,
                            UploadErrorDialogListener(this@GroupListFragment)
                        )
                        // Closes the loading dialog after the error dialog is shown.
                        LoadingDialogManager.getInstance().dismiss()
                    }
                }
            )
        }
    }

    /**
     * Called from UploadErrorDialogListener's positive button.
     */
    fun retryUpload() {
        uploadIssues()
    }

    /**
     * Shows the pending count for the current source, team and group in the tip view found inside
     * containerLayout; skipped before a group id exists or when the view is absent.
     */
    fun refreshUploadTip() {
        val groupId = groupId ?: return
        val team = ARouter.getInstance().navigation(TeamService::class.java).getCurrentTeam()
        val teamId = team?.id ?: DefaultValues.LONG_INVALID_NUMBER
        binding?.containerLayout?.findViewById<UploadTipView>(R.id.view_upload_tip)?.showReportDataCount(
            CollaborationModuleHelper.getCurrentSourceId(),
            teamId,
            groupId,
            null
        )
    }

}
