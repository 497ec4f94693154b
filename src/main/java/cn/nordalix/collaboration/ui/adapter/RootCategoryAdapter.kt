/*
 * Lists categories by name. The quick-adapter base calls convert for each row, and convert hands
 * off to bindCategory, which only sets the category-name text.
 */
package cn.nordalix.collaboration.ui.adapter

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.collaboration.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class RootCategoryAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.collaboration_item_preview_root_category) {
    override fun convert(helper: BaseViewHolder, item: Category) {
        bindCategory(helper, item)
    }

    protected fun bindCategory(helper: BaseViewHolder, item: Category) {
        helper.setText(R.id.tv_category_name, item.name)
    }
}
