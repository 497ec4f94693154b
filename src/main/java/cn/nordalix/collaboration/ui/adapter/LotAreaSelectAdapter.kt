/*
 * Lists areas, each with a checkbox, and tracks the checked rows by issue_uuid in selectedUuids.
 * That list outlives rebinds and alone decides each checkbox's state in convert. Each user toggle
 * updates the list and then notifies the optional listener.
 */
package cn.nordalix.collaboration.ui.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.bo.LotAreaInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Lot区域选择列表 Adapter
 * 区域列表展示，支持 checkbox 多选
 */
class LotAreaSelectAdapter(data: MutableList<LotAreaInfo>?) :
    BaseQuickAdapter<LotAreaInfo, BaseViewHolder>(
        R.layout.collaboration_item_issue_lot_operate, data
    ) {

    /**
     * Handed out directly by getSelectedUuids rather than copied, so outside changes take effect
     * on the next bind. The contains check keeps it free of duplicates.
     */
    internal val selectedUuids = mutableListOf<String>()
    private var selectListener: OnSelectionChangedListener? = null

    override fun convert(helper: BaseViewHolder, item: LotAreaInfo) {
        helper.getView<TextView>(R.id.tv_area_name).text = item.area_name

        val cbSelect = helper.getView<AppCompatCheckBox>(R.id.cb_select)
        // 先清除旧监听，避免回调错乱
        cbSelect.setOnCheckedChangeListener(null)
        // The state is applied while no listener is attached, so this assignment never changes
        // selectedUuids or fires the listener. Rows sharing an issue_uuid always show the same
        // state.
        cbSelect.isChecked = selectedUuids.contains(item.issue_uuid)
        cbSelect.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!selectedUuids.contains(item.issue_uuid)) {
                    selectedUuids.add(item.issue_uuid)
                }
            } else {
                selectedUuids.remove(item.issue_uuid)
            }
            // Fired only on user toggles, after selectedUuids has been updated.
            selectListener?.onSelectionChanged()
        }
    }

    fun getSelectedUuids(): MutableList<String> = selectedUuids

    fun setSelectListener(listener: OnSelectionChangedListener?) {
        this.selectListener = listener
    }

    interface OnSelectionChangedListener {
        fun onSelectionChanged()
    }
}
