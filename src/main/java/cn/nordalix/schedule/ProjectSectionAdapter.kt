/*
 * List adapter that shows ProjectSection items in two row layouts, parent and child spinner rows,
 * keyed by item type. Both layouts bind only the item's name into tv_name.
 */
package cn.nordalix.schedule

import app.tabs.ItemTypeAdapter
import cn.nordalix.schedule.entity.ProjectSection
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class ProjectSectionAdapter(data: MutableList<ProjectSection>?) : ItemTypeAdapter<ProjectSection>(data) {

    override fun initItemTypes() {
        // Each item's type selects the layout here, so a ProjectSection must report one of these
        // two types.
        addItemType(ItemTypeAdapter.primaryType, R.layout.schedule_item_spinner_parent)
        addItemType(ItemTypeAdapter.secondaryType, R.layout.schedule_item_spinner_child)
    }


    /**
     * Both item types go through the same binding, so no branch on type is needed.
     */
    override fun convert(helper: BaseViewHolder, item: ProjectSection) {
        convertItem(helper, item)
    }


    protected fun convertItem(holder: BaseViewHolder, item: ProjectSection) {
        holder.setText(R.id.tv_name, item.name)
    }
}
