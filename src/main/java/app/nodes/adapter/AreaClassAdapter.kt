/*
 * Renders a flat list of AreaClassInfo rows in two layouts: type 2 title rows and type 3 area
 * rows. Area rows show an issue count badge and are highlighted when their area class id equals
 * the id held in selectedLiveData. The adapter only reads the LiveData's current value while
 * binding, so the owner has to rebind the list after the selection changes.
 */
package app.nodes.adapter

import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexboxLayout

import app.tabs.BaseTypedAdapter

/**
 * selectedLiveData and its value may be null; the compared id is then null, so a row whose area
 * class or id is also null is styled as selected.
 */
class AreaClassAdapter(
        private var selectedLiveData: MutableLiveData<out AreaClassInfo?>?,
        data: List<AreaClassInfo>
) : BaseTypedAdapter(data.toMutableList<MultiItemEntity>()) {

    override fun registerItemTypes() {
        // 2: title row, 3: area row
        addItemType(2, R.layout.node_item_check_item_area_title)
        addItemType(3, R.layout.node_item_check_item_area_data)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        convertAreaItem(helper, item as AreaClassInfo)
    }

    protected fun convertAreaItem(holder: BaseViewHolder, item: AreaClassInfo) {
        when (item.itemType) {
            2 -> {
                holder.setText(R.id.tv_title_name, item.title ?: "")
            }
            3 -> {
                // The measure icon is always hidden in this adapter.
                holder.setGone(R.id.iv_measure, true)
                // The badge is hidden at zero, and counts above 99 are capped: 150 shows "99+" and
                // 42 shows "42".
                holder.setGone(R.id.tv_area_num, item.issueNumber == 0)
                holder.setText(R.id.tv_area_num, if (item.issueNumber > 99) "99+" else item.issueNumber.toString())
                holder.setText(R.id.tv_area_name, item.areaClass?.name ?: "")
                val tv = holder.getView<TextView>(R.id.tv_area_name)
                val id = item.areaClass?.id
                val value = selectedLiveData?.value?.areaClass?.id
                // Both branches set the colour and the bold flag so a recycled holder never keeps
                // the previous row's highlight.
                if (id == value) {
                    tv.setTextColor(tv.context.resources.getColor(R.color.base_blue_1))
                    tv.paint.isFakeBoldText = true
                } else {
                    tv.setTextColor(tv.context.resources.getColor(R.color.base_text_black_3))
                    tv.paint.isFakeBoldText = false
                }
                val llroot = holder.getView<FlexboxLayout>(R.id.ll_root)
                // The selected row gets a white background and all other rows get grey, using the
                // same id match as the text styling.
                llroot.setBackgroundColor(if (id == value) context.resources.getColor(R.color.white) else context.resources.getColor(R.color.base_bg_grey_2))
            }
        }
    }
}
