/*
 * Lists BoardFeature items as rows with a label and a switch, supports drag reordering, and writes
 * each switch change back into the item's custom_switch before telling an optional
 * FeatureChangeListener.
 */
package cn.nordalix.combine.ui.adapter

import com.chad.library.adapter.base.module.DraggableModule
import androidx.appcompat.widget.SwitchCompat
import cn.nordalix.brirevio.entity.biz.BoardFeature
import cn.nordalix.combine.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class BoardFeatureAdapter(data: MutableList<BoardFeature>) :
        BaseQuickAdapter<BoardFeature, BaseViewHolder>(R.layout.combine_item_board_feature, data), DraggableModule {
    private var listener: FeatureChangeListener? = null

    override fun convert(helper: BaseViewHolder, item: BoardFeature) {
        helper.setText(R.id.tv_feature_name, item.label)
        helper.getView<SwitchCompat>(R.id.switch_feature).apply {
            // Clears the listener first so that setting isChecked on a recycled row does not write
            // this state into the previously bound item or fire a spurious change.
            setOnCheckedChangeListener(null)
            isChecked = item.custom_switch
            setOnCheckedChangeListener { _, isChecked ->
                item.custom_switch = isChecked

                listener?.onCustomSwitchChanged()
            }
        }
    }

    fun setListener(listener: FeatureChangeListener?) {
        this.listener = listener
    }

    interface FeatureChangeListener {
        fun onCustomSwitchChanged()
    }
}
