/*
 * Shows one plan node's detail as an Epoxy list built from NodeDetailViewModel state, with a
 * bottom button for adding a progress record or an audit depending on node status and the current
 * user. The three ids come from the hosting activity's intent, and the first load happens only
 * when all of them are valid; swipe-to-refresh reloads later. When AddNodeRecordActivity returns,
 * the new record is looked up by uuid and appended to the state's list, then an upload is started
 * for the project. A successful upload reloads the detail, and a failure shows a dialog that may
 * offer a retry. Every model build also re-decides the bottom button on the UI thread.
 */
package cn.nordalix.plan.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import app.base3.BaseActivity
import callback.DialogCallback
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.plan.PlanNode
import cn.nordalix.plan.R
import cn.nordalix.plan.biz.service.NodeRecordService
import cn.nordalix.plan.ui.activity.AddNodeRecordActivity
import cn.nordalix.plan.ui.epoxy.vm.NodeDetailState
import cn.nordalix.plan.ui.epoxy.vm.NodeDetailViewModel
import cn.nordalix.plan.ui.epoxy.vm.NodeRecordUploadViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicTextViewModel
import cn.nordalix.publicui.ui.epoxy.view.LogItemRowModel
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import com.alibaba.android.arouter.launcher.ARouter
import plan.epoxy.model.NodeAuditPersonViewModel
import plan.epoxy.model.NodePersonInChargeViewModel
import plan.epoxy.model.NodeRecipientsViewModel
import plan.epoxy.model.NodeTimeInfoViewModel
import app.name.UserSession

class NodeDetailFragment : BaseEpoxyFragment() {

    /**
     * All three ids start as the invalid marker and keep it if the activity, its intent or the
     * extra is missing.
     */
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    private var planId = DefaultValues.LONG_INVALID_NUMBER
    private var nodeId = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Created on first use by uploadRecords; unlike nodeDetailViewModel it is constructed directly
     * rather than obtained through fragmentViewModel.
     */
    private val uploadViewModel: NodeRecordUploadViewModel by lazy {
        NodeRecordUploadViewModel()
    }

    private val nodeDetailViewModel: NodeDetailViewModel by fragmentViewModel()

    /**
     * Looked up through ARouter once, when the fragment instance is constructed.
     */
    private val nodeRecordService: NodeRecordService =
        ARouter.getInstance().navigation(NodeRecordService::class.java) as NodeRecordService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null activity or intent falls back to the invalid marker through the elvis operator,
        // just as a missing extra does through the default.
        projectId = activity?.intent?.getLongExtra("PROJECT_ID",
                DefaultValues.LONG_INVALID_NUMBER ) ?: DefaultValues.LONG_INVALID_NUMBER
        planId = activity?.intent?.getLongExtra("PLAN_ID",
                DefaultValues.LONG_INVALID_NUMBER ) ?: DefaultValues.LONG_INVALID_NUMBER
        nodeId = activity?.intent?.getLongExtra("NODE_ID",
                DefaultValues.LONG_INVALID_NUMBER ) ?: DefaultValues.LONG_INVALID_NUMBER

        // Any invalid id skips the first load, but the refresh layout is still set up below.
        if (projectId != DefaultValues.LONG_INVALID_NUMBER &&
                planId != DefaultValues.LONG_INVALID_NUMBER &&
                nodeId != DefaultValues.LONG_INVALID_NUMBER) {
            refreshData()
        }
        initRefreshLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the pair 106 and 10 is handled here. The upload still runs when the result carries
        // no RECORD_UUID.
        if (requestCode == 106 && resultCode == 10) {
            data?.getStringExtra("RECORD_UUID")?.let { addNewRecord(it) }
            uploadRecords()
        }
    }

    /**
     * The view parameter exists only to fit the click listener call; the annotations silence the
     * warnings about it.
     */
    @Suppress("UNUSED_PARAMETER", "SameParameterValue")
    private fun openAddRecord(view: View) {
        // The last argument, 1 here and 2 in openAddAudit, matches the action value that
        // addBottomButton used to pick this handler.
        AddNodeRecordActivity.start(requireActivity(), projectId, nodeId, 1)
    }

    private fun openAddAudit(view: View) {
        AddNodeRecordActivity.start(requireActivity(), projectId, nodeId, 2)
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh is switched on explicitly, and each pull runs refreshData.
        swipeRefreshLayout.isEnabled = true
        swipeRefreshLayout.setOnRefreshListener {
           refreshData()
        }
    }

    private fun stopRefreshing() {
        // Posted through runOnUiThread. If the fragment has no activity, the spinner state is not
        // changed.
        activity?.runOnUiThread {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun startRefreshing() {
        activity?.runOnUiThread {
            swipeRefreshLayout.isRefreshing = true
        }
    }

    private fun refreshData() {
        startRefreshing()
        // The completion lambda clears the spinner directly instead of going through
        // stopRefreshing.
        nodeDetailViewModel.getNodeDetail(this, projectId, planId, nodeId) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Appends to the state's existing list in place and rebuilds the rows, as no state change
     * does it. Nothing is added if the service finds no record or the state has no list yet.
     */
    private fun addNewRecord(uuid: String) {
       nodeRecordService.getRecordByUuid(uuid)?.let { record ->
           withState(nodeDetailViewModel) {
               val records = it.records
               if (records != null) {
                   records.add(record)
                   epoxyController.requestModelBuild()
               }
           }
       }
    }

    private fun uploadRecords() {
        // Without a connection only the no-network dialog appears; the spinner is not started.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            DialogUtils.showNoNetworkDialog(requireContext())
            return
        }
        startRefreshing()
        (activity as? BaseActivity)?.let {
            uploadViewModel.uploadRecord(
                    it,
                    this,
                    projectId,
                    object : NodeRecordUploadViewModel.UploadCallback {
                override fun onSuccess() {
                    // refreshData reloads the node and records, and its completion clears the
                    // spinner started above.
                    refreshData()
                }

                override fun onError(portKey: String, bizException: BizException) {
                    stopRefreshing()
                    // Server result 10110010 hides the retry button and reloads the detail
                    // instead. For example, 10110010 gives a dialog without retry plus
                    // refreshData, while any other code gives a dialog whose positive button calls
                    // uploadRecords again.
                    val showRetryBtn = bizException.serverResult != 10110010
                    BizExceptions.showExceptionDialog(activity, bizException, true, showRetryBtn,
                            object: DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    // A retry reruns the whole method, so the network check is
                                    // repeated.
                                    uploadRecords()
                                }
                            })
                    if (bizException.serverResult == 10110010) {
                        refreshData()
                    }
                }

            })
        }
    }

    private fun addBottomButton(action: Int) {
        // A fresh button view is inflated on every call. clearContent runs before addContentView,
        // so only one bottom button is ever shown.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_btn, null)
        val btnBottom = view.findViewById<Button>(R.id.btn_bottom)
        // An action other than 1 or 2 still adds the button, but with the layout's own text and no
        // click listener.
        when(action) {
            1 -> {
                btnBottom.setText(R.string.plan_node_detail_add_record)
                btnBottom.setOnClickListener { openAddRecord(it) }
            }
            2 -> {
                btnBottom.setText(R.string.plan_node_detail_add_audit)
                btnBottom.setOnClickListener { openAddAudit(it) }
            }
        }
        clearContent()
        addContentView(view)
    }

    private fun handleNodeStatus(node : PlanNode, nodeDetailState: NodeDetailState) {

        val nodeStatus = node.status
        val currentUserId = UserSession.getInstance().userId

        when (nodeStatus) {
            // For status 10 or 20, the record button appears if the user is the node manager or is
            // listed in either create_doing_log_users or create_done_log_users. For example, a
            // non-manager found only in the done list still gets it. With no projectSetting, the
            // existing content is left untouched.
            10, 20 -> {
                nodeDetailState.projectSetting?.let { projectSetting ->
                    val managerId = node.manager_id
                    var allowedForManager = false
                    if (managerId == currentUserId) {
                        allowedForManager = true
                    } else {
                        val doingLogUsers = projectSetting.create_doing_log_users
                        if (doingLogUsers != null && doingLogUsers.contains(currentUserId)) {
                            allowedForManager = true
                        } else {
                            val doneLogUsers = projectSetting.create_done_log_users
                            if (doneLogUsers != null && doneLogUsers.contains(currentUserId)) {
                                allowedForManager = true
                            }
                        }
                    }

                    if (allowedForManager) {
                        addBottomButton(1)
                    } else {
                        clearContent()
                    }
                }
            }

            30 -> {
                // Show the audit button if the current user is an auditor
                val can = node.audit_info?.firstOrNull { it.id == currentUserId }
                if (can != null) {
                    addBottomButton(2)
                } else {
                    clearContent()
                }
            }

            40 -> {
                val status = node.audit_info?.firstOrNull { it.id == currentUserId }
                // Show the audit button if the current user is an auditor with result 0
                if (status != null) {
                    // Status 40 also requires that entry's result to be 0. For example, an entry
                    // with result 1 clears the bottom area.
                    if (status.result == 0) {
                        addBottomButton(2)
                    } else {
                        clearContent()
                    }
                } else {
                    clearContent()
                }
            }

            else -> clearContent()
        }
    }

    override fun createController(): MvRxEpoxyController {
        // Node rows come first in a fixed order: time info, managers, auditors, recipients, then
        // the progress-record header. These are followed by one row per record.
        return simpleController(nodeDetailViewModel) { nodeDetailState ->
            val node = nodeDetailState.node
            val records = nodeDetailState.records
            if (node != null) {
                val nodeTimeInfoViewModel = NodeTimeInfoViewModel()
                // Epoxy model ids use the node id here and fixed strings for the recipients and
                // header rows.
                nodeTimeInfoViewModel.id(node.id)
                nodeTimeInfoViewModel.setNodeName(node.name)
                nodeTimeInfoViewModel.setNodeState(node)
                nodeTimeInfoViewModel.setNodeWarningLevel(node.level)
                nodeTimeInfoViewModel.setPlanStartTime(node.plan_start_time)
                nodeTimeInfoViewModel.setPlanEndTime(node.plan_end_time)
                nodeTimeInfoViewModel.setRealStartTime(node.actual_start_time)
                nodeTimeInfoViewModel.setRealEndTime(node.actual_end_time)
                add(nodeTimeInfoViewModel)

                val manageInfo = node.manage_info
                if (manageInfo != null) {
                    for (index  in 0 until manageInfo.size) {
                        val nodePersonInChargeViewModel = NodePersonInChargeViewModel()
                        // The manage_ and audit_ prefixes keep ids distinct when one person
                        // appears in both lists.
                        nodePersonInChargeViewModel.id("manage_" + manageInfo[index].id.toString())
                        nodePersonInChargeViewModel.setPersonInCharge(manageInfo[index].name)
                        nodePersonInChargeViewModel.setInChargeStatus(manageInfo[index].result)
                        add(nodePersonInChargeViewModel)
                    }
                }

                val auditInfo = node.audit_info
                if (auditInfo != null) {
                    for (index in 0 until auditInfo.size ) {
                        val nodeAuditPersonViewModel = NodeAuditPersonViewModel()
                        nodeAuditPersonViewModel.id("audit_" + auditInfo[index].id.toString())
                        nodeAuditPersonViewModel.setAuditPersonName(auditInfo[index].name)
                        nodeAuditPersonViewModel.setAuditStatus(auditInfo[index].result)
                        // The first and last flags are set independently, so a single auditor gets
                        // both.
                        if (index == 0) {
                            nodeAuditPersonViewModel.setFirstItem(true)
                        }

                        if (index == auditInfo.size - 1) {
                            nodeAuditPersonViewModel.setLastItem(true)
                        }
                        add(nodeAuditPersonViewModel)
                    }
                }

                val recipientInfo = node.recipient_info
                if (recipientInfo != null) {
                    val nodeRecipientsViewModel = NodeRecipientsViewModel()
                    // All recipient names go into one row, joined by the ideographic comma.
                    val recipientsName = TextUtils.join("、", recipientInfo.map { it.name })
                    nodeRecipientsViewModel.id("recipients_name")
                    nodeRecipientsViewModel.setRecipientsName(recipientsName)
                    add(nodeRecipientsViewModel)
                }

                val progressRecordViewModel = BasicTextViewModel()
                progressRecordViewModel.id("progress_record")
                progressRecordViewModel.title(getString(R.string.plan_node_progress_record))
                add(progressRecordViewModel)
                // Posted rather than run inline, so handleNodeStatus is re-evaluated on the UI
                // thread after every build that has a node.
                activity?.runOnUiThread { handleNodeStatus(node, nodeDetailState) }
            }

            // Records are drawn even when the node is still null.
            if (records != null ) {
                for (record in records) {
                    val logItemRowModel = LogItemRowModel()
                    logItemRowModel.id(record.uuid)

                    val recordType = record.type
                    // The name and the formatted time each get a trailing space, so the message
                    // reads name, time, then the status text.
                    val recorderName = record.recorder_name + " "
                    val recordUpdateTime = TimeUtils.formatDateTime(record.update_at) + " "
                    var recordInfo = ""
                    // Types 10, 20, 30 and 40 each append their own status string. For example,
                    // type 30 gives "<name> <time> <audit pass text>". Any other type leaves
                    // message1 empty.
                    if (recordType == 10) {
                        recordInfo = recorderName + recordUpdateTime +
                                context?.getString(R.string.plan_node_detail_record_doing).orEmpty()
                    } else if (recordType == 20) {
                        recordInfo = recorderName + recordUpdateTime +
                                context?.getString(R.string.plan_node_detail_record_finish).orEmpty()
                    } else if (recordType == 30) {
                        recordInfo = recorderName + recordUpdateTime +
                                context?.getString(R.string.plan_node_detail_audit_pass).orEmpty()
                    } else if (recordType == 40) {
                        recordInfo = recorderName + recordUpdateTime +
                                context?.getString(R.string.plan_node_detail_audit_not_pass).orEmpty()
                    }
                    logItemRowModel.setMessage1(recordInfo)
                    logItemRowModel.setMessage2(record.desc)

                    val photos = record.attachment_md5s
                    if (photos.isNotEmpty()) {
                        // Attachment md5s are joined with commas into one string. For example,
                        // ["a", "b"] becomes "a,b". With an empty list no photos are set.
                        val photoIds = TextUtils.join(",", photos)
                        logItemRowModel.setLogPhotos(photoIds)
                    }

                    add(logItemRowModel)
                }
            }
        }
    }
}
