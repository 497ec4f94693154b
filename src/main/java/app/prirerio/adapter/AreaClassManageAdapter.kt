/*
 * Lists AreaClass entries with one layout per row; each bind writes only the entry's name, so the
 * rows hold no selection or edit state.
 */
package app.prirerio.adapter

import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.prirerio.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class AreaClassManageAdapter(data: ArrayList<AreaClass>) :
    BaseQuickAdapter<AreaClass, BaseViewHolder>(R.layout.owner_item_area_class_manage, data) {


    override fun convert(helper: BaseViewHolder, item: AreaClass) {
        convertArea(helper, item)
    }

    private fun convertArea(helper: BaseViewHolder, item: AreaClass) {
        helper.setText(R.id.tv_name, item.name)

    }
}
