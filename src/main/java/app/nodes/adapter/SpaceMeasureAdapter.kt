/*
 * Renders the same two-type area list, title rows (type 2) and area rows (type 3), for space
 * measuring. The selection is read from SpaceMeasureViewModel when each row is bound. Each area
 * row shows a measure icon only when the view model reports measure items for that area, given the
 * task and the current classify ids. setClassifyIdList copies the ids into an owned list and
 * rebinds every row, so changes to the caller's list have no effect until it is called again.
 */
package app.nodes.adapter

import android.widget.TextView

import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.viewmodel.SpaceMeasureViewModel
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexboxLayout

import app.tabs.BaseTypedAdapter

class SpaceMeasureAdapter(
        private val taskInfo: TaskInfoBo?,
        private val viewModel: SpaceMeasureViewModel,
        data: List<AreaClassInfo>
) : BaseTypedAdapter(data.toMutableList<MultiItemEntity>()) {

    /**
     * Starts empty, so until setClassifyIdList is called hasMeasureItems receives an empty id
     * list.
     */
    private val classifyIdList = ArrayList<Long>()

    override fun registerItemTypes() {
        // 2: title row, 3: area row
        addItemType(2, R.layout.node_item_check_item_area_title)
        addItemType(3, R.layout.node_item_check_item_area_data)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        convertAreaItem(helper, item as AreaClassInfo)
    }

    fun setClassifyIdList(classifyIdList: List<Long>) {
        this.classifyIdList.clear()
        this.classifyIdList.addAll(classifyIdList)
        notifyDataSetChanged()
    }

    /**
     * Queries the view model on every bind of an area row; a null taskInfo or a null area id is
     * passed through as is.
     */
    private fun isMeasureEnabled(item: AreaClassInfo) =
            viewModel.hasMeasureItems(taskInfo, item.areaClass?.id, classifyIdList)

    protected fun convertAreaItem(holder: BaseViewHolder, item: AreaClassInfo) {
        when (item.itemType) {
            2 -> {
                holder.setText(R.id.tv_title_name, item.title ?: "")
            }
            3 -> {
                // The issue count badge is always hidden in this adapter.
                holder.setGone(R.id.tv_area_num, true)
                holder.setText(R.id.tv_area_name, item.areaClass?.name ?: "")
                val tv = holder.getView<TextView>(R.id.tv_area_name)
                val id = item.areaClass?.id
                // When the selected info or its area class is null, this id is null, so rows whose
                // area class id is also null are styled as selected.
                val value = viewModel.getSelectedAreaClassInfo().value?.areaClass?.id
                if (id == value) {
                    tv.setTextColor(tv.context.resources.getColor(R.color.base_blue_1))
                    tv.paint.isFakeBoldText = true
                } else {
                    tv.setTextColor(tv.context.resources.getColor(R.color.base_text_black_3))
                    tv.paint.isFakeBoldText = false
                }
                val llroot = holder.getView<FlexboxLayout>(R.id.ll_root)
                llroot.setBackgroundColor(if (id == value) context.resources.getColor(R.color.white) else context.resources.getColor(R.color.base_bg_grey_2))

                // The icon is visible only when isMeasureEnabled returns true for this row's area
                // and the current classify ids.
                holder.setGone(R.id.iv_measure, !isMeasureEnabled(item))
            }
        }
    }
}
