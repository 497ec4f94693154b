/*
 * Binds each SubTaskInfo to a sub-task row. The row shows the task's name and a status label whose
 * text and color follow st_status. An arrow appears only for users listed in the sub-task's
 * st_view_job_cls_users.
 */
package cn.nordalix.collaboration.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter

import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.bo.SubTaskInfo

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.name.UserSession

class SubTaskAdapter(data: ArrayList<SubTaskInfo>) :
    BaseQuickAdapter<SubTaskInfo, BaseViewHolder>(R.layout.collaboration_item_sub_task, data) {

    override fun convert(holder: BaseViewHolder, item: SubTaskInfo) {

        holder.setText(R.id.tv_sub_task_name, item.name)

        val tvStatus = holder.getView<TextView>(R.id.tv_sub_task_status)
        // 10: not started, 20: doing, 30: finished
        when (item.st_status) {
            10 -> {
                tvStatus.text = tvStatus.context.resources.getString(R.string.collaboration_issue_status_not_start)
                tvStatus.setTextColor(tvStatus.context.resources.getColor(R.color.base_text_grey_2))
            }
            20 -> {
                tvStatus.text = tvStatus.context.resources.getString(R.string.collaboration_issue_status_doing)
                tvStatus.setTextColor(tvStatus.context.resources.getColor(R.color.base_blue_1))
            }
            30 -> {
                tvStatus.text = tvStatus.context.resources.getString(R.string.collaboration_issue_stage_finish)
                tvStatus.setTextColor(tvStatus.context.resources.getColor(R.color.base_green_1))
            }
            else -> {
                // Any status other than 10, 20 or 30 shows no label text.
                tvStatus.text = ""
            }
        }
        val ivArrow = holder.getView<ImageView>(R.id.iv_arrow)
        // The arrow is visible only when the logged-in user's id appears in st_view_job_cls_users;
        // a null list hides it.
        val targetUserId = item.st_view_job_cls_users?.find { it == UserSession.getInstance().userId }

        ivArrow.visibility = if (targetUserId != null) View.VISIBLE else View.GONE

    }
}
