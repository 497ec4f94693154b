/*
 * Shows a tabbed batch-operation screen for the issues of one task. The current user selects
 * issues in a list fragment and applies one action to all of them: appoint a repairer, refund,
 * finish repair, mark a responsible part done, or pass or reject an audit. The tabs that exist
 * depend on the user's roles for the task, and the tab type of the visible page decides which
 * action bar is shown. Selection state lives in IssueBatchListViewModel and flows back through
 * LiveData observers to the check-all box, the action buttons and the current fragment. Each write
 * action checks the selection, may ask for confirmation and a description, saves the issues on an
 * IO thread, then refreshes the visible page on the main thread.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.base3.TitleActivity
import app.base2.DefaultValues
import app.db.QueryUtils
import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission
import app.name.UserSession
import app.tabs.TabPagerAdapter
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.BatchRepairPopup
import cn.nordalix.house.biz.helper.HouseRouteHelper
import cn.nordalix.house.biz.viewmodel.IssueBatchListViewModel
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.house.ui.fragment.DescDialogFragment
import cn.nordalix.house.ui.fragment.IssueBatchListFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import cn.nordalix.bizbase.entity.PhotoInfo
import com.google.android.material.tabs.TabLayout
import house.binding.ActivityBatchIssueBinding
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import widget.dialog.LoadingDialogManager

/**
 * Expects to be launched through start(), which stores the task under TASK_INFO. parseIntent casts
 * that extra back without a fallback, so it must be present.
 */
class IssueBatchActivity : TitleActivity() {
    /**
     * Resolves lazily to the activity itself. It supplies strings, toasts and dialogs, including
     * from Rx callbacks that observeOn moves back to the main thread.
     */
    private val context: Context by lazy { this }

    private lateinit var adapter: TabPagerAdapter

    private lateinit var taskInfoBO: TaskInfoBO

    /**
     * Stays LONG_INVALID_NUMBER when start() got a null areaId, because then no AREA_ID extra is
     * written. It is passed unchanged to every list fragment and to every tab count reload.
     */
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Page index of each tab in the pager, or -1 when the user's roles don't add that tab.
     * setupViewPager assigns them in the order appoint, repair, audit. For example, a user with
     * only the approve role gets auditTabIndex 0, and the other two stay -1.
     */
    private var appointTabIndex = -1
    private var repairTabIndex = -1
    private var auditTabIndex = -1

    /**
     * Tag of the dialog fragment that last reported onResume. onActivityResult hands results to
     * that fragment first, when it can still be found.
     */
    private var currentFragmentTag: String = ""
    /**
     * Assigned by setupCallback inside parseIntent, before any dialog can fire it. The refund,
     * repair, responsible-part and audit saves run it on success to refresh the page. It is
     * lateinit, so reading it before setupCallback throws.
     */
    private lateinit var callback: Runnable

    /**
     * Bound to the visible lifetime of the screen: connected in onStart and disconnected in
     * onStop.
     */
    private val syncConnection = SyncConnection()
    /**
     * Created on first use, so showAppointPopup and onActivityResult (request codes 103 and 104)
     * always touch the same popup instance. Its confirm callback is the only route into
     * appointIssues.
     */
    private val batchAppointPopupWindow: BatchRepairPopup by lazy {
        val popup = BatchRepairPopup()
        popup.setListener(object : BatchRepairPopup.RepairSelectListener {
            override fun onRepairConfirmed(
                uuidList: List<String>,
                repairerId: Long,
                followerIds: List<Long>,
                inspectionTime: Long
            ) {
                // The popup supplies the uuids, repairer, followers and inspection time, and the
                // whole batch is written in one background call.
                appointIssues(uuidList, repairerId, followerIds, inspectionTime)
            }
        })
        popup
    }

    /**
     * Scoped to this activity through ViewModelProviders, so it holds the selection flags and
     * loading state across configuration changes.
     */
    private val viewModel: IssueBatchListViewModel by lazy {
        ViewModelProviders.of(this).get(IssueBatchListViewModel::class.java)
    }

    private lateinit var viewBinding: ActivityBatchIssueBinding

    /**
     * The binding is inflated first because the observers registered in parseIntent write to its
     * views. parseIntent must run before initViews because setupViewPager reads taskInfoBO and
     * areaId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityBatchIssueBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        parseIntent()
        initViews()
    }

    private fun parseIntent() {
        // Throws if the extra is missing or has another type. There is no default task.
        this.taskInfoBO = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        this.areaId = intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)

        // The activity is the lifecycle owner, so values are delivered only while it is started.
        // By then initViews has assigned adapter, which the observer handlers reach through
        // getCurrentFragment.
        viewModel.loading.observe(this, Observer { loading ->
            updateLoadingState(loading)
        })
        // Pushes the view model's selected uuids into whichever fragment is current when the value
        // arrives.
        viewModel.selectedUuidList.observe(this, Observer { issues ->
            applyIssueList(issues)
        })
        viewModel.allSelected.observe(this, Observer { allSelected ->
            updateSelectAllState(allSelected)
        })
        viewModel.hasSelection.observe(this, Observer { hasSelection ->
            updateActionButtonsState(hasSelection)
        })

        // Must run before any save can complete, since each save's onComplete calls
        // callback.run().
        setupCallback()
    }

    /**
     * Mirrors the view model's loading flag onto the shared loading dialog. The save paths in this
     * class also show and dismiss that dialog directly.
     */
    private fun updateLoadingState(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun applyIssueList(issues: List<String>) {
        // Does nothing when the pager is empty or the current page is not an
        // IssueBatchListFragment.
        getCurrentFragment()?.updateSelectedIssues(issues)
    }

    private fun updateSelectAllState(allSelected: Boolean) {
        // Setting isChecked here also fires the check-all listener. onSelectAllCheckedChanged
        // ignores that call because the button is not pressed.
        viewBinding.cbCheckAll.isChecked = allSelected
    }

    /**
     * All six action buttons are enabled or disabled together, including ones hidden on the
     * current tab.
     */
    private fun updateActionButtonsState(hasSelection: Boolean) {
        viewBinding.tvBatchAuditPass.isEnabled = hasSelection
        viewBinding.tvBatchAuditNotPass.isEnabled = hasSelection
        viewBinding.tvBatchRefund.isEnabled = hasSelection
        viewBinding.tvBatchFinishRepair.isEnabled = hasSelection
        viewBinding.tvBatchPartRepair.isEnabled = hasSelection
        viewBinding.tvAppointBatch.isEnabled = hasSelection
    }

    /**
     * Builds one IssueBatchListFragment per tab the user may use, records each tab's page index,
     * and wires the pager and tab strip so that selecting either one moves the other.
     */
    private fun setupViewPager() {
        val fragments = mutableListOf<Fragment>()
        val mListTitle = mutableListOf<String>()
        var index = 0

        // Tab type 10 is added for users who can assign the task or who hold the repairer role. A
        // repairer therefore gets both the type 10 and the type 20 tab.
        if (TaskRolePermission.getInstance().canAssignTask(UserSession.getInstance().userId, taskInfoBO.taskId) || TaskRolePermission.getInstance().isRepairerRole(UserSession.getInstance().userId, taskInfoBO.taskId)) {
            fragments.add(IssueBatchListFragment.newInstance(10, taskInfoBO, areaId))
            mListTitle.add(getString(R.string.house_able_to_appoint))
            appointTabIndex = index++
        }

        // Tab type 20 is added only for the repairer role. Its index follows the appoint tab, so
        // for a repairer it is 1.
        if (TaskRolePermission.getInstance().isRepairerRole(UserSession.getInstance().userId, taskInfoBO.taskId)) {
            fragments.add(IssueBatchListFragment.newInstance(20, taskInfoBO, areaId))
            mListTitle.add(getString(R.string.house_able_to_repair))
            repairTabIndex = index++
        }
        // Tab type 30 is added for the approve role. If none of the three checks pass, the pager
        // stays empty: getCurrentFragment returns null and getCurrentTabType falls back to 10.
        if (TaskRolePermission.getInstance().hasApproveRole(UserSession.getInstance().userId, taskInfoBO.taskId)) {
            fragments.add(IssueBatchListFragment.newInstance(30, taskInfoBO, areaId))
            mListTitle.add(getString(R.string.house_able_to_audit))
            auditTabIndex = index++
        }

        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the tab strip, the visible action bar and the fragment's selectable state in
            // step with the page.
            override fun onPageSelected(position: Int) {
                selectTab(position)
                updateViewVisibility()
                // refreshSelectable is called on the page that just became current, after
                // updateViewVisibility has switched the action bar.
                getCurrentFragment()?.refreshSelectable()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        viewBinding.vpList.addOnPageChangeListener(listener)
        // One page on each side of the current page is kept alive, so neighbouring tabs don't lose
        // their fragment when you swipe one step.
        viewBinding.vpList.offscreenPageLimit = 1
        // ViewPager does not call onPageSelected for its initial page. Posting the call runs that
        // setup once for page 0, after the adapter has been attached and laid out.
        viewBinding.vpList.post {
            listener.onPageSelected(0)
        }
        adapter = TabPagerAdapter(supportFragmentManager, fragments, mListTitle)
        viewBinding.vpList.adapter = adapter
        viewBinding.tabLayout.setTabIndicatorFullWidth(false)
        viewBinding.tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.base_blue_1))
        // Restyles the custom tab title on selection changes and moves the pager to the chosen
        // tab.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                    isSelected = false
                    textSize = 14f
                    setTextColor(resources.getColor(R.color.base_text_grey_1))
                    typeface = Typeface.DEFAULT
                }
            }

            // Setting currentItem fires onPageSelected, which selects this tab again through a
            // post. Re-selecting lands in the empty onTabReselected, so the two listeners don't
            // loop.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                    isSelected = true
                    textSize = 16f
                    setTextColor(resources.getColor(R.color.base_blue_1))
                    typeface = Typeface.DEFAULT_BOLD
                }
                if (tab != null) {
                    val position = tab.position
                    viewBinding.vpList.currentItem = position
                }
            }
        })
        // Called after the tab listener is attached, so adding the initial tab as selected runs
        // onTabSelected and gives it the selected style.
        setupTabs(mListTitle, 0)


    }

    /**
     * Runs once from onCreate after parseIntent. It sets the title, builds the pager, shows the
     * first action bar, starts the count loads and wires every button.
     */
    private fun initViews() {
        setTitleRes(R.string.batch_operation)

        setupViewPager()
        updateViewVisibility()
        // Counts are requested for all three tab types, even when a tab is absent. A count for a
        // missing tab arrives with index -1, where getTabAt returns null, so nothing is drawn.
        initAllTabIssueCount()

        viewBinding.tvCancelAppoint.setOnClickListener { onClearClick(it) }
        viewBinding.tvAppointAll.setOnClickListener { onSelectAllClick(it) }
        viewBinding.cbCheckAll.setOnCheckedChangeListener { buttonView, isChecked ->
            onSelectAllCheckedChanged(buttonView, isChecked)
        }

        viewBinding.tvAppointBatch.setOnClickListener { onAppointClick(it) }

        viewBinding.tvBatchRefund.setOnClickListener { onRefundClick(it) }

        viewBinding.tvBatchFinishRepair.setOnClickListener { onRepairClick(it) }
        viewBinding.tvBatchPartRepair.setOnClickListener { onResponsibleClick(it) }

        viewBinding.tvBatchAuditNotPass.setOnClickListener { onRejectClick(it) }
        viewBinding.tvBatchAuditPass.setOnClickListener { onPassClick(it) }
    }

    /**
     * Refund flow: reject fast repeated taps, take the checked uuids (empty after a toast when
     * none or too many), keep only those the view model returns, then refund directly or after a
     * confirmation when some were dropped.
     */
    private fun onRefundClick(view: View?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val emptyTipStringRes = R.string.building_no_issue_to_refund
        val checkedIssueUuids = getCheckedIssueUuids(emptyTipStringRes)
        if (ListUtil.isEmpty(checkedIssueUuids)) {
            return
        }
        // The non-null assertion holds because getCheckedIssueUuids never returns null, and the
        // empty case has already returned.
        val list = viewModel.getMyIssueUuids(checkedIssueUuids!!)
        if (ListUtil.isEmpty(list)) {
            ToastUtils.showToast(context, context.getString(emptyTipStringRes))
            return
        }
        // Example: 10 checked and 7 returned gives a tip formatted with 10, 3 and 7. Only the 7
        // are refunded, and only after the user confirms.
        if (list.size < checkedIssueUuids!!.size) {
            val canRefundCount = list.size
            val total = checkedIssueUuids.size
            val disabledCount = total - canRefundCount
            val tip = String.format(context.getString(R.string.building_batch_part_refund_tip), total.toString(), disabledCount.toString(), canRefundCount.toString())
            showConfirmDialog(tip) { refundIssues(list) }
        } else {
            refundIssues(list)
        }

    }

    /**
     * Opens the description dialog with required text and optional photos. On save it writes each
     * uuid with the refund fields and the same description.
     */
    private fun refundIssues(issueUuidList: List<String>?) {
        val task = this.viewModel.getTask(taskInfoBO.taskId)
        val title = context.getString(R.string.building_refund_issue)
        val bundle = Bundle()
        bundle.putString("TITLE", title)
        bundle.putString("HINT", getString(R.string.building_refund_title))
        val inputConfig = DescDialogFragment.InputConfig()
        inputConfig.isTextRequired = true
        inputConfig.isPhotoRequired = false
        inputConfig.projectId = task.project_id
        showDescDialog(bundle, inputConfig, object : DescDialogFragment.DescCallback {
            override fun onSave(saveDescInfo: SaveDescInfo?) {
                LoadingDialogManager.getInstance().showLoading(context)
                // subscribeOn moves the loop to an IO thread. An exception from any save ends the
                // loop and goes to onError: issues saved before it stay saved, and the failure
                // toast is shown.
                Completable.create {
                    for (i in issueUuidList!!.indices) {
                        val saveIssueInfo = SaveIssueInfo()
                        saveIssueInfo.uuid = issueUuidList[i]
                        // Each issue gets status 20, refund_status 1 and the current user as
                        // refund_id.
                        saveIssueInfo.status = 20
                        saveIssueInfo.refund_status = 1
                        saveIssueInfo.refund_id = UserSession.getInstance().userId
                        // The task is re-read from the view model for every issue, not taken from
                        // the task read when the dialog opened.
                        saveIssueInfo.task = viewModel.getTask(taskInfoBO.taskId)
                        IssueDataHelper.getInstance()
                                .saveIssueWithDesc(saveIssueInfo, saveDescInfo, false)
                    }
                    it.onComplete()
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : CompletableObserver {
                            override fun onSubscribe(d: Disposable) {

                            }

                            // Runs on the main thread because of observeOn. callback refreshes the
                            // current fragment and the action bar before the loading dialog
                            // closes.
                            override fun onComplete() {
                                ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_repair_success))
                                callback.run()
                                LoadingDialogManager.getInstance().dismiss()
                            }

                            override fun onError(e: Throwable) {
                                ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_repair_fail))
                                LoadingDialogManager.getInstance().dismiss()
                            }

                        })
            }

            // Records the dialog's tag so onActivityResult sends results to the dialog while it is
            // showing.
            override fun onResume() {
                setCurrentFragmentTag(DescDialogFragment.TAG)
            }
        })
    }

    /**
     * Same shape as onRefundClick. The filter is getRepairableIssueUuids for this task, and the
     * follow-up is the finish-repair dialog.
     */
    private fun onRepairClick(view: View?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val emptyTipStringRes = R.string.building_no_issue_to_repair
        val checkedIssueUuids = getCheckedIssueUuids(emptyTipStringRes)
        if (ListUtil.isEmpty(checkedIssueUuids)) {
            return
        }
        val repairableIssueUuids = viewModel.getRepairableIssueUuids(taskInfoBO.taskId, checkedIssueUuids!!)
        if (ListUtil.isEmpty(repairableIssueUuids)) {
            ToastUtils.showToast(context, context.getString(emptyTipStringRes))
            return
        }
        // Example: 8 checked and 8 repairable skips the confirmation. 8 checked and 5 repairable
        // shows a tip with 8, 3 and 5 before the dialog opens.
        if (repairableIssueUuids.size < checkedIssueUuids!!.size) {
            val canRepairCount = repairableIssueUuids.size
            val total = checkedIssueUuids.size
            val disabledCount = total - canRepairCount
            val tip = String.format(context.getString(R.string.building_batch_finish_repair_tip), total.toString(), disabledCount.toString(), canRepairCount.toString())
            showConfirmDialog(tip) { showRepairDialog(repairableIssueUuids) }
        } else {
            showRepairDialog(repairableIssueUuids)
        }

    }

    /**
     * No extra filtering here: every checked uuid, up to the 500 limit, goes to the
     * responsible-part dialog.
     */
    private fun onResponsibleClick(view: View?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val checkedIssueUuids = getCheckedIssueUuids(R.string.building_no_issue_to_repair)
        if (ListUtil.isEmpty(checkedIssueUuids)) {
            return
        }
        showResponsibleDialog(checkedIssueUuids)
    }

    /**
     * Reject and pass share showAuditDialog and differ only in the pass flag. Neither handler
     * applies the fast-click filter.
     */
    private fun onRejectClick(view: View?) {
        val checkedIssueUuids = getCheckedIssueUuids(R.string.building_no_issue_to_audit)
        if (ListUtil.isEmpty(checkedIssueUuids)) {
            return
        }
        showAuditDialog(false, checkedIssueUuids)
    }

    private fun onPassClick(view: View?) {
        val checkedIssueUuids = getCheckedIssueUuids(R.string.building_no_issue_to_audit)
        if (ListUtil.isEmpty(checkedIssueUuids)) {
            return
        }
        showAuditDialog(true, checkedIssueUuids)
    }

    /**
     * Clears the fragment's own selection, then resets both view model flags directly so the
     * check-all box and action buttons update through their observers.
     */
    private fun onClearClick(view: View?) {
        getCurrentFragment()?.clearSelection()
        viewModel.allSelected.value = false
        viewModel.hasSelection.value = false
    }

    /**
     * Selects everything that matches the current fragment's condition. The flags are set to true
     * even when there is no fragment to select from.
     */
    private fun onSelectAllClick(view: View?) {
        getCurrentFragment()?.getOrCreateCondition()?.let { viewModel.selectAllItems(it) }
        viewModel.allSelected.value = true
        viewModel.hasSelection.value = true
    }

    private fun onSelectAllCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only a user tap passes this guard. Programmatic isChecked changes from
        // updateSelectAllState also reach this listener, and without the guard they would select
        // or clear items again.
        if (!buttonView.isPressed) {
            return
        }
        if (isChecked) {
            getCurrentFragment()?.getOrCreateCondition()?.let { viewModel.selectAllItems(it) }
        } else {
            getCurrentFragment()?.clearSelection()
        }
        // Only hasSelection follows the box here. allSelected is left to whatever the view model
        // does in selectAllItems.
        viewModel.hasSelection.value = isChecked
    }

    private fun onAppointClick(view: View?) {
        val checkedIssueUuids = getCheckedIssueUuids(R.string.building_no_issue_to_appoint)
        if (ListUtil.isEmpty(checkedIssueUuids)) {
            return
        }
        showAppointPopup(checkedIssueUuids)
    }

    /**
     * The action runs only from the positive button. Dismissing the dialog in any other way does
     * nothing.
     */
    private fun showConfirmDialog(tip: String, action: () -> Unit) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setMessage(tip)
                .setPositiveButton(R.string.ok
                ) { _, _ -> action() }
                .show()
    }

    /**
     * Never returns null despite its type. It returns an empty list after a toast when nothing is
     * selected or when more than 500 are selected. For example, 501 selected shows the max-count
     * tip and returns empty, so the calling handler stops.
     */
    private fun getCheckedIssueUuids(emptyTipStringRes: Int): List<String>? {
        val checkedIssueUuidList = getSelectedIssueUuids()
        return if (checkedIssueUuidList.isEmpty()) {
            ToastUtils.showToast(context, context.getString(emptyTipStringRes))
            emptyList()
        } else if (checkedIssueUuidList.size > 500) { //最大批量处理数量
            ToastUtils.showToast(context, context.getString(R.string.building_batch_max_count_tip))
            emptyList()
        } else {
            checkedIssueUuidList
        }
    }

    /**
     * The count is appended straight after the title with no separator. Title "A" and count 12
     * become "A12". A null tab, such as index -1, leaves everything unchanged.
     */
    private fun updateTabTitle(index: Int, count: Int) {
        val tabView = viewBinding.tabLayout.getTabAt(index)?.customView
        if (tabView != null) {
            val tabTitle = tabView.findViewById<TextView>(R.id.tv_tab_title)
            // The title is read from the adapter's list each time rather than from the label, so
            // repeated count updates don't stack numbers.
            tabTitle.text = "" + adapter.getTitles()[index] + count
        }
    }

    /**
     * Rebuilds the strip from the titles, gives every tab the custom layout with the unselected
     * style, adds the tab at selectIndex as selected, then posts a selection for it.
     */
    private fun setupTabs(tabList: List<String>, selectIndex: Int) {
        viewBinding.tabLayout.removeAllTabs()
        for (i in tabList.indices) {
            val tab = viewBinding.tabLayout.newTab()
            val tabView = tabList[i]
            // 自定义tab view
            tab.setCustomView(R.layout.layout_tab_view)
            val labelTitle = tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
            labelTitle?.text = tabView
            labelTitle?.setTextColor(resources.getColor(R.color.base_text_grey_1))
            labelTitle?.isSelected = false
            labelTitle?.textSize = 14f
            // Adding with selected true fires onTabSelected, which restyles that title and moves
            // the pager to it.
            viewBinding.tabLayout.addTab(tab, i == selectIndex)
        }
        selectTab(selectIndex)
    }

    /**
     * Posting defers the selection until after the current layout and callback pass. This matters
     * when it is called from onPageSelected while the pager is still settling.
     */
    private fun selectTab(selectIndex: Int) {
        viewBinding.tabLayout.post { selectTabNow(selectIndex) }
    }

    /**
     * getTabAt returns null for an index outside the strip, so an invalid index selects nothing.
     */
    private fun selectTabNow(selectIndex: Int) {
        val selectTab = viewBinding.tabLayout.getTabAt(selectIndex)
        selectTab?.select()
    }

    /**
     * The title shows how many uuids will be appointed. The popup is shown anchored to the appoint
     * button.
     */
    private fun showAppointPopup(uuidList: List<String>?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val task = viewModel.getTask(taskInfoBO.taskId)
        val title = String.format(resources.getString(R.string.select_issue_count), uuidList!!.size.toString())
        batchAppointPopupWindow.show(this, viewBinding.tvAppointBatch, title,
                task.project_id, taskInfoBO.taskId, uuidList)
    }

    /**
     * Falls back to 10 when the current page index is not below the adapter's count, including an
     * empty pager, or when the page is not a list fragment.
     */
    private fun getCurrentTabType(): Int {
        if (this.adapter.count <= this.viewBinding.vpList.currentItem) {
            return 10
        }
        val fragment = adapter.getItem(this.viewBinding.vpList.currentItem)
        return if (fragment is IssueBatchListFragment) {
            fragment.batchType
        } else 10
    }

    /**
     * Every selection, refresh and count path goes through this lookup. A null result makes all of
     * them no-ops.
     */
    private fun getCurrentFragment(): IssueBatchListFragment? {
        if (this.adapter.count <= this.viewBinding.vpList.currentItem) {
            return null
        }
        val fragment = adapter.getItem(this.viewBinding.vpList.currentItem)
        return if (fragment is IssueBatchListFragment) {
            fragment
        } else {
            null
        }
    }

    /**
     * Empty rather than null when there is no current list fragment, which getCheckedIssueUuids
     * then reports with a toast.
     */
    private fun getSelectedIssueUuids(): List<String> {
        return this.getCurrentFragment()?.getSelectedIssues() ?: emptyList()
    }

    /**
     * One reload per tab type, each with the same task and area. Results arrive in
     * onTabCountChanged in whatever order the view model delivers them.
     */
    private fun initAllTabIssueCount() {
        for (tabType in listOf(10, 20, 30)) {
            viewModel.reloadTabIssueCount(this, tabType, taskInfoBO, areaId) { issueTabType, totalCount ->
                onTabCountChanged(issueTabType, totalCount)
            }
        }
    }

    private fun setupCallback() {
        callback = Runnable { refreshPage() }
    }

    /**
     * Run through callback after a dialog-based save. It refreshes the current page and re-applies
     * the action bar for its tab type.
     */
    private fun refreshPage() {
        getCurrentFragment()?.refreshSelectable()
        updateViewVisibility()
    }

    /**
     * Public so list fragments can report their selection. The fragment's condition may be null
     * when there is no current list fragment.
     */
    fun updateSelectedUuids(currentSelectUuidList: List<String>) {
        viewModel.updateSelectState(getCurrentFragment()?.getOrCreateCondition(), currentSelectUuidList)
    }

    /**
     * Maps a tab type to the index recorded in setupViewPager. A type whose tab was not created
     * maps to -1 and is ignored by updateTabTitle.
     */
    fun onTabCountChanged(tabType: Int, totalCount: Int) {
        when (tabType) {
            10 -> updateTabTitle(appointTabIndex, totalCount)
            20 -> updateTabTitle(repairTabIndex, totalCount)
            30 -> updateTabTitle(auditTabIndex, totalCount)
        }
    }

    /**
     * Shows exactly one action area per tab type: the appoint button for 10, the repair bar for
     * 20, the audit bar for 30. Any other type leaves the current visibility as it is.
     */
    private fun updateViewVisibility() {
        val userId = UserSession.getInstance().userId
        val taskId = taskInfoBO.taskId
        when (getCurrentTabType()) {
            10 -> {
                viewBinding.tvAppointBatch.visibility = View.VISIBLE

                viewBinding.llBatchRepair.visibility = View.GONE

                viewBinding.llBatchAudit.visibility = View.GONE
            }
            20 -> {
                viewBinding.tvAppointBatch.visibility = View.GONE

                viewBinding.llBatchRepair.visibility = View.VISIBLE
                // Within the repair bar, the refund button appears only when the user has the
                // repairer refund permission for this task.
                viewBinding.tvBatchRefund.visibility = if (TaskRolePermission.getInstance().hasRepairerRefundPermission(userId, taskId)) View.VISIBLE else View.GONE
                viewBinding.llBatchAudit.visibility = View.GONE
            }
            30 -> {
                viewBinding.tvAppointBatch.visibility = View.GONE

                viewBinding.llBatchRepair.visibility = View.GONE

                viewBinding.llBatchAudit.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Unlike the other actions, appointment is one batch call for all uuids. On success it
     * refreshes the current fragment directly instead of through callback.
     */
    private fun appointIssues(uuidList: List<String>, repairerId: Long, followerIds: List<Long>, inspectionTime: Long) {
        LoadingDialogManager.getInstance().showLoading(context)
        Completable.create { e ->
            IssueDataHelper.getInstance().batchUpdateIssues(this.viewModel.getTask(taskInfoBO.taskId), uuidList, repairerId, followerIds, inspectionTime)
            e.onComplete()
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                ToastUtils.showToast(context, context.getString(R.string.building_appoint_success))
                refreshCurrentFragment()
                LoadingDialogManager.getInstance().dismiss()
            }

            override fun onError(e: Throwable) {
                ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_appoint_fail))
                LoadingDialogManager.getInstance().dismiss()
            }
        })
    }

    private fun refreshCurrentFragment() {
        getCurrentFragment()?.refreshSelectable()
        updateViewVisibility()
    }

    /**
     * Resets only the view model flags. Any selection held by the fragment is left as it is.
     */
    fun clearSelection() {
        viewModel.allSelected.value = false
        viewModel.hasSelection.value = false
    }

    fun setCurrentFragmentTag(mCurFragmentTag: String) {
        this.currentFragmentTag = mCurFragmentTag
    }

    /**
     * Results go first to the dialog recorded by currentFragmentTag, when it is still in the
     * fragment manager. That dialog then gets the result exclusively. Otherwise only successful
     * results with data are handled here, for the appoint popup's pickers, and are then passed to
     * the current list fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (currentFragmentTag != TAG) {
            val curFragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
            if (curFragment != null) {
                curFragment.onActivityResult(requestCode, resultCode, data)
                return
            }
        }
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            103 -> {
                // Request 103 carries the picked repairer's id. An id the view model cannot
                // resolve leaves the popup unchanged.
                val repairerId = data.getLongExtra("USER_ID", DefaultValues.LONG_INVALID_NUMBER)
                val user = this.viewModel.getUser(repairerId)
                if (user != null) {
                    batchAppointPopupWindow.updateRepairer(user)
                }
            }
            104 -> {
                val userIdListStr = data.getStringExtra("USER_IDS")
                // Request 104 carries the follower ids as one string, parsed into ids and then
                // resolved to users for the popup.
                val userIds = QueryUtils.parseLongIds(userIdListStr)
                val followers = this.viewModel.getUsersByIds(userIds)
                batchAppointPopupWindow.updateFollowers(followers)
            }
            else -> {
            }
        }
        // The result is forwarded only if the current list fragment is one of the fragments
        // attached to the manager.
        for (fragment in supportFragmentManager.fragments) {
            if (getCurrentFragment() == fragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The cache refresh runs after super, so it also runs when the back key is routed here from
     * onKeyDown.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.viewModel.refreshIssueCache()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /////////////////////////////// sync
    private inner class IssueSyncListener : SyncConnection.SyncConnectionListener {
        override fun onMessage(bundle: Bundle) {

        }


        /**
         * Only a state whose count equals 2 triggers a refresh of the current fragment. Every
         * other state is ignored.
         */
        override fun onStateChanged(syncState: SyncState) {
            if (syncState.count == 2) {
                val fragment = getCurrentFragment()
                if (fragment != null) {
                    fragment.refreshSelectable()
                }
            }
        }

        override fun onProgress(progresses: List<SyncProgress>) {

        }

        override fun onException(e: BizException, state: SyncState, bundle: Bundle) {

        }
    }

    /**
     * A new listener is created on every start, and onStop disconnects it, so only one connection
     * is active while the screen is visible.
     */
    override fun onStart() {
        super.onStart()
        syncConnection.connect(this, 0, IssueSyncListener())
    }

    override fun onStop() {
        super.onStop()
        syncConnection.disconnect(this)
    }

    /**
     * Consumes the back key and routes it through onBackPressed, so the issue cache refresh is
     * never skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The task's approve_photo_status sets the photo rules: 10, or a missing task, allows optional
     * photos; 20 allows photos and requires them; any other value allows none.
     */
    private fun showAuditDialog(pass: Boolean, uuidList: List<String>?) {
        val task: HouseTask? = viewModel.getTask(taskInfoBO.taskId)
        val photoStatus: Int = task?.approve_photo_status ?: 10
        val canAddPhoto = photoStatus == 10 || photoStatus == 20
        val photoRequired = photoStatus == 20
        HouseRouteHelper.showAddDescAndPhotoDialog(this, supportFragmentManager, viewModel.getTask(taskInfoBO.taskId).project_id, pass, canAddPhoto, photoRequired,
                taskInfoBO.taskId, object : AddDescAndPhotoDialogFragment.OnDescAndPhotoListener {

            override fun onConfirm(desc: String, mediaInfoList: List<PhotoInfo>) {
                val saveDescInfo = SaveDescInfo()
                saveDescInfo.desc = desc
                saveDescInfo.photoInfoList = mediaInfoList
                LoadingDialogManager.getInstance().showLoading(this@IssueBatchActivity)
                Completable.create {
                    for (i in uuidList!!.indices) {
                        val saveIssueInfo = SaveIssueInfo()
                        saveIssueInfo.uuid = uuidList[i]
                        saveIssueInfo.task = viewModel.getTask(taskInfoBO.taskId)
                        // Passing writes status 60 and rejecting writes status 30. Every uuid gets
                        // the same description and photos.
                        saveIssueInfo.status = if (pass) 60 else 30
                        IssueDataHelper.getInstance()
                                .saveIssueWithDesc(saveIssueInfo, saveDescInfo, false)
                    }
                    it.onComplete()
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : CompletableObserver {
                            override fun onSubscribe(d: Disposable) {

                            }

                            // On success the page is refreshed through callback before the loading
                            // dialog closes. On failure, saves completed before the error remain.
                            override fun onComplete() {
                                ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_audit_success))
                                callback.run()
                                LoadingDialogManager.getInstance().dismiss()
                            }

                            override fun onError(e: Throwable) {
                                LoadingDialogManager.getInstance().dismiss()
                                ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_audit_fail))
                            }

                        })
            }

            override fun onResume() {
                setCurrentFragmentTag(AddDescAndPhotoDialogFragment.TAG)
            }
        })
    }

    /**
     * Opens the finish-repair dialog with an input config built from the task, then writes each
     * selected uuid with the resulting status and the shared description.
     */
    private fun showRepairDialog(uuidList: List<String>?) {
        val task = this.viewModel.getTask(taskInfoBO.taskId)
        val title = context.getString(R.string.house_part_repair)
        val desc = context.getString(R.string.building_already_finish_repair)
        val bundle = Bundle()
        bundle.putString("TITLE", title)
        bundle.putString("DESC", desc)
        showDescDialog(bundle, HouseRouteHelper.createRepairInputConfig(task), object : DescDialogFragment.DescCallback {
            override fun onSave(saveDescInfo: SaveDescInfo?) {
                LoadingDialogManager.getInstance().showLoading(context)
                Completable.create {
                    for (i in uuidList!!.indices) {
                        val saveIssueInfo = SaveIssueInfo()
                        saveIssueInfo.uuid = uuidList[i]
                        saveIssueInfo.task = viewModel.getTask(taskInfoBO.taskId)
                        // The task captured when the dialog opened decides the status for every
                        // issue: 90 when its process_type is 2, otherwise 50.
                        saveIssueInfo.status =
                                if (task.process_type != null && task.process_type == 2) 90 else 50
                        IssueDataHelper.getInstance()
                                .saveIssueWithDesc(saveIssueInfo, saveDescInfo, false)
                    }
                    it.onComplete()
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : CompletableObserver {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onComplete() {
                                ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_repair_success))
                                callback.run()
                                LoadingDialogManager.getInstance().dismiss()
                            }

                            override fun onError(e: Throwable) {
                                ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_repair_fail))
                                LoadingDialogManager.getInstance().dismiss()
                            }

                        })
            }

            override fun onResume() {
                setCurrentFragmentTag(DescDialogFragment.TAG)
            }
        })
    }

    /**
     * The dialog has only a description and the task's project id. On save, each uuid is written
     * with its task and the description, but no status is set.
     */
    private fun showResponsibleDialog(uuidList: List<String>?) {
        val bundle = Bundle()
        bundle.putString("DESC", getString(R.string.building_already_finish_responsible_part))
        val inputConfig = DescDialogFragment.InputConfig()
        inputConfig.projectId = viewModel.getTask(taskInfoBO.taskId).project_id
        showDescDialog(bundle, inputConfig, object : DescDialogFragment.DescCallback {
            override fun onSave(saveDescInfo: SaveDescInfo?) {
                LoadingDialogManager.getInstance().showLoading(context)
                Completable.create {
                    for (i in uuidList!!.indices) {
                        val saveIssueInfo = SaveIssueInfo()
                        saveIssueInfo.uuid = uuidList[i]
                        saveIssueInfo.task = viewModel.getTask(taskInfoBO.taskId)
                        IssueDataHelper.getInstance()
                                .saveIssueWithDesc(saveIssueInfo, saveDescInfo, false)
                    }
                    it.onComplete()
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : CompletableObserver {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onComplete() {
                                ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_repair_success))
                                callback.run()
                                LoadingDialogManager.getInstance().dismiss()
                            }

                            override fun onError(e: Throwable) {
                                ToastUtils.showToast(context, context.getString(R.string.building_confirm_batch_repair_fail))
                                LoadingDialogManager.getInstance().dismiss()
                            }

                        })
            }

            override fun onResume() {
                setCurrentFragmentTag(DescDialogFragment.TAG)
            }
        })
    }

    /**
     * The callback is attached before show, and the fragment is added under
     * DescDialogFragment.TAG. That tag is what onResume records for result routing.
     */
    private fun showDescDialog(bundle: Bundle, inputConfig: DescDialogFragment.InputConfig,
                               callback: DescDialogFragment.DescCallback) {
        val descDialogFragment = DescDialogFragment.newInstance(bundle, inputConfig)
        descDialogFragment.setDescCallback(callback)
        descDialogFragment.show(supportFragmentManager, DescDialogFragment.TAG)
    }

    companion object {
        /**
         * Compared against currentFragmentTag in onActivityResult.
         */
        private val TAG = IssueBatchActivity::class.java.simpleName

        /**
         * True when the user holds any of the three roles that setupViewPager checks, that is,
         * when at least one tab would be built for this task.
         */
        fun hasAnyBatchPermission(userId: Long, taskId: Long): Boolean {
            return TaskRolePermission.getInstance().canAssignTask(userId, taskId)
                    || TaskRolePermission.getInstance().hasApproveRole(userId, taskId)
                    || TaskRolePermission.getInstance().isRepairerRole(userId, taskId)
        }

        /**
         * When areaId is null, the extra is not written and parseIntent falls back to
         * LONG_INVALID_NUMBER.
         */
        fun start(activity: Activity, taskInfoBO: TaskInfoBO, areaId: Long?) {
            val intent = Intent(activity, IssueBatchActivity::class.java)
            intent.putExtra("TASK_INFO", taskInfoBO)
            if (areaId != null) {
                intent.putExtra("AREA_ID", areaId)
            }
            activity.startActivity(intent)
        }
    }
}
