package cn.nordalix.publicui.ui.adapter

import cn.nordalix.publicui.R
import cn.nordalix.publicui.entity.bo.vo.ProjectSection
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.tabs.ItemTypeAdapter

class ProjectSectionAdapter(list: List<ProjectSection?>?) : ItemTypeAdapter(list) {
    /**
     * Every item, header or row, is cast to ProjectSection, so any other item type throws
     * ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        bindSectionItem(holder, item as ProjectSection)
    }

    override fun initItemTypes() {
        this.addItemType(ItemTypeAdapter.Companion.primaryType(), R.layout.item_project_section_header)
        this.addItemType(ItemTypeAdapter.Companion.secondaryType(), R.layout.item_project_section)
    }

    /**
     * Both layouts from initItemTypes are bound here, so each needs a tv_name view.
     */
    protected fun bindSectionItem(holder: BaseViewHolder, item: ProjectSection) {
        holder.setText(R.id.tv_name, item.name)
    }
}
