/*
 * Renders a sectioned floor list with two row kinds: primaryType floor headers and secondaryType
 * rows that each hold a nested list of apartments. Headers show the floor name and, when drawings
 * are enabled, send the floorAreaId to floorListener from both the name and the draw button. Data
 * rows build a fresh ApartmentSearchAdapter from the section's apartment states. The mutable model
 * string and apartmentListener are both handed to that nested adapter.
 */
package house.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.tabs.ItemTypeAdapter
import cn.nordalix.house.R
import cn.nordalix.house.domain.area.FloorAreaSection
import cn.nordalix.widget.recyclerview.AddListenerOnceRecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class FloorStateAdapter(
        data: List<FloorAreaSection>,
        private val floorListener: OnIdSelectedListener?,
        private val apartmentListener: OnAreaSelectedListener)
    : ItemTypeAdapter<FloorAreaSection>(data as MutableList<FloorAreaSection>) {
    /**
     * Read only when a data row is bound, so set it before binding or rebind afterwards; the empty
     * default matches no model, and nested icons stay empty.
     */
    var model: String = ""

    override fun convert(viewHolder: BaseViewHolder, floorAreaSection: FloorAreaSection) {
        convertItem(viewHolder, floorAreaSection)
    }

    override fun initItemTypes() {

        addItemType(primaryType, R.layout.house_item_floor_state_title)
        addItemType(secondaryType, R.layout.house_item_floor_state_data)

    }

    protected fun convertItem(holder: BaseViewHolder, item: FloorAreaSection) {
        when (item.itemType) {
            primaryType -> {
                // A header with a null name returns before any of its views are touched.
                val floorName = item.name ?: return
                val floorId = item.floorAreaId
                holder.setText(R.id.tv_name, floorName)
                if (item.isShowFloorDraw) {
                    val tvName = holder.getView<TextView>(R.id.tv_name)
                    tvName.setOnClickListener {
                        floorListener?.onIdSelected(floorId)
                    }
                    val tvDraw = holder.getView<Button>(R.id.tv_draw)
                    tvDraw.visibility = View.VISIBLE
                    tvDraw.setOnClickListener {
                        floorListener?.onIdSelected(floorId)
                    }
                } else {
                    // Holders are reused, so the name's click listener is cleared here; without
                    // this, a header that was recycled would still report the previous floor's id.
                    holder.getView<TextView>(R.id.tv_name).setOnClickListener(null)
                    val tvDraw = holder.getView<Button>(R.id.tv_draw)
                    tvDraw.visibility = View.GONE
                }
            }
            secondaryType -> {
                // A data row without floorState or without a list returns without changing its
                // nested list.
                val apartmentStates = item.floorState?.apartmentStateList ?: return
                val rvApartmentList = holder.getView<AddListenerOnceRecyclerView>(R.id.rv_apartment_list)
                // A vertical LinearLayoutManager and a new adapter are created on every bind of a
                // data row.
                val gridlayoutManager = LinearLayoutManager(context)
                rvApartmentList.adapter = ApartmentSearchAdapter(apartmentStates, model, apartmentListener)
                rvApartmentList.layoutManager = gridlayoutManager
            }
        }
    }
}
