/*
 * Lists area rows with title rows between them, each area row carrying a checkbox whose checked
 * state lives in an adapter-owned list of area ids rather than in the items. The caller seeds that
 * list with setSelectedAreaIds. Binding paints every checkbox and name color from it, user taps
 * edit it, and getSelectedAreaIds reads it back. The last selected area cannot be unchecked.
 */
package app.nodes.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import app.tabs.BaseTypedAdapter
import com.chad.library.adapter.base.module.DraggableModule
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * convert casts each item back to AreaClassInfo, so every element handed in must be one.
 */
class RoomManageAdapter(data: MutableList<AreaClassInfo>) : BaseTypedAdapter(data as MutableList<MultiItemEntity>), DraggableModule {

    /**
     * Selection is keyed by area id, not row position, so it survives view recycling and
     * rebinding; setSelectedAreaIds does not remove duplicates.
     */
    private val selectedAreaIds = mutableListOf<Long>()

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        bindAreaItem(helper, item as AreaClassInfo)
    }

    /**
     * Only these two type codes are handled in bindAreaItem; a row of any other type gets nothing
     * set.
     */
    override fun registerItemTypes() {
        // 2 为标题类型，3 为区域数据类型
        this.addItemType(2, R.layout.node_item_room_manage_title)
        this.addItemType(3, R.layout.node_item_room_manage_data)
    }

    protected fun bindAreaItem(helper: BaseViewHolder, item: AreaClassInfo) {
        when (item.itemType) {
            2 -> {
                helper.setText(R.id.tv_name, item.title ?: "")
            }
            3 -> {
                val areaClass = item.areaClass ?: return
                val checkBox = helper.getView<AppCompatCheckBox>(R.id.cb_select)
                // On a recycled view the previous row's listener is still attached at this point,
                // so setting isChecked fires it; the isPressed check below keeps that call from
                // touching the selection.
                checkBox.isChecked = selectedAreaIds.contains(areaClass.id)
                checkBox.setOnCheckedChangeListener { button, isChecked ->
                    // 只处理用户点击引起的变化
                    if (!button.isPressed) {
                        return@setOnCheckedChangeListener
                    }

                    // Example: with one id selected, unchecking it shows the toast, ticks the box
                    // again and leaves the list unchanged.
                    if (selectedAreaIds.size <= 1 && !isChecked) {
                        ToastUtils.showToast(checkBox.context, checkBox.resources.getString(R.string.node_room_manage_at_least_one))
                        checkBox.isChecked = true
                        return@setOnCheckedChangeListener
                    }

                    if (isChecked) {
                        selectedAreaIds.add(areaClass.id)
                        helper.setTextColor(R.id.tv_name, checkBox.context.resources
                                .getColor(R.color.base_text_black_3))
                    } else {
                        selectedAreaIds.remove(areaClass.id)
                        helper.setTextColor(R.id.tv_name, checkBox.context.resources
                                .getColor(R.color.base_text_grey_2))
                    }
                }
                helper.setText(R.id.tv_name, item.areaClass?.name ?: "")
                helper.setTextColor(R.id.tv_name, if (selectedAreaIds.contains(areaClass.id)) context.resources
                        .getColor(R.color.base_text_black_3) else context.resources
                        .getColor(R.color.base_text_grey_2))
            }
        }
    }

    /**
     * Returns the backing list itself rather than a copy, so later taps show up in it.
     */
    fun getSelectedAreaIds(): List<Long> {
        return selectedAreaIds
    }

    fun setSelectedAreaIds(areaIdList: List<Long>) {
        selectedAreaIds.clear()
        if (!ListUtil.isEmpty(areaIdList)) {
            selectedAreaIds.addAll(areaIdList)
        }
    }
}
