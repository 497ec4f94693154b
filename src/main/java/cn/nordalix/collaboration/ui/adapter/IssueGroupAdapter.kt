/*
 * Binds issue groups into rows of up to five counters: total, unfinished, overdue unfinished,
 * finished and audit. Each counter is tied to status code 0 to 4 and shows only when the job class
 * info's issue_grp_status contains that code. Otherwise the counter is INVISIBLE, so it keeps its
 * space in the layout. Counter titles come from CollaborationIssueHelper for the same code. Until
 * setJobClsInfo supplies non-null info, every counter stays hidden.
 */
package cn.nordalix.collaboration.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IssueGroupAdapter : BaseQuickAdapter<CollaborationIssueGroup, BaseViewHolder> {

    /**
     * Decides which counters each row displays; read on every bind.
     */
    private var jobClsInfo: CollaborationJobClsInfo? = null

    constructor(data: ArrayList<CollaborationIssueGroup>) :
            super(R.layout.collaboration_item_gourp_info, data)

    override fun convert(helper: BaseViewHolder, item: CollaborationIssueGroup) {
        helper.setText(R.id.tv_group_name, item.name)
        val tvCount = helper.getView<TextView>(R.id.tv_group_count)
        // Only the first row shows a count, formatted from data.size - 1; for example, 5 items
        // give 4.
        if (helper.adapterPosition == 0) {
            tvCount.text = tvCount.context.resources.getString(R.string.collaboration_group_count_title, data.size - 1)
        } else {
            // Other rows clear the text so a recycled first-row view does not keep the count.
            tvCount.text = ""
        }

        // Status 0 controls the total count; the lookup needs only the presence of a matching
        // entry.
        if (jobClsInfo?.issue_grp_status?.firstOrNull { it.status == 0 } != null) {
            helper.getView<LinearLayout>(R.id.ll_total_issue_count_root).visibility = View.VISIBLE
            helper.setText(R.id.tv_total_issue_count, item.total_cnt.toString())
            helper.setText(
                R.id.tv_total_issue_count_title,
                CollaborationIssueHelper.getIssueGroupStatusText(
                    helper.itemView.context,
                    jobClsInfo,
                    0
                )
            )
        } else {
            // INVISIBLE rather than GONE keeps the remaining counters in fixed positions.
            helper.getView<LinearLayout>(R.id.ll_total_issue_count_root).visibility = View.INVISIBLE
        }

        // Status 1 controls the unfinished count.
        if (jobClsInfo?.issue_grp_status?.firstOrNull { it.status == 1 } != null) {
            helper.getView<LinearLayout>(R.id.ll_wait_complete_count_root).visibility = View.VISIBLE
            helper.setText(R.id.tv_wait_complete_count, item.unfinished_cnt.toString())
            helper.setText(
                R.id.tv_wait_complete_count_title,
                CollaborationIssueHelper.getIssueGroupStatusText(
                    helper.itemView.context, jobClsInfo,
                    1
                )
            )
        } else {
            helper.getView<LinearLayout>(R.id.ll_wait_complete_count_root).visibility = View.INVISIBLE
        }

        // Status 2 controls the overdue unfinished count.
        if (jobClsInfo?.issue_grp_status?.firstOrNull { it.status == 2 } != null) {
            helper.getView<LinearLayout>(R.id.ll_over_time_count_root).visibility = View.VISIBLE
            helper.setText(R.id.tv_over_time_count, item.overdue_unfinished_cnt.toString())
            helper.setText(
                R.id.tv_over_time_count_title,
                CollaborationIssueHelper.getIssueGroupStatusText(
                    helper.itemView.context,
                    jobClsInfo, 2
                )
            )
        } else {
            helper.getView<LinearLayout>(R.id.ll_over_time_count_root).visibility = View.INVISIBLE
        }

        // Status 3 controls the finished count.
        if (jobClsInfo?.issue_grp_status?.firstOrNull { it.status == 3 } != null) {
            helper.getView<LinearLayout>(R.id.ll_completed_count_root).visibility = View.VISIBLE
            helper.setText(R.id.tv_completed_count, item.finish_cnt.toString())
            helper.setText(
                R.id.tv_completed_count_title,
                CollaborationIssueHelper.getIssueGroupStatusText(
                    helper.itemView.context,
                    jobClsInfo,
                    3
                )
            )
        } else {
            helper.getView<LinearLayout>(R.id.ll_completed_count_root).visibility = View.INVISIBLE
        }

        // Status 4 controls the audit count; audit_cnt is nullable here, so it is converted with a
        // safe call.
        if (jobClsInfo?.issue_grp_status?.firstOrNull { it.status == 4 } != null) {
            helper.getView<LinearLayout>(R.id.ll_audit_count_root).visibility = View.VISIBLE
            helper.setText(R.id.tv_audit_count, item.audit_cnt?.toString())
            helper.setText(
                R.id.tv_audit_count_title,
                CollaborationIssueHelper.getIssueGroupStatusText(
                    helper.itemView.context,
                    jobClsInfo,
                    4
                )
            )
        } else {
            helper.getView<LinearLayout>(R.id.ll_audit_count_root).visibility = View.INVISIBLE
        }
    }

    /**
     * Stores the info without notifying, so rows already shown keep their counters until they are
     * rebound.
     */
    fun setJobClsInfo(jobClsInfo: CollaborationJobClsInfo?) {
        this.jobClsInfo = jobClsInfo
    }
}
