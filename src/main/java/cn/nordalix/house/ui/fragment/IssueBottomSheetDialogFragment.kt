/*
 * Bottom-sheet dialog that lists issues grouped into sections. newInstance puts only the issue
 * uuids into the arguments, and the lazy issues property turns them back into issues through an
 * IssueUpdateService looked up with ARouter. That first happens when the recycler view is set up.
 * Tapping a section opens its issue's detail screen and the issue click listener opens
 * AddIssueActivity; both close the dialog. On dismissal the host context is told, but only if it
 * implements OnDismissListener.
 */
package cn.nordalix.house.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import house.adapter.IssueSectionAdapter
import app.tabs.ItemTypeAdapter
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.house.R
import cn.nordalix.house.biz.service.issue.IssueUpdateService
import cn.nordalix.house.domain.issue.IssueSection
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import cn.nordalix.house.ui.activity.issue.IssueDetailActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import house.binding.FragmentIssueBottomSheetDialogBinding
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.alibaba.android.arouter.launcher.ARouter

class IssueBottomSheetDialogFragment : AppCompatDialogFragment() {
    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * The key must match the one written in newInstance; missing arguments give null and therefore
     * an empty issue list.
     */
    private val issueUuidList: ArrayList<String>? by lazy {
        arguments?.getStringArrayList("string_array_list")
    }

    /**
     * Being lazy, the service call happens on first read in setupRecyclerView, not when the
     * fragment is constructed.
     */
    private val issues: List<HouseIssue> by lazy {
        if (issueUuidList != null) {
            ARouter.getInstance()
                .navigation(IssueUpdateService::class.java)
                .applyUpdates(issueUuidList!!)
        } else {
            emptyList()
        }
    }

    private var binding: FragmentIssueBottomSheetDialogBinding? = null

    /**
     * Null when the context does not implement the interface, so only hosts that implement it get
     * told of dismissal.
     */
    private fun getDismissListener(): OnDismissListener? {
        return context as? OnDismissListener
    }

    private fun setupRecyclerView() {
        // Starts empty; buildSections fills it at the end, after the listeners are attached.
        val adapter = IssueSectionAdapter(ArrayList())
        binding?.recyclerView?.addItemDecoration(
            DividerItemDecoration(requireContext())
        )
        binding?.recyclerView?.adapter=(adapter)
        binding?.recyclerView?.layoutManager=(LinearLayoutManager(activity))

        adapter.setOnItemClickListener { a, _, i ->
            val section = a.getItem(i) as IssueSection
            section.issue?.also {
                IssueDetailActivity.start(activity!!, it.uuid, 106)
            }
            this.dialog?.dismiss()
        }

        // Opens AddIssueActivity with the clicked item's task_id and uuid; when the fragment is
        // detached it only closes the dialog.
        adapter.setIssueClickListener {
            activity?.let { hostActivity ->
                AddIssueActivity.start(hostActivity,
                        106,
                        it.task_id,
                        it.uuid)
            }
            this.dialog?.dismiss()
        }

        adapter.buildSections(issues)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! means the dialog can only be created while attached to an activity.
        return BottomSheetDialog(activity!!, R.style.BottomSheetDialogCorner)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has handled the dismissal.
        getDismissListener()?.onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentIssueBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    companion object {
        val TAG = IssueBottomSheetDialogFragment::class.java.simpleName
        fun newInstance(issues: List<HouseIssue>): IssueBottomSheetDialogFragment {
            val bundle = Bundle()
            // Only uuids go into the Bundle; the issues themselves are rebuilt from them by the
            // lazy issues property.
            bundle.putStringArrayList("string_array_list",
                    ArrayList(issues.map { it.uuid }))
            val fragment = IssueBottomSheetDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
