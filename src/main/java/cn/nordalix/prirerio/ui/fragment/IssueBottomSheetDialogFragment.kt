/*
 * Shows a bottom-sheet dialog that lists the issues for one task, loaded through the IssueService
 * that ARouter locates, using the filter condition stored in the fragment arguments. newInstance
 * packs the task and the condition into the argument bundle, and lazy properties read them back on
 * first use. onCreateView creates the binding first; onViewCreated then builds the list, wires its
 * click handlers and loads the data, so the view must exist before initRecyclerView runs. Tapping
 * a row opens the issue detail and closes the sheet, while the picture and copy buttons open a
 * gallery or the add-issue screen, and matching results reload the list. When the sheet is
 * dismissed, the host context is told if it implements DismissListener.
 */
package cn.nordalix.prirerio.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.prirerio.adapter.IssueListAdapter
import app.ui.binding.IssueBottomSheetDialogBinding
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.AttachmentHelper
import cn.nordalix.prirerio.biz.helper.RecheckStatusHelper
import cn.nordalix.prirerio.biz.service.IssueAttachmentService
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.prirerio.ui.activity.AddIssueActivity
import cn.nordalix.prirerio.ui.activity.IssueDetailActivity
import cn.nordalix.prirerio.ui.activity.IssueManagerActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.tabs.ItemTypeAdapter
import decoration.SectionDecoration
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter

class IssueBottomSheetDialogFragment : AppCompatDialogFragment() {

    /**
     * Set in onCreateView; while it is null, the safe calls in initRecyclerView do nothing.
     */
    private var binding: IssueBottomSheetDialogBinding? = null
    /**
     * Created in initRecyclerView; refreshIssues before that point is a no-op.
     */
    private var adapter: IssueListAdapter? = null

    /**
     * Read once from the arguments. It is null when newInstance received a null task, because the
     * key is then left out of the bundle.
     */
    private val taskInfo: TaskInfoBo? by lazy { arguments?.getSerializable(ARG_TASK_INFO) as? TaskInfoBo }
    private val issueCondition: IssueFilterCondition? by lazy { arguments?.getSerializable(ARG_ISSUE_CONDITION) as? IssueFilterCondition }

    /**
     * Resolved from the current context on each access, so it is null when the fragment is
     * detached or the host does not implement the interface.
     */
    private val dismissListener: DismissListener?
        get() = context as? DismissListener

    companion object {
        val logTag: String = IssueBottomSheetDialogFragment::class.java.simpleName
        const val ARG_TASK_INFO = "TASK_INFO"
        const val ARG_ISSUE_CONDITION = "ISSUE_CONDITION"

        /**
         * Null arguments are skipped instead of stored, so they read back as null later and
         * loadIssues returns an empty list.
         */
        fun newInstance(taskInfoBo: TaskInfoBo?, condition: IssueFilterCondition?): IssueBottomSheetDialogFragment {
            val args = Bundle().apply {
                taskInfoBo?.let { putSerializable(ARG_TASK_INFO, it) }
                condition?.let { putSerializable(ARG_ISSUE_CONDITION, it) }
            }
            return IssueBottomSheetDialogFragment().apply { arguments = args }
        }
    }

    /**
     * Implemented by the host context and called from onDismiss after the dialog closes.
     */
    interface DismissListener {
        fun onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IssueBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires an attached fragment, since activity!! throws when there is none.
        return BottomSheetDialog(activity!!, R.style.BottomSheetDialogCorner)
    }

    private fun initRecyclerView() {
        // Computed once, when the adapter is built, and passed to the adapter's constructor.
        val isTaskRepaired = RecheckStatusHelper.isTaskRepaired(taskInfo?.taskUuid)

        adapter = IssueListAdapter(isTaskRepaired, arrayListOf()).apply {
            // Ignores issueUuid. The host is asked to sync the whole task and refresh only when it
            // is an IssueManagerActivity; any other host does nothing.
            listener = (object : IssueListAdapter.OnRecheckSelectedListener {
                override fun onRecheckSelected(issueUuid: String) {
                    val hostActivity = activity
                    if (hostActivity is IssueManagerActivity) {
                        hostActivity.syncTaskAndRefresh(taskInfo)
                    }
                }
            })
        }

        binding?.recyclerView?.apply {
            // Added before the divider, so RecyclerView applies this decoration first.
            addItemDecoration(SectionDecoration.ItemDecorationBuilder(ItemTypeAdapter.primaryType).build())
            adapter = this@IssueBottomSheetDialogFragment.adapter
            layoutManager = LinearLayoutManager(activity)

            // 添加分割线
            addItemDecoration(
                DividerItemDecoration(this@IssueBottomSheetDialogFragment.context!!, DividerItemDecoration.VERTICAL).apply {
                    setLeftOffset(DensityUtils.dp2px(this@IssueBottomSheetDialogFragment.context, 16f))
                    setRightOffset(DensityUtils.dp2px(this@IssueBottomSheetDialogFragment.context, 16f))
                }
            )
        }

        adapter?.apply {
            setOnItemClickListener { quickAdapter, itemView, position -> onItemClick(quickAdapter, itemView, position) }
            // Only these two child ids reach onItemChildClick, and its when handles exactly these
            // two.
            addChildClickViewIds(R.id.iv_pic, R.id.tv_copy_issue)
            setOnItemChildClickListener { quickAdapter, itemView, position -> onItemChildClick(quickAdapter, itemView, position) }
        }

        // Runs after the click listeners are attached, so the first list already responds to taps.
        refreshIssues()
    }

    /**
     * Takes the item from the fragment's own adapter field rather than the callback parameter;
     * items that are not OwnerIssue are ignored.
     */
    private fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = this.adapter?.getItem(position)
        if (item is OwnerIssue) {
            IssueDetailActivity.start(
                activity!!,
                taskInfo,
                item.uuid
            )
            dialog?.dismiss()
        }
    }

    private fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A tap that ClickFilter judges too fast is dropped; getOrNull returns null for an
        // out-of-range position, and a missing uuid ends the handler.
        if (!ClickFilter.isFastClick()) {
            val item = this.adapter?.data?.getOrNull(position) as? OwnerIssue
            val issueUuid = item?.uuid ?: return
            when (view.id) {
                R.id.iv_pic -> openIssuePictures(activity!!, issueUuid)
                // Uses request code 106, the same code onActivityResult reloads on when the result
                // is RESULT_OK.
                R.id.tv_copy_issue -> AddIssueActivity.launch(activity!!, 106, taskInfo, null, issueUuid = issueUuid)
            }

        }
    }

    /**
     * Resolves the uuid to an issue to get its id, then loads that issue's attachments. An unknown
     * uuid does nothing, a null attachment list counts as empty, and the gallery opens at index 0
     * only when there is at least one photo.
     */
    private fun openIssuePictures(activity: Activity, issueUuid: String) {
        val service = ARouter.getInstance().navigation(IssueAttachmentService::class.java)
        val issue = ARouter.getInstance().navigation(IssueService::class.java).getIssueByUuid(issueUuid)
        if (issue != null) {
            val attachments = service.getAttachmentsByIssueId(issue.id) ?: mutableListOf()
            val photoInfos = AttachmentHelper.toPhotoInfos(attachments)
            if (!ListUtil.isEmpty(photoInfos)) {
                CameraHelper.openMediaGallery(activity, 0, ArrayList(photoInfos))
            }
        }
    }

    /**
     * Replaces the adapter's entire list with a fresh query result.
     */
    private fun refreshIssues() {
        adapter?.setList(loadIssues())
    }

    private fun loadIssues(): List<OwnerIssue> {
        // Requires both values, even though only the condition goes into the query, so a missing
        // task also gives an empty list.
        return if (taskInfo != null && issueCondition != null) {
            ARouter.getInstance().navigation(IssueService::class.java).countIssues(issueCondition!!)
        } else {
            emptyList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes other than these two are ignored.
        when (requestCode) {
            106 -> {
                if (resultCode == Activity.RESULT_OK) {
                    refreshIssues()
                }
            }
            1003 -> {
                // Code 1003 reloads on RESULT_OK or result code 12, while 106 reloads only on
                // RESULT_OK.
                if (resultCode == Activity.RESULT_OK || resultCode == 12) {
                    refreshIssues()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Calls super first, then notifies the host.
        dismissListener?.onDismiss()
    }
}
