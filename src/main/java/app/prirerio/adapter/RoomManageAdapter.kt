/*
 * Shows title rows and area rows with checkboxes, and keeps the set of checked area ids in the
 * adapter instead of in the items. Callers seed that set with setSelectedAreaIds and read it back
 * with getSelectedAreaIds. Each area-row bind reads the set to choose the checkbox state and text
 * colour, and user clicks change the set in place but never leave it empty.
 */
package app.prirerio.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import app.tabs.BaseTypedAdapter
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.entity.MultiItemEntity

class RoomManageAdapter(dataList: MutableList<AreaClassInfo>) : BaseTypedAdapter(dataList as MutableList<MultiItemEntity>), DraggableModule {

    /**
     * Holds the ids of the checked areas, and is the only source of checkbox state because row
     * views are recycled.
     */
    private val selectedAreaIdList = mutableListOf<Long>()

    override fun registerItemTypes() {
        addItemType(2, R.layout.owner_item_room_manage_title)
        addItemType(3, R.layout.owner_item_room_manage_data)
    }

    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity) {
        val item = entity as AreaClassInfo
        when (item.itemType) {
            2 -> {
                helper.setText(R.id.tv_name, item.title ?: "")
            }
            3 -> {
                // An area row without an areaClass returns before binding, so its recycled view
                // keeps its previous content.
                val areaClass = item.areaClass ?: return
                val cbSelect = helper.getView<AppCompatCheckBox>(R.id.cb_select)
                // This is set before the new listener is attached, so the change can only reach
                // the previous bind's listener, which the isPressed check ignores.
                cbSelect.isChecked = selectedAreaIdList.contains(areaClass.id)
                cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (!buttonView.isPressed) {
                        //不是用户操作点击操作，直接忽略
                        return@setOnCheckedChangeListener
                    }
                    // Unchecking is undone when one or fewer ids are selected: with the selection
                    // [7], unchecking 7 shows the toast and rechecks the box, and the list stays
                    // [7].
                    if (selectedAreaIdList.size <= 1 && !isChecked) {
                        //选至少要选择一项
                        ToastUtils.showToast(cbSelect.context,
                                cbSelect.resources.getString(R.string.owner_room_manage_at_least_one))
                        cbSelect.isChecked = true
                        return@setOnCheckedChangeListener
                    }
                    if (isChecked) {
                        selectedAreaIdList.add(areaClass.id)
                        helper.setTextColor(R.id.tv_name, cbSelect.context.resources.getColor(R.color.base_text_black_3))
                    } else {
                        selectedAreaIdList.remove(areaClass.id)
                        helper.setTextColor(R.id.tv_name, cbSelect.context.resources.getColor(R.color.base_text_grey_2))
                    }
                }
                helper.setText(R.id.tv_name, item.areaClass?.name ?: "")
                helper.setTextColor(R.id.tv_name,
                        if (selectedAreaIdList.contains(areaClass.id)) {
                            context.resources.getColor(R.color.base_text_black_3)
                        } else {
                            context.resources.getColor(R.color.base_text_grey_2)
                        })
            }
        }
    }

    /**
     * Replaces the selection, and an empty input leaves it empty; rows are not redrawn here.
     */
    fun setSelectedAreaIds(areaIdList: MutableList<Long>) {
        selectedAreaIdList.clear()
        if (!ListUtil.isEmpty(areaIdList)) {
            selectedAreaIdList.addAll(areaIdList)
        }
    }

    /**
     * Returns the live list, so a caller's edits change what later binds show.
     */
    fun getSelectedAreaIds(): MutableList<Long> {
        return selectedAreaIdList
    }
}
