/*
 * Binds each HomeEntity to a combine_item_setting_home row, filling the name text and icon
 * resource and showing a check mark when the entity's isChecked flag is set.
 */
package cn.nordalix.combine.ui.adapter

import cn.nordalix.combine.R
import cn.nordalix.combine.entity.HomeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeSettingAdapter(data: MutableList<HomeEntity>) : BaseQuickAdapter<HomeEntity, BaseViewHolder>(R.layout.combine_item_setting_home, data) {

    override fun convert(holder: BaseViewHolder, item: HomeEntity) {
        bindHomeEntity(holder, item)
    }

    // region 绑定数据
    private fun bindHomeEntity(helper: BaseViewHolder, item: HomeEntity) {
        helper.setText(R.id.tv_name, item.name)
        helper.setImageResource(R.id.image_icon, item.iconResId)
        // Visibility is set on every bind, so a recycled row drops a check mark left from a
        // previous item.
        helper.setVisible(R.id.image_check, item.isChecked)
    }
    // endregion 绑定数据
}
