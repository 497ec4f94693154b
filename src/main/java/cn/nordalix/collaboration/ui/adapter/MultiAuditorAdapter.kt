/*
 * Shows the ordered approver steps, each with a name, a 1-based step number and connector lines
 * that are hidden at the list ends. It also shows the chosen auditor's name in black, or a grey
 * not-chosen placeholder when no auditor is set.
 */
package cn.nordalix.collaboration.ui.adapter

import android.view.View
import android.widget.TextView
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.bo.AuditSettingItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MultiAuditorAdapter(data: ArrayList<AuditSettingItem>) :
    BaseQuickAdapter<AuditSettingItem, BaseViewHolder>(R.layout.collaboration_item_multi_auditor, data) {

    override fun convert(helper: BaseViewHolder, auditSettingItem: AuditSettingItem) {
        //审批人姓名
        helper.getView<TextView>(R.id.tv_name).text = auditSettingItem.name

        //审批步骤序号
        val indexPosition = helper.adapterPosition
        // The step number is the adapter position plus one. Example with three items: index 0
        // shows "1" and hides view_start, index 2 shows "3" and hides view_end, and index 1 shows
        // both lines.
        helper.getView<TextView>(R.id.tv_index).text = (indexPosition + 1).toString()
        //小圆点蓝线（连接上下序号）
        helper.getView<View>(R.id.view_start).visibility = if (indexPosition == 0) View.GONE else View.VISIBLE
        helper.getView<View>(R.id.view_end).visibility = if (indexPosition == data.size - 1) View.GONE else View.VISIBLE


        //审批结果
        val tvResult: TextView = helper.getView(R.id.tv_result)
        // A null auditor gets the grey placeholder. Otherwise the auditor's name is shown, or an
        // empty string if the name is null.
        if (auditSettingItem.auditor == null) {
            tvResult.setTextColor(tvResult.resources.getColor(R.color.base_text_grey_2))
            tvResult.text = tvResult.resources.getString(R.string.collaboration_issue_check_item_result_not_choice)

        } else {
            tvResult.setTextColor(tvResult.resources.getColor(R.color.base_text_black_3))
            tvResult.text = auditSettingItem.auditor?.name ?: ""
        }
        //设置箭头显示内容
        val auditor = auditSettingItem.auditor
        // True only when an auditor is set and its result equals 1. A null auditor gives false.
        val showArrow = auditor != null && auditor.result == 1
        helper.setGone(R.id.iv_arrow, showArrow)
    }
}
