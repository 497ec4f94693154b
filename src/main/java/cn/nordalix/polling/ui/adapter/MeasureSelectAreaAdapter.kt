/*
 * Binds a row for each selectable measure area, showing its name and hiding the delete icon when
 * use is true. Each bind also queues a CategoryPointSumCell task with LoadRecycleViewDataAsync.
 * The task gets the holder, the tv_msg view id, the presenter and a Bundle with the task id, area
 * id and category key, and uses them to fill in the message text.
 */
package cn.nordalix.polling.ui.adapter

import android.os.Bundle
import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.CategoryMeasureContract
import cn.nordalix.widget.recyclerview.LoadRecycleViewDataAsync
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import polling.ui.score.CategoryPointSumCell
import com.chad.library.adapter.base.BaseQuickAdapter

class MeasureSelectAreaAdapter(list: MutableList<PollingMeasureSelectArea>,
                               present : CategoryMeasureContract)  : BaseQuickAdapter<PollingMeasureSelectArea, BaseViewHolder>(R.layout.polling_item_measure_select_area, list) {

    private val presenter = present

    override fun convert(
        baseViewHolder: BaseViewHolder,
        selectArea: PollingMeasureSelectArea
    ) {

        baseViewHolder.adapterPosition
        baseViewHolder.setText(R.id.tv_area_name, selectArea.area_name)
        // Only use == true hides the icon; false or null leaves it visible.
        if (selectArea.use == true) {
            baseViewHolder.setGone(R.id.iv_delete, true)
        } else {
            baseViewHolder.setGone(R.id.iv_delete, false)
        }

        // The keys TASK_ID, AREA_ID and CATEGORY_KEY pass this row's identity to the queued cell;
        // both ids are converted to Long.
        val bundle = Bundle()
        bundle.putLong("TASK_ID", selectArea.task_id.toLong())
        bundle.putLong("AREA_ID", selectArea.area_id.toLong())
        bundle.putString("CATEGORY_KEY", selectArea.category_key)
        LoadRecycleViewDataAsync.addTask(
            CategoryPointSumCell(
                baseViewHolder,
                R.id.tv_msg,
                presenter
            ), bundle
        )
    }
}
