/*
 * Shows one row per ProgressHouseHold with the household name and a date cell whose background
 * color follows check_status, optionally filled with the check date as month/day.
 */
package building.figure

import android.widget.TextView
import cn.nordalix.building.R
import cn.nordalix.building.domain.biz.progresssummary.ProgressHouseHold
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import ui.BaseListAdapter

class FigureHouseHoldAdapter(data: List<ProgressHouseHold>, showDate: Boolean) : BaseListAdapter<ProgressHouseHold, BaseViewHolder>(
    R.layout.building_item_figure_house_hold, data
) {
    /**
     * Set once in init from the constructor argument; there is no setter, so changing date display
     * needs a new adapter.
     */
    private val showDate: Boolean

    init {
        this.showDate = showDate
    }

    override fun convertItem(helper: BaseViewHolder, item: ProgressHouseHold) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        // The view lookup is null-checked, so a layout without tv_name simply leaves the name
        // unset.
        tvName?.text = item.household_name
        val tvDate = helper.getView<TextView>(R.id.tv_date)
        if (tvDate != null) {
            // Status 1, 2 and 3 map to the doing, delay and finish colors; anything else,
            // including 0, gets white.
            if (item.check_status == 1) {
                tvDate.setBackgroundColor(
                    tvDate.getContext().getResources().getColor(
                        R.color.building_figure_progress_status_doing
                    )
                )
            } else if (item.check_status == 2) {
                tvDate.setBackgroundColor(
                    tvDate.getContext().getResources().getColor(
                        R.color.building_figure_progress_status_delay
                    )
                )
            } else if (item.check_status == 3) {
                tvDate.setBackgroundColor(
                    tvDate.getContext().getResources().getColor(
                        R.color.building_figure_progress_status_finish
                    )
                )
            } else {
                tvDate.setBackgroundColor(
                    tvDate.getContext().getResources().getColor(R.color.white)
                )
            }
            if (this.showDate) {
                // check_at is treated as seconds and converted to milliseconds before being
                // formatted as MM/dd.
                tvDate.text = TimeUtils.formatDateWithPattern(
                    TimeUtils.secondsToMillis(item.check_at),
                    "MM/dd"
                )
            } else {
                // The text is cleared rather than left alone, so a recycled row does not keep an
                // earlier date.
                tvDate.text = ""
            }
        }
    }
}
