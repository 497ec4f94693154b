/*
 * Drives the patrol home list. The current task is read from MainActivity on every access, so
 * under any other host the list stays empty. The list reaches showCategories either directly
 * through filterCategories in resetData or through presenterCallback.onLoaded after a server
 * reload, and showCategories also sets the rating buttons from the task's score state. One
 * SyncConnection bound to plan 2 lives from onCreateView to onDestroyView; its listener feeds
 * state and progress into the adapter and reloads the list when a run finishes. Rating changes go
 * through a confirm dialog to presenter.updateTaskState, and refreshCallback is told once per
 * refresh and then cleared.
 */
package cn.nordalix.polling.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.name.UserSession
import app.sync.adapter.SyncProgressAdapter
import callback.TaskUpdateCallback
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.TaskTopCategoryContract
import cn.nordalix.polling.biz.presenter.category.TopCategoryCallback
import cn.nordalix.polling.biz.presenter.category.TopCategoryListPresenter
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.entity.bo.task.TaskTopEntity
import cn.nordalix.polling.ui.activity.CategoryLeafActivity
import cn.nordalix.polling.ui.activity.MainActivity
import cn.nordalix.polling.ui.activity.MeasureSelectAreaActivity
import cn.nordalix.polling.ui.activity.SignatureListActivity
import cn.nordalix.polling.ui.activity.TopCategoryAssignActivity
import cn.nordalix.polling.ui.adapter.PollingTaskTopAdapter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.BaseFragment
import polling.binding.TopCategoryBinding
import polling.filter.PollingRoleChecker
import widget.dialog.LoadingDialogManager

/**
 * First tab of the patrol home: the task's top categories with their scores and sync state, the
 * signature row and the footer with the total score. A category opens its check screen (task type
 * 0) or its measure areas (task type 1); the floating button takes photos for dispatch.
 */
class TopCategoryListFragment : BaseFragment() {

    /**
     * Told once, after the next list refresh from the server has been shown.
     */
    interface RefreshCallback {
        fun onRefresh()
    }

    /**
     * Cleared as soon as it is called, so a caller must set it again before each refresh it wants
     * to hear about.
     */
    var refreshCallback: RefreshCallback? = null

    /** True while the patrol sync plan (key 2) runs. */
    val isSyncing: Boolean
        get() = syncConnection.isSyncing(2) == true

    private var binding: TopCategoryBinding? = null
    private lateinit var presenter: TaskTopCategoryContract
    private lateinit var adapter: PollingTaskTopAdapter
    /**
     * Created with the fragment, connected in onCreateView and disconnected in onDestroyView.
     */
    private val syncConnection = SyncConnection()

    /**
     * Null when the host is not MainActivity or has no task; methods needing it return early then.
     */
    private val taskInfo: TaskInfoBO?
        get() = (activity as? MainActivity)?.taskInfo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = TopCategoryBinding.inflate(inflater, container, false)
        this.binding = binding
        presenter = TopCategoryListPresenter(requireActivity(), presenterCallback)
        adapter = PollingTaskTopAdapter(mutableListOf(), presenter)
        adapter.addChildClickViewIds(R.id.tv_assign_category)
        adapter.setSyncActionListener(syncActionListener)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The footer shows the weighted total, which the presenter recomputes per category.
        presenter.getLiveData().observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        binding.startRateButton.setOnClickListener { confirmTaskState(1, R.string.polling_rate_start_tip) }
        binding.operateRateButton.setOnClickListener {
            // In state 2 this button continues the rating (state 1); in state 1 it ends it (state
            // 2), matching the texts set in showCategories.
            if (presenter.getScoreCount(taskInfo?.taskId) == 2) {
                confirmTaskState(1, R.string.polling_rate_continue_confirm)
            } else {
                confirmTaskState(2, R.string.polling_rate_end_confirm)
            }
        }
        binding.takePhotoButton.setOnClickListener { takePhoto() }
        // Listens to plan 2, the same key isSyncing checks.
        syncConnection.connect(requireActivity(), 2, syncListener) {}
        resetData()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        syncConnection.disconnect(requireActivity())
        presenter.onDone()
        binding = null
    }

    /**
     * Rebuilds the list from the local database for the task selected in the main screen.
     */
    fun resetData() {
        val info = taskInfo
        // Without a task the list is emptied.
        if (info == null) {
            showCategories(mutableListOf())
            return
        }
        // Categories are filtered by the task's roles and the logged in user id.
        showCategories(presenter.filterCategories(info.taskId, info.roleList, UserSession.getInstance().userId))
    }

    /**
     * Uploads edited scores and pulls the task and its top categories again; offline the local
     * list is shown. Either way the refresh callback is told afterwards.
     */
    fun refreshList() {
        val info = taskInfo ?: return
        // Online, the callback is told later from presenterCallback.onLoaded once the reloaded
        // list is shown.
        if (NetworkUtil.isNetworkConnected(requireContext())) {
            presenter.saveCategoryList(info.taskId, info.roleList)
        } else {
            resetData()
            notifyRefreshed()
        }
    }

    /**
     * Checks the task for server-side changes, then syncs every top category and the signature.
     */
    fun syncTopCategories() {
        val info = taskInfo ?: return
        // A snapshot of the current items is passed for the update check.
        presenter.checkTaskUpdate(requireActivity(), info.taskId, adapter.data.toList(), object : TaskUpdateCallback {
            // Whatever the check returns, single-item marks are cleared and every current row is
            // synced.
            override fun onResult(isUpdate: Boolean, failCategoryKeyList: List<String>) {
                adapter.clearSingleSync()
                runSync(info, adapter.data)
            }
        })
    }

    private fun runSync(info: TaskInfoBO, items: List<TaskTopEntity>) {
        // Rows without a top category, such as the signature row, give no key; the signature
        // travels as hasSign instead.
        val keys = items.mapNotNull { it.taskTopCategory?.key }
        val hasSign = items.any { it.signature != null }
        // Nothing starts when there is neither a key nor a signature; e.g. one category row gives
        // keys [its key] and hasSign false.
        if (keys.isEmpty() && !hasSign) {
            return
        }
        syncConnection.pausePlan(presenter.createSyncPlan(info.projectId, info.taskId, hasSign, keys))
    }

    private fun showCategories(list: List<TaskTopEntity>) {
        adapter.setList(list)
        val state = presenter.getScoreCount(taskInfo?.taskId)
        // Without a view only the adapter is updated.
        val binding = binding ?: return
        // Only checkers and group leaders start or end the rating.
        val canRate = PollingRoleChecker.hasPrivilegedRole(taskInfo?.roleList)
        // Example: a privileged user sees the start button in state null or 0 and the state row
        // plus operate button in 1 or 2; other users see only the state row in 1 or 2.
        binding.startRateButton.visibility = if (canRate && (state == null || state == 0)) View.VISIBLE else View.GONE
        binding.stateLayout.visibility = if (state == 1 || state == 2) View.VISIBLE else View.GONE
        binding.operateRateButton.visibility = if (canRate && (state == 1 || state == 2)) View.VISIBLE else View.GONE
        when (state) {
            1 -> {
                binding.taskStateText.setText(R.string.polling_rate_in_progress)
                binding.operateRateButton.setText(R.string.polling_rate_end)
            }
            2 -> {
                binding.taskStateText.setText(R.string.polling_rate_finished)
                binding.operateRateButton.setText(R.string.polling_rate_continue)
            }
            else -> binding.startRateButton.setText(R.string.polling_rate_start)
        }
    }

    private fun confirmTaskState(state: Int, messageRes: Int) {
        val info = taskInfo ?: return
        AlertDialog.Builder(requireContext())
            .setMessage(messageRes)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                val now = System.currentTimeMillis()
                // Starting sets the start time, ending sets the end time; continuing keeps both.
                val startTime = if (state == 1 && presenter.getScoreCount(info.taskId) != 2) now else null
                // Trace: continuing from state 2 sends state 1 with both times null, since the
                // score count is 2; starting from state 0 sends state 1 with startTime now.
                val endTime = if (state == 2) now else null
                presenter.updateTaskState(info, state, startTime, endTime)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun takePhoto() {
        // Without a task a toast asks for one and the camera does not open.
        val info = taskInfo ?: return ToastUtils.showToast(requireContext(), R.string.please_select_task)
        val config = TakePhotoConfig(TakePhotoUtils.getTempImagePath(requireContext()))
        config.moduleAppName = "xunjian"
        config.projectId = info.projectId
        config.teamId = info.teamId
        // Several photos can be taken in a row; TASK_ID rides in the config bundle for the
        // dispatch service.
        config.canContinueTake = true
        // The camera's custom button opens the photo dispatch screen through this service.
        config.btnCustomDrawableId = R.mipmap.ic_album_default
        config.servicePath = "/polling/service/photo_repeat"
        config.bundle.putLong("TASK_ID", info.taskId)
        TakePhotoUtils.openCamera(requireActivity(), config)
    }

    private fun openItem(item: TaskTopEntity) {
        val info = taskInfo ?: return
        val topCategory = item.taskTopCategory
        when {
            // Task type 1 opens the measure areas, any other type the leaf check screen; a row
            // with only a signature opens the signature list, and anything else does nothing.
            topCategory != null && topCategory.task_type == 1 ->
                MeasureSelectAreaActivity.start(requireContext(), info, topCategory.key)
            topCategory != null -> CategoryLeafActivity.start(requireContext(), info, topCategory.key)
            item.signature != null -> SignatureListActivity.start(requireContext(), info.projectId, info.taskId)
        }
    }

    private fun notifyRefreshed() {
        val callback = refreshCallback ?: return
        // Cleared before calling, so a callback that sets a new one inside onRefresh keeps it.
        refreshCallback = null
        callback.onRefresh()
    }

    private val syncActionListener = object : SyncProgressAdapter.SyncActionListener<TaskTopEntity> {
        override fun onItemClick(item: TaskTopEntity) {
            openItem(item)
        }

        override fun onChildViewClick(viewId: Int, item: TaskTopEntity) {
            if (viewId == R.id.tv_assign_category) {
                // Assignment works on the whole task, not on the clicked row.
                taskInfo?.let { TopCategoryAssignActivity.start(requireActivity(), it.taskId) }
            }
        }

        override fun onCancelSingleSync(item: TaskTopEntity) {
            // Pairs with the pausePlan call that runSync makes for a single-item sync.
            syncConnection.resumePlan(2)
        }

        override fun onSyncProgressClick(item: TaskTopEntity) {
            val info = taskInfo ?: return
            // The row is marked in the adapter, then only its key or signature is synced.
            adapter.markSyncSingle(item)
            runSync(info, listOf(item))
        }
    }

    private val syncListener = object : SyncConnection.SyncConnectionListener {
        override fun onStateChanged(state: SyncState) {
            adapter.updateSyncState(state)
            // Count 2 is a finished run: the synced data is shown from the database.
            if (state.count == 2) {
                resetData()
            }
        }

        override fun onProgress(progress: List<SyncProgress>) {
            adapter.updateProgressList(progress)
        }

        override fun onException(exception: BizException, state: SyncState, bundle: Bundle) {
            // A failed run clears the sync state shown in the adapter.
            adapter.updateSyncState(null)
        }
    }

    // What the presenter reports: loading, a state change, an invalid task and the reloaded list.
    private val presenterCallback = object : TopCategoryCallback {
        override fun onCancel() {
            LoadingDialogManager.getInstance().showLoading(requireActivity())
        }

        override fun onFailure() {
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onStart() {
            // A state change reloads from the database, so the rating buttons follow the new
            // state.
            resetData()
        }

        override fun onComplete() {
            ToastUtils.showToast(requireContext(), R.string.polling_hint_task_not_effective)
        }

        override fun onLoaded(categories: List<TaskTopEntity>) {
            showCategories(categories)
            notifyRefreshed()
        }
    }

    companion object {
        private val TAG = TopCategoryListFragment::class.java.simpleName

        fun tag(): String = TAG
    }
}
