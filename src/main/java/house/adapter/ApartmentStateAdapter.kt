/*
 * Binds each ApartmentState to a grid-style cell with a name, a status icon, a divider and a click
 * target. convertItem sets the label and decides divider visibility from mDisplayMode, the
 * holder's position and the current item count. It then sets the icon from getApartStateDrawable,
 * which maps the constructor's model string and that model's state field to a drawable. Clicks on
 * the cell pass the apartment to the optional listener.
 */
package house.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.nordalix.house.R
import cn.nordalix.house.domain.area.ApartmentState
import cn.nordalix.util.common.ListUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class ApartmentStateAdapter(
        private val mDisplayMode: Int?,
        data: List<ApartmentState>,
        private val model: String,
        private val listener: OnAreaSelectedListener?)
    : BaseQuickAdapter<ApartmentState, BaseViewHolder>(R.layout.house_item_apartment_state, data.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: ApartmentState) {
        convertItem(helper, item)
    }


    protected fun convertItem(helper: BaseViewHolder, item: ApartmentState) {


        if (!ListUtil.isEmpty(item.areaUnitList)) {
            // A non-empty areaUnitList always wins, and only its first entry's area_name is used;
            // a null area_name shows an empty string, not the apartment name.
            helper.setText(R.id.tv_name, (item.areaUnitList)?.getOrNull(0)?.area_name ?: "")
        } else {
            helper.setText(R.id.tv_name, item.apartment.name)
        }

        // 显示模式为 2 时、每行最后一列以及最后一项不显示分隔线
        val viewDivider = helper.getView<View>(R.id.view_divider)
        // The last-item test uses the count at bind time, so a cell bound as last keeps its hidden
        // divider until it is bound again.
        val position = helper.adapterPosition
        // The divider shows only if mDisplayMode is not 2 (null counts as not 2), position % 3 is
        // not 2, and position is not getItemCount() - 1. Positions 2, 5 and 8 always hide it.
        if (mDisplayMode != 2 && position % 3 != 2 && position != getItemCount() - 1) {
            viewDivider.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so hidden and shown cells keep
            // the same size.
            viewDivider.visibility = View.INVISIBLE
        }

        // The view is fetched as View and cast, so the layout must declare iv_apartment_state as
        // an ImageView or this cast throws.
        val apartmentStateIV = helper.getView<View>(R.id.iv_apartment_state) as ImageView
        apartmentStateIV.setImageDrawable(getApartStateDrawable(item))
        apartmentStateIV.visibility = View.VISIBLE

        // Set on each bind so that reused cells report their current item.
        helper.getView<LinearLayout>(R.id.ll_apartment).setOnClickListener {
            listener?.onAreaSelected(item.apartment)
        }
    }


    /**
     * 获取房间/单元任务状态图标。
     *
     * @param state 状态对象
     * @return 状态图标，未知模式时为 null
     */
    private fun getApartStateDrawable(state: ApartmentState): Drawable? {

        // MODEL_RECEIVE reads repossessionState, MODEL_ISSUE reads issueState and MODEL_CHECK
        // reads checkState. Codes outside each listed set fall back to the state-1 icon; for
        // example, checkState 7 shows the not-checked icon. Any other model gives null.
        return when (model) {

            "MODEL_RECEIVE" -> when (state.repossessionState) {
                1 -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_wait_receive)
                2 -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_receive)
                3 -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_checking)
                4 -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_reject)
                else -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_wait_receive)
            }
            "MODEL_ISSUE" -> when (state.issueState) {
                1 -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_ok)
                2 -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_repair)
                3 -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_audit)
                4 -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_pass_audit)
                else -> ContextCompat.getDrawable(context, R.mipmap.ic_apartment_ok)
            }

            "MODEL_CHECK" -> when (state.checkState) {
                1 -> ContextCompat.getDrawable(context, R.mipmap.house_ic_apartment_not_check)
                2 -> ContextCompat.getDrawable(context, R.mipmap.house_ic_apartment_checking)
                3 -> ContextCompat.getDrawable(context, R.mipmap.house_ic_apartment_check)
                else -> ContextCompat.getDrawable(context, R.mipmap.house_ic_apartment_not_check)
            }
            else -> null
        }
    }

}
