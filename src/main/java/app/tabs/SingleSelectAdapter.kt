/*
 * Single-choice list of BasicItemEntity rows. Each row shows its value as a name, coloured by an
 * optional per-id colour entry. The row whose id equals selectedId shows the selected icon and a
 * grey background. All other rows get a white background with the icon hidden.
 */
package app.tabs

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.brirevio.entity.biz.BasicItemColorEntity
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.widget.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SingleSelectAdapter(
    data: List<BasicItemEntity>, private val colorList: List<BasicItemColorEntity>? = null,
    private var selectedId: Int? = null  // 默认没有选中项
) :
    BaseQuickAdapter<BasicItemEntity, BaseViewHolder>(R.layout.item_basic_single_select_item, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: BasicItemEntity) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: BasicItemEntity) {
        var colorValue: Int? = null
        if (colorList != null) {
            // The first colour entry with a matching id wins. The list is searched again on every
            // bind.
            val basicPointColorItem = colorList.firstOrNull { it.id == item.id }
            if (basicPointColorItem != null) {
                colorValue = basicPointColorItem.colorValue
            }
        }

        val nameTextView = holder.getView<TextView>(R.id.tv_name)
        nameTextView.text = item.value
        nameTextView.setTextColor(
            if (colorValue != null && colorValue != 0) {
                nameTextView.resources.getColor(colorValue)
            } else {
                nameTextView.resources.getColor(R.color.base_text_black_3)
            }
        )

        val selectedImageView = holder.getView<ImageView>(R.id.iv_selected)
        // With selectedId null, no row is marked as selected.
        selectedImageView.visibility =
            if (selectedId != null && item.id == selectedId) View.VISIBLE else View.GONE

        val mainLayout = holder.getView<LinearLayout>(R.id.ll_item)
        mainLayout.setBackgroundColor(
            if (selectedId != null && item.id == selectedId) {
                context.resources.getColor(R.color.base_bg_grey_3)
            } else {
                context.resources.getColor(R.color.white)
            }
        )
    }
}
