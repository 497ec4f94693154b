/*
 * Shows recently used categories or check items as slash-separated full paths. The paths come from
 * two services looked up through ARouter on first use. Each path loses its first segment and has
 * its final segment drawn in bold and a darker colour, so the item's own name stands out from its
 * ancestors.
 */
package cn.nordalix.publicui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.publicui.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter

class CategoryRecentUseAdapter(data: MutableList<CategoryCheckItemNode>)
    : BaseQuickAdapter<CategoryCheckItemNode, BaseViewHolder>(R.layout.item_category_recent_use, data) {

    /**
     * Resolved lazily, so the lookup happens on the first bind that needs it and is then reused.
     */
    private val categoryBaseService: CategoryBaseService by lazy {
        ARouter.getInstance().navigation(CategoryBaseService::class.java)
    }
    private val checkItemService: CheckItemService by lazy {
        ARouter.getInstance().navigation(CheckItemService::class.java)
    }

    override fun convert(holder: BaseViewHolder, item: CategoryCheckItemNode) {
        item.category?.let {
            holder.setText(R.id.tv_whole_path_name, highlightLastSegment(holder.itemView.context,
                    categoryBaseService.joinCategoryNames(it, "/")))
        }
        // If a node has both a category and a check item, this check-item path overwrites the
        // category path set just above. If it has neither, the text is left unchanged.
        item.checkItem?.let {
            holder.setText(R.id.tv_whole_path_name, highlightLastSegment(holder.itemView.context,
                    checkItemService.getCheckItemFullNameWithSeparator(it.key, "/")))
        }
    }

    // Drops the first path segment and shows the last one in bold
    private fun highlightLastSegment(context: Context, text: String): CharSequence {
        var wholeNameStr: CharSequence = text
        var shortNameStr = text
        val namesArray = text.split("/")
        var startIdx = 0
        if (namesArray.size > 1) {
            // Skips the first segment and its slash. For example, "A/B/C" gives startIdx 2, and a
            // single segment "A" keeps 0.
            startIdx = namesArray[0].length + "/".length
        }
        // Guards against paths such as "A/" where skipping the first segment would leave nothing.
        if (startIdx < shortNameStr.length) {
            shortNameStr = shortNameStr.substring(startIdx, shortNameStr.length)
            wholeNameStr = shortNameStr
        }
        // lastIndexOf finds the last segment even when an earlier segment contains the same text.
        // For example, "X/AB/B" is shortened to "AB/B", the index is 3, and only the final "B" is
        // styled.
        val shortNameIdx = shortNameStr.lastIndexOf(namesArray[namesArray.size - 1])
        if (shortNameIdx != -1) {
            wholeNameStr = SpannableString(shortNameStr)
            wholeNameStr.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_text_black_3)), shortNameIdx, wholeNameStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            wholeNameStr.setSpan(StyleSpan(Typeface.BOLD), shortNameIdx, wholeNameStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return wholeNameStr
    }
}
