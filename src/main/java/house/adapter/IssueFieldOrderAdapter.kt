/*
 * Shows issue field settings as draggable rows for reordering, each labelled only by its
 * group_name.
 */
package house.adapter

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import cn.nordalix.house.R
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class IssueFieldOrderAdapter : BaseQuickAdapter<HouseIssueFieldSetting, BaseViewHolder>, DraggableModule {
    constructor(data: MutableList<HouseIssueFieldSetting>) : super(R.layout.house_item_issue_field_order, data)

    override fun convert(helper: BaseViewHolder, item: HouseIssueFieldSetting) {
        // Uses group_name, not name as the auto-input list does.
        helper.setText(R.id.tv_name, item.group_name)
    }
}
