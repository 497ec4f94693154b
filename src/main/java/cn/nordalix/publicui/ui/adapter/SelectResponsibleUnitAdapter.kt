/*
 * Binds each PartnerProjectUser to one row of the responsible-unit selection list, showing only
 * its partner_name in the tv_name view.
 */
package cn.nordalix.publicui.ui.adapter

import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser
import cn.nordalix.publicui.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectResponsibleUnitAdapter(data: MutableList<PartnerProjectUser>) : BaseQuickAdapter<PartnerProjectUser, BaseViewHolder>(R.layout.item_select_responsible_unit, data) {
    override fun convert(holder: BaseViewHolder, item: PartnerProjectUser) {
        holder.setText(R.id.tv_name, item.partner_name)
    }
}
