/*
 * Shows a task area's floor plans with issue pins, lets task admins drop new issues on the plan,
 * and drives the no-problem check, sign and reject-receive-house actions for that area. The task
 * and area come from an ApartmentViewModel shared with the host activity. On every resume,
 * onDismiss2 queries issues on an IO thread using the host ApartmentActivity's filter, then on the
 * main thread feeds them to the plan view, the colour legend, the check log's upload flag and the
 * button visibility logic. A tap on the plan reaches AddOrEditIssueListener, which posts a delayed
 * message to FragmentHandler, which calls openAddIssue. mPresenter must be assigned in
 * onViewCreated before onResume's query result arrives, because the visibility logic reads it.
 */
package cn.nordalix.house.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseReport
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.RejectReasonPopup
import cn.nordalix.house.biz.viewmodel.ApartmentViewModel
import cn.nordalix.house.domain.area.ApartmentState
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.ui.activity.ApartmentActivity
import cn.nordalix.house.ui.activity.CheckNoProblemActivity
import cn.nordalix.house.ui.activity.CheckSignActivity
import cn.nordalix.house.ui.activity.InspectionReportActivity
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.planview.BasePlanView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.listener2.ListConsumer
import house.categorylog.HouseTaskService
import house.categorylog.NecessaryLogManager
import house.categorylog.Refreshable
import house.binding.FragmentPlanCheckBinding
import widget.dialog.LoadingDialogManager
import app.house.helper.AreaService
import app.house.helper.HouseCheckLogManager
import app.house.helper.HouseReportManager
import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import listener.IssueListCallback
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession

/**
 * Acts as the DismissListener through onDismiss2, which reloads issues; its Refreshable refresh is
 * a no-op.
 */
class PlanCheckFragment : BaseFragment(), BaseFragment.DismissListener, Refreshable {

    /**
     * Assigned in initPresenter from onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException, and isShowCheckNoProblemBtn reads it.
     */
    lateinit var mPresenter: HouseTaskService
    /**
     * Set in onCreateView; every use goes through ?., so a call made before inflation does
     * nothing.
     */
    private var binding: FragmentPlanCheckBinding? = null

    /**
     * Scoped to the host activity, so this fragment sees the same task and area as the activity
     * and its other fragments.
     */
    private val viewModel: ApartmentViewModel by lazy {
        ViewModelProviders.of(hostActivity).get(ApartmentViewModel::class.java)
    }

    private val handler = FragmentHandler(this)
    /**
     * Resolves the theme's actionBarSize attribute into pixels for the current display metrics,
     * once, on first use.
     */
    private val actionBarHeight: Int by lazy {
        val tv = TypedValue()
        hostActivity.theme.resolveAttribute(R.attr.actionBarSize, tv, true)
        TypedValue.complexToDimensionPixelSize(
            tv.data,
            resources.displayMetrics
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlanCheckBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTitle("移动验房-App-户详情页-图纸模式")

        // initPresenter must run before anything that reads mPresenter.
        initPresenter()
        initViews()
    }

    private fun initPresenter() {
        mPresenter = NecessaryLogManager(this)
    }

    private fun initViews() {
        // Replaces the bottom bar's layout params with full-width, wrap-content LinearLayout
        // params whose bottom margin equals the action bar height in pixels.
        binding?.layoutBottom?.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = actionBarHeight
        }

        binding?.btnCheckNoProblem?.setOnClickListener {
            onCheckNoProblemClicked(it)
        }
        binding?.btnSignNoProblem?.setOnClickListener {
            onSignNoProblemClicked(it)
        }

        val originArea = viewModel.area
        // An area without its own drawing is shown on its father area's plan.
        var areasToDisplay = AreaService.getInstance().listChildAreas(originArea.id)
        var areaToSwitchFiles: Area? = null
        // A null or empty drawing_md5 triggers a father lookup; if getArea returns null, the
        // origin area keeps its own (empty) plan.
        if (TextUtils.isEmpty(originArea.drawing_md5)) {
            areaToSwitchFiles = AreaService.getInstance().getArea(originArea.father_id)
        }
        val hasPlanFiles: Boolean
        var areaFallback = false
        // With no father found, the origin's plan is used and all its children are displayed. With
        // a father found, the father's plan is shown, only the origin area is displayed, and
        // areaFallback makes synced issues take the origin area's id.
        if (areaToSwitchFiles == null) {
            hasPlanFiles = true
            areaToSwitchFiles = originArea
        } else {
            hasPlanFiles = false
            areasToDisplay = mutableListOf(viewModel.area)
            areaFallback = true
        }

        binding?.planListView?.initPlanList(
            areaToSwitchFiles,
            areasToDisplay.map { ApartmentState(it) },
            hasPlanFiles
        )

        // Only task admins can add or edit issues on the plan.
        if (!TaskRolePermission.getInstance()
                .isTaskAdmin(UserSession.getInstance().userId, viewModel.task.task_id)
        ) {
            binding?.planListView?.setAddAndEditIssueEnable(false)
        }
        binding?.planListView?.setOnAddOrEditIssueListener(AddOrEditIssueListener(areaFallback, this))
        binding?.planListView?.setOnImageEventListener(ImageEventListener())
        // Both outcomes dismiss the loading dialog shown below: success hides the not-found view,
        // while failure shows it and a toast.
        binding?.planListView?.setLoadPlanListener(object : BasePlanView.LoadPlanListener {
            override fun onLoadStart() {}
            override fun onLoadSucceeded() {
                LoadingDialogManager.getInstance().dismiss()
                binding?.viewPlanNotFound?.visibility = View.GONE
            }

            override fun onLoadFailed() {
                ToastUtils.showToast(activity, R.string.building_can_not_find_plan_file)
                binding?.viewPlanNotFound?.visibility = View.VISIBLE
                LoadingDialogManager.getInstance().dismiss()
            }
        })
        // Dismissed by the load listener above or by any ImageEventListener callback.
        LoadingDialogManager.getInstance().showLoadingResource(activity, R.string.loading, true)

        // The receive-house bar needs all three: the module enabled for category_cls, an admin
        // user, and a task-area status other than 2. Inside it, the reject button is visible
        // exactly when isRefusedAcceptHouseHidden returns true.
        if (ModulePermissionHelper.isModuleEnabled(viewModel.task.category_cls.toInt())
            && TaskRolePermission.getInstance().isTaskAdmin(
                UserSession.getInstance().userId,
                viewModel.task.task_id
            )
            && viewModel.getTaskAreaStatus(viewModel.task.task_id, viewModel.area.id) != 2
        ) {
            binding?.layoutReceiveHouse?.visibility = View.VISIBLE
            if (viewModel.isRefusedAcceptHouseHidden(viewModel.task, viewModel.area)) {
                binding?.btnRejectReceiveHouse?.visibility = View.VISIBLE
            } else {
                binding?.btnRejectReceiveHouse?.visibility = View.GONE
            }
        } else {
            binding?.layoutReceiveHouse?.visibility = View.GONE
        }
        // Listeners are attached whatever the visibility, so hidden buttons simply never receive
        // clicks.
        binding?.btnRejectReceiveHouse?.setOnClickListener {
            onRejectReasonClicked(it)
        }
        binding?.btnInspectionReport?.setOnClickListener {
            onInspectionReportClicked(it)
        }
    }

    /**
     * Callback from the plan view. It holds a strong reference to the fragment and reaches into
     * its private binding, viewModel and handler.
     */
    class AddOrEditIssueListener(
        private val areaFallback: Boolean,
        private val fragment: PlanCheckFragment
    ) : IssueListCallback {

        /**
         * Only the first item is used, and null or empty input returns at once. In fallback mode
         * the issue is re-homed to the origin area and isSuccess is ignored. Otherwise a failed
         * sync pauses the plans, toasts only while the fragment is attached, and stops. A
         * surviving issue gets status 20, becomes the single pin, and 100 ms later opens the
         * add-issue screen.
         */
        override fun onItemsSynced(items: MutableList<HouseIssue>?, isSuccess: Boolean) {
            val issue = items?.getOrNull(0) ?: return
            if (areaFallback) {
                issue.area_id = fragment.viewModel.area.id
            } else if (!isSuccess) {
                fragment.binding?.planListView?.pauseAllPlans()
                if (fragment.isAdded) {
                    ToastUtils.showToast(
                        fragment.activity,
                        R.string.building_can_not_add_issue_to_invalid_location
                    )
                }
                return
            }
            issue.status = 20
            fragment.binding?.planListView?.setOnlyOnePinPosition(issue)
            // Message what=1 carries the issue; FragmentHandler drops it if the fragment has been
            // collected.
            fragment.handler.sendMessageDelayed(
                fragment.handler.obtainMessage(1, issue),
                100
            )
        }

        /**
         * Dropped silently when the host activity is not a ListConsumer.
         */
        override fun onItemsLoaded(issues: MutableList<HouseIssue>) {
            (fragment.activity as? ListConsumer)?.onItems(issues)
        }

        override fun onItemsUpdated(items: MutableList<HouseIssue>?, first: Boolean) {}
    }

    private fun onCheckNoProblemClicked(view: View) {
        CheckNoProblemActivity.start(
            requireContext(),
            viewModel.task.task_id,
            viewModel.area.id
        )
    }

    private fun onSignNoProblemClicked(view: View) {
        // The title is the formatted string filled with the area's whole path name. Confirming
        // launches CheckSignActivity with the task, area, category and current user, then closes
        // the dialog.
        AlertDialog.Builder(context)
            .setTitle(
                String.format(
                    resources.getString(R.string.house_check_with_no_problem_title),
                    viewModel.getAreaWholePathName2(viewModel.area)
                )
            )
            .setPositiveButton(resources.getText(R.string.house_check_with_no_problem_sign)) { dialogInterface: DialogInterface, _: Int ->
                CheckSignActivity.start(
                    activity,
                    viewModel.task.project_id,
                    viewModel.task.task_id,
                    viewModel.area.id,
                    viewModel.task.category_cls.toInt(),
                    UserSession.getInstance().userId,
                    UserSession.getInstance().displayName
                )
                dialogInterface.dismiss()
            }
            .setNegativeButton(resources.getText(R.string.house_check_with_no_problem_cancel)) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
            .show()
    }

    /**
     * Reloads on every resume, so results from screens opened here show up on return.
     */
    override fun onResume() {
        super.onResume()
        onDismiss2()
    }

    /**
     * The loading dialog is shown first. Without an ApartmentActivity host or a filter condition,
     * the method returns before any query runs.
     */
    override fun onDismiss2() {
        LoadingDialogManager.getInstance().showLoading(activity)
        val filterCondition = issueFilterCondition ?: return
        Single.create { emitter: SingleEmitter<List<HouseIssue>> ->
            loadIssues(filterCondition, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { issues: List<HouseIssue> ->
                binding?.planListView?.setIssueList(issues)
                // The same issue list then drives the legend counts, the check log flag and the
                // button visibility, in this order, before the dialog closes.
                binding?.issueColorLayout?.setIssueNumber(issues)
                updateIssueUploadFlag(issues)
                isShowCheckNoProblemBtn(issues)
                LoadingDialogManager.getInstance().dismiss()
            }
    }

    override fun refresh() {}

    fun refreshPlanView() {
        binding?.planListView?.refreshPlans()
    }

    /**
     * Read fresh from the host on each access; null when the host is not an ApartmentActivity.
     */
    private val issueFilterCondition: IssueFilterCondition?
        get() = (activity as? ApartmentActivity)?.getFilterCondition()

    /**
     * When category_cls is 26, nothing is changed and every button keeps its current visibility.
     */
    fun isShowCheckNoProblemBtn(buildingIssues: List<HouseIssue>) {
        if (viewModel.task.category_cls == 26) {
            return
        }
        Single.create { emitter: SingleEmitter<Int> ->
            queryCheckStatus(buildingIssues, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status ->
                val isImported: Boolean =
                    mPresenter.listCheckItems(viewModel.task, viewModel.area).isEmpty()
                var isCompleteVisible = false
                var isSignVisible = false
                // Status 0 shows the sign bar, status 1 the check button, and anything else (e.g.
                // 3) shows neither. The sign bar also requires an admin and isImported, yet the
                // legend hides whenever either flag is set, even if permission then hides the sign
                // bar.
                when (status) {
                    0 -> isSignVisible = true
                    1 -> isCompleteVisible = true
                }
                binding?.btnCheckNoProblem?.visibility = if (isCompleteVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding?.layoutSignNoProblem?.visibility =
                    if (TaskRolePermission.getInstance().isTaskAdmin(
                            UserSession.getInstance().userId,
                            viewModel.task.task_id
                        ) && isSignVisible && isImported
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                binding?.issueColorLayout?.visibility = if (isSignVisible || isCompleteVisible) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. The
     * weak reference lets a pending message outlive the fragment without keeping it alive.
     */
    class FragmentHandler(fragment: PlanCheckFragment) : Handler() {
        private val fragmentRef: WeakReference<PlanCheckFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get() ?: return
            if (msg.what == 1) {
                // Only what=1 is acted on; its obj must be the HouseIssue posted by
                // AddOrEditIssueListener.
                fragment.openAddIssue(msg.obj as HouseIssue)
            }
        }
    }

    /**
     * Each terminal image event (ready, or any of the three load errors) closes the loading
     * dialog, and errors print their stack trace first.
     */
    class ImageEventListener : SubsamplingScaleImageView.DefaultOnImageEventListener() {
        override fun onReady() {
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onImageLoadError(e: Exception) {
            e.printStackTrace()
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onTileLoadError(e: Exception) {
            e.printStackTrace()
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onPreviewLoadError(e: Exception) {
            e.printStackTrace()
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun onRejectReasonClicked(view: View) {
        showRejectReasonDialog()
    }

    private fun onInspectionReportClicked(view: View) {
        // Does nothing while detached from an activity.
        activity?.let {
            InspectionReportActivity.launch(
                it,
                viewModel.task.task_id,
                viewModel.area.id
            )
        }
    }

    /**
     * Reasons come from the current team via ARouter's TeamService; no team or an empty list ends
     * with a toast. The area's report is found or created, and its sign_comment is parsed to
     * preselect earlier choices.
     */
    private fun showRejectReasonDialog() {
        val team =
            ARouter.getInstance().navigation(TeamService::class.java).currentTeam
        val refusedReasonList =
            if (team != null)
                HouseReportManager.getInstance().getRefusedAcceptBuildCauses(team.id)
            else null
        if (ListUtil.isEmpty(refusedReasonList)) {
            ToastUtils.showToast(
                context,
                getString(R.string.building_setting_of_reject_receive_house_reason_not_exist)
            )
            return
        }
        var report =
            HouseReportManager.getInstance().findReport(viewModel.task.task_id, viewModel.area.id)
        if (report == null) {
            report = HouseReportManager.getInstance().createReport(viewModel.task, viewModel.area)
        }
        var signComment = report.sign_comment
        val selectedList = ArrayList<Long>()
        var otherReason = ""
        var commentList: List<String>? = null
        try {
            if (!TextUtils.isEmpty(signComment)) {
                // Format is reasons joined by "|@", optionally followed by "/@" and free text.
                // "Leak|@Crack/@Door" gives otherReason "Door" and commentList [Leak, Crack]. If
                // "/@" ends the string, the split is skipped, so "Leak/@" yields commentList
                // ["Leak/@"].
                val commentPosition = signComment!!.indexOf("/@")
                if (commentPosition != -1 && commentPosition + 2 < signComment.length) {
                    otherReason = signComment.substring(commentPosition + 2)
                    signComment = signComment.substring(0, commentPosition)
                }
                commentList = signComment.split("|@")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each reason becomes an entity with its id narrowed to Int. Reasons whose value appears
        // in commentList have their Long id preselected.
        val basicItemEntityList = refusedReasonList?.map {
            if (commentList?.contains(it.value) == true) {
                selectedList.add(it.id)
            }
            BasicItemEntity(it.id.toInt(), it.value)
        }?.toMutableList() ?: ArrayList()
        RejectReasonPopup.show(
            requireActivity(),
            binding?.btnRejectReceiveHouse,
            basicItemEntityList,
            selectedList,
            otherReason,
            object : RejectReasonPopup.ReasonSubmitCallback {
                override fun onReasonSubmit(
                    selectedItems: List<BasicItemEntity>,
                    otherReason: String
                ) {
                    saveRejectReason(selectedItems, otherReason, report)
                }
            })
    }

    private fun saveRejectReason(
        selectedItems: List<BasicItemEntity>,
        otherReason: String,
        report: HouseReport
    ) {
        val comment = TextUtils.join("|@", selectedItems.map { it.value })
        report.sign_comment =
            if (TextUtils.isEmpty(otherReason)) comment else "$comment/@$otherReason"
        report.sign_md5_list = ""
        report.sign_status = 2
        HouseReportManager.getInstance().updateSignStatus(report)
        (activity as? ApartmentActivity)?.refreshReportStatus()
    }

    /**
     * Runs on the main thread. Without a log, or with upload_flag 2, nothing changes. Otherwise
     * the log status becomes 3 if any issue of this task has an area_path_and_id containing the
     * area's path, else 1.
     */
    private fun updateIssueUploadFlag(buildingIssues: List<HouseIssue>) {
        val log =
            HouseCheckLogManager.findLog(viewModel.task.task_id, viewModel.area.id)
                ?: return
        if (log.upload_flag == 2) {
            return
        }
        var hasIssueInArea = false
        var idx = 0
        while (idx < buildingIssues.size) {
            if (buildingIssues[idx].task_id == viewModel.task.task_id &&
                buildingIssues[idx].area_path_and_id.contains(viewModel.area.path)
            ) {
                hasIssueInArea = true
                break
            }
            idx++
        }
        HouseCheckLogManager.updateStatus(
            viewModel.task.task_id,
            viewModel.area.id,
            if (hasIssueInArea) 3 else 1
        )
    }

    private fun loadIssues(
        issueFilterCondition: IssueFilterCondition,
        emitter: SingleEmitter<List<HouseIssue>>
    ) {
        // Runs on the IO scheduler, and the synchronous query result is emitted once.
        emitter.onSuccess(IssueDataHelper.getInstance().queryIssues(issueFilterCondition))
    }

    /**
     * Passes request code 106, the view model's area id, and the issue's own area id, which equals
     * the origin area in fallback mode. The pin's position and drawing md5 go along too.
     */
    private fun openAddIssue(issue: HouseIssue) {
        val taskId = viewModel.task.task_id
        val areaIdForIssue = viewModel.area.id
        val areaIdFromIssue = issue.area_id
        val x = issue.pos_x
        val y = issue.pos_y
        val md5 = issue.drawing_md5
        activity?.let {
            AddIssueActivity.start(
                it,
                106,
                taskId,
                null,
                areaIdForIssue,
                areaIdFromIssue,
                null,
                x,
                y,
                md5
            )
        }
    }

    /**
     * Runs on the IO scheduler. An existing log's status wins. Without a log, the status is 3 if
     * any issue matches with the same task-and-path test as updateIssueUploadFlag, else 0.
     */
    private fun queryCheckStatus(
        buildingIssues: List<HouseIssue>,
        emitter: SingleEmitter<Int>,
    ) {
        // Check task status.
        val log =
            HouseCheckLogManager.findLog(viewModel.task.task_id, viewModel.area.id)
        val status: Int
        status = if (log != null) {
            log.status
        } else {
            var hasIssue = false
            for (issue in buildingIssues) {
                if (issue.task_id == viewModel.task.task_id && issue.area_path_and_id.contains(
                        viewModel.area.path
                    )
                ) {
                    hasIssue = true
                    break
                }
            }
            if (hasIssue) 3 else 0
        }
        emitter.onSuccess(status)
    }

    companion object {
        private val TAG = PlanCheckFragment::class.java.simpleName
    }
}
