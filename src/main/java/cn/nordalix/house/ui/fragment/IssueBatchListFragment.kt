package cn.nordalix.house.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.HouseIssueDao
import cn.nordalix.house.biz.viewmodel.IssueBatchListViewModel
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.ui.activity.issue.IssueBatchActivity
import app.base2.DefaultValues
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import house.adapter.IssueAdapter

/**
 * One tab of IssueBatchActivity: the issues of the task (and area) that the current user can
 * handle in one batch, by type: 10 appoint, 20 repair, 30 audit. Rows carry a checkbox; the
 * selection is kept as issue uuids and reported to the activity on every change.
 */
class IssueBatchListFragment : BaseFragment() {

    var batchType: Int = 10
        private set

    private lateinit var taskInfoBO: TaskInfoBO
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var condition: IssueFilterCondition? = null
    private var issueAdapter: IssueAdapter? = null

    // Shared with the activity, so select-all and the batch actions see the same state.
    private val viewModel: IssueBatchListViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(IssueBatchListViewModel::class.java)
    }

    companion object {
        private const val ARG_BATCH_TYPE = "BATCH_TYPE"
        private const val ARG_TASK_INFO = "TASK_INFO"
        private const val ARG_AREA_ID = "AREA_ID"

        fun newInstance(batchType: Int, taskInfoBO: TaskInfoBO, areaId: Long): IssueBatchListFragment {
            return IssueBatchListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_BATCH_TYPE, batchType)
                    putSerializable(ARG_TASK_INFO, taskInfoBO)
                    putLong(ARG_AREA_ID, areaId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        batchType = args.getInt(ARG_BATCH_TYPE, 10)
        taskInfoBO = args.getSerializable(ARG_TASK_INFO) as TaskInfoBO
        areaId = args.getLong(ARG_AREA_ID, DefaultValues.LONG_INVALID_NUMBER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val adapter = IssueAdapter(context, null)
        adapter.setSelectable(true)
        adapter.setSelectionListener { notifySelectionChanged() }
        adapter.setOnItemClickListener { _, _, position ->
            // A tap on a row toggles its checkbox; headers have no issue.
            val issue = adapter.getIssueItem(adapter, position) ?: return@setOnItemClickListener
            adapter.toggleUuid(issue.uuid)
            notifySelectionChanged()
        }
        issueAdapter = adapter
        return RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context))
            this.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshSelectable()
    }

    /**
     * The filter of this tab, built once from the batch type, task and area.
     */
    fun getOrCreateCondition(): IssueFilterCondition {
        val current = condition
        if (current != null) {
            return current
        }
        val created = viewModel.buildFilterCondition(batchType, taskInfoBO, areaId)
        created.orderProperty = HouseIssueDao.Properties.Update_at
        created.orderAscOrDesc = "desc"
        condition = created
        return created
    }

    /**
     * Reloads the tab's issues from the local DB and drops the selection, as after a batch action
     * the selected issues have moved on to another status.
     */
    fun refreshSelectable() {
        val adapter = issueAdapter ?: return
        adapter.clearSelection()
        adapter.setFilter(getOrCreateCondition())
        viewModel.loadEnableStatusList(this, getOrCreateCondition(), batchType,
                UserSession.getInstance().userId, taskInfoBO.taskId)
        notifySelectionChanged()
    }

    /**
     * Replaces the selection, e.g. with every issue of the tab after select-all.
     */
    fun updateSelectedIssues(issueUuids: List<String>) {
        issueAdapter?.selectUuids(issueUuids)
        notifySelectionChanged()
    }

    fun clearSelection() {
        issueAdapter?.clearSelection()
        notifySelectionChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun getSelectedIssues(): List<String> {
        return ArrayList(issueAdapter?.getSelectedUuids() as? List<String> ?: emptyList())
    }

    private fun notifySelectionChanged() {
        (activity as? IssueBatchActivity)?.updateSelectedUuids(getSelectedIssues())
    }
}
