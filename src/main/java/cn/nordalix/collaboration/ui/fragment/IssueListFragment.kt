/*
 * Supplies the list-specific parts to IssuePhotoFragment: a page title, an IssueListAdapter for
 * the rows, and a vertical LinearLayoutManager with inset divider lines. newInstance stores the
 * ids under fixed argument keys.
 */
package cn.nordalix.collaboration.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.collaboration.ui.adapter.IssueListAdapter
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.DensityUtils

/**
 * The issue list view of a job class ("appview_list"): the same tabs, filter, paging and upload as
 * the card view, shown as one row per issue.
 */
class IssueListFragment : IssuePhotoFragment() {

    override val pageTitle = "工程协同-App-任务列表"

    /**
     * Starts with an empty list, and rows are added later through the adapter.
     */
    override fun createIssueAdapter(): BaseQuickAdapter<CollaborationIssue, BaseViewHolder> =
        IssueListAdapter(activity, ArrayList())

    /**
     * Also adds the divider decoration to recyclerView, so this call changes the view as well as
     * returning the layout manager.
     */
    override fun createLayoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager {
        recyclerView.addItemDecoration(
            DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL).apply {
                // Dividers start 16dp from the left edge, converted to pixels for the screen
                // density.
                setLeftOffset(DensityUtils.dp2px(recyclerView.context, 16f))
            })
        return LinearLayoutManager(recyclerView.context)
    }

    companion object {
        val TAG: String = IssueListFragment::class.java.simpleName

        fun newInstance(jobClsId: Long, groupId: Long, projectId: Long, issueGroupId: Long?): IssueListFragment {
            return IssueListFragment().apply {
                arguments = Bundle().apply {
                    putLong("job_cls_id", jobClsId)
                    putLong("GROUP_ID", groupId)
                    putLong("PROJECT_ID", projectId)
                    // A null issueGroupId leaves the key out entirely rather than storing a
                    // placeholder value.
                    if (issueGroupId != null) {
                        putLong("issue_grp_id", issueGroupId)
                    }
                }
            }
        }
    }
}
