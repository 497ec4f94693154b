/*
 * Binds the rows of an area-picker list: type 0 is the all-areas row and type 1 shows one Area,
 * each with a subtitle read from SelectAreaViewModel.areaCache. For a non-compact type 1 row, the
 * name is bound at once. The arrow, divider and select-this-level label are left to
 * AreaLevelLoadCallback, which is queued with LoadRecycleViewDataAsync and gets the row's Area and
 * the leaf-only flag through a Bundle. The callback asks the same view model for child areas and
 * selectability.
 */
package cn.nordalix.publicui.ui.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.publicui.R
import cn.nordalix.publicui.entity.bo.vo.AreaSection
import cn.nordalix.publicui.vm.SelectAreaViewModel
import cn.nordalix.widget.recyclerview.ItemViewBinder
import cn.nordalix.widget.recyclerview.LoadRecycleViewDataAsync
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter

class AreaSectionAdapter(
        data: MutableList<AreaSection>,
        private val selectLeafOnly: Boolean,
        private val areaId: Long,
        private val selectAreaViewModel: SelectAreaViewModel,
        private val isCompact: Boolean = false) : BaseMultiItemQuickAdapter<AreaSection, BaseViewHolder>(data) {

    override fun convert(holder: BaseViewHolder, item: AreaSection) {
        bindAreaItem(holder, item)
    }

    protected fun bindAreaItem(holder: BaseViewHolder, item: AreaSection) {
        // Item type 0 is the "all areas" row, 1 is a single area row.
        when (item.itemType) {
            0 -> {
                // The all-areas row looks up its subtitle under the invalid-number key with an
                // empty-string default, and the subtitle view is hidden when that comes back
                // empty.
                val subtitle = selectAreaViewModel.areaCache.get(DefaultValues.LONG_INVALID_NUMBER, "") as String
                holder.setText(R.id.tv_area_subtitle, subtitle)
                holder.setGone(R.id.tv_area_subtitle, TextUtils.isEmpty(subtitle))
            }
            // A type 1 row without an area gets nothing bound.
            1 -> if (item.area != null) {
                val checkViewId = R.id.tv_select_this_level
                if (isCompact) {
                    // Compact rows show the full name from the AreaBaseService found through
                    // ARouter, hide the arrow, divider and label, and queue no level check.
                    holder.setText(R.id.tv_area_name, (ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService).getAreaFullNameById(item.area?.id))
                    holder.setGone(R.id.iv_arrow, true)
                    holder.setGone(R.id.view_divider, true)
                    holder.setGone(checkViewId, true)
                } else {
                    holder.setText(R.id.tv_area_name, item.area?.name)
                    // Only the row whose non-null id equals the areaId passed to the adapter is
                    // drawn in base_blue_1.
                    holder.setTextColor(R.id.tv_area_name, if (item.area?.id != null && item.area?.id == areaId) context.resources.getColor(R.color.base_blue_1) else context.resources.getColor(R.color.base_text_black_3))
                    val args = Bundle()
                    args.putBoolean(KEY_SELECT_LEAF_ONLY, selectLeafOnly)
                    args.putSerializable(KEY_AREA, item.area)
                    // The visibility of the arrow, divider and label is set under ll_area_level
                    // when this queued callback binds, not here.
                    LoadRecycleViewDataAsync.addTask(AreaLevelLoadCallback(holder, R.id.ll_area_level, selectAreaViewModel), args)
                }
                val subtitle = selectAreaViewModel.areaCache.get(item.area.id, "") as String
                holder.setText(R.id.tv_area_subtitle, subtitle)
                holder.setGone(R.id.tv_area_subtitle, TextUtils.isEmpty(subtitle))
            }
        }
    }

    class AreaLevelLoadCallback(viewHolder: RecyclerView.ViewHolder, rootId: Int, private val selectAreaViewModel: SelectAreaViewModel) : ItemViewBinder(viewHolder, rootId) {

        override fun onCreateView(bundle: Bundle): Any {
            val selectLeaf: Boolean = bundle.getBoolean(KEY_SELECT_LEAF_ONLY, false)
            val area: Area? = bundle.getSerializable(KEY_AREA) as? Area

            if (area == null) {
                // A missing area yields (false, false), which hides the arrow, divider and label
                // in onBindView.
                return Pair<Boolean, Boolean>(false, false)
            }

            val haveSub: Boolean = !selectAreaViewModel.fetchChildAreas(area).isEmpty()
            // A level is selectable only if leaf-only selection is off, the view model allows it
            // and it has children. For example, an allowed area with three children gives (true,
            // true), but gives (true, false) with leaf-only on, so only the arrow shows.
            val selectable: Boolean = !selectLeaf && selectAreaViewModel.isAreaSelectable(area) && haveSub

            return Pair(haveSub, selectable)
        }

        override fun onBindView(view: View, data: Any, bundle: Bundle) {
            // The data is expected to be the Pair built by onCreateView, and each view is skipped
            // if the row lacks it.
            val result = data as Pair<Boolean, Boolean>
            var haveSub: Boolean = result.first
            var selectable: Boolean = result.second

            val arrow: ImageView? = view.findViewById<ImageView?>(R.id.iv_arrow)
            if (arrow != null) {
                arrow.setVisibility(if (haveSub) View.VISIBLE else View.GONE)
            }
            val divider: View? = view.findViewById<View?>(R.id.view_divider)
            if (divider != null) {
                divider.setVisibility(if (selectable) View.VISIBLE else View.GONE)
            }
            val checkLabel: TextView? = view.findViewById<TextView?>(R.id.tv_select_this_level)
            if (checkLabel != null) {
                checkLabel.setVisibility(if (selectable) View.VISIBLE else View.GONE)
            }
        }
    }


    init {
        // These type numbers must match the branches in bindAreaItem.
        addItemType(0, R.layout.item_select_all_area)
        addItemType(1, R.layout.item_select_area)
    }

    companion object {
        private const val KEY_SELECT_LEAF_ONLY = "IS_SELECT_LEAF_ONLY"
        /**
         * This key carries the whole serialized Area, not only its id.
         */
        private const val KEY_AREA = "AREA_ID"
    }
}
