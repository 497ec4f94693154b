/*
 * Renders a two-type list of areas: type 2 rows show a heading and type 3 rows show an area name
 * with an issue count badge. The selected area comes from the shared LiveData and is read each
 * time a row binds, so a change to it only shows once the rows are redrawn.
 */
package app.prirerio.adapter

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.tabs.BaseTypedAdapter
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexboxLayout

class AreaClassCheckAdapter(private val selectedData: MutableLiveData<AreaClassInfo>?, data: List<AreaClassInfo>) :
    BaseTypedAdapter(data.toMutableList<MultiItemEntity>()) {

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // The constructor fills the list only with AreaClassInfo, so the cast holds for that data;
        // any other entity type added later would throw here.
        convertItem(helper, item as AreaClassInfo)
    }

    override fun registerItemTypes() {
        addItemType(2, R.layout.owner_item_check_item_area_title)
        addItemType(3, R.layout.owner_item_check_item_area_data)
    }

    private fun convertItem(helper: BaseViewHolder, item: AreaClassInfo) {
        when (item.itemType) {
            2 -> {
                helper.setText(R.id.tv_title_name, item.title?:"")
            }
            3 -> {
                helper.setGone(R.id.iv_measure, true)
                // The badge is hidden at zero and capped in its text: 5 shows "5", 99 shows "99",
                // and 100 shows "99+".
                helper.setGone(R.id.tv_area_num, item.issueNumber == 0)
                val str = if (item.issueNumber > 99) "99+" else item.issueNumber.toString()
                helper.setText(R.id.tv_area_num, str)
                helper.setText(R.id.tv_area_name, item.areaClass?.name?:"")
                val tv_area = helper.getView<TextView>(R.id.tv_area_name)
                // When selectedData or its value is null, the right side is null, so only rows
                // whose area has no id are highlighted.
                if (item.areaClass?.id == selectedData?.value?.areaClass?.id) {
                    tv_area.setTextColor(tv_area.context.resources.getColor(R.color.base_blue_1))
                    tv_area.paint.isFakeBoldText = true
                } else {
                    tv_area.setTextColor(tv_area.context.resources.getColor(R.color.base_text_black_3))
                    tv_area.paint.isFakeBoldText = false
                }
                val ll_root = helper.getView<FlexboxLayout>(R.id.ll_root)
                ll_root.setBackgroundColor(if (item.areaClass?.id == selectedData?.value?.areaClass?.id) context.resources.getColor(R.color.white) else context.resources.getColor(R.color.base_bg_grey_2))
            }
        }

    }
}
