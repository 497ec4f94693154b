/*
 * Shows a tree of categories for picking one, with a no-limit row on top that clears the choice.
 * The choice is held in two adapter fields, categoryKey and checkItemKey, and both null means no
 * limit. Clicking a leaf row, or the select button of a branch row, copies both keys from the
 * clicked item, redraws the whole list and then calls the listener. The no-limit row nulls both
 * keys and passes null. Both providers read the keys in convert to color names and show check
 * marks, so the keys are written before the redraw is requested.
 */
package cn.nordalix.publicui.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import cn.nordalix.brirevio.entity.biz.AllCategoryCheckItemSection
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.publicui.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import util.DensityUtils
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.BaseNodeAdapter

/**
 * 分类选择
 */
class CategorySelectAdapter(private val selectEnabled: Boolean) :
    BaseNodeAdapter() {

    /**
     * Together with categoryKey this is the current selection, read by every row on each bind, so
     * a value set from outside shows after the next redraw.
     */
    var checkItemKey: String? = null
    var categoryKey: String? = null
    /**
     * Called after the keys are updated and the redraw is requested, with the chosen item, or with
     * null when the no-limit row is tapped.
     */
    var listener: OnCategorySelectListener? = null

    interface OnCategorySelectListener {
        fun onCategoryChecked(categoryCheckItemNodeVO: CategoryCheckItemNode?)
    }

    /**
     * Only CategoryProvider registers tv_select, so onChildClick fires only for that button. The
     * providers' itemViewType values 0 and 1 must match what getItemType returns.
     */
    init {
        val categoryProvider = CategoryProvider()
        categoryProvider.addChildClickViewIds(R.id.tv_select)
        addItemProvider(AllCategoryProvider())
        addItemProvider(categoryProvider)
    }

    /**
     * Nodes of any other type get -1, which no provider handles.
     */
    override fun getItemType(data: List<BaseNode>, i: Int): Int {
        return when (data[i]) {
            is AllCategoryCheckItemSection -> 0
            is CategoryCheckItemSection -> 1
            else -> -1
        }
    }

    /**
     * 设置拟检总数
     */
    private fun setCountText(
        context: Context,
        count: Int, tvCategoryName: TextView
    ) {
        // 全部分类项显示
        val allCategory = context.resources.getString(R.string.no_limit)
        // With count 5 and a selection active, the text is the no-limit label plus "(5)", and only
        // "(5)" is blue because the span starts at allCategory.length. With nothing selected the
        // whole text is blue instead.
        if (count > 0) {
            val orgText = allCategory + "($count)"
            val styleText = SpannableString(orgText)
            if (categoryKey == null && checkItemKey == null) {
                tvCategoryName.setTextColor(context.resources.getColor(R.color.base_blue_1))
                tvCategoryName.text = styleText
            } else {
                styleText.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.base_blue_1)),
                    allCategory.length,
                    orgText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tvCategoryName.setTextColor(context.resources.getColor(R.color.base_text_black_3))
                tvCategoryName.text = styleText
            }
        } else {
            // A count of zero or less shows the bare label, blue only while nothing is selected.
            tvCategoryName.setTextColor(
                if (categoryKey == null && checkItemKey == null) {
                    context.resources.getColor(R.color.base_blue_1)
                } else {
                    context.resources.getColor(R.color.base_text_black_3)
                }
            )
            tvCategoryName.text = allCategory
        }
    }

    inner class AllCategoryProvider :
        BaseNodeProvider() {
        override val itemViewType: Int get() {
            return 0
        }

        override val layoutId: Int get() {
            return R.layout.item_select_all_category_with_num
        }

        override fun convert(
            helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
            item: BaseNode
        ) {
            if (item is AllCategoryCheckItemSection) {
                helper.setGone(
                    R.id.iv_checked,
                    categoryKey != null || checkItemKey != null//当categoryKey,checkItemKey 都为null时显示
                )
                setCountText(context, item.count, helper.getView(R.id.tv_category_name))
            }
        }

        /**
         * Any tap on this row clears both keys, whatever was selected before.
         */
        override fun onClick(
            helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
            view: View,
            data: BaseNode,
            position: Int
        ) {
            categoryKey = null
            checkItemKey = null
            notifyDataSetChanged()
            listener?.onCategoryChecked(null)
        }
    }

    inner class CategoryProvider :
        BaseNodeProvider() {
        override val itemViewType: Int get() {
            return 1
        }

        override val layoutId: Int get() {
            return R.layout.item_select_category_with_num
        }

        override fun convert(
            helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
            item: BaseNode
        ) {
            (item as? CategoryCheckItemSection)?.let {
                val categoryKey = it.categoryCheckItem.category?.key
                val checkItemKey = it.categoryCheckItem.checkItem?.key
                // A row is checked when either its category key or its check-item key matches the
                // selection. Null keys never match, so a row without keys never looks checked.
                val isChecked = (categoryKey != null && categoryKey == this@CategorySelectAdapter.categoryKey) ||
                        (checkItemKey != null && checkItemKey == this@CategorySelectAdapter.checkItemKey)
                val etvCategoryName: ExpandableTextView =
                    helper.getView(R.id.etv_category_name)

                // 显示关联打卡点分类项的拟检总数
                val countText = "(${it.count})"
                // For count 3 the name and "(3)" are combined through the
                // category_self_pattern_number string; for count 0 only the name shows.
                when {
                    it.count == 0 -> {
                        etvCategoryName.setContent(it.categoryCheckItem.name)
                    }
                    else -> {
                        val text = (
                            etvCategoryName.resources.getString(
                                R.string.category_self_pattern_number,
                                it.categoryCheckItem.name,
                                countText
                            )
                        )
                        etvCategoryName.setContent(text)
                    }
                }

                if (isChecked) {
                    etvCategoryName.setTextColor(etvCategoryName.resources.getColor(R.color.base_blue_1))
                } else {
                    etvCategoryName.setTextColor(etvCategoryName.resources.getColor(R.color.base_text_black_3))
                }
                etvCategoryName.bind(it)

                helper.setGone(R.id.iv_checked, !isChecked)
                // The button stays visible only on unchecked branch rows while selectEnabled is
                // false. Tapping such a row only expands or collapses it, so the button is the
                // only way to choose it.
                helper.setGone(R.id.tv_select, it.childNode == null || selectEnabled || isChecked)
                helper.setVisible(R.id.iv_expand, it.childNode != null)

                val layout = helper.getView<View>(R.id.view_level)
                // Each level adds 10dp of indent, so level 2 gives 20dp, converted to pixels.
                layout.layoutParams.width =
                    it.getPathShowLevel() * DensityUtils.dp2px(context, 10F)

                if (!it.isExpanded || it.childNode == null) {
                    helper.setImageResource(R.id.iv_expand, R.mipmap.ic_category_not_expand)
                } else {
                    helper.setImageResource(R.id.iv_expand, R.mipmap.ic_category_expand)
                }

            }
        }

        override fun onClick(
            helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
            view: View,
            data: BaseNode,
            position: Int
        ) {
            val itemData = data as CategoryCheckItemSection
            // Rows with children only toggle expansion and are never selected here; only leaves
            // set the keys.
            if (itemData.childNode != null) {
                if (itemData.isExpanded) {
                    getAdapter()!!.collapse(position, false, true, null)
                } else {
                    getAdapter()!!.expand(position, false, true, null)
                }
            } else {
                //设置拟检总数的选择
                this@CategorySelectAdapter.categoryKey = itemData.categoryCheckItem.category?.key
                this@CategorySelectAdapter.checkItemKey = itemData.categoryCheckItem.checkItem?.key
                notifyDataSetChanged()
                listener?.onCategoryChecked(itemData.categoryCheckItem)

            }
        }

        override fun onChildClick(
            helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
            view: View,
            data: BaseNode,
            position: Int
        ) {
            super.onChildClick(helper, view, data, position)
            when (view.id) {
                // Writes the same keys as a leaf click, so a branch can be chosen without opening
                // it.
                R.id.tv_select -> {
                    (data as? CategoryCheckItemSection)?.let {
                        this@CategorySelectAdapter.categoryKey = it.categoryCheckItem.category?.key
                        this@CategorySelectAdapter.checkItemKey = it.categoryCheckItem.checkItem?.key
                        notifyDataSetChanged()
                        listener?.onCategoryChecked(it.categoryCheckItem)
                    }
                }
            }
        }
    }

    companion object
}
