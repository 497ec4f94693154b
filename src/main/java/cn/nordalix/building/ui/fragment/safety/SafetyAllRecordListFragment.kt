/*
 * Shows the full list of task records for one inspection object inside an AllRecordListActivity.
 * Four ids arrive as fragment arguments and are read once, when the view is first created. They go
 * to the presenter at start-up and again on every swipe-to-refresh. The presenter gets this
 * fragment as its SafetyDetailView, so a loaded list comes back through showDetail. The records
 * fill the adapter, and the object name and field data go to the host activity; tapping a record
 * hands its task id to that activity.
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
import app.safety.adapter.SafetyAllRecordAdapter
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.safety.AllRecordListPresenter
import cn.nordalix.building.biz.presenter.safety.SafetyCheckItemView
import cn.nordalix.building.biz.presenter.safety.SafetyDetailView
import cn.nordalix.brirevio.db.dataobject.safety.SafetyFieldData
import cn.nordalix.building.domain.biz.AllTaskRecordBO
import cn.nordalix.building.ui.activity.safety.AllRecordListActivity
import cn.nordalix.widget.fragment.BaseFragment

class SafetyAllRecordListFragment : BaseFragment(), SafetyDetailView {

    private var rootView: View? = null

    private var adapter: SafetyAllRecordAdapter? = null
    /**
     * Each id holds DefaultValues.LONG_INVALID_NUMBER until initArguments reads the arguments.
     */
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var inspectionObjectId: Long = DefaultValues.LONG_INVALID_NUMBER

    lateinit var mPresenter: SafetyCheckItemView

    /**
     * Inflation and setup run only while rootView is still null, so a later call returns the
     * cached root without creating a new presenter, new listeners or a second initial load.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_safety_all_record_list, container, false)
            initArguments()
            initViews()
        }
        return rootView
    }

    private fun initArguments() {
        mPresenter = AllRecordListPresenter(context!!, this)
        // Bundle.getLong returns 0 for a missing key, so the invalid-number fallback applies only
        // when the whole arguments bundle is null; a bundle lacking GROUP_ID yields 0.
        groupId = arguments?.getLong("GROUP_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        teamId = arguments?.getLong("TEAM_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        inspectionObjectId = arguments?.getLong("INSPECTION_OBJECT_ID")
                ?: DefaultValues.LONG_INVALID_NUMBER

    }

    private fun initViews() {
        // The adapter starts empty and is filled later by showDetail.
        adapter = SafetyAllRecordAdapter(ArrayList())

        rootView?.findViewById<RecyclerView>(R.id.rv_record_list)?.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
        }

        adapter?.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }

        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                ?.setOnRefreshListener { onRefresh() }

        // Runs after initArguments, so the first request carries the ids read from the arguments.
        mPresenter.saveCheckItem(groupId, teamId, projectId, inspectionObjectId)
    }

    private fun onItemClick(position: Int) {
        // A null item leaves taskId at LONG_INVALID_NUMBER; if the host is not an
        // AllRecordListActivity, the click does nothing.
        val bo = adapter?.getItem(position) as AllTaskRecordBO?
        val taskId = if (bo != null) bo.task_id else DefaultValues.LONG_INVALID_NUMBER

        (this.activity as? AllRecordListActivity)?.showCheckRecordList(taskId!!)
    }

    private fun onRefresh() {
        mPresenter.saveCheckItem(groupId, teamId, projectId, inspectionObjectId)
    }

    override fun showDetailLoading() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun hideDetailLoading() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    /**
     * Presenter callback: the activity shows the object header while the adapter replaces its rows
     * with checkRecordList.
     */
    override fun showDetail(checkRecordList: List<AllTaskRecordBO>, inspectionObjectName: String, fieldDataList: List<SafetyFieldData>) {
        (this.activity as? AllRecordListActivity)?.showInspectionObject(inspectionObjectName, fieldDataList)
        adapter?.setList(checkRecordList)
    }

    companion object {

        // Simple name of the companion object's own class
        private val TAG = javaClass.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Stores the four ids under the same keys initArguments reads back; passing them as
         * arguments lets a fragment that the system recreates still find them.
         */
        fun newInstance(
                groupId: Long, teamId: Long,
                projectId: Long, inspectionObjectId: Long): SafetyAllRecordListFragment {
            val fragment = SafetyAllRecordListFragment()
            val args = Bundle().also {
                it.putLong("GROUP_ID", groupId)
                it.putLong("TEAM_ID", teamId)
                it.putLong("PROJECT_ID", projectId)
                it.putLong("INSPECTION_OBJECT_ID", inspectionObjectId)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
