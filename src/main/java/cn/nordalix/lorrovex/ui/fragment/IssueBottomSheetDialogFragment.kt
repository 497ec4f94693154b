/*
 * Shows, as a bottom sheet, the node issues that match a filter condition for a task, and lets the
 * user open an issue's detail screen or browse its photo attachments. newInstance stores the
 * arguments, and lazy properties read them on first use. issueList runs the routed IssueService
 * query once, and only when both arguments exist. onCreateView inflates the binding, and
 * onViewCreated then wires the adapter, click handlers and decorations. Every dismissal is
 * forwarded to the host context when it implements DismissListener.
 */
package cn.nordalix.lorrovex.ui.fragment

import app.nodes.adapter.NodeIssueAdapter
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.AttachmentPhotoConverter
import cn.nordalix.lorrovex.biz.helper.IssueRecheckHelper
import cn.nordalix.lorrovex.biz.service.IssueAttachmentService
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.condition.IssueFilterCondition
import cn.nordalix.lorrovex.ui.activity.IssueDetailActivity
import cn.nordalix.lorrovex.ui.activity.IssueManagerActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialog
import lorrovex.binding.IssueBottomSheetDialogBinding
import decoration.SectionDecoration
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.tabs.ItemTypeAdapter
import java.util.ArrayList

class IssueBottomSheetDialogFragment : AppCompatDialogFragment() {

    private var binding: IssueBottomSheetDialogBinding? = null

    /**
     * Read from the arguments on first access. It is null when the key was never stored or the
     * value has another type.
     */
    private val taskInfoBo by lazy {
        arguments?.getSerializable(TASK_INFO) as? TaskInfoBo
    }

    private val issueFilterCondition by lazy {
        arguments?.getSerializable(ISSUE_CONDITION) as? IssueFilterCondition
    }

    /**
     * Evaluated once, on its first read in setupViews. If either argument is missing, no query is
     * made and the sheet shows no rows.
     */
    private val issueList by lazy {
        val taskInfoBo = taskInfoBo
        val issueFilterCondition = issueFilterCondition
        if (taskInfoBo != null && issueFilterCondition != null) {
            ARouter.getInstance().navigation(IssueService::class.java).queryIssueList(issueFilterCondition)
        } else {
            emptyList()
        }
    }

    /**
     * The host is looked up again on each call, so no reference is kept. The value is null when
     * the context does not implement DismissListener.
     */
    private val dismissListener
        get() = context as? DismissListener

    companion object {

        private const val TASK_INFO = "TASK_INFO"
        private const val ISSUE_CONDITION = "ISSUE_CONDITION"
        val TAG: String = IssueBottomSheetDialogFragment::class.java.simpleName

        fun newInstance(
            taskInfoBo: TaskInfoBo?,
            issueFilterCondition: IssueFilterCondition?
        ): IssueBottomSheetDialogFragment {
            return IssueBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    // Null arguments are left out of the bundle, and the lazy reads above then see
                    // them as null.
                    taskInfoBo?.let { putSerializable(TASK_INFO, taskInfoBo) }
                    issueFilterCondition?.let { putSerializable(ISSUE_CONDITION, issueFilterCondition) }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns a BottomSheetDialog instead of the default dialog. activity!! throws if the
        // fragment is not attached.
        return BottomSheetDialog(activity!!, R.style.BottomSheetDialogCorner)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super for every dismissal, including the one triggered by an item click.
        dismissListener?.onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IssueBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun setupViews() {
        // The first adapter argument comes from whether the task is repaired. A null taskUuid is
        // passed through unchanged.
        val nodeIssueAdapter = NodeIssueAdapter(
            IssueRecheckHelper.isTaskRepaired(taskInfoBo?.taskUuid),
            ArrayList<NodeIssue>()
        ).apply {
            listener = object : NodeIssueAdapter.OnIssueRecheckListener {
                // Only an IssueManagerActivity host syncs and refreshes. With any other host the
                // recheck event is ignored.
                override fun onRecheckChanged(issueUuid: String) {
                    (activity as? IssueManagerActivity)?.syncAndRefresh(taskInfoBo)
                }
            }
        }

        binding?.recyclerView?.addItemDecoration(
            SectionDecoration.ItemDecorationBuilder(ItemTypeAdapter.primaryType).build()
        )
        binding?.recyclerView?.adapter = nodeIssueAdapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Opens the detail screen for the tapped issue, then dismisses the sheet, which also calls
        // onDismiss.
        nodeIssueAdapter.setOnItemClickListener { _, _, position ->
            val nodeIssue = nodeIssueAdapter.getItem(position) as NodeIssue
            IssueDetailActivity.launch(activity!!, taskInfoBo, nodeIssue.uuid)
            dialog?.dismiss()
        }
        // The photo view must be registered here for the child click listener below to receive its
        // taps.
        nodeIssueAdapter.addChildClickViewIds(R.id.iv_pic)
        nodeIssueAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_pic) {
                // A tap that comes too fast after the previous one is dropped, so the gallery is
                // not opened twice.
                if (ClickFilter.isFastClick()) return@setOnItemChildClickListener
                // A position outside the data, or an item that is not a NodeIssue, ends the
                // handler without doing anything.
                val issueUuid = (nodeIssueAdapter.data.getOrNull(position) as? NodeIssue)?.uuid
                    ?: return@setOnItemChildClickListener
                showIssueAttachments(activity!!, issueUuid)
            }
        }

        binding?.recyclerView?.addItemDecoration(
            DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL).apply {
                // Insets the divider by 16dp on the left and the right, converted to pixels.
                setLeftOffset(DensityUtils.dp2px(requireContext(), 16f))
                setRightOffset(DensityUtils.dp2px(requireContext(), 16f))
            }
        )

        // The data is set last, after the listeners and decorations. The lazy issueList query runs
        // at this point.
        nodeIssueAdapter.setNewData(issueList.toMutableList<Any>())
    }

    private fun showIssueAttachments(activity: Activity, issueUuid: String) {
        val issueAttachmentService = ARouter.getInstance().navigation(IssueAttachmentService::class.java)
        val issueService = ARouter.getInstance().navigation(IssueService::class.java)

        // The issue is reloaded by uuid to get the id used for the attachment lookup. If the uuid
        // matches nothing, nothing is shown.
        val nodeIssue = issueService.getIssueByUuid(issueUuid)

        nodeIssue?.let {
            val nodeIssueAttachmentList =
                issueAttachmentService.getAttachmentsByIssueId(nodeIssue.id) ?: arrayListOf()
            val photoInfoList =
                AttachmentPhotoConverter.convertToPhotoInfos(nodeIssueAttachmentList)
            // The gallery opens only when at least one photo was converted, and it starts at index
            // 0.
            if (!ListUtil.isEmpty(photoInfoList)) {
                CameraHelper.openMediaGallery(
                    activity,
                    0,
                    ArrayList(photoInfoList)
                )
            }
        }
    }

    /**
     * Implemented by the host context so it can react whenever the sheet closes.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
