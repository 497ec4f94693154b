/*
 * Binds each ApartmentState to a search-list row that shows a name, a status icon and a clickable
 * container. convert forwards to convertItem, which picks the label, then asks
 * getApartStateDrawable for an icon. The icon depends on the model string fixed at construction
 * and on the state field that model reads. A click on the row hands the item's apartment to the
 * optional listener.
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

class ApartmentSearchAdapter(
        data: List<ApartmentState>,
        private val model: String,
        private val listener: OnAreaSelectedListener?)
  :
    BaseQuickAdapter<ApartmentState, BaseViewHolder>(R.layout.house_item_search_apartment, data.toMutableList())  {

    override fun convert(helper: BaseViewHolder, item: ApartmentState) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: ApartmentState) {
        if (!ListUtil.isEmpty(item.areaUnitList)) {
            // With a non-empty areaUnitList, only the first unit's area_name is shown, and a null
            // area_name gives an empty label rather than falling back to the apartment name.
            helper.setText(R.id.tv_name, (item.areaUnitList)?.getOrNull(0)?.area_name ?: "")
        } else {
            helper.setText(R.id.tv_name, item.apartment.name)
        }
        val apartmentStateIV = helper.getView<View>(R.id.iv_apartment_state) as ImageView
        apartmentStateIV.setImageDrawable(getApartStateDrawable(item))
        apartmentStateIV.visibility = View.VISIBLE

        // The listener is replaced on every bind, so a reused row reports the item it now holds;
        // with a null listener the click does nothing.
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
        // Each known model reads its own state field, and unlisted codes get the same icon as
        // state 1; for example, repossessionState 0 shows the wait-receive icon. Any other model
        // returns null, which clears the image even though the view is still made visible.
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
