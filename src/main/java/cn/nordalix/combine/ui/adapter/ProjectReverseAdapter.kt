/*
 * Lists organization titles in one color for every row: the primary theme color when the shared
 * checked flag is set, the secondary text color otherwise.
 */
package cn.nordalix.combine.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleTitleBO
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ProjectReverseAdapter(data: MutableList<ModuleTitleBO>) : BaseQuickAdapter<ModuleTitleBO, BaseViewHolder>(R.layout.combine_item_project_reverse, data) {
    private var mChecked = false

    /**
     * The flag is read only in convert and no refresh is triggered here, so rows change color when
     * they are next bound.
     */
    fun setSelected(isChecked: Boolean) {
        mChecked = isChecked
    }

    override fun convert(helper: BaseViewHolder, item: ModuleTitleBO) {
        helper.setText(R.id.tv_name, AppModuleHelper.getTitleText(item))
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, if (mChecked) R.color.theme_v2_primary else R.color.second_text_color))
    }
}
