/*
 * Renders an area filter list with four item types. Types 0 to 2 are fixed rows labelled "all",
 * "no area info" and "has area info", and type 3 is a real area row. selectedType and
 * selectedAreaId record the current choice, and they are changed only through the three public
 * setters. Each label can carry a count suffix that is styled by whether its row is selected. Area
 * rows also ask the view model for child areas, which decides the drill-in arrow, the divider and
 * a "select this level" option.
 */
package cn.nordalix.publicui.ui.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import cn.nordalix.brirevio.entity.biz.FilterAreaSection
import cn.nordalix.publicui.R
import cn.nordalix.publicui.vm.SelectAreaFilterViewModel
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectAreaSpinnerAdapter(
    data: MutableList<FilterAreaSection>,
    private val selectAreaViewModel: SelectAreaFilterViewModel
) : BaseMultiItemQuickAdapter<FilterAreaSection, BaseViewHolder>(data) {

    /**
     * Compared with area ids; a value of null matches no row with a non-null id.
     */
    private var selectedAreaId: Long? = null
    /**
     * Matches an item type. 3 means a specific area is chosen, and 0 to 2 mean one of the fixed
     * rows.
     */
    private var selectedType: Int = 0

    init {
        // Types 0 to 2 share one layout, and only their label text differs.
        addItemType(0, R.layout.item_select_all_area_with_num)
        addItemType(1, R.layout.item_select_all_area_with_num)
        addItemType(2, R.layout.item_select_all_area_with_num)
        addItemType(3, R.layout.item_select_area_with_num)
    }

    override fun convert(holder: BaseViewHolder, item: FilterAreaSection) {
        when (item.itemType) {
            0 -> {
                holder.setGone(R.id.iv_checked, selectedType != 0)
                bindPlaceholderText(context, item, holder.getView(
                    R.id.tv_area_name),
                    context.resources.getString(R.string.all)
                )
            }
            1 -> {
                holder.setGone(R.id.iv_checked, selectedType != 1)
                bindPlaceholderText(context, item, holder.getView(
                    R.id.tv_area_name),
                    context.resources.getString(R.string.empty_area_info)
                )
            }
            2 -> {
                holder.setGone(R.id.iv_checked, selectedType != 2)
                bindPlaceholderText(context, item, holder.getView(
                    R.id.tv_area_name),
                    context.resources.getString(R.string.has_area_info)
                )
            }
            3 -> {
                val area = item.area
                if (area != null) {
                    val tvAreaName = holder.getView<TextView>(R.id.tv_area_name)
                    bindAreaName(context, item, tvAreaName)
                    // The adapter's context must be a LifecycleOwner, or this cast fails. The
                    // callback may run after convert returns, so the arrow, divider and level
                    // option are set when the child list arrives.
                    selectAreaViewModel.getChildList(context as LifecycleOwner, area, false,
                        refresh = false, condition = null, callback = {
                            val hasSublevel = it.isNotEmpty()
                            holder.setVisible(R.id.iv_arrow, hasSublevel)
                            holder.setGone(R.id.view_divider, !hasSublevel)
                            // Offer choosing this level only for an unselected, selectable area with children
                            holder.setGone(R.id.tv_select_this_level, !(item.area.id != selectedAreaId && hasSublevel
                                    && selectAreaViewModel.isAreaSelectable(item.area)))
                        })
                    // The tick is decided now from the id alone, independent of the child lookup.
                    holder.setGone(R.id.iv_checked, area.id != selectedAreaId)
                } else {
                    // An area row without an area hides its tick and sets no name.
                    holder.setVisible(R.id.iv_checked, false)
                }
            }
        }
    }

    /**
     * Appends the count only when it is positive. For example, "All" with count 5 becomes
     * "All(5)", with spans covering indices 3 to 6. On the selected row the whole text is blue and
     * the count is 12dp. On other rows the text is dark, and only the count is blue and 12dp.
     */
    private fun bindPlaceholderText(context: Context, item: FilterAreaSection, areaNameTV: TextView, text: String) {
        if (item.count > 0) {
            val numText = "(${item.count})"
            val placeHolderText = SpannableString(text + numText)
            if (item.itemType == selectedType) {
                areaNameTV.setTextColor(context.resources.getColor(R.color.base_blue_1))
                placeHolderText.setSpan(AbsoluteSizeSpan(12, true), text.length, placeHolderText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                areaNameTV.text = placeHolderText
            } else {
                placeHolderText.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_blue_1)), text.length, placeHolderText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                placeHolderText.setSpan(AbsoluteSizeSpan(12, true), text.length, placeHolderText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                areaNameTV.setTextColor(context.resources.getColor(R.color.base_text_black_3))
                areaNameTV.text = placeHolderText
            }
        } else {
            if (item.itemType == selectedType) {
                areaNameTV.setTextColor(context.resources.getColor(R.color.base_blue_1))
            } else {
                areaNameTV.setTextColor(context.resources.getColor(R.color.base_text_black_3))
            }
            areaNameTV.text = text
        }
    }

    private fun bindAreaName(context: Context, item: FilterAreaSection, areaNameTV: TextView) {
        // Same styling as bindPlaceholderText, but selection is decided by area id instead of item
        // type.
        val area = item.area ?: return
        val areaName = area.name
        if (item.count > 0) {
            val numText = "(${item.count})"
            val areaNameText = SpannableString(areaName + numText)
            if (area.id == selectedAreaId) {
                areaNameTV.setTextColor(context.resources.getColor(R.color.base_blue_1))
                areaNameText.setSpan(AbsoluteSizeSpan(12, true), areaName.length, areaNameText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                areaNameTV.text = areaNameText
            } else {
                areaNameText.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_blue_1)), areaName.length, areaNameText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                areaNameText.setSpan(AbsoluteSizeSpan(12, true), areaName.length, areaNameText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                areaNameTV.setTextColor(context.resources.getColor(R.color.base_text_black_3))
                areaNameTV.text = areaNameText
            }
        } else {
            if (area.id == selectedAreaId) {
                areaNameTV.setTextColor(context.resources.getColor(R.color.base_blue_1))
            } else {
                areaNameTV.setTextColor(context.resources.getColor(R.color.base_text_black_3))
            }
            areaNameTV.text = areaName
        }

    }

    /**
     * Changes the area without touching the type or refreshing the list, so the caller must
     * refresh it.
     */
    fun setSelectedAreaId(areaId: Long?) {
        selectedAreaId = areaId
    }

    /**
     * Switches to the specific-area mode and redraws every row, so the fixed rows drop their
     * ticks.
     */
    fun selectArea(areaId: Long?) {
        selectedAreaId = areaId
        selectedType = 3
        notifyDataSetChanged()
    }

    /**
     * Clears the area id so that no area row stays ticked alongside the chosen fixed row.
     */
    fun setSelectedType(type: Int) {
        selectedType = type
        selectedAreaId = null
        notifyDataSetChanged()
    }

}
