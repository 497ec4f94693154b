/*
 * Shows a safety task's inspection objects in a swipe-refreshable list and keeps them current
 * through a sync service connection. The view model is scoped to the host activity and supplies
 * the time window, the deadline and the task whose comma-separated inspection_object_ids limit
 * what the presenter loads. The presenter calls back through showSafetyList into the adapter.
 * onStart connects and starts one sync on the first connect. State changes, sync errors and
 * onResume all lead to reloadData, which queries the presenter again and refreshes the activity's
 * list.
 */
package cn.nordalix.building.ui.fragment.safety

import app.safety.adapter.SafetyInspectionObjectAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callback.DialogCallback
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.safety.InspectionObjectListPresenter
import cn.nordalix.building.biz.presenter.safety.SafetyCheckView
import cn.nordalix.building.biz.presenter.safety.SafetyListView
import cn.nordalix.building.biz.vm.SafetyTaskSyncViewModel
import cn.nordalix.building.ui.activity.safety.CheckTaskActivity
import cn.nordalix.building.ui.activity.safety.InspectionObjectRecordListActivity
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import widget.dialog.DialogUtils
import app.exception.BizExceptions

class SafetyInspectionObjectFragment : BaseFragment(), SafetyListView {

    companion object {
        val logTag = SafetyInspectionObjectFragment::class.java.simpleName

        fun newInstance(): SafetyInspectionObjectFragment {
            return SafetyInspectionObjectFragment()
        }
    }

    /**
     * Cached so a repeated onCreateView returns the same view and the presenter and list are set
     * up only once per fragment instance.
     */
    private var rootView: View? = null
    private var adapter: SafetyInspectionObjectAdapter? = null
    /**
     * Assigned in initPresenter on the first onCreateView, so reloadData and onSearch need the
     * view to have been created first.
     */
    lateinit var presenter: SafetyCheckView
    /**
     * Stays true only until the first connect callback runs, so later onStart reconnects do not
     * start another sync.
     */
    private var firstLoad = true

    /**
     * Lazy and tied to the activity, so the first access throws if the fragment is detached.
     */
    private val safetyViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SafetyTaskSyncViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_safety_inspection_object, container, false)
            initPresenter()
            initRecyclerView()
        }
        return rootView
    }

    private val syncConnection = SyncConnection()

    private val syncListener = object : SyncConnection.SyncConnectionListener {
        override fun onStateChanged(syncState: SyncState) {
            val state = syncState.count
            // A count of 0 shows the mobile network tip, 1 to 3 reload local data, and any other
            // count is ignored.
            when (state) {
                0 -> SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
                1, 2, 3 -> reloadData()
            }
        }

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            // The dialog is shown and local data is reloaded at once, whatever the user later
            // picks.
            BizExceptions.showDialogDefault(hostActivity, bizException, ErrorDialogListener(this@SafetyInspectionObjectFragment))
            reloadData()
        }

        override fun onProgress(progresses: List<SyncProgress>) {
        }
    }

    override fun onResume() {
        super.onResume()
        reloadData()
    }

    override fun onStart() {
        super.onStart()
        // Plan id 9 is the same id used for resumePlan in onStop.
        syncConnection.connect(requireContext(), 9, syncListener) {
            if (firstLoad) {
                // Turns the refresh indicator on while the first sync runs.
                hideListLoading()
                startSync()
                firstLoad = false
            }
        }
    }

    /**
     * The positive button retries the sync through the fragment; the negative button only
     * dismisses the dialog.
     */
    private class ErrorDialogListener(private val fragment: SafetyInspectionObjectFragment) : DialogCallback {

        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onPositiveClick(dialog: DialogInterface) {
            fragment.startSync()
        }
    }

    override fun onStop() {
        super.onStop()
        // Turns the refresh indicator off before disconnecting.
        showListLoading()
        syncConnection.resumePlan(9)
        syncConnection.disconnect(requireContext())
    }

    private fun startSync() {
        // When offline, the dialog is shown and the local data is displayed without syncing.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            DialogUtils.showNoNetworkDialog(requireContext())
            reloadData()
        } else {
            val plan = safetyViewModel.buildSyncPlan(
                    safetyViewModel.startTime,
                    safetyViewModel.endTime,
                    safetyViewModel.supplementaryDeadline)
            syncConnection.pausePlan(plan)
        }
    }

    override fun showSafetyList(inspectionObjectList: List<SafetyInspectionObject>) {
        adapter?.setList(inspectionObjectList)
    }

    private fun initPresenter() {
        presenter = InspectionObjectListPresenter(requireContext(), this)
        val task = safetyViewModel.findTask(safetyViewModel.endTime)
        // A missing task or missing ids gives null, for example "a,b" gives ["a","b"], and an
        // empty string gives [""].
        val sp = task?.inspection_object_ids?.split(",")
        presenter.showCheckList(sp)
    }

    private fun initRecyclerView() {
        // Starts empty and is filled when the presenter calls showSafetyList.
        adapter = SafetyInspectionObjectAdapter(ArrayList(), safetyViewModel.startTime, safetyViewModel.endTime)
        rootView?.findViewById<RecyclerView>(R.id.rv_classification_group)?.apply {
            adapter = this@SafetyInspectionObjectFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }
        // getItem is null-checked in onItemClick, so a stale position opens nothing.
        adapter?.setOnItemClickListener { _, _, position -> onItemClick(position) }
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            onRefreshRequested()
        }
    }

    private fun onRefreshRequested() {
        startSync()
    }

    override fun showListLoading() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun hideListLoading() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    /**
     * 重新拉取数据库内容显示
     */
    fun reloadData() {
        val task = safetyViewModel.findTask(safetyViewModel.endTime)
        val sp = task?.inspection_object_ids?.split(",")
        // The team id is looked up from startTime, and the list is rebuilt for the current window
        // and task ids.
        presenter.saveCheckItems(safetyViewModel.getTeamIdOfProject(safetyViewModel.startTime), safetyViewModel.startTime, safetyViewModel.endTime, sp)

        (activity as? CheckTaskActivity)?.refreshList()
        // Turns the refresh indicator off once the reload has been requested.
        showListLoading()
    }

    fun onSearch(keyWord: CharSequence) {
        // A whitespace-only keyword such as "  " counts as empty and restores the task's full
        // list.
        if (keyWord.trim().isEmpty()) {
            presenter.showCheckEmpty()
            val task = safetyViewModel.findTask(safetyViewModel.endTime)
            val sp = task?.inspection_object_ids?.split(",")
            presenter.showCheckList(sp)
        } else {
            val task = safetyViewModel.findTask(safetyViewModel.endTime)
            val sp = task?.inspection_object_ids?.split(",")
            // With no task ids there is nothing to search, so an empty list is shown directly.
            if (sp != null) {
                presenter.showCheckItems(safetyViewModel.startTime, keyWord.toString(), sp)
            } else {
                showSafetyList(ArrayList<SafetyInspectionObject>())
            }
            // Lets the adapter show its empty view when the search matches nothing.
            adapter?.isUseEmpty = true
        }
    }

    /**
     * item点击事件
     */
    private fun onItemClick(position: Int) {
        adapter?.getItem(position)?.let {
            // Opens the record list for the tapped object with the same window and supplementary
            // deadline.
            InspectionObjectRecordListActivity.start(hostActivity, safetyViewModel.startTime, safetyViewModel.endTime, it.id, safetyViewModel.supplementaryDeadline)
        }
    }

}
