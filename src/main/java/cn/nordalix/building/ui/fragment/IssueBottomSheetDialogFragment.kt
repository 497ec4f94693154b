/*
 * Builds a bottom sheet whose content lists issues through an IssueListAdapter. onCreateDialog
 * supplies a BottomSheetDialog styled with BottomSheetDialogCorner, onCreateView inflates and
 * keeps the binding, and onViewCreated then wires the list, so the binding exists before the list
 * is set up. Opening an issue or adding to one launches an activity, while the close icon only
 * dismisses; every dismissal then reaches the optional OnDismissListener.
 */
package cn.nordalix.building.ui.fragment

import cn.nordalix.widget.recyclerview.DividerItemDecoration
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.building.R
import cn.nordalix.building.ui.activity.issue.AddIssueActivity
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.IssueBottomSheetBinding
import app.building.adapter.IssueListAdapter

/**
 * Shows the given issues in a bottom sheet. Every row action also dismisses the sheet. A sheet the
 * system re-creates (e.g. on rotation) comes back through the no-argument constructor, with no issues.
 */
class IssueBottomSheetDialogFragment(private val issues: List<BuildingIssue> = emptyList()) : AppCompatDialogFragment() {
    /**
     * Set in onCreateView; the safe calls in initRecyclerView skip any step while it is null.
     */
    private var binding: IssueBottomSheetBinding? = null
    private var dismissListener: OnDismissListener? = null

    private fun initRecyclerView() {
        // The adapter starts empty and is filled by setList once the click listeners are set.
        val adapter = IssueListAdapter(this.context, ArrayList())
        binding?.mRvList?.addItemDecoration(DividerItemDecoration(requireContext()))
        binding?.mRvList?.adapter = adapter
        binding?.mRvList?.layoutManager = LinearLayoutManager(activity)
        adapter.setOnItemClickListener { _, _, i -> onItemClick(adapter, i) }
        adapter.setIssueClickListener { issue -> startAddIssue(issue) }
        adapter.setList(issues)
        binding?.mIvClose?.setOnClickListener { view: View? -> onCloseClick(view) }
    }

    private fun onItemClick(adapter: IssueListAdapter, i: Int) {
        val issue = adapter.getIssue(i)
        if (issue != null) {
            // Requires the fragment to be attached whenever the tapped row holds an issue; the !!
            // throws otherwise.
            val activity = activity!!
            IssueDetailActivity.launch(activity, null, issue.uuid)
        }
        // Dismisses even when the position has no issue, so a tap on any row closes the sheet.
        val dialog = getDialog()
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    private fun startAddIssue(issue: BuildingIssue) {
        val activity = activity
        // When detached nothing launches, but the sheet is still dismissed.
        if (activity != null) {
            AddIssueActivity.launchWithDetails(activity, null, issue.task_id, issue.uuid)
        }
        val dialog = getDialog()
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    private fun onCloseClick(view: View?) {
        val dialog = getDialog()
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Needs an attached activity; the !! throws otherwise.
        return BottomSheetDialog(
            activity!!,
            R.style.BottomSheetDialogCorner
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = IssueBottomSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Runs after every dismissal, whether from a row action, the close icon or the dialog itself,
     * and calls the listener only if one is set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    /**
     * Passing null removes the listener. It is a plain field, so a re-created sheet starts without
     * one.
     */
    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        private val TAG = IssueBottomSheetDialogFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }
    }
}
