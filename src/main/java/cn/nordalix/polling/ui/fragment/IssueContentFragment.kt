/*
 * Shows the issue lists of one polling task in a ViewPager and drives them from a status spinner,
 * a repair-time spinner, a filter panel and a background sync connection. Each view creation
 * builds a new presenter, resolves the task from the arguments or the host MainActivity, loads
 * statusList from the presenter and connects to sync. The first creation also wires the pager,
 * spinners and filter button, then posts a full refresh. A refresh builds a
 * PollingIssueFilterCondition from care mode, both spinner selections and the filter panel, hands
 * it to the visible IssueListFragment and recounts the spinner entries on worker threads. Sync
 * callbacks send progress and errors to MainActivity and to dialogs; onDestroyView releases the
 * sync connection and the presenter.
 */
package cn.nordalix.polling.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.db.dataobject.PollingIssueDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.task.TaskTopEntity
import cn.nordalix.polling.entity.bo.task.TaskTopSignature
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.polling.entity.config.BuildIssueConditionConfig
import cn.nordalix.polling.entity.config.IssueListRefreshConfig
import cn.nordalix.polling.entity.event.SyncSuccessEvent
import cn.nordalix.polling.ui.activity.MainActivity
import cn.nordalix.polling.ui.widget.filter.IssueListFilterView
import cn.nordalix.polling.ui.widget.issue.IssueStatusSpinner
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.filter.BaseFilterView
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import cn.nordalix.widget.spinner.BaseStatusSpinner

import ui.BaseListAdapter
import app.base2.DefaultValues
import app.db.UserDatabase
import callback.DialogCallback
import app.exception.BizExceptions
import polling.filter.PollingIssueFilterBuilder
import polling.filter.PollingRoleChecker
import app.tabs.TabPagerAdapter
import app.polling.IssueCallback
import app.polling.PollingDataService
import app.polling.PollingTaskPresenterImpl
import app.name.UserSession

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.growingio.android.sdk.autotrack.inject.DialogInjector

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

/**
 * Handles back presses by closing the filter panel first. As the IssueCallback, it asks for
 * confirmation after issues are saved and then hands a sync plan to the shared SyncConnection.
 */
class IssueContentFragment : BaseFragment(), BaseFragment.BackPressedListener, IssueCallback {

    private var rootView: View? = null
    /**
     * Assigned in initData on every onCreateView and released in onDestroyView. Any use before the
     * first onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: PollingDataService
    /**
     * Built on the first click of the filter button. resetChildFragments sets it back to null so
     * that the next click builds a panel from the current statusList. When it is non-null,
     * buildFilterCondition copies its selections.
     */
    private var filterView: IssueListFilterView? = null
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * loadTask reloads this on every refresh. While it is null, the filter button only shows a
     * toast and refreshIssueList returns early.
     */
    private var task: PollingTask? = null
    /**
     * Kept so that a second top-category error dialog is not stacked on one that is still showing.
     */
    private var categoryErrorDialog: AlertDialog? = null
    /**
     * Set only by onPageSelected; it is true when page 1 is selected. It switches the spinner
     * keys, the spinner visibility and the sort order.
     */
    private var careIssue = false
    /**
     * Built once per initData with no spinner filters and passed to the filter panel when the
     * panel is created; page changes update only its care flag.
     */
    private var filterCondition: PollingIssueFilterCondition? = null
    /**
     * Integers from listIssuesByTask for the current user and task. PollingRoleChecker reads it to
     * pick spinner keys, spinner visibility and sort order.
     */
    private val statusList = ArrayList<Int>()
    /**
     * Status codes to count, rebuilt by buildRepairTimeKeys before each count.
     */
    private val statusQuickFilterKeys = ArrayList<String>()
    /**
     * Repair-time keys to count, rebuilt by buildStatusKeys before each count.
     */
    private val timeQuickFilterKeys = ArrayList<String>()
    private val syncConnection = SyncConnection()
    private val disposables = CompositeDisposable()
    /**
     * Falls back to invalidLong only when there are no arguments. Bundle.getLong returns 0 when
     * the key is missing.
     */
    private val taskId: Long by lazy {
        arguments?.getLong("TASK_ID") ?: DefaultValues.invalidLong
    }
    /**
     * With no CATEGORY_KEYS argument, getString returns "" and split gives a one-element list
     * holding an empty string, not null. A null value only comes from missing arguments.
     */
    private val categoryKeyInPathList: List<String>? by lazy {
        categoryKeys?.split(",")
    }
    private val issueUuidList: ArrayList<String>? by lazy {
        arguments?.getStringArrayList("LIST")
    }
    private val categoryKeys: String? by lazy {
        arguments?.getString("CATEGORY_KEYS", "")
    }
    private val allIssueFragment: IssueListFragment by lazy {
        IssueListFragment.newInstance(taskId, false, categoryKeys, issueUuidList)
    }
    /**
     * The pager holds this single list fragment, so position 0 is the only page the adapter
     * supplies here.
     */
    private val fragmentList: List<Fragment> by lazy {
        listOf(allIssueFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated once and reused when the view is recreated. initViewPager therefore
        // runs only on the first onCreateView of this instance. initData runs again on reuse,
        // because onDestroyView releases the presenter and the sync connection.
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.polling_fragment_issue_content,
                container,
                false
            )

            initData()

            // Must follow initData, because updateSpinnerVisibility reads statusList and the
            // posted refresh calls mPresenter.
            initViewPager()
        } else {
            initData()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the connect in initData; a reused root view reconnects on the next
        // onCreateView.
        syncConnection.disconnect(hostActivity)
        mPresenter.onDone()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the spinner counts still in flight. clear keeps the container usable, although
        // nothing adds to it after onDestroy. The counts are kept through onDestroyView because
        // rootView is retained.
        disposables.clear()
    }

    private fun initData() {
        // Created first because loadTask and loadIssueStatusList both call the presenter.
        // statusList must be filled before rebuildFilterCondition, which passes it into
        // BuildIssueConditionConfig.
        mPresenter = PollingTaskPresenterImpl(this)
        mPresenter.setCallback(this)
        loadTask()
        loadIssueStatusList(task?.id)
        rebuildFilterCondition()
        // Uses plan id 2, the same id that isSyncing, cancelSync and onResume query.
        syncConnection.connect(hostActivity, 2, syncCallback) {}
    }

    /**
     * Initialized with the other property initializers at construction, so it exists before
     * initData passes it to connect.
     */
    private val syncCallback = object : SyncConnection.SyncConnectionListener {

        override fun onStateChanged(syncState: SyncState) {
            // Count 2 refreshes, posts SyncSuccessEvent and toasts; 0 shows the mobile-network
            // tip; 3 refreshes all data. Any other count is ignored.
            when (syncState.count) {
                2 -> onSyncFinished()
                0 -> SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(requireContext())
                3 -> refreshAfterSyncSignature()
            }
        }

        override fun onProgress(progresses: List<SyncProgress>) {
            // Sums over all plans. For example, entries (max 10, progress 4) and (max 5, progress
            // 5) report 9 of 15.
            val max = progresses.sumBy { it.max }
            val progress = progresses.sumBy { it.progress }
            postSyncProgress(progress, max)
        }

        override fun onException(
            bizException: BizException,
            syncState: SyncState,
            bundle: Bundle
        ) {
            // The message selects the entity. "signature" builds a signature entity; any other
            // value is looked up as a top-category key, and a null message throws at the !! below.
            val key = syncState.message
            val projectId = bundle.getLong("PROJECT_ID")
            // This local taskId shadows the fragment's own taskId property. getLong yields 0 when
            // the bundle lacks the key.
            val taskId = bundle.getLong("TASK_ID")
            val entity = if (key == "signature") {
                TaskTopEntity(taskId, TaskTopSignature(taskId, "signature"))
            } else {
                // When no top category matches, the method returns before any dialog is shown or
                // the sync icon is restored.
                mPresenter.getTopCategory(taskId, key!!)?.let { TaskTopEntity(taskId, it) } ?: return
            }
            postTopCategoryResult(projectId, taskId, entity, bizException)
            // Count 3 falls in handleSyncState's 1–3 range, so the sync icon comes back after the
            // error.
            handleSyncState(3)
        }

        override fun onMessage(msgBundle: Bundle) {
            super.onMessage(msgBundle)
        }
    }

    private fun loadStatusQuickFilterNum() {
        // Counting runs on a new thread and the result is delivered on the main thread. The
        // TreeMap sorts keys as strings. Keys inserted as 20,30,50,60,70,10 therefore come out as
        // 10,20,30,50,60,70.
        // The status counts use the repair-time spinner's current selection, so the two
        // filters narrow each other.
        buildRepairTimeKeys()
        val repairTimeStatusId = getRepairTimeStatusId()
        // The conditions are built on the calling thread, because they read the spinner views. The
        // worker thread only calls countIssues.
        val conditions = statusQuickFilterKeys.map {
            it to buildFilterCondition(careIssue, it, repairTimeStatusId)
        }
        disposables.add(Observable.create(ObservableOnSubscribe<TreeMap<String, Int>> { emitter ->
            val quickFilterNum = TreeMap<String, Int>()
            conditions.forEach { (quickFilterKey, condition) ->
                val num =
                    mPresenter.countIssues(condition)
                        .toInt()
                // Statuses with no issues are left out of the map, so they get no spinner row.
                if (num > 0) {
                    quickFilterNum[quickFilterKey] = num
                }
            }
            emitter.onNext(quickFilterNum)
        }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { quickFilterNum ->
                populateStatusSpinner(quickFilterNum)
            }, Consumer { throwable -> throwable.printStackTrace() }))
    }

    /**
     * Mirrors loadStatusQuickFilterNum, but counts the three repair-time keys under the status
     * spinner's current selection. The TreeMap orders them EXCEED, NO_EXCEED, NO_TIME.
     */
    private fun loadTimeQuickFilterNum() {
        buildStatusKeys()
        val statusId = getStatusId()
        val conditions = timeQuickFilterKeys.map {
            it to buildFilterCondition(careIssue, statusId, it)
        }
        disposables.add(Observable.create(ObservableOnSubscribe<TreeMap<String, Int>> { emitter ->
            val repairTimeQuickFilterNum = TreeMap<String, Int>()
            conditions.forEach { (quickFilterKey, condition) ->
                val num =
                    mPresenter.countIssues(condition).toInt()
                if (num > 0) {
                    repairTimeQuickFilterNum[quickFilterKey] = num
                }
            }
            emitter.onNext(repairTimeQuickFilterNum)
        }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { quickFilterNum ->
                populateRepairTimeSpinner(quickFilterNum)
            }, Consumer { throwable -> throwable.printStackTrace() }))

    }

    /**
     * Builds one row per counted status, with an "all" row first whose id "0" getStatusId maps to
     * null. For example, {"20"=3, "50"=2} gives all(5), then the wait_appoint row (3), then the
     * wait_audit row (2).
     */
    private fun populateStatusSpinner(quickFilterNum: TreeMap<String, Int>) {
        val items = ArrayList<BasicStatusItemEntity>()
        // An empty map still yields the "all" row with 0, so the spinner is never left without
        // items.
        if (quickFilterNum.isEmpty()) {
            val title = resources.getString(R.string.polling_all_state) +
                String.format(resources.getString(R.string.polling_num), 0)
            items.add(BasicStatusItemEntity("0", title))
        } else {
            var total = 0
            for ((key, num) in quickFilterNum) {
                // status codes mapped to their display names
                val statusName = when (key) {
                    "10" -> resources.getString(R.string.record)
                    "20" -> resources.getString(R.string.wait_appoint)
                    "30" -> resources.getString(R.string.wait_repair)
                    "50" -> resources.getString(R.string.wait_audit)
                    "60" -> resources.getString(R.string.pass_audit)
                    "70" -> resources.getString(R.string.cancel)
                    else -> ""
                }
                total += num
                val title = statusName + String.format(resources.getString(R.string.polling_num), num)
                items.add(BasicStatusItemEntity(key, title))
            }
            val title = resources.getString(R.string.polling_all_state) +
                String.format(resources.getString(R.string.polling_num), total)
            // Inserted at index 0 after the loop, because the total is only known once every count
            // has been added.
            items.add(0, BasicStatusItemEntity("0", title))
        }
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_status)?.apply {
            setData(items)
            selectFromDataList(items)
        }
    }

    /**
     * Same shape as populateStatusSpinner, for the EXCEED, NO_EXCEED and NO_TIME keys; unknown
     * keys get an empty name.
     */
    private fun populateRepairTimeSpinner(quickFilterNum: TreeMap<String, Int>) {
        val items = ArrayList<BasicStatusItemEntity>()
        if (quickFilterNum.isEmpty()) {
            val title = resources.getString(R.string.all) +
                String.format(resources.getString(R.string.polling_num), 0)
            items.add(BasicStatusItemEntity("0", title))
        } else {
            var total = 0
            for ((key, num) in quickFilterNum) {
                val timeName = when (key) {
                    "EXCEED" -> resources.getString(R.string.exceed)
                    "NO_EXCEED" -> resources.getString(R.string.no_exceed)
                    "NO_TIME" -> resources.getString(R.string.uncertain)
                    else -> ""
                }
                total += num
                val title = timeName + String.format(resources.getString(R.string.polling_num), num)
                items.add(BasicStatusItemEntity(key, title))
            }
            val title = resources.getString(R.string.all) +
                String.format(resources.getString(R.string.polling_num), total)
            items.add(0, BasicStatusItemEntity("0", title))
        }
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_repair_time)?.apply {
            setData(items)
            selectFromDataList(items)
            // While the "all" row is selected, the header shows the repair-time label instead of
            // the row text.
            if (selectPosition == 0) {
                setTitleName(resources.getString(R.string.repair_time))
            }
        }
    }

    /**
     * Fills statusQuickFilterKeys, the status codes counted for the status spinner. In care mode,
     * only-role-one users get 20 and 50, and other users with a non-empty statusList get 20, 30
     * and 50. When neither holds, no key is added and the spinner shows only a zero total. Outside
     * care mode all six codes are counted; their order does not matter, because the TreeMap sorts
     * them.
     */
    private fun buildRepairTimeKeys() {
        statusQuickFilterKeys.clear()
        if (careIssue) {
            if (PollingRoleChecker.isOnlyRoleOne(statusList)) {
                statusQuickFilterKeys.add("20")
                statusQuickFilterKeys.add("50")
            } else if (!ListUtil.isEmpty(statusList)) {
                statusQuickFilterKeys.add("20")
                statusQuickFilterKeys.add("30")
                statusQuickFilterKeys.add("50")
            }
        } else {
            statusQuickFilterKeys.add("20")
            statusQuickFilterKeys.add("30")
            statusQuickFilterKeys.add("50")
            statusQuickFilterKeys.add("60")
            statusQuickFilterKeys.add("70")
            statusQuickFilterKeys.add("10")
        }
    }

    /**
     * Fills timeQuickFilterKeys, the fixed repair-time keys counted for the repair-time spinner.
     */
    private fun buildStatusKeys() {
        timeQuickFilterKeys.clear()
        timeQuickFilterKeys.add("EXCEED")
        timeQuickFilterKeys.add("NO_EXCEED")
        timeQuickFilterKeys.add("NO_TIME")
    }

    private fun initRepairTimeSpinner() {
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_repair_time)
            ?.apply {
                setOnOperationSpinnerListener(object :
                    BaseStatusSpinner.OnOperationSpinnerListener {
                    override fun onSpinnerExpanded() {
                        // needUpdate is raised by refreshIssueLists after a page change. The
                        // dropdown opens at once, so until the async count arrives it shows the
                        // previous rows.
                        if (needUpdate) {
                            //更新整改时间数量
                            loadTimeQuickFilterNum()
                        }
                        showDropDown()
                    }

                    override fun onItemSelected(item: BasicStatusItemEntity, position: Int) {
                        //选择整改时间
                        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_repair_time)
                            ?.setStatusName(item)
                        // refreshIssueList reads this spinner's new current item when it rebuilds
                        // the condition.
                        refreshIssueList()
                    }
                })
            }
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_repair_time)
            ?.setTitleName(getString(R.string.all))
    }

    private fun initStatusSpinner() {
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_status)
            ?.apply {
                setOnOperationSpinnerListener(object :
                    BaseStatusSpinner.OnOperationSpinnerListener {
                    override fun onSpinnerExpanded() {
                        if (needUpdate) {
                            //更新问题状态数量
                            loadStatusQuickFilterNum()
                        }
                        showDropDown()
                    }

                    override fun onItemSelected(item: BasicStatusItemEntity, position: Int) {
                        //选择问题状态
                        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_status)
                            ?.setStatusName(item)
                        refreshIssueList()
                    }
                })
            }
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_status)
            ?.setTitleName(getString(R.string.polling_all_state))
    }

    /**
     * Tab titles come from MainActivity; under any other host the adapter gets an empty title
     * list.
     */
    private fun initViewPager() {
        pagerAdapter = TabPagerAdapter(
            childFragmentManager,
            fragmentList,
            (activity as? MainActivity)?.issueTabTitleList ?: ArrayList()
        )
        rootView?.findViewById<ViewPager>(R.id.vp_list)?.apply {
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The care flag must be set before applyCareFilterAndRefresh and
                    // refreshIssueList, because both read it.
                    careIssue = position == 1
                    applyCareFilterAndRefresh()
                    refreshIssueList()
                }
            })
        }
        // These listeners need rootView, so they are wired only on the first creation along with
        // the pager.
        bindFilterButton()
        initStatusSpinner()
        initRepairTimeSpinner()
        updateSpinnerVisibility()
        //在页面显示后刷新数据
        rootView?.post {
            // Posted so that the refresh runs after the current message, once the freshly inflated
            // view has been attached.
            refreshAllData()
        }
    }

    private fun bindFilterButton() {
        rootView?.findViewById<TextView>(R.id.tv_filter)?.apply {
            setOnClickListener {
                // The panel needs a task for setupFilters, so it is not built while no task is
                // loaded.
                if (task == null) {
                    ToastUtils.showToast(hostActivity, R.string.please_select_task)
                } else {
                    ensureFilterView()
                    filterView?.show()
                }
            }
        }
    }

    private fun ensureFilterView() {
        if (filterView == null) {
            filterView = IssueListFilterView(requireContext())
            val isAllCategoryMode = ListUtil.isEmpty(categoryKeyInPathList)
            // The task!! is backed by bindFilterButton, which only calls this when task is
            // non-null. The third flag is false only for only-role-two users, and the last flag is
            // true when no category path is set.
            filterView?.setupFilters(
                task!!,
                filterCondition,
                !PollingRoleChecker.isOnlyRoleTwo(statusList),
                isAllCategoryMode
            )
            filterView?.setFilterViewChangeListener(object : BaseFilterView.FilterResultListener {
                override fun onFilterResult(isAutoTracked: Boolean) {
                    // The current list refreshes first; refreshIssueList then reapplies a
                    // condition that includes the panel's selections.
                    refreshCurrentIssueList()
                    refreshIssueList()
                }

                override fun onDismiss() {}
            })
        }
    }

    /**
     * In care mode, only-role-two users see just the repair-time spinner and only-role-one users
     * see just the status spinner. All other cases show both spinners.
     */
    private fun updateSpinnerVisibility() {
        if (careIssue) {
            if (PollingRoleChecker.isOnlyRoleTwo(statusList)) {
                setStatusSpinnerVisible(false)
                setRepairTimeSpinnerVisible(true)
            } else if (PollingRoleChecker.isOnlyRoleOne(statusList)) {
                setStatusSpinnerVisible(true)
                setRepairTimeSpinnerVisible(false)
            } else {
                setStatusSpinnerVisible(true)
                setRepairTimeSpinnerVisible(true)
            }
        } else {
            setStatusSpinnerVisible(true)
            setRepairTimeSpinnerVisible(true)
        }
    }

    private fun setStatusSpinnerVisible(isVisible: Boolean) {
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_status)?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setRepairTimeSpinnerVisible(isVisible: Boolean) {
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_repair_time)?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returns null both for no selection and for the "all" row, whose id is "0". Either way the
     * time filter is left off.
     */
    private fun getRepairTimeStatusId(): String? {
        return rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_repair_time)?.getCurrentItem()?.id
            .let { if (it == "0") null else it }
    }

    /**
     * Same mapping as getRepairTimeStatusId, for the status spinner.
     */
    private fun getStatusId(): String? {
        return rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_status)?.getCurrentItem()?.id
            .let { if (it == "0") null else it }
    }

    private fun loadIssueStatusList(taskId: Long?) {
        // Without a task id the previous statusList is kept, not cleared.
        if (taskId == null) {
            return
        }
        statusList.clear()
        val userId = UserSession.getInstance().userId
        statusList.addAll(mPresenter.listIssuesByTask(userId, taskId))
    }

    /**
     * The TASK_ID argument wins when it is neither 0 nor invalidLong, even if getTask then returns
     * null. Otherwise the host MainActivity's taskInfo is used. When neither source applies, task
     * keeps its previous value.
     */
    private fun loadTask() {
        val args = arguments
        if (args != null) {
            val listTaskId = args.getLong("TASK_ID")
            if (listTaskId != 0L && listTaskId != DefaultValues.invalidLong) {
                task = mPresenter.getTask(listTaskId)
                return
            }
        }

        val activity = activity
        if (activity !is MainActivity) {
            return
        }

        val taskInfo = activity.taskInfo
        taskInfo?.run {
            task = mPresenter.getTask(this.taskId)
        }
    }

    private fun refreshAfterSyncSignature() {
        refreshAllData()
    }

    private fun onSyncFinished() {
        refreshAllData()
        // Lets other RxBus subscribers react to the finished sync.
        RxBus.getInstance().post(SyncSuccessEvent())
        ToastUtils.showToast(hostActivity, hostActivity.getString(R.string.sync_successful))
    }

    /**
     * A null count or a count of 1, 2 or 3 restores the sync icon; any other count leaves it
     * alone.
     */
    private fun handleSyncState(count: Int?) {
        if (count == null) {
            postSyncDoneToActivity()
            return
        }
        when (count) {
            1, 2, 3 -> postSyncDoneToActivity()
        }
    }

    private fun postSyncDoneToActivity() {
        // Sync callbacks may arrive off the main thread, so UI work is marshalled onto the host's
        // UI thread.
        hostActivity.runOnUiThread {
            (activity as? MainActivity)?.showSyncIcon()
        }
    }

    private fun postSyncProgress(current: Int, max: Int) {
        hostActivity.runOnUiThread {
            (activity as? MainActivity)?.showSyncProgress(current, max)
        }
    }

    private fun postTopCategoryResult(
        projectId: Long,
        taskId: Long,
        entity: TaskTopEntity,
        error: BizException
    ) {
        hostActivity.runOnUiThread {
            // itemType 1 tries the top-category dialog and falls back to the default error dialog
            // when that one declines. itemType 2 goes straight to the default error dialog, and
            // any other type shows nothing.
            when (entity.itemType) {
                1 -> {
                    val category = entity.taskTopCategory ?: return@runOnUiThread
                    val handled = showTopCategoryErrorDialog(category, error)
                    if (!handled) {
                        showSyncErrorDialog(projectId, taskId, error)
                    }
                }
                2 -> showSyncErrorDialog(projectId, taskId, error)
            }
        }
    }

    /**
     * Returns false when the error is not E207 or its server code has no hint, so the caller shows
     * the default dialog instead. Returns true without a new dialog when one is already showing.
     */
    private fun showTopCategoryErrorDialog(category: PollingTaskTopCategory, error: BizException): Boolean {
        if (!error.isE207Error()) return false
        if (categoryErrorDialog?.isShowing == true) return true
        val categoryName = category.name
        val parentCategory = mPresenter.getCategory(category.key)
        val parentCategoryName = parentCategory.name
        // For example, serverResult 403 gives the permission-denied hint with the parent
        // category's name, and an unlisted code gives "".
        val errorMsg = when (error.serverResult) {
            300100 -> getString(R.string.polling_hint_task_not_effective)
            300202, 300300, 300400 -> getString(R.string.polling_hint_category_not_found, parentCategoryName)
            403 -> getString(R.string.polling_hint_permission_denied, parentCategoryName)
            else -> ""
        }
        if (TextUtils.isEmpty(errorMsg)) return false
        val options = listOf(
            getString(R.string.try_again),
            getString(R.string.polling_delete_top_category_data),
            getString(R.string.cancel)
        )
        val builder = AlertDialog.Builder(hostActivity)
            .setMessage(errorMsg)
        val recyclerView = RecyclerView(hostActivity)
        // Lists the three options as centred single-line rows inside the dialog.
        recyclerView.adapter = object : BaseListAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1,
            options) {
            override fun convertItem(holder: BaseViewHolder, item: String) {
                (holder.getView<View>(android.R.id.text1) as TextView).let {
                    it.text = item
                    it.gravity = Gravity.CENTER
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        recyclerView.addItemDecoration(DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL))
        builder.setView(recyclerView)
        categoryErrorDialog = builder.create()
        categoryErrorDialog?.run {
            show()
            // Reports the shown dialog to GrowingIO's auto-tracking, which cannot see it through
            // show alone.
            DialogInjector.alertDialogShow(this)
        }
        return true
    }

    private fun showSyncErrorDialog(projectId: Long, taskId: Long, error: BizException) {
        BizExceptions.showDialogDefault(hostActivity, error, object : DialogCallback {
            override fun onNegativeClick(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun onPositiveClick(dialog: DialogInterface) {
                // The dialog is not dismissed here; onSyncTaskDeleted either cancels the running
                // sync or deletes the task.
                onSyncTaskDeleted(projectId, taskId)
            }
        })
    }

    /**
     * Falls back to the current task's project and task ids when either argument is invalidLong,
     * and does nothing if no task can be loaded. A running plan 2 is resumed through cancelSync
     * and the icon restored; otherwise the presenter deletes the task.
     */
    fun onSyncTaskDeleted(projectId: Long, taskId: Long) {
        var safeProjectId = projectId
        var safeTaskId = taskId
        if (safeProjectId == DefaultValues.invalidLong || safeTaskId == DefaultValues.invalidLong) {
            loadTask()
            if (task == null) return
            safeProjectId = task!!.project_id.toLong()
            safeTaskId = task!!.id.toLong()
        }
        if (isSyncing()) {
            cancelSync()
            handleSyncState(3)
        } else {
            mPresenter.deleteTask(safeProjectId, safeTaskId)
        }
    }

    private fun isSyncing(): Boolean {
        // A null result from isSyncing counts as not syncing.
        return syncConnection.isSyncing(2) == true
    }

    private fun cancelSync() {
        syncConnection.resumePlan(2)
    }

    override fun onResume() {
        super.onResume()
        autoTrack = false
        val syncState = syncConnection.getSyncState(2)
        // Restores the sync icon according to plan 2's state, including when no state exists.
        handleSyncState(syncState?.count)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 106 with result 10, 11 or 12 triggers a refresh; every other result is
        // ignored.
        if (requestCode == 106) {
            when (resultCode) {
                10, 11, 12 -> refreshAllData()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Consumes the back press only when the panel reports it was hidden. A missing panel
        // yields false.
        return filterView?.hideIfShowing() == true
    }

    /**
     * Unlike refreshIssueList, this reloads statusList and drops the filter panel. With no task it
     * still refreshes the current list, only without a new condition.
     */
    fun refreshAllData() {
        loadTask()
        if (task == null) {
            refreshCurrentIssueList()
            return
        }
        loadIssueStatusList(task?.id)
        if (!ListUtil.isEmpty(statusList)) {
            // Drops the panel so that the next open rebuilds it from the reloaded statusList.
            resetChildFragments()
        }

        // refresh filter conditions
        UserDatabase.getInstance().daoSession.pollingIssueDao.detachAll()
        // The greenDAO detachAll above clears the DAO's cached entities, so the counts and list
        // queries read fresh rows.
        val condition = buildFilterCondition(careIssue, getStatusId(), getRepairTimeStatusId())

        // Update IssueListFragment
        val config = IssueListRefreshConfig()
        config.setShowCategory(ListUtil.isEmpty(categoryKeyInPathList))
        // Lists sorted by plan end get show type 1, and all others get 0. Care mode for
        // only-role-two users is the one case that sorts by plan end.
        if (condition.getOrderProperty() == PollingIssueDao.Properties.Plan_end_on) {
            config.setShowType(1)
        } else {
            config.setShowType(0)
        }
        applyFilterToCurrentList(condition, config)

        // Update quick filter numbers
        loadStatusQuickFilterNum()
        loadTimeQuickFilterNum()
    }

    fun refreshCurrentIssueList() {
        rootView?.findViewById<ViewPager>(R.id.vp_list)?.apply {
            // The pager's current page is cast to IssueListFragment; any other fragment type is
            // skipped.
            val fragment = pagerAdapter?.getFragments()?.get(currentItem) as? IssueListFragment
            fragment?.refreshIssueList()
        }
    }

    fun refreshIssueList() {
        loadTask()
        if (task == null) {
            return
        }
        UserDatabase.getInstance().daoSession.pollingIssueDao.detachAll()
        val config: IssueListRefreshConfig?
        val condition = buildFilterCondition(careIssue, getStatusId(), getRepairTimeStatusId())
        config = IssueListRefreshConfig()
        config.setShowCategory(ListUtil.isEmpty(categoryKeyInPathList))
        if (condition.getOrderProperty() == PollingIssueDao.Properties.Plan_end_on) {
            config.setShowType(1)
        } else {
            config.setShowType(0)
        }
        applyFilterToCurrentList(condition, config)
        loadStatusQuickFilterNum()
        loadTimeQuickFilterNum()
    }

    private fun applyFilterToCurrentList(
        condition: PollingIssueFilterCondition?,
        config: IssueListRefreshConfig
    ) {
        // buildFilterCondition always returns a condition, so the null check matters only for
        // direct callers.
        if (condition == null) return
        rootView?.findViewById<ViewPager>(R.id.vp_list)?.apply {
            val fragment = pagerAdapter?.getFragments()?.get(currentItem) as? IssueListFragment
            fragment?.applyFilter(condition, config)
        }
    }

    /**
     * Clears the panel, then uses reflection to set the Fragment class's declared field named "c"
     * on this fragment to null; any exception is printed and ignored.
     */
    fun resetChildFragments() {
        filterView = null
        try {
            val field = Fragment::class.java.getDeclaredField("c")
            field.isAccessible = true
            field.set(this, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun rebuildFilterCondition() {
        filterCondition =
            buildFilterCondition(careIssue, null, null)
    }

    /**
     * Only marks both spinners stale; their counts reload on their next expansion.
     */
    private fun refreshIssueLists() {
        //may need update spinners
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_status)?.apply {
            needUpdate = true
        }
        rootView?.findViewById<IssueStatusSpinner>(R.id.spinner_repair_time)?.apply {
            needUpdate = true
        }
    }

    private fun applyCareFilterAndRefresh() {
        filterCondition?.setCareIssue(careIssue)
        updateSpinnerVisibility()
        refreshIssueLists()
    }

    /**
     * Starts from PollingIssueFilterBuilder with the task id, statusList, care flag, quick filter,
     * time filter, category path and, when present, the issue UUIDs. Values set in the filter
     * panel are then copied over; its status and status list apply only outside care mode. Care
     * mode for only-role-two users sorts by plan end, descending, and every other case sorts by
     * update time, descending.
     */
    private fun buildFilterCondition(
        isCare: Boolean,
        status: String?,
        timeFilter: String?
    ): PollingIssueFilterCondition {

        val config =
            BuildIssueConditionConfig(task?.id, statusList)
        config.isCare = isCare
        config.quickFilter = status
        config.timeFilter = timeFilter
        config.setCategoryKeyInPathList(categoryKeyInPathList)
        if (!ListUtil.isEmpty(issueUuidList)) {
            config.issueUuids = issueUuidList
        }
        val condition = PollingIssueFilterBuilder.build(config)
        condition.setCareIssue(isCare)
        // The condition@ label separates the panel's condition (this@condition) from the local
        // result named condition.
        filterView?.getFilterCondition()?.run condition@{
            if (this@condition.status != null && !isCare) {
                condition.setStatus(this@condition.status)
            }
            if (this@condition.statusList != null && !isCare) {
                condition.setStatusList(this@condition.statusList)
            }
            if (!ListUtil.isEmpty(this@condition.categoryKeyInPathList)) {
                condition.setCategoryKeyInPathList(this@condition.categoryKeyInPathList)
            }
            if (this@condition.exceed != null) {
                condition.setExceed(this@condition.exceed)
            }
            if (this@condition.noLimit != null) {
                condition.setNoLimit(this@condition.noLimit)
            }
            if (this@condition.repairerId != null) {
                condition.setRepairerId(this@condition.repairerId)
            }
            if (!ListUtil.isEmpty(this@condition.areaIdInPathList)) {
                condition.setAreaIdInPathList(this@condition.areaIdInPathList)
            }
        }
        if (isCare && PollingRoleChecker.isOnlyRoleTwo(this.statusList)) {
            condition.setOrderProperty(PollingIssueDao.Properties.Plan_end_on)
            condition.setOrderAscOrDesc("desc")
        } else {
            condition.setOrderProperty(PollingIssueDao.Properties.Update_at)
            condition.setOrderAscOrDesc("desc")
        }
        return condition

    }

    override fun onIssueSaved(
        topCategoryName: String,
        updateIssueCount: Int,
        projectId: Long,
        taskId: Long,
        hasCreateNewIssue: Boolean,
        categoryKey: List<String>
    ) {
        // The update count fills two placeholders of the hint string. Only the positive button
        // continues, through onIssuesChanged.
        AlertDialog.Builder(hostActivity)
            .setMessage(
                getString(
                    R.string.polling_hint_uncheck_category,
                    topCategoryName,
                    updateIssueCount,
                    updateIssueCount
                )
            )
            .setPositiveButton(
                R.string.continue_sync,
                DialogInterface.OnClickListener { di, _ ->
                    onIssuesChanged(
                        projectId,
                        taskId,
                        hasCreateNewIssue,
                        categoryKey
                    )
                    di.dismiss()
                })
            .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
            })
            .show()
    }

    override fun onIssuesChanged(
        projectId: Long,
        taskId: Long,
        hasCreateNewIssue: Boolean,
        categoryKey: List<String>
    ) {
        // The presenter turns the changed issues into a sync plan, which is handed to the shared
        // connection's pausePlan.
        val syncPlan = mPresenter.buildSyncPlan(
            projectId,
            taskId,
            hasCreateNewIssue,
            categoryKey
        )
        syncConnection.pausePlan(syncPlan)
    }

    companion object {
        private val TAG = IssueContentFragment::class.java.simpleName

        fun tag(): String {
            return TAG
        }

        /**
         * TASK_ID is always stored, but CATEGORY_KEYS and LIST only when non-empty. Missing keys
         * read back as "" and null through the lazy properties.
         */
        fun newInstance(
            taskId: Long,
            categoryKeys: String?,
            input: ArrayList<String>?
        ): IssueContentFragment {
            val fragment = IssueContentFragment()
            val bundle = Bundle()
            bundle.putLong("TASK_ID", taskId)
            if (!TextUtils.isEmpty(categoryKeys)) {
                bundle.putString("CATEGORY_KEYS", categoryKeys)
            }
            if (!ListUtil.isEmpty(input)) {
                bundle.putStringArrayList("LIST", input)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


}
