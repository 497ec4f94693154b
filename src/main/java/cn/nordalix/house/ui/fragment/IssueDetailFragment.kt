/*
 * Shows one stored issue as an Epoxy list of detail rows and adds a bar of operation buttons
 * chosen by the issue's stored status and the current user's task permissions. onCreate loads the
 * issue and its task, copies the editable fields into properties of the fragment, and fills the
 * view model state that createController renders. Row pickers and onActivityResult change those
 * properties and call notifyActivityRefreshOf to mark the page edited. Each operation asks for a
 * description through askDesc, sets `status` where the outcome needs it, and runs a confirm object
 * through withState. save packs the properties and the held issue's pin into a SaveIssueInfo,
 * hands it to the view model, resets the flags and may finish the activity. The companion
 * functions give the helper classes access to the fragment's private state.
 */
package cn.nordalix.house.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base2.DefaultValues
import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission
import app.name.UserSession
import audio.AudioPlayer
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.HouseRouteHelper
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.house.ui.activity.issue.IssueDetailActivity
import cn.nordalix.house.ui.epoxy.vm.IssueDetailState
import cn.nordalix.house.ui.epoxy.vm.IssueDetailViewModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState

/**
 * 问题详情 of one local issue, shown in IssueDetailActivity: its status, check item, area, pin,
 * description, photos, repairer, followers, deadline, severity and change log, and at the bottom the
 * operations the current user may do in the issue's status: assign (20), finish or partly repair
 * and refund (30), audit (50, 90), confirm (90), withdraw an audit (60), cancel (20), add a
 * description, and turn a record into an issue or back. Each operation asks for a description
 * and photos (DescDialogFragment), then stores the change locally through the view model; the
 * sync uploads it.
 */
class IssueDetailFragment : BaseEpoxyFragment() {

    /**
     * Scoped to this fragment; IssueDetailAudioPlaybackListener also reaches the audio list and
     * log flags through this property.
     */
    val viewModel: IssueDetailViewModel by fragmentViewModel()

    /**
     * Read from the "ISSUE_UUID" argument in onCreate, and used as the key for every reload and
     * save.
     */
    private var issueUuid: String = ""
    /**
     * Reloaded by loadIssue; applyIssueLocation writes the pin fields straight into it, and save
     * takes type, area and pin from it.
     */
    lateinit var mOriginalIssue: HouseIssue
    lateinit var mTask: HouseTask

    /** The status the next save writes; starts as the issue's own. */
    var status: Int = 0
    /**
     * 0 means no repairer; refreshPeople and selectRepairer only use it when it is above 0.
     */
    var repairerId: Long = 0L
    /**
     * Taken from viewModel.getPartnerId when a new repairer is picked, and 0 when none is found.
     */
    var partnerId: Long = 0L
    /**
     * The id string returned in "USER_IDS" by the follower picker; empty means no followers and no
     * follower row value.
     */
    var repairerFollowerIds: String = ""
    /**
     * Copied from the issue and written back by save; no code here changes the refund fields.
     */
    var refundStatus: Int = 0
    var refundId: Long = 0L
    /**
     * Deadline in milliseconds; 0 means unset, and save then leaves SaveIssueInfo.repairTime
     * untouched.
     */
    private var repairTime: Long = 0L
    /**
     * Severity id; null when the issue has none.
     */
    private var condition: Int? = null

    /** Audio players of the description, memo and log rows, stopped when the page goes. */
    var mCategoryDisposable: AudioPlayer? = null
    var mTaskDisposable: AudioPlayer? = null
    var mRepairDisposable: AudioPlayer? = null

    /** Fields were edited on the page and not saved yet. */
    var isModified: Boolean = false
    /** A repairer was chosen for an unassigned issue; saving assigns it. */
    var isHasPendingChange: Boolean = false
    /** Set once an operation was saved, so the caller refreshes its list. */
    var isLoadedFlag: Boolean = false

    /**
     * Looked up once in onCreate; showPlan does nothing while it is null.
     */
    private var area: Area? = null
    /**
     * Other pins on the same plan; every save passes this list to viewModel.saveIssue.
     */
    private var planLayerList: MutableList<HouseIssue> = ArrayList()
    /**
     * The same map instance goes to every loadIssueLogs call.
     */
    private val expandMap = HashMap<String, Boolean>()

    /** The issue's status as stored (60 and 70 hide the save action). */
    val status4: Int
        get() = if (this::mOriginalIssue.isInitialized) mOriginalIssue.status ?: 0 else 0

    companion object {
        val TAG: String = IssueDetailFragment::class.java.simpleName

        /**
         * Matched against requestCode in onActivityResult: one repairer, or a set of followers.
         */
        private const val REQUEST_SINGLE_PERSON = 103
        private const val REQUEST_MULTI_PERSON = 104

        /**
         * Only the uuid travels in the arguments; the issue and its task are read in onCreate.
         */
        fun newInstance(issueUuid: String): IssueDetailFragment {
            return IssueDetailFragment().apply {
                arguments = Bundle().apply { putString("ISSUE_UUID", issueUuid) }
            }
        }

        /** Takes the audio recorded on the page when the dialog brought none. */
        fun collectAudioInfosOf(fragment: IssueDetailFragment, state: IssueDetailState, saveDescInfo: SaveDescInfo) {
            // Example: the dialog returns null or an empty list and the page holds two recorded
            // clips, so the page's list goes into saveDescInfo; when the dialog returned any clip,
            // the page's list is ignored.
            if (saveDescInfo.audioInfoList.isNullOrEmpty() && !state.audioInfoList.isNullOrEmpty()) {
                saveDescInfo.audioInfoList = state.audioInfoList
            }
        }

        /**
         * leavePage defaults to true, so a caller that omits it also finishes the activity with
         * result 10.
         */
        fun saveIssueOf(fragment: IssueDetailFragment, state: IssueDetailState, saveDescInfo: SaveDescInfo,
                        leavePage: Boolean = true) = fragment.save(state, saveDescInfo, leavePage)

        /**
         * Reads the issue from the local store again and refreshes the view model's rows and
         * change log.
         */
        fun loadDescLogsOf(fragment: IssueDetailFragment) = fragment.loadIssue()

        /**
         * Builds the operation bar from status4 and the user's permissions as they are at the time
         * of the call.
         */
        fun buildBottomOperationsOf(fragment: IssueDetailFragment) = fragment.buildBottomOperations()

        fun getEpoxyRecyclerViewOf(fragment: IssueDetailFragment): EpoxyRecyclerView = fragment.recyclerView

        /**
         * Marks the page as changed for the caller without running a save.
         */
        fun markLoadedOf(fragment: IssueDetailFragment) {
            fragment.isLoadedFlag = true
        }

        /** A record has no repair part: repairer, followers, deadline and severity are cleared. */
        fun resetIssueFieldsOf(fragment: IssueDetailFragment) {
            fragment.repairerId = 0L
            fragment.partnerId = 0L
            fragment.repairerFollowerIds = ""
            // With 0 here, save skips setting the deadline.
            fragment.repairTime = 0L
            fragment.condition = null
        }

        /** Takes the fields edited in the page's state into the next save. */
        fun applyIssueChanges(fragment: IssueDetailFragment, state: IssueDetailState) {
            // Only severity is taken, and only when the state holds one; a null in the state keeps
            // the fragment's own value.
            state.orderOfSeverity?.let { fragment.condition = it }
        }

        /**
         * Copies pin and drawing into the held issue, the area only when the new issue has one,
         * and then marks the page edited.
         */
        fun applyIssueLocation(fragment: IssueDetailFragment, issue: HouseIssue, otherPins: List<HouseIssue>) {
            fragment.mOriginalIssue.pos_x = issue.pos_x
            fragment.mOriginalIssue.pos_y = issue.pos_y
            fragment.mOriginalIssue.drawing_md5 = issue.drawing_md5
            issue.area_id?.let { fragment.mOriginalIssue.area_id = it }
            // An identity check: when the caller passes the list the fragment already holds,
            // nothing changes; otherwise a mutable copy is stored, so later changes to the
            // caller's list do not reach it.
            if (otherPins !== fragment.planLayerList) {
                fragment.planLayerList = otherPins.toMutableList()
            }
            notifyActivityRefreshOf(fragment)
        }

        fun cancelCategorySubscriptionOf(fragment: IssueDetailFragment) {
            // Null-safe: nothing happens when no player was set.
            fragment.mCategoryDisposable?.stop()
        }

        fun cancelTaskSubscriptionOf(fragment: IssueDetailFragment) {
            fragment.mTaskDisposable?.stop()
        }

        fun cancelRepairSubscriptionOf(fragment: IssueDetailFragment) {
            fragment.mRepairDisposable?.stop()
        }

        /** An edit on the page: the save action becomes active. */
        fun notifyActivityRefreshOf(fragment: IssueDetailFragment) {
            // Sets the edited flag first, then asks the activity, when it is an
            // IssueDetailActivity, to rebuild its options menu.
            fragment.isModified = true
            (fragment.activity as? IssueDetailActivity)?.refreshOptionsMenu()
        }
    }

    fun getArea(): Area? = area

    fun getPlanLayerList(): MutableList<HouseIssue> = planLayerList

    /**
     * Stores the list as given, without the copy that applyIssueLocation makes.
     */
    fun setPlanLayerList(list: MutableList<HouseIssue>) {
        planLayerList = list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        issueUuid = arguments?.getString("ISSUE_UUID") ?: ""
        // The issue and its task must both load; otherwise the page shows a toast and finishes,
        // and the lateinit fields stay unset.
        val issue = IssueDataHelper.getInstance().loadIssue(issueUuid)
        // The task is found through the issue's task_id; an issue without one ends up in the
        // failure branch.
        val task = issue?.task_id?.let { viewModel.getTask(it) }
        if (issue == null || task == null) {
            ToastUtils.showToast(context, R.string.load_data_error)
            activity?.finish()
            return
        }
        mOriginalIssue = issue
        mTask = task
        // The stored status is the starting value; operations overwrite it just before they save.
        status = issue.status ?: 0
        repairerId = issue.repairer_id ?: 0L
        partnerId = issue.partner_id ?: 0L
        repairerFollowerIds = issue.repairer_follower_ids ?: ""
        refundStatus = issue.refund_status ?: 0
        refundId = issue.refund_id ?: 0L
        // The issue's plan_end_on becomes the deadline shown and saved.
        repairTime = issue.plan_end_on ?: 0L
        condition = issue.condition
        area = issue.area_id?.let { viewModel.getArea(it) }
        // Fills the view model from a second read of the issue, so the rows have data before the
        // view exists.
        loadIssue()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate may have finished the activity without setting the issue; building the bar
        // would then fail on the lateinit access.
        if (this::mOriginalIssue.isInitialized) {
            buildBottomOperations()
        }
    }

    /** Reads the stored issue again with its photos and change log. */
    private fun loadIssue() {
        // When the reload returns null, the issue already held is kept.
        IssueDataHelper.getInstance().loadIssue(issueUuid)?.let { mOriginalIssue = it }
        // An issue with no media list passes an empty one, so the log load still runs.
        viewModel.loadIssueLogs(issueUuid, mOriginalIssue.compatMediaMd5List ?: emptyList(), expandMap)
        viewModel.setDesc(mOriginalIssue.content)
        // The check item's name is preferred; without a check item key the category's whole path
        // is used, and null when neither key is set.
        viewModel.setCheckItemWholePath(mOriginalIssue.check_item_key?.let { viewModel.getCheckItemName(it) }
                ?: mOriginalIssue.category_key?.let { viewModel.getCategoryWholePathName(it) })
        viewModel.setAreaPath(mOriginalIssue.area_id?.let { viewModel.getAreaWholePathName(it) })
        refreshPeople()
    }

    private fun refreshPeople() {
        // Example: repairerId 0 gives null and an empty row value; repairerId 12 with no stored
        // user gives an empty list through listOfNotNull.
        viewModel.setRepairerUserList(if (repairerId > 0) listOfNotNull(viewModel.getUser(repairerId)) else null)
        viewModel.setRepairFollowerUserList(if (repairerFollowerIds.isNotEmpty()) viewModel.queryUsers(repairerFollowerIds) else null)
        viewModel.setRepairTimeStr(if (repairTime > 0) TimeUtils.formatDate(repairTime) else null)
        viewModel.setOrderOfSeverity(condition)
    }

    /**
     * Runs again on each state change; the status row uses status4, the stored value, not the
     * pending `status`.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        row("status", R.string.building_issue, statusName(status4))
        row("check_item", R.string.building_check_item, state.checkItemWholePath)
        row("area", R.string.building_issue_area, state.areaPath)
        // The position row appears only when the issue has an x coordinate and a drawing; tapping
        // it opens the plan.
        if (mOriginalIssue.pos_x != null && mOriginalIssue.drawing_md5 != null) {
            row("tile", R.string.building_tile_position, "(${mOriginalIssue.pos_x}, ${mOriginalIssue.pos_y})") { showPlan() }
        }
        row("desc", R.string.building_issue_desc, state.desc)
        row("picture", R.string.house_issue_field_picture, state.photoInfoList.size.toString())
        // A record (status 10) shows no repairer, follower, deadline or severity rows.
        if (status4 != 10) {
            row("repairer", R.string.house_issue_field_repairer,
                    state.repairUserList?.joinToString(",") { it.real_name ?: "" }) { selectRepairer() }
            row("repairer_follower", R.string.building_select_repairer_followers,
                    state.repairFollowerUserList?.joinToString(",") { it.real_name ?: "" }) { selectFollowers() }
            row("repair_time", R.string.repair_time, state.repairTimeStr) { selectRepairTime() }
            row("order_of_severity", R.string.building_issue_condition, state.orderOfSeverity?.toString()) {
                selectSeverity()
            }
        }
        // Each log row gets the id "log_" plus its index, and an empty time when client_create_at
        // is null.
        state.issueLogList?.forEachIndexed { index, log ->
            add(DetailRowModel(log.client_create_at?.let { TimeUtils.formatDateTime(it) } ?: "", log.desc, null)
                    .id("log_$index"))
        }
    }

    /**
     * The key becomes the Epoxy model id; a row is clickable only when onClick is given.
     */
    private fun com.airbnb.epoxy.EpoxyController.row(key: String, titleRes: Int, value: String?, onClick: (() -> Unit)? = null) {
        add(DetailRowModel(getString(titleRes), value, onClick).id(key))
    }

    /**
     * Any other status value gives an empty status text.
     */
    private fun statusName(status: Int): String = when (status) {
        10 -> getString(R.string.record)
        20 -> getString(R.string.wait_appoint)
        30 -> getString(R.string.wait_repair)
        50 -> getString(R.string.wait_audit)
        60 -> getString(R.string.pass_audit)
        70 -> getString(R.string.had_cancel)
        90 -> getString(R.string.wait_confirm)
        else -> ""
    }

    ///////////////////////////////////////////////////////////////////////////
    // operations
    ///////////////////////////////////////////////////////////////////////////

    private fun buildBottomOperations() {
        // No bar is built unless the host is an IssueDetailActivity.
        val activity = activity as? IssueDetailActivity ?: return
        val userId = UserSession.getInstance().userId
        val taskId = mTask.task_id
        val permission = TaskRolePermission.getInstance()
        val isSender = mOriginalIssue.sender_id == userId
        val isRepairer = mOriginalIssue.repairer_id == userId
        // Buttons are added in this order, so the order of the checks below is the order on
        // screen.
        val operations = ArrayList<Pair<String, () -> Unit>>()
        when (status4) {
            // A record can be turned into an issue by its sender or by a task admin.
            10 -> if (isSender || permission.isTaskAdmin(userId, taskId)) {
                operations.add(getString(R.string.building_issue) to {
                    withState(viewModel, Change2IssueOnConfirm(this, SaveDescInfo()))
                })
            }
            // Waiting to be assigned: assigning, cancelling and turning back into a record each
            // have their own permission check.
            20 -> {
                if (permission.canAssignTask(userId, taskId)) {
                    operations.add(getString(R.string.house_issue_field_repairer) to { selectRepairer() })
                }
                if (permission.canCancelIssue(userId, taskId, mOriginalIssue.sender_id)) {
                    operations.add(getString(R.string.house_cancel_issue) to {
                        askDesc(R.string.house_cancel_issue) { info ->
                            status = 70
                            withState(viewModel, DoCancelOnConfirm(this, info))
                        }
                    })
                }
                if (isSender) {
                    operations.add(getString(R.string.record2) to {
                        withState(viewModel, Change2RecordOnConfirm(this, SaveDescInfo()))
                    })
                }
            }
            // Waiting for repair: finishing and partly repairing are open to the repairer or to a
            // follower with permission, both with the repair input config of the task.
            30 -> {
                if (isRepairer || permission.hasRepairerFollowerPermission(userId, taskId, repairerFollowerIds)) {
                    operations.add(getString(R.string.building_finish_repair) to {
                        askDesc(R.string.building_finish_repair, HouseRouteHelper.createRepairInputConfig(mTask)) { info ->
                            withState(viewModel, DoRepairOnConfirm(this, info))
                        }
                    })
                    operations.add(getString(R.string.house_part_repair) to {
                        askDesc(R.string.house_part_repair, HouseRouteHelper.createRepairInputConfig(mTask)) { info ->
                            withState(viewModel, DoAddRepairDescQuickOnConfirm(this, info))
                        }
                    })
                }
                // A refund needs both: the user is the repairer and holds the refund permission.
                if (isRepairer && permission.hasRepairerRefundPermission(userId, taskId)) {
                    operations.add(getString(R.string.building_refund_issue) to {
                        askDesc(R.string.building_refund_issue) { info ->
                            withState(viewModel, DoRefundOnConfirm(this, info))
                        }
                    })
                }
                // Audit buttons are offered here as well as at 50 and 90.
                addAuditOperations(operations, isSender)
            }
            50 -> addAuditOperations(operations, isSender)
            // Both confirm buttons use the same confirm object; the outcome is set only by
            // `status`, 60 for pass and 30 for not pass.
            90 -> {
                if (isSender || permission.canApproveTask(userId, taskId)) {
                    operations.add(getString(R.string.confirm_pass_issue) to {
                        askDesc(R.string.confirm_pass_issue) { info ->
                            status = 60
                            withState(viewModel, DoConfirmRepairedOnConfirm(this, info))
                        }
                    })
                    operations.add(getString(R.string.confirm_not_pass_issue) to {
                        askDesc(R.string.confirm_not_pass_issue) { info ->
                            status = 30
                            withState(viewModel, DoConfirmRepairedOnConfirm(this, info))
                        }
                    })
                }
                addAuditOperations(operations, isSender)
            }
            // Withdrawing an audit needs the sender and the task's checker withdraw permission.
            60 -> if (isSender && permission.hasCheckerWithdrawPermission(taskId)) {
                operations.add(getString(R.string.house_audit_withdraw) to {
                    askDesc(R.string.house_audit_withdraw) { info ->
                        withState(viewModel, DoAuditWithdrawOnConfirm(this, info))
                    }
                })
            }
        }
        // Every status except 60 and 70 gets add-description, even for a user who has no other
        // operation.
        if (status4 != 60 && status4 != 70) {
            operations.add(getString(R.string.building_add_desc) to {
                askDesc(R.string.building_add_desc) { info ->
                    withState(viewModel, DoAddDescOnConfirm(this, info))
                }
            })
        }
        // Each button has weight 1 and width 0, so the buttons share the width evenly; with 3
        // operations each takes a third.
        val bar = LinearLayout(activity)
        bar.orientation = LinearLayout.HORIZONTAL
        operations.forEach { (name, action) ->
            val button = Button(activity)
            button.text = name
            button.setOnClickListener { action() }
            bar.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        activity.addBottomView(bar)
    }

    /**
     * Adds pass and not pass, or nothing when the user is neither the sender nor an approver of
     * the task.
     */
    private fun addAuditOperations(operations: MutableList<Pair<String, () -> Unit>>, isSender: Boolean) {
        val userId = UserSession.getInstance().userId
        if (!isSender && !TaskRolePermission.getInstance().canApproveTask(userId, mTask.task_id)) {
            return
        }
        operations.add(getString(R.string.house_audit_pass) to {
            // Like the confirm pair, both use DoAuditOnConfirm and differ only in `status`: 60 for
            // pass, 30 for not pass.
            askDesc(R.string.house_audit_pass) { info ->
                status = 60
                withState(viewModel, DoAuditOnConfirm(this, info))
            }
        })
        operations.add(getString(R.string.house_audit_not_pass) to {
            askDesc(R.string.house_audit_not_pass) { info ->
                status = 30
                withState(viewModel, DoAuditOnConfirm(this, info))
            }
        })
    }

    /** Asks for the description and photos of an operation, then runs it with them. */
    private fun askDesc(titleRes: Int, config: DescDialogFragment.InputConfig = DescDialogFragment.InputConfig().apply {
        // The default config carries only the project id; the repair operations pass the task's
        // repair config instead.
        projectId = mTask.project_id
    }, onSave: (SaveDescInfo) -> Unit) {
        val bundle = Bundle()
        bundle.putString("TITLE", getString(titleRes))
        val dialog = DescDialogFragment.newInstance(bundle, config)
        dialog.setDescCallback(object : DescDialogFragment.DescCallback {
            override fun onSave(saveDescInfo: SaveDescInfo?) {
                // A null result becomes an empty SaveDescInfo, so the operation still runs, with
                // no text or photos.
                onSave(saveDescInfo ?: SaveDescInfo())
            }

            override fun onResume() {}
        })
        // Shown by the activity's manager, which hands it the camera results.
        dialog.show(parentFragmentManager, DescDialogFragment.TAG)
    }

    private fun selectSeverity() {
        val context = context ?: return
        // The list index picked in the dialog maps back to the id of the severity entry.
        val conditions = viewModel.getIssueConditionEntities(context, mTask.project_id)
        androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(R.string.building_issue_condition)
                .setItems(conditions.map { it.value }.toTypedArray()) { dialog, which ->
                    IssueDetailSelectItemListener(this).onSelected(conditions[which].id)
                    // The chosen id is the severity the next save writes.
                    condition = conditions[which].id
                    dialog.dismiss()
                }
                .show()
    }

    private fun selectRepairer() {
        val activity = activity ?: return
        // false asks for one person; the current repairer is passed as preselected, or an empty
        // string when there is none.
        HouseRouteHelper.openRepairerByClassify(activity, mTask.project_id, mTask.task_id, false,
                getString(R.string.house_issue_field_repairer), if (repairerId > 0) repairerId.toString() else "")
    }

    private fun selectFollowers() {
        val activity = activity ?: return
        HouseRouteHelper.openRepairerByClassify(activity, mTask.project_id, mTask.task_id, true,
                getString(R.string.building_select_repairer_followers), repairerFollowerIds)
    }

    private fun selectRepairTime() {
        // The picker opens at the current deadline, or at the current time when none is set.
        HouseRouteHelper.showDatePicker(parentFragmentManager,
                if (repairTime > 0) repairTime else System.currentTimeMillis(),
                object : SelectDateBottomDialogFragment.SelectCallback {
                    override fun onTimeSelected(time: Long) {
                        // refreshPeople shows the new date, and the page is marked edited.
                        repairTime = time
                        refreshPeople()
                        notifyActivityRefreshOf(this@IssueDetailFragment)
                    }

                    override fun onDismiss() {}
                })
    }

    private fun showPlan() {
        val plan = area ?: return
        // Read-only; a missing coordinate is passed as 0.
        PlanLayerDialogFragment.newReadOnlyInstance(plan, status4, mOriginalIssue.pos_x ?: 0,
                mOriginalIssue.pos_y ?: 0, mOriginalIssue.drawing_md5)
                .show(parentFragmentManager, PlanLayerDialogFragment.TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or one without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_SINGLE_PERSON -> {
                val id = data.getLongExtra("USER_ID", 0L)
                // Picking 0 or the same repairer again changes nothing.
                if (id > 0 && id != repairerId) {
                    repairerId = id
                    partnerId = viewModel.getPartnerId(id) ?: 0L
                    // Choosing a repairer for an unassigned issue assigns it on save.
                    if (status4 == 20) isHasPendingChange = true
                    refreshPeople()
                    notifyActivityRefreshOf(this)
                }
            }
            REQUEST_MULTI_PERSON -> {
                // A result without "USER_IDS" clears the followers.
                repairerFollowerIds = data.getStringExtra("USER_IDS") ?: ""
                refreshPeople()
                notifyActivityRefreshOf(this)
            }
        }
    }

    /** The save action of the activity: the page's edits, and an assignment when pending. */
    fun preSaveIssue() {
        // The activity's save action, as opposed to the per-operation saves.
        withState(viewModel) { state ->
            applyIssueChanges(this, state)
            // Example: stored status 20 and a repairer chosen on the page, so 30 is written; for
            // any other stored status the pending flag has no effect.
            if (isHasPendingChange && status4 == 20) {
                status = 30
            }
            // Saves with an empty description and then leaves the page.
            save(state, SaveDescInfo(), true)
        }
    }

    private fun save(state: IssueDetailState, saveDescInfo: SaveDescInfo, leavePage: Boolean) {
        // Editable fields come from the fragment's properties; type, area and pin come from the
        // held issue.
        val saveIssueInfo = SaveIssueInfo().apply {
            uuid = issueUuid
            task = mTask
            this.status = this@IssueDetailFragment.status
            type = mOriginalIssue.type
            areaId = mOriginalIssue.area_id
            pos_x = mOriginalIssue.pos_x
            pos_y = mOriginalIssue.pos_y
            drawingMd5 = mOriginalIssue.drawing_md5
            this.condition = this@IssueDetailFragment.condition
            this.repairerId = this@IssueDetailFragment.repairerId
            partner_id = partnerId
            this.repairerFollowerIds = this@IssueDetailFragment.repairerFollowerIds
            if (this@IssueDetailFragment.repairTime > 0) this.repairTime = this@IssueDetailFragment.repairTime
            refund_status = refundStatus
            refund_id = refundId
        }
        // The edited, pending and loaded flags are set as soon as this call returns.
        viewModel.saveIssue(saveIssueInfo, saveDescInfo, planLayerList)
        isModified = false
        isHasPendingChange = false
        isLoadedFlag = true
        // Result 10 tells the caller to refresh.
        if (leavePage) {
            (activity as? IssueDetailActivity)?.finishWithResult(10)
        }
    }

    /**
     * Stops all three players; onDestroy calls this too.
     */
    fun disposeSubscriptions() {
        mCategoryDisposable?.stop()
        mTaskDisposable?.stop()
        mRepairDisposable?.stop()
    }

    override fun onDestroy() {
        // The players are stopped before the fragment's own teardown runs.
        disposeSubscriptions()
        super.onDestroy()
    }

    /**
     * One line of the detail list: a title with its value below, clickable when an action is
     * given.
     */
    private class DetailRowModel(
            private val title: String,
            private val value: String?,
            private val onClick: (() -> Unit)?
    ) : EpoxyModel<View>() {
        /**
         * The platform's two-line list item, whose text1 and text2 show title and value.
         */
        override fun getDefaultLayout(): Int = android.R.layout.simple_list_item_2

        override fun bind(view: View) {
            view.findViewById<TextView>(android.R.id.text1).text = title
            // A null or empty value shows as empty text.
            view.findViewById<TextView>(android.R.id.text2).text = if (TextUtils.isEmpty(value)) "" else value
            if (onClick != null) {
                view.setOnClickListener { onClick.invoke() }
            } else {
                // Views are recycled, so a row without an action must clear any listener and click
                // state left from an earlier bind.
                view.setOnClickListener(null)
                view.isClickable = false
            }
        }

        /**
         * The action is not compared, so a row whose only change is its onClick counts as equal to
         * the old one.
         */
        override fun equals(other: Any?): Boolean =
                other is DetailRowModel && super.equals(other) && title == other.title && value == other.value

        /**
         * Built from the same fields as equals, so equal rows have equal hashes.
         */
        override fun hashCode(): Int = 31 * (31 * super.hashCode() + title.hashCode()) + (value?.hashCode() ?: 0)
    }
}
