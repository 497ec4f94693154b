/*
 * Binds each AllTaskRecordBO row to its list layout, showing the task name, how many records it
 * holds and the check time of its newest record. The given list is copied into a mutable one for
 * BaseQuickAdapter, and convert hands every row to bindItem.
 */
package app.safety.adapter

import android.widget.TextView
import cn.nordalix.building.R
import cn.nordalix.building.domain.biz.AllTaskRecordBO
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class SafetyAllRecordAdapter(data: List<AllTaskRecordBO>)
    : BaseQuickAdapter<AllTaskRecordBO, BaseViewHolder>(R.layout.building_item_safety_all_record, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: AllTaskRecordBO) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: AllTaskRecordBO) {
        holder.getView<TextView>(R.id.tv_task_name).text = item.task_name
        // With no records the time stays an empty string, so the format receives 0 and an empty
        // time.
        val currentCount = item.task_records.size
        var lateTaskTime = ""
        if (currentCount > 0) {
            // Newest record first
            val sortedTaskRecordList = item.task_records.sortedByDescending { it.check_at }
            // Only the head of the descending sort is used, which is the record with the largest
            // check_at; that value goes through secondsToMillis before being formatted to minutes.
            lateTaskTime = TimeUtils.formatDateWithPattern(
                    TimeUtils.secondsToMillis(sortedTaskRecordList[0].check_at), "yyyy-MM-dd HH:mm")
        }
        holder.getView<TextView>(R.id.tv_record_detail).text = String.format(
                context.resources.getString(R.string.building_safety_all_record_list_task_record),
                currentCount,
                lateTaskTime
        )
    }
}
