/*
 * Shows floor sections as a list of two row kinds: a title row with the section name and an
 * optional draw button, and a data row holding a nested grid of apartments. Title rows report
 * clicks through floorClickListener with the section's floorAreaId. Data rows build a fresh
 * ApartmentStateAdapter on each bind, handing it spanMode, the current filterText and
 * apartmentClickListener, so apartment clicks go straight from the nested adapter to the caller.
 * Because filterText is read only at bind time, a new value reaches only rows bound after it is
 * set.
 */
package house.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.tabs.ItemTypeAdapter.Companion.primaryType
import app.tabs.ItemTypeAdapter.Companion.secondaryType
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import cn.nordalix.house.R
import cn.nordalix.house.domain.area.FloorAreaSection
import cn.nordalix.widget.recyclerview.AddListenerOnceRecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The layout for each row comes from the section's itemType; types other than primaryType and
 * secondaryType match no branch in convert and get no data bound.
 */
class FloorAreaAdapter(
    private val spanMode: Int?,
    data: MutableList<FloorAreaSection>?,
    private val floorClickListener: OnIdSelectedListener?,
    private val apartmentClickListener: OnAreaSelectedListener?
) : BaseMultiItemQuickAdapter<FloorAreaSection, com.chad.library.adapter.base.viewholder.BaseViewHolder>(data) {

    /**
     * Passed to every nested apartment adapter created in convert, so a change here leaves rows
     * already on screen unchanged until they are bound again.
     */
    var filterText: String = ""

    init {
        addItemType(primaryType, R.layout.house_item_floor_state_title)
        addItemType(secondaryType, R.layout.house_item_floor_state_data)
    }

    override fun convert(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: FloorAreaSection) {
        when (item.itemType) {
            primaryType -> {
                val name = item.name ?: return
                val floorAreaId = item.floorAreaId
                helper.setText(R.id.tv_name, name)
                if (item.isShowFloorDraw) {
                    // The name label and the draw button send the same floorAreaId, so tapping
                    // either has the same effect.
                    helper.getView<TextView>(R.id.tv_name)
                        .setOnClickListener { floorClickListener?.onIdSelected(floorAreaId) }

                    val drawButton = helper.getView<Button>(R.id.tv_draw)
                    drawButton.visibility = View.VISIBLE
                    drawButton.setOnClickListener { floorClickListener?.onIdSelected(floorAreaId) }
                } else {
                    // Views are recycled, so the listener from an earlier drawable section must be
                    // cleared here, or tapping this name would fire that section's floor id.
                    helper.getView<TextView>(R.id.tv_name).setOnClickListener(null)
                    helper.getView<Button>(R.id.tv_draw).setVisibility(View.GONE)
                }
            }
            secondaryType -> {
                // A section without a floor state or apartment list returns without touching the
                // nested list.
                val farList = item.floorState?.apartmentStateList ?: return
                val rv = helper.getView<AddListenerOnceRecyclerView>(R.id.rv_apartment_list)
                // A new adapter on every bind, so the nested list never shows apartments or a
                // filter from a recycled row.
                rv.adapter = ApartmentStateAdapter(spanMode, farList, filterText, apartmentClickListener)
                // Span mode 2 shows the apartments as a single column, otherwise as a three-column grid
                if (spanMode == null || spanMode != 2) {
                    rv.layoutManager = GridLayoutManager(context, 3)
                } else {
                    rv.layoutManager = GridLayoutManager(context, 1)
                }
            }
        }
    }
}
