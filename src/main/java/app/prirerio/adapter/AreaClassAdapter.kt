/*
 * Binds a list that mixes group title rows (type 2) and area rows (type 3), both held as
 * AreaClassInfo. An area row is highlighted when its area class id equals the id in the view
 * model's selectedAreaClassInfo. Its measure icon shows only when the view model reports measure
 * items for the task, the area id and the stored classify ids. Calling setClassifyIds replaces
 * those ids and rebinds every row.
 */
package app.prirerio.adapter

import android.widget.TextView
import app.tabs.BaseTypedAdapter
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.viewmodel.SpaceMeasureViewModel
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexboxLayout

class AreaClassAdapter(
        private val taskInfo: TaskInfoBo?,
        private val viewModel: SpaceMeasureViewModel,
        areaClassInfoList: List<AreaClassInfo>
) : BaseTypedAdapter(areaClassInfoList.toMutableList<MultiItemEntity>()) {

    /**
     * Empty until setClassifyIds fills it, and passed unchanged to every measure-icon check.
     */
    private val classifyIds = ArrayList<Long>()

    // 2：分组标题，3：区域数据
    override fun registerItemTypes() {
        addItemType(2, R.layout.owner_item_check_item_area_title)
        addItemType(3, R.layout.owner_item_check_item_area_data)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every item must be an AreaClassInfo, or the cast throws ClassCastException.
        bindAreaItem(helper, item as AreaClassInfo)
    }

    fun setClassifyIds(classifyIdList: List<Long>) {
        // Clearing first replaces the ids rather than appending, and duplicate ids in the input
        // are kept.
        this.classifyIds.clear()
        this.classifyIds.addAll(classifyIdList)
        // A full refresh is needed because every area row's icon depends on these ids.
        notifyDataSetChanged()
    }

    protected fun bindAreaItem(helper: BaseViewHolder, areaClassInfo: AreaClassInfo) {
        when (areaClassInfo.itemType) {
            2 -> {
                helper.setText(R.id.tv_title_name, areaClassInfo.title ?: "")
            }
            3 -> {
                helper.setGone(R.id.tv_area_num, true)
                helper.setText(R.id.tv_area_name, areaClassInfo.areaClass?.name
                        ?: "")
                with(helper.getView<TextView>(R.id.tv_area_name)) {
                    // When this row has no areaClass and nothing is selected, both sides are null
                    // and the row is drawn as selected.
                    if (areaClassInfo.areaClass?.id == viewModel.selectedAreaClassInfo.value?.areaClass?.id) {
                        setTextColor(context.resources.getColor(R.color.base_blue_1))
                        paint.setFakeBoldText(true)
                    } else {
                        setTextColor(context.resources.getColor(R.color.base_text_black_3))
                        paint.setFakeBoldText(false)
                    }
                }
                with(helper.getView<FlexboxLayout>(R.id.ll_root)) {
                    // This repeats the comparison above, so the text style and the background
                    // always agree.
                    if (areaClassInfo.areaClass?.id == viewModel.selectedAreaClassInfo.value?.areaClass?.id) {
                        setBackgroundColor(context.resources.getColor(R.color.white))
                    } else {
                        setBackgroundColor(context.resources.getColor(R.color.base_bg_grey_2))
                    }
                }
                // The icon is shown only when isMeasureVisible returns true, and hidden otherwise.
                helper.setGone(R.id.iv_measure, !isMeasureVisible(areaClassInfo))
            }
        }
    }

    private fun isMeasureVisible(areaClassInfo: AreaClassInfo): Boolean {
        // The id is null when the row has no areaClass.
        return viewModel.hasMeasureItemsFor(taskInfo, areaClassInfo.areaClass?.id, classifyIds)
    }
}
