/*
 * Searches a project's tasks by the typed text and lets each result row start or stop a sync of
 * its task. Text changes feed a throttled Rx chain that runs the view model's search off the main
 * thread and passes the list to the adapter. A SyncConnection, queried with the number 16, reports
 * progress, state and errors through syncListener, which updates the adapter and reloads tasks
 * when the state count reaches 2. The keyword field holds the uuid of the task whose sync was last
 * started. resultUuids collects uuids reported back by child screens so that onBackPressed can
 * return them to the caller.
 */
package cn.nordalix.prirerio.ui.activity

import app.prirerio.adapter.TaskListAdapter
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseSearchActivity
import callback.DialogCallback
import com.jakewharton.rxbinding2.widget.RxTextView
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.viewmodel.TaskListViewModel
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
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
import util.DensityUtils

class SearchTaskActivity : BaseSearchActivity() {
    private var adapter: TaskListAdapter? = null
    /**
     * Uuids of tasks that child screens reported as changed; the same uuid can be added more than
     * once, since nothing checks for duplicates.
     */
    private val resultUuids: ArrayList<String> = ArrayList()
    /**
     * Uuid of the task whose sync plan was last handed to syncConnection; openTask compares a
     * tapped uuid against it to decide whether to stop the sync.
     */
    private var keyword: String = ""
    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER when the launching intent has no PROJECT_ID
     * extra.
     */
    private val projectId: Long by lazy { intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER.toLong()) }
    private val searchModuleViewModel by lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }

    /**
     * Tracks the onResume/onPause window so that showSyncError only opens its dialog while the
     * screen is in the foreground.
     */
    private var isResumed: Boolean = false
    private val syncConnection: SyncConnection = SyncConnection()

    override fun getSearchHintResId() = R.string.owner_task_report_search_hint

    override fun initViews() {
        super.initViews()
        adapter = TaskListAdapter(searchModuleViewModel.getLeavePermissionData(), ArrayList())
        adapter!!.addChildClickViewIds(R.id.btn_first_sync, R.id.btn_sync, R.id.rl_need_sync, R.id.btn_copy)
        // ClickFilter.isFastClick drops rapid repeated taps before any row lookup; getOrNull
        // returns null for a stale position, and that tap is then ignored.
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (ClickFilter.isFastClick()) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.btn_first_sync, R.id.btn_sync, R.id.rl_need_sync -> {
                    val task = adapter?.data?.getOrNull(position) as OwnerTask?
                    if (task != null) {
                        openTask(task.project_id, task.uuid)
                    }
                }
                R.id.btn_copy -> {
                    val task = adapter?.data?.getOrNull(position) as OwnerTask?
                    if (task != null) {
                        // Opens the add screen for the copied task's uuid under this screen's
                        // projectId, not the row's own project_id.
                        AddTaskActivity.launch(this, projectId, 2, task.uuid)
                    }
                }
            }
        }
        adapter?.setOnItemClickListener { _, _, position ->
            if (ClickFilter.isFastClick()) {
                return@setOnItemClickListener
            }
            val task = adapter?.data?.getOrNull(position) as OwnerTask? ?: return@setOnItemClickListener
            // A row opens only if PrireRioTaskHelper grants select permission for this project and
            // task; otherwise a toast is shown.
            if (PrireRioTaskHelper.hasSelectPermission(projectId, task.uuid)) {
                IssueManagerActivity.start(this, TaskInfoBo(task.project_id, task.uuid))
            } else {
                ToastUtils.showToast(this, R.string.owner_user_has_not_permission)
            }
        }

        getResultRecyclerView()?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this)
            (it.layoutParams as? FrameLayout.LayoutParams)?.leftMargin = 0
        }

        searchModuleViewModel.getTaskPermissionInfoData().observe(this) { taskPermissionInfo ->
            adapter?.setCanCopy(taskPermissionInfo.leaveNum ?: 0 > 0)
            adapter?.notifyDataSetChanged()
        }


        getSearchEditText()?.let {
            // throttleLast emits at most one text value per 600 ms window, and switchMap discards
            // the result of a previous search once newer text arrives.
            var observable = RxTextView.textChanges(it)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .switchMap {
                        this.runOnUiThread { LoadingDialogManager.getInstance().showLoading(this) }
                        try {
                            // The search itself runs here on the io thread, because
                            // Observable.just takes an already computed value; a thrown exception
                            // returns an empty stream, so the text stream keeps going.
                            Observable.just(searchModuleViewModel.searchTasks(projectId, it.toString())).subscribeOn(Schedulers.newThread()).cast(Any::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            this.runOnUiThread { LoadingDialogManager.getInstance().dismiss() }
                            Observable.empty<Any>()
                        }
                    }.observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
            observable.subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(o: Any) {
                    // Unchecked cast; the value is whatever searchTasks returned.
                    val resultList = o as List<OwnerTask>
                    adapter?.setList(resultList)
                    // The empty-data view is inflated and attached only once, the first time the
                    // adapter has none.
                    adapter?.emptyLayout ?: kotlin.run {
                        val viewEmpty = LayoutInflater.from(this@SearchTaskActivity).inflate(R.layout.base_layout_empty_data, null)
                        adapter?.setEmptyView(viewEmpty)
                    }
                    LoadingDialogManager.getInstance().dismiss()
                }

                // An error ends this subscription, so later text changes no longer trigger a
                // search.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    LoadingDialogManager.getInstance().dismiss()
                }

                override fun onComplete() {

                }

            })
        }

        // The block copies the connection's current sync state and progress list into the adapter,
        // so rows can show a sync that is already running.
        syncConnection.connect(this, 16, syncListener) {
            val syncState = syncConnection.getSyncState(16)
            adapter?.updateSyncState(syncState)
            adapter?.setSyncProgressList(syncConnection.getProgressList(16))
        }
        loadTasks()
        searchModuleViewModel.getTaskPermissionInfo(this, projectId)
    }

    private fun showSyncError(e: BizException, syncState: SyncState) {
        // A finished sync only shows a toast; an unfinished one shows a dialog, but only while the
        // activity is resumed.
        val hasSynced = syncState.isFinished
        adapter?.updateSyncState(syncState)
        if (hasSynced) {
            e.originalThrowable.printStackTrace()
            ToastUtils.showToast(this, R.string.hint_use_hand_sync)
        } else {
            if (isResumed) {
                BizExceptions.showDialogDefault(this, e, DismissDialogListener())
            }
        }
    }

    /**
     * 公共选项：关闭 dialog
     */
    class DismissDialogListener : DialogCallback {
        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onPositiveClick(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    private val syncListener = object : SyncConnection.SyncConnectionListener {

        override fun onProgress(progresses: List<SyncProgress>) {
            adapter?.setSyncProgressList(progresses)
        }

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            showSyncError(bizException, syncState)
        }

        override fun onStateChanged(syncState: SyncState) {
            val isFinished = syncState.isFinished
            val currentStatus = syncState.count

            adapter?.updateSyncState(syncState)
            updateSyncSwitch()

            // Only state counts 0 and 2 have extra handling; any other count just updates the
            // adapter and the keep-screen-on flag.
            when (currentStatus) {
                // 无网络
                0 -> {
                    SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(this@SearchTaskActivity)
                }

                // 同步完成
                2 -> {
                    // The done toast appears only when isFinished is false at this point.
                    if (!isFinished) {
                        ToastUtils.showToast(this@SearchTaskActivity, getString(R.string.sync_done))
                    }

                    // The sync is stopped before the list is reloaded. The row named by
                    // row key carried in the message is then refreshed.
                    stopSync()
                    loadTasks()
                    adapter?.refreshTask(syncState.message)
                }
            }

        }
    }

    private fun openTask(taskProjectId: Long, uuid: String) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
        } else {
            // A null result from isSyncing counts as not syncing. While a sync runs, only a tap on
            // the row whose uuid equals keyword stops it.
            if (syncConnection.isSyncing(16) == true) {
                // 同步过程中只允许终止当前同步，否则忽略点击
                if (uuid == keyword) {
                    stopSync()
                }
            } else {
                // keyword is set before the plan is handed over, so the adapter already marks the
                // row as syncing when state updates arrive.
                setKeyword(uuid)

                val syncPlan = searchModuleViewModel.buildSyncPlanForTask(taskProjectId, uuid)
                syncConnection.pausePlan(syncPlan)
            }
        }
    }

    private fun setKeyword(keyword: String) {
        this.keyword = keyword
        adapter?.setSyncingTaskUuid(keyword)
    }

    private fun updateSyncSwitch() {
        // Keeps the screen awake for as long as isSyncing(16) reports true, and releases it
        // otherwise.
        if (syncConnection.isSyncing(16) == true) {
            DensityUtils.setKeepScreenOn(this, true)
        } else {
            DensityUtils.setKeepScreenOn(this, false)
        }
    }

    private fun stopSync() {
        syncConnection.resumePlan(16)
    }

    private fun loadTasks() {
        searchModuleViewModel.refreshProjectSelected(projectId)
    }

    /**
     * Re-runs the search with the current text after a child screen returns without a uuid;
     * doFinally dismisses the loading dialog whether the search succeeds or fails.
     */
    private fun refreshData(){
        LoadingDialogManager.getInstance().showLoading(this@SearchTaskActivity)
        Observable.create<Any>{
            val s = getSearchEditText()?.text
            it.onNext(searchModuleViewModel.searchTasks(projectId, s.toString()))
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .doFinally {
                LoadingDialogManager.getInstance().dismiss()
            }
            .subscribe({
                val resultList = it as List<OwnerTask>
                adapter?.setList(resultList)
            },{
                it.printStackTrace()
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 1002 and 1007 with RESULT_OK are handled. Example: a TASK_UUID extra
        // of "abc" refreshes that row and records it, while an empty or absent extra re-runs the
        // whole search.
        if ((requestCode == 1002 || requestCode == 1007)
                && resultCode == Activity.RESULT_OK) {
            val uuid = data?.getStringExtra("TASK_UUID") ?: ""
            if (!TextUtils.isEmpty(uuid)) {
                adapter?.refreshTask(uuid)
                resultUuids.add(uuid)
            }else{
                refreshData()
            }
        }
    }

    override fun onBackPressed() {
        // When any child screen reported a uuid, back returns them as TASK_UUID_LIST with
        // RESULT_OK instead of the default back behaviour.
        if (!ListUtil.isEmpty(resultUuids)) {
            val data = Intent()
            data.putStringArrayListExtra("TASK_UUID_LIST", resultUuids)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects from the sync service so the listener no longer reaches this destroyed
        // activity.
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

    companion object {

        fun start(activity: Activity, projectId: Long) {
            val intent = Intent(activity, SearchTaskActivity::class.java).apply {
                putExtra("PROJECT_ID", projectId)
            }
            // Started for a result with request code 1008; the caller receives TASK_UUID_LIST from
            // onBackPressed.
            activity.startActivityForResult(intent, 1008)
        }

    }

}
