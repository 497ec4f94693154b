/*
 * Shows a list of issue logs for the project chosen in the activity-wide MainViewModel, filtered
 * by an issue group. Each project id the shared LiveData emits first goes through the job-class
 * setting check. If the check passes, the group filter resets, GroupListViewModel loads that
 * project's groups and the logs reload; if not, only the no-permission view shows. Project
 * changes, spinner choices and swipe refresh all end in loadLogs, which reads the projectId and
 * issueGroupId fields and hands the filter to the adapter.
 */
package cn.nordalix.collaboration.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.house.constant.Constants
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.biz.service.ProjectJobClsSettingService
import cn.nordalix.collaboration.biz.vm.GroupListViewModel
import cn.nordalix.collaboration.biz.vm.MainViewModel
import cn.nordalix.collaboration.entity.condition.LogFilterCondition
import cn.nordalix.collaboration.ui.adapter.IssueLogSectionAdapter
import cn.nordalix.collaboration.ui.widget.SelectGroupSpinner
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import collaboration.binding.LogListBinding
import com.alibaba.android.arouter.launcher.ARouter

class LogListFragment : BaseFragment() {

    private var _binding: LogListBinding? = null

    /**
     * Current group filter; the spinner's onSelected sets it, and each permitted project switch
     * puts it back to the all-groups value.
     */
    private var issueGroupId: Long = Constants.ALL_ISSUE_GROUP_ID
    /**
     * Stays at the invalid default until the first non-null project id arrives from mainViewModel.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Assigned in setupViews; loadLogs needs it to be set first.
     */
    private lateinit var logListAdapter: IssueLogSectionAdapter

    /**
     * This model comes from requireActivity() rather than this fragment, so it is a different instance from
     * groupListViewModel below. That one is scoped to the fragment.
     */
    private val mainViewModel by lazy {
        ViewModelProviders.of(requireActivity())[MainViewModel::class.java]
    }
    private val groupListViewModel by lazy {
        ViewModelProviders.of(this)[GroupListViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = LogListBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTitle("\u5de5\u7a0b\u534f\u540c-App-\u65e5\u5fd7\u9875")
        // The observer is registered before setupViews runs, but LiveData only delivers once
        // viewLifecycleOwner is at least STARTED, so logListAdapter is already assigned by the
        // first callback.
        observeProjectChange()
        setupViews()
    }

    private fun observeProjectChange() {
        mainViewModel.projectIdLiveData.observe(viewLifecycleOwner) { projectId ->
            projectId?.let {
                this.projectId = projectId
                val jobClsSettingService = ARouter.getInstance().navigation(ProjectJobClsSettingService::class.java)
                // The check depends on the project, the current source id and the logged-in user,
                // so it is redone for every emitted project.
                val jobClsSettingEnabled = jobClsSettingService.isJobClsSettingEnabled(this.projectId, CollaborationModuleHelper.getCurrentSourceId(), UserSession.getInstance().userId)
                if (jobClsSettingEnabled) {
                    _binding?.noPermissionView?.visibility = View.GONE
                    // 切换项目时，将GroupId重置
                    issueGroupId = Constants.ALL_ISSUE_GROUP_ID
                    _binding?.selectGroupSpinner?.setSpinnerText(getString(R.string.collaboration_select_group_title) + getString(R.string.collaboration_all_group))
                    // Group loading runs alongside the log reload; until it fills
                    // groupListLiveData, opening the spinner only shows a loading toast.
                    groupListViewModel.loadIssueGroupList(this, projectId, CollaborationModuleHelper.getCurrentSourceId())
                    loadLogs()
                } else {
                    _binding?.noPermissionView?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupViews() {
        _binding?.selectGroupSpinner?.setListener(object : SelectGroupSpinner.SelectionListener {
            override fun onOpen() {
                // An empty group list shows a toast instead of opening the dropdown.
                if (ListUtil.isEmpty(groupListViewModel.groupListLiveData.value)) {
                    ToastUtils.showToast(context, getString(R.string.loading))
                } else {
                    // The dropdown gets the current issueGroupId along with the groups.
                    _binding?.selectGroupSpinner?.showDropDown(groupListViewModel.groupListLiveData.value, issueGroupId)
                }
            }

            override fun onSelected(group: CollaborationIssueGroup) {
                issueGroupId = group.id
                _binding?.selectGroupSpinner?.setSpinnerText(getString(R.string.collaboration_select_group_title) + group.name)
                // A new group choice refetches logs with the same projectId.
                loadLogs()
            }

            override fun onDismiss() {
            }
        })

        // The adapter starts with an empty list and is filled only through refresh calls from
        // loadLogs.
        logListAdapter = IssueLogSectionAdapter(mainViewModel.getProjectTeamId(), arrayListOf(), true, true)
        _binding?.logList?.adapter = logListAdapter
        _binding?.logList?.layoutManager = LinearLayoutManager(context)
        val emptyView: View = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_2, null)
        logListAdapter.setEmptyView(emptyView)

        _binding?.swipeRefreshLayout?.setOnRefreshListener {
            loadLogs()
            // The refresh indicator is cleared right after the reload is requested.
            _binding?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    /**
     * Builds a new filter on every call, so the adapter always gets the field values as they are
     * at that moment.
     */
    private fun loadLogs() {
        val logFilterCondition = LogFilterCondition()
        // The source id is read again on each call and is not cached.
        logFilterCondition.jobClsId = CollaborationModuleHelper.getCurrentSourceId()
        logFilterCondition.projectId = projectId
        logFilterCondition.issueGroupId = issueGroupId
        logListAdapter.refresh(requireContext(), logFilterCondition)
    }

    companion object {
        /**
         * No arguments are put into the Bundle; all state comes from the shared view models.
         */
        fun newInstance(): LogListFragment {
            return LogListFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }
}
