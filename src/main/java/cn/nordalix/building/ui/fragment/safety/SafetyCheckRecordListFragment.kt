/*
 * Shows the check records of one inspection object in a task. The ids come from the fragment's
 * arguments, and the data arrives from CheckRecordListPresenter through the SafetyCheckListView
 * callbacks. initViews asks the presenter once when the view is built and again on each pull to
 * refresh, and onResume asks it to load again each time the screen comes back. Both list callbacks
 * replace the adapter's whole list, and a tap opens CheckRecordDetailActivity only for rows that
 * hold a check record.
 */
package cn.nordalix.building.ui.fragment.safety

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base2.DefaultValues
import app.safety.adapter.SafetyTaskRecordAdapter
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.safety.CheckRecordListPresenter
import cn.nordalix.building.biz.presenter.safety.SafetyCheckListView
import cn.nordalix.building.domain.biz.safety.SafetyTaskRecordBO
import cn.nordalix.building.ui.activity.safety.CheckRecordDetailActivity
import cn.nordalix.building.ui.activity.safety.InspectionObjectRecordListActivity
import cn.nordalix.widget.fragment.BaseFragment

/**
 * The check records of one inspection object in one task, newest first, with the periods that
 * still wait for a check. Pull to refresh asks the server; tapping a record opens its detail.
 */
class SafetyCheckRecordListFragment : BaseFragment(), SafetyCheckListView {

    /**
     * The view is kept across onCreateView calls, so a second call returns it without reading the
     * arguments again or rebuilding the list.
     */
    private var rootView: View? = null
    private var adapter: SafetyTaskRecordAdapter? = null
    private lateinit var presenter: CheckRecordListPresenter
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var taskId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var inspectionObjectId: Long = DefaultValues.LONG_INVALID_NUMBER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_safety_all_record_list, container, false)
            presenter = CheckRecordListPresenter(requireContext(), this)
            // Bundle.getLong gives 0 for a missing key, so LONG_INVALID_NUMBER applies only when
            // there are no arguments at all.
            groupId = arguments?.getLong("GROUP_ID") ?: DefaultValues.LONG_INVALID_NUMBER
            teamId = arguments?.getLong("TEAM_ID") ?: DefaultValues.LONG_INVALID_NUMBER
            projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
            taskId = arguments?.getLong("TASK_ID") ?: DefaultValues.LONG_INVALID_NUMBER
            inspectionObjectId = arguments?.getLong("INSPECTION_OBJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
            initViews()
        }
        return rootView
    }

    private fun initViews() {
        // The adapter is given the task id the fragment was created for.
        adapter = SafetyTaskRecordAdapter(taskId, ArrayList())
        rootView?.findViewById<RecyclerView>(R.id.rv_record_list)?.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
        }
        adapter?.setOnItemClickListener { _, _, position -> onItemClick(position) }
        // Pull to refresh repeats the initial request with the same ids.
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            presenter.showStatistic(groupId, teamId, projectId, taskId, inspectionObjectId)
        }
        // Together with onResume, the first display makes two presenter calls: showStatistic here
        // and loadStatistic in onResume.
        presenter.showStatistic(groupId, teamId, projectId, taskId, inspectionObjectId)
    }

    override fun onResume() {
        super.onResume()
        // A record deleted or checked in the detail screen shows when coming back.
        presenter.loadStatistic(projectId, taskId, inspectionObjectId)
    }

    private fun onItemClick(position: Int) {
        // A position that holds no SafetyTaskRecordBO opens nothing.
        val bo = adapter?.getItem(position) as? SafetyTaskRecordBO ?: return
        // Only rows of a saved check record have a detail; periods waiting for a check have none.
        val record = bo.checkRecord ?: return
        // The host activity's title goes to the detail screen, or an empty string when the host
        // has none.
        CheckRecordDetailActivity.start(requireActivity(), activity?.title?.toString() ?: "",
                groupId, teamId, projectId, record.uuid)
    }

    /**
     * Both list callbacks replace the adapter's contents rather than append to them.
     */
    override fun showCheckResults(results: List<SafetyTaskRecordBO>) {
        adapter?.setList(results)
    }

    override fun showSelectedChecks(selected: List<SafetyTaskRecordBO>) {
        adapter?.setList(selected)
    }

    /**
     * Only a host of type InspectionObjectRecordListActivity shows the keyword as its time text;
     * any other host ignores it.
     */
    override fun showKeyword(keyword: String) {
        (activity as? InspectionObjectRecordListActivity)?.setTimeText(keyword)
    }

    override fun showCheckListLoading() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun hideCheckListLoading() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    companion object {
        /**
         * linkId is the task's linked task; fromAllRecords marks the list opened from all the
         * records of an object, where no task is current.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(groupId: Long, teamId: Long, projectId: Long, taskId: Long, linkId: Long?,
                        inspectionObjectId: Long, fromAllRecords: Boolean = false): SafetyCheckRecordListFragment {
            // The ids are kept in the arguments so that onCreateView can read them back, including
            // after the fragment is recreated.
            return SafetyCheckRecordListFragment().apply {
                arguments = Bundle().apply {
                    putLong("GROUP_ID", groupId)
                    putLong("TEAM_ID", teamId)
                    putLong("PROJECT_ID", projectId)
                    putLong("TASK_ID", taskId)
                    putLong("INSPECTION_OBJECT_ID", inspectionObjectId)
                }
            }
        }
    }
}
