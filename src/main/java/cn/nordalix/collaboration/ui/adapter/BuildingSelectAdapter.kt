/*
 * Shows buildings in a single-choice list, binding each row through convert to bindBuilding. The
 * adapter keeps the selected id and compares every item against it while binding, so the check
 * icon and highlight color follow the last id supplied.
 */
package cn.nordalix.collaboration.ui.adapter

import android.widget.TextView
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.bo.BuildingInfo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class BuildingSelectAdapter(data: List<BuildingInfo>, selectedBuildingId: Long?): BaseQuickAdapter<BuildingInfo, BaseViewHolder>(R.layout.collaboration_item_select_building, data.toMutableList()) {

    private var selectedBuildingId: Long? = selectedBuildingId

    override fun convert(helper: BaseViewHolder, item: BuildingInfo) {
        bindBuilding(helper, item)
    }

    protected fun bindBuilding(helper: BaseViewHolder, item: BuildingInfo) {
        with(helper) {
            // The check icon is hidden on every row whose id differs from the stored selection.
            setGone(R.id.iv_selected, this@BuildingSelectAdapter.selectedBuildingId != item.id)

            val tvBuilding : TextView = getView(R.id.tv_building);
            val color: Int;
            val str : String = item.name ?: "";
            if (item.id == this@BuildingSelectAdapter.selectedBuildingId) {
                color = tvBuilding.resources.getColor(R.color.base_blue_1);
            } else {
                color = tvBuilding.resources.getColor(R.color.base_text_black_3);
            }
            tvBuilding.setText(str);
            tvBuilding.setTextColor(color)
        }
    }

    /**
     * Only replaces the stored id; rows already on screen keep their look until they are bound
     * again.
     */
    fun updateSelectedBuildingId(selectedBuildingId: Long?) {
        this.selectedBuildingId = selectedBuildingId
    }
}
