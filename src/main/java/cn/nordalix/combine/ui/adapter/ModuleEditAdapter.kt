/*
 * Shows the modules of one ModuleTitleBO as checkable tiles, using that group's modules list as
 * the adapter data. Toggling a tile's checkbox updates item.checked, flips the iv_selected_bg
 * overlay, and reports the group's team and project ids with the item and its position to the
 * OnModuleCheckListener.
 */
package cn.nordalix.combine.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class ModuleEditAdapter(private val titleBo: ModuleTitleBO, private val listener: OnModuleCheckListener) : BaseQuickAdapter<ModuleItemBO, BaseViewHolder>(R.layout.combine_item_module_edit, titleBo.modules) {

    override fun convert(helper: BaseViewHolder, item: ModuleItemBO) {
        item.loadIconToImageView(context, helper.getView(R.id.iv_module_icon))
        helper.setText(R.id.tv_module_name, item.name)
        val ivSelectedBg: ImageView = helper.getView(R.id.iv_selected_bg)
        ivSelectedBg.visibility = if (item.checked) View.GONE else View.VISIBLE
        val cbEdit = helper.getView<View>(R.id.cb_edit) as? AppCompatCheckBox
        cbEdit?.run {
            // Detaching the listener before setting isChecked keeps a recycled tile from reporting
            // the new item's state as a user change.
            setOnCheckedChangeListener(null)
            isChecked = item.checked
            setOnCheckedChangeListener { _, isChecked ->
                item.checked = isChecked
                ivSelectedBg.visibility = if (item.checked) View.GONE else View.VISIBLE
                listener.onItemChecked(titleBo.teamId, titleBo.projectId, item, helper.adapterPosition, isChecked)
            }
        }

    }

}
