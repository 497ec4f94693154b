/*
 * Shows each issue-matched category as its full path name, one per row, reusing the layout of the
 * recent-use list.
 */
package cn.nordalix.publicui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import cn.nordalix.brirevio.entity.biz.IssueMatchCategory
import cn.nordalix.publicui.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IssueMatchCategoryAdapter(data: MutableList<IssueMatchCategory>)
    : BaseQuickAdapter<IssueMatchCategory, BaseViewHolder>(R.layout.item_category_recent_use, data) {

    override fun convert(holder: BaseViewHolder, item: IssueMatchCategory) {
        holder.setText(R.id.tv_whole_path_name, item.full_name)
    }
}
