/*
 * Binds each leaf row to the category name and to a message filled from a string resource with the
 * leaf's photo count and its number of issue UUIDs; it keeps no state of its own.
 */
package app.polling.category

import cn.nordalix.polling.R
import cn.nordalix.polling.entity.vo.CategoryLeafShowVO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class DispatchCategoryLeafAdapter(list: MutableList<CategoryLeafShowVO>) :
        BaseQuickAdapter<CategoryLeafShowVO, BaseViewHolder>(R.layout.polling_item_dispatch_category_leaf, list) {

    override fun convert(helper: BaseViewHolder, item: CategoryLeafShowVO) {
        convertLeaf(helper, item)
    }

    protected fun convertLeaf(helper: BaseViewHolder, item: CategoryLeafShowVO) {
        helper.setText(R.id.tv_name, item.category.name)
        helper.setText(R.id.tv_msg, context.resources.getString(R.string.polling_photo_issue_num, item.photoNum, item.issueUuids.size))
    }
}
