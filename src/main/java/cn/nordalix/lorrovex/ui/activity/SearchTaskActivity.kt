/*
 * Searches the tasks of one project as the user types and lists them with their sync status, and
 * each row can start or resume a sync. Keystrokes pass through an Rx chain that throttles them,
 * runs TaskListViewModel.searchTasks off the main thread and hands the result list to
 * TaskListAdapter. A SyncConnection opened in initViews pushes progress, state and errors into the
 * adapter through syncCallback, and onDestroy disconnects it. Task uuids reported back by child
 * screens are collected and returned to the caller when the user goes back.
 */
package cn.nordalix.lorrovex.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseSearchActivity
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.viewmodel.TaskListViewModel
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.exception.BizExceptions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.nodes.adapter.TaskListAdapter
import keyboard.KeyboardUtils
import com.jakewharton.rxbinding2.widget.RxTextView

class SearchTaskActivity : BaseSearchActivity() {
    companion object {

        /**
         * Opens this screen for a result with request code 1008, storing projectId under
         * PROJECT_ID, which the lazy projectId property reads.
         */
        fun start(activity: Activity, projectId: Long) {
            val intent = Intent(activity, SearchTaskActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            activity.startActivityForResult(intent, 1008)
        }
    }

    /**
     * Set by onResume and cleared by onPause, so handleSyncError shows its dialog only while this
     * screen is in the foreground.
     */
    private var isResumed: Boolean = false
    private var adapter: TaskListAdapter? = null
    /**
     * Filled by onActivityResult, where the same uuid can be added more than once. A non-empty
     * list is returned to the caller from onBackPressed.
     */
    private var selectedTaskUuidList = ArrayList<String>()
    private val syncConnection: SyncConnection = SyncConnection()
    private val searchModuleViewModel by lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }
    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER when the extra is missing, so callers should
     * open this screen through start.
     */
    private val projectId: Long by lazy {
        intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    // 记录id
    private var pauseableTaskUuid = ""

    /**
     * Each callback forwards what it receives to the adapter, so the rows' sync widgets follow the
     * connection's reports.
     */
    private val syncCallback =
        object : SyncConnection.SyncConnectionListener {
            override fun onProgress(progresses: List<SyncProgress>) {
                adapter?.setSyncProgressList(progresses)
            }

            override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
                handleSyncError(bizException, syncState)
            }

            override fun onStateChanged(syncState: SyncState) {
                val syncFinished = syncState.isFinished
                val syncCount = syncState.count
                adapter?.setSyncState(syncState)
                refreshSyncingState()
                // Only counts 0 and 2 trigger extra work; any other count just updates the adapter
                // and the keyboard as above.
                when (syncCount) {
                    0 -> {
                        SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(this@SearchTaskActivity)
                    }
                    2 -> {
                        // At count 2 the done toast appears only when isFinished is false; the
                        // follow-up steps run either way.
                        if (!syncFinished) {
                            ToastUtils.showToast(this@SearchTaskActivity, getString(R.string.sync_done))
                        }
                        // Resumes the plan, refreshes leave permission, then refreshes the row
                        // whose key equals the state's message.
                        resumeSyncPlan()
                        reloadTasks()
                        adapter?.refreshTask(syncState.message)

                    }
                }
            }
        }

    /**
     * 网络异常显示
     */
    private fun handleSyncError(e: BizException, state: SyncState) {
        // A finished state gets a toast suggesting a manual sync. An unfinished one shows the
        // exception dialog only while resumed, so errors that arrive in the background are
        // dropped.
        val syncFinished = state.isFinished

        adapter?.setSyncState(state)

        if (syncFinished) {
            e.originalThrowable.printStackTrace()
            ToastUtils.showToast(this@SearchTaskActivity, R.string.hint_use_hand_sync)
        } else {
            if (isResumed) {
                BizExceptions.showDialogDefault(this, e, DialogDismisser())
            }
        }
    }

    private fun refreshSyncingState() {
        // isSyncing may return null, and comparing with true treats null as not syncing, which
        // hides the soft keyboard.
        val syncing = syncConnection.isSyncing(20)

        if (syncing == true) {
            KeyboardUtils.setSoftInputVisible(this, true)
        } else {
            KeyboardUtils.setSoftInputVisible(this, false)
        }
    }


    override fun getSearchHintResId() = R.string.node_task_report_search_hint

    override fun initViews() {
        super.initViews()
        // The adapter starts with an empty list and observes the leave-permission LiveData that
        // reloadTasks refreshes.
        adapter = TaskListAdapter(searchModuleViewModel.getLeavePermissionLiveData(), ArrayList())
        adapter?.addChildClickViewIds(R.id.btn_first_sync, R.id.btn_sync, R.id.rl_need_sync)
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (ClickFilter.isFastClick()) {
                return@setOnItemChildClickListener
            }

            when (view.id) {
                R.id.btn_first_sync, R.id.btn_sync, R.id.rl_need_sync -> {
                    val list = adapter?.data
                    val task: NodeTask?
                    if (list == null) {
                        task = null
                    } else {
                        // getOrNull turns a stale or out-of-range position into null, so the click
                        // is ignored instead of throwing.
                        task = list.getOrNull(position) as NodeTask?
                    }
                    task?.let { onSyncClick(it.project_id, it.uuid) }
                }
            }
        }
        adapter?.setOnItemClickListener { _, _, position ->
            if (ClickFilter.isFastClick()) {
                return@setOnItemClickListener
            }
            val list = adapter?.data
            val task: NodeTask?
            if (list == null) {
                task = null
            } else {
                task = list.getOrNull(position) as NodeTask?
            }
            if (task == null) return@setOnItemClickListener

            // Without select or checker permission the row shows a toast instead of opening
            // IssueManagerActivity.
            val hasSelectCheckerPermission = NodeTaskHelper.hasSelectOrCheckerPermission(projectId, task.uuid)
            if (!hasSelectCheckerPermission) {
                ToastUtils.showToast(this@SearchTaskActivity, R.string.node_user_has_not_permission)
                return@setOnItemClickListener
            }
            IssueManagerActivity.start(this@SearchTaskActivity, TaskInfoBo(task.project_id, task.uuid))
        }

        getResultRecyclerView()?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this)
            val layoutParams = it.layoutParams
            // The left margin is zeroed only when the parent uses FrameLayout params; other params
            // are left unchanged.
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.leftMargin = 0
            }
        }
        getSearchEditText()?.let {
            val textChangeObservable = RxTextView.textChanges(it)

            // throttleLast emits the latest text once per 600 ms window, so typing "a" then "ab"
            // within 200 ms searches only "ab". searchTasks runs synchronously inside switchMap on
            // an io thread, because Observable.just evaluates its argument before the inner
            // subscribeOn applies. An exception from it therefore lands in the catch, which closes
            // the loading dialog and emits nothing for that keyword.
            val sss = textChangeObservable.subscribeOn(AndroidSchedulers.mainThread())
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .switchMap { keyword ->
                        runOnUiThread { LoadingDialogManager.getInstance().showLoading(this@SearchTaskActivity) }
                        try {
                            Observable.just(searchModuleViewModel.searchTasks(projectId, keyword.toString())).subscribeOn(Schedulers.newThread()).cast(Any::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            runOnUiThread { LoadingDialogManager.getInstance().dismiss() }
                            Observable.empty<Any>()
                        }
                    }.observeOn(AndroidSchedulers.mainThread())

            // Results arrive on the main thread because of the last observeOn, so the adapter can
            // be updated directly.
            sss.compose(bindToLifecycle()).subscribe(object : Observer<Any> {

                fun showResults(resultList: List<NodeTask>) {

                    adapter?.setList(resultList)
                    // The empty view is inflated only with the first result list and is reused for
                    // later searches.
                    if (null == adapter?.emptyLayout) {
                        adapter?.setEmptyView(LayoutInflater.from(this@SearchTaskActivity).inflate(R.layout.base_layout_empty_data, null))
                    }

                    // Closes the loading dialog that switchMap opened for this keyword.
                    LoadingDialogManager.getInstance().dismiss()
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(value: Any) {
                    // The stream is cast to Any, so the list type is restored here by an unchecked
                    // cast.
                    showResults(value as List<NodeTask>)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Closes the loading dialog on failure so it does not stay on screen.
                    LoadingDialogManager.getInstance().dismiss()
                }

                override fun onComplete() {

                }

            })
        }

        // Every numeric argument this class passes to syncConnection is 20. The trailing lambda
        // seeds the adapter with the current state and progress list.
        syncConnection.connect(this, 20, syncCallback) {
            val syncState = syncConnection.getSyncState(20)
            adapter?.setSyncState(syncState)
            adapter?.setSyncProgressList(syncConnection.getProgressList(20))
        }

        // Loads leave permission once at startup. The task list is filled by the search stream,
        // which RxTextView.textChanges also fires with the initial text.
        reloadTasks()
    }

    private fun reloadTasks() {
        searchModuleViewModel.refreshLeavePermission(projectId)
    }

    private fun resumeSyncPlan() {
        syncConnection.resumePlan(20)
    }

    /**
     * 同步按钮点击事件
     */
    private fun onSyncClick(projectId: Long, taskUuid: String) {
        // Without a network connection only the no-network dialog is shown.
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            return
        }
        // While a sync is running, only a click on the remembered pauseable task resumes the plan,
        // and clicks on other tasks do nothing. When no sync is running, the clicked task is
        // remembered and a plan built for it is passed to pausePlan.
        if (syncConnection.isSyncing(20) == true) {
            if (taskUuid == pauseableTaskUuid) {
                resumeSyncPlan()
            }
        } else {
            updatePauseableTaskUuid(taskUuid)
            val plan = searchModuleViewModel.buildSyncTaskPlan(projectId, taskUuid)
            syncConnection.pausePlan(plan)
        }
    }



    private fun updatePauseableTaskUuid(pauseTaskUuid: String) {
        // The uuid is kept both in the field and in the adapter, so onSyncClick and the rows agree
        // on which task is pauseable.
        pauseableTaskUuid = pauseTaskUuid
        adapter?.setPauseableTaskUuid(pauseTaskUuid)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 1002 or 1007 with RESULT_OK are handled, and a missing or empty
        // TASK_UUID is ignored.
        if ((requestCode == 1002
                        || requestCode == 1007)
                && resultCode == Activity.RESULT_OK) {
            val taskUuidForIssue = data?.getStringExtra("TASK_UUID") ?: ""
            if (!TextUtils.isEmpty(taskUuidForIssue)) {
                adapter?.refreshTask(taskUuidForIssue)
                selectedTaskUuidList.add(taskUuidForIssue)
            }
        }
    }

    override fun onBackPressed() {
        // When uuids have been collected, the screen finishes with RESULT_OK and TASK_UUID_LIST
        // instead of using the default back handling.
        if (!ListUtil.isEmpty(selectedTaskUuidList)) {
            val intent = Intent()
            intent.putStringArrayListExtra("TASK_UUID_LIST", selectedTaskUuidList)
            this.setResult(Activity.RESULT_OK, intent)
            this.finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the connection opened in initViews.
        syncConnection.disconnect(this)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }
}
