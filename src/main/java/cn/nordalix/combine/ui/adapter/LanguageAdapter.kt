/*
 * Shows LanguageEntity rows in the same combine_item_setting_home layout as the home settings
 * list, filling the name, the icon and a check mark taken from isChecked.
 */
package cn.nordalix.combine.ui.adapter

import cn.nordalix.combine.R
import cn.nordalix.combine.entity.LanguageEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LanguageAdapter(data: MutableList<LanguageEntity>)
    : BaseQuickAdapter<LanguageEntity, BaseViewHolder>(R.layout.combine_item_setting_home, data) {

    override fun convert(holder: BaseViewHolder, item: LanguageEntity) {
        bindLanguage(holder, item)
    }

    private fun bindLanguage(helper: BaseViewHolder, item: LanguageEntity) {
        helper.setText(R.id.tv_name, item.name)
        helper.setImageResource(R.id.image_icon, item.iconResId)
        // Set on each bind, so only entities flagged isChecked show the mark, even in recycled
        // rows.
        helper.setVisible(R.id.image_check, item.isChecked)
    }
}
