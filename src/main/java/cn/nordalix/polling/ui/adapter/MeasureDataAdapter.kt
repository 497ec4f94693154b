/*
 * Binds one card for each category with the category's path name, a list of zone views and an info
 * icon. On every bind the zone container is cleared and filled with one ZoneDisplayView per
 * ZoneDisplayVO, in list order. Each view gets its index, the shared presenter and the operation
 * listener given to the adapter.
 */
package cn.nordalix.polling.ui.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.vo.CategoryDataVO
import cn.nordalix.polling.entity.vo.ZoneDisplayVO
import cn.nordalix.polling.ui.widget.measure.ZoneDisplayView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import polling.zone.presenter.MeasureInputPresenter

class MeasureDataAdapter(data: MutableList<CategoryDataVO>,
                         mPresenter: MeasureInputPresenter,
                         mOperationZoneListener: ZoneDisplayView.OperationZoneListener) :
    BaseQuickAdapter<CategoryDataVO, BaseViewHolder>(R.layout.polling_item_measure_data, data) {

    private val presenter = mPresenter
    private val operationZoneListener = mOperationZoneListener

    override fun convert(baseViewHolder: BaseViewHolder, categoryDataVO: CategoryDataVO) {

        baseViewHolder.setText(R.id.tv_check_item_name, presenter.getCategoryPathName(categoryDataVO.category.key))

        val rootLayout: ViewGroup = baseViewHolder.getView<LinearLayout>(R.id.ll_measure_zone_data_list_root)
        // Cleared first because holders are recycled; without this, zone views from an earlier
        // category would stay in the card.
        rootLayout.removeAllViews()

        categoryDataVO.zoneDisplayVOList
            .mapIndexed { index, zoneDisplayVO: ZoneDisplayVO ->
                ZoneDisplayView(context, zoneDisplayVO, index, presenter, operationZoneListener)
            }
            .forEach {
                rootLayout.addView(it)
            }
        // The info icon has two states: one when the category has a description and a negative one
        // when the description is null or empty.
        if (!TextUtils.isEmpty(categoryDataVO.category.desc)) {
            baseViewHolder.setImageResource(R.id.iv_show_check_item_info, R.drawable.ic_information)
        } else {
            baseViewHolder.setImageResource(R.id.iv_show_check_item_info, R.drawable.ic_informationn_negative)
        }
    }
}
