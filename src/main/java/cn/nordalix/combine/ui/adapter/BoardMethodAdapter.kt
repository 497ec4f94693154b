/*
 * Shows BoardEntity choices as rows with a name and a check mark that is visible only when the
 * item's isChecked flag is set; a changed flag shows only after the row is rebound.
 */
package cn.nordalix.combine.ui.adapter

import cn.nordalix.combine.R
import cn.nordalix.combine.entity.BoardEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class BoardMethodAdapter(data: MutableList<BoardEntity>):
    BaseQuickAdapter<BoardEntity, BaseViewHolder>(R.layout.combine_item_borad_view_method,data) {
    override fun convert(helper: BaseViewHolder, item: BoardEntity) {
        helper.setText(R.id.tv_name, item.name)
        helper.setVisible(R.id.image_check, item.isChecked)
    }


}
