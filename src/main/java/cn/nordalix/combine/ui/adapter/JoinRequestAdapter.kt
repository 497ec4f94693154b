/*
 * Binds each join request to a list row showing the invitee's name with a masked mobile number,
 * the organization type label and name, the formatted creation time, and a status line whose text
 * and color depend on the request state. Helper methods turn numeric codes into localized labels,
 * falling back to an empty string for any unmapped code.
 */
package cn.nordalix.combine.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.brirevio.entity.biz.JoinRequest
import cn.nordalix.combine.R
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class JoinRequestAdapter(data: MutableList<JoinRequest>) : BaseQuickAdapter<JoinRequest, BaseViewHolder>(R.layout.combine_item_request_list, data) {

    override fun convert(helper: BaseViewHolder, item: JoinRequest) {
        helper.setText(R.id.tv_request_user_info, context.getString(R.string.combine_request_user_info, item.invitee_name, maskMobile(item.invitee_mobile)))
        helper.setText(R.id.tv_request_organization_name, context.getString(R.string.combine_request_organization_name, typeLabel(item.type), item.org_name))
        helper.setText(R.id.tv_request_time, context.getString(R.string.combine_request_time, TimeUtils.formatDateTime(item.create_at)))
        // State 0 shows the check-result label in the secondary text color; state 1 shows the
        // waiting text in the negative color.
        when(item.state) {
            0 -> {
                helper.setTextColor(R.id.tv_deal_result, context.resources.getColor(R.color.second_text_color))
                helper.setText(R.id.tv_deal_result, resultLabel(item.check_result))
            }
            1 -> {
                helper.setTextColor(R.id.tv_deal_result, context.resources.getColor(R.color.negative_color))
                helper.setText(R.id.tv_deal_result, R.string.wait_deal)
            }
        }
    }

    private fun typeLabel(type: Int): String = when (type) {
        1 -> context.getString(R.string.group)
        2 -> context.getString(R.string.team)
        99 -> context.getString(R.string.project)
        else -> ""
    }

    fun resultLabel(checkResult: Int): String = when (checkResult) {
        1 -> context.getString(R.string.combine_already_pass)
        50 -> context.getString(R.string.combine_request_deal_failed)
        99 -> context.getString(R.string.combine_already_reject)
        else -> ""
    }

    /**
     * Only 11-character numbers are masked: "13812345678" keeps indices 0–2 and 7–10, giving
     * "138****5678"; any other length, including empty, comes back unchanged.
     */
    private fun maskMobile(mobile: String): String {
        return if (mobile.length != 11) {
            mobile
        } else {
            mobile.substring(0, 3) + "****" + mobile.subSequence(7, 11)
        }
    }


}
