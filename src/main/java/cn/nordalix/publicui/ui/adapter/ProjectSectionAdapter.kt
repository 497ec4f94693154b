/*
 * Lists project sections with two layouts: a header layout for ItemTypeAdapter.primaryType rows
 * and a section layout for secondaryType rows. Both bind only the name, and a null list is handed
 * on as null.
 */
package cn.nordalix.publicui.ui.adapter

import cn.nordalix.publicui.R
import cn.nordalix.publicui.entity.bo.vo.ProjectSection
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.tabs.ItemTypeAdapter

class ProjectSectionAdapter(list: List<ProjectSection>?) : ItemTypeAdapter<ProjectSection>(list?.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: ProjectSection) {
        bindSectionItem(holder, item)
    }

    override fun initItemTypes() {
        this.addItemType(ItemTypeAdapter.primaryType, R.layout.item_project_section_header)
        this.addItemType(ItemTypeAdapter.secondaryType, R.layout.item_project_section)
    }

    protected fun bindSectionItem(holder: BaseViewHolder, item: ProjectSection) {
        holder.setText(R.id.tv_name, item.name)
    }
}
