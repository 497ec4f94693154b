/*
 * Binds PlanNode records into list rows showing a date range, a status icon, the name, a level
 * label and a status text. Each item is cast to PlanNode, so any other item type throws. The
 * status text combines a time line chosen by the first matching rule with, when over_days is
 * nonzero, an overdue line on a new line in the delay color. The status icon, name and status
 * views are looked up with getView rather than getViewOrNull, so the layout is expected to contain
 * them.
 */
package plan.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import selection.BatchSelectable

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode
import cn.nordalix.plan.R
import cn.nordalix.util.common.TimeUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.Date

class PlanNodeListAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.plan_item_node_list, data
), BatchSelectable {
    override fun convert(helper: BaseViewHolder, item: Any) {
        bindNodeView(helper, item as PlanNode)
    }

    protected fun bindNodeView(helper: BaseViewHolder, item: PlanNode) {
        helper.getViewOrNull<TextView>(R.id.tv_time)?.let {
            // A zero start time means only the end date is shown; otherwise both dates are
            // formatted with the same pattern into a start-end string.
            it.text = if (item.plan_start_time == 0L) {
                TimeUtils.formatDateWithPattern(
                    item.plan_end_time,
                    context.getString(R.string.plan_node_time_format)
                )
            } else {
                String.format(
                    context.getString(R.string.plan_node_start_end_time),
                    TimeUtils.formatDateWithPattern(
                        item.plan_start_time,
                        context.getString(R.string.plan_node_time_format)
                    ),
                    TimeUtils.formatDateWithPattern(
                        item.plan_end_time,
                        context.getString(R.string.plan_node_time_format)
                    )
                )
            }
        }
        helper.getView<ImageView>(R.id.image_status)?.let {
            it.setImageResource(
                when (item.status) {
                    10 -> R.mipmap.ic_node_unstart
                    20,
                    30,
                    40 -> R.mipmap.ic_node_doing
                    50 -> R.mipmap.ic_node_finish
                    else -> 0
                }
            )
        }
        helper.getView<TextView>(R.id.tv_name)?.let { it.text = item.name }
        helper.getViewOrNull<TextView>(R.id.tv_level)?.let {
            // Levels outside 1 to 5 give empty text.
            it.text = when {
                item.level == 1 -> {
                    context.getString(R.string.plan_node_level_1)
                }
                item.level == 2 -> {
                    context.getString(R.string.plan_node_level_2)
                }
                item.level == 3 -> {
                    context.getString(R.string.plan_node_level_3)
                }
                item.level == 4 -> {
                    context.getString(R.string.plan_node_level_4)
                }
                item.level == 5 -> {
                    context.getString(R.string.plan_node_level_5)
                }
                else -> {
                    ""
                }
            }
        }
        helper.getView<TextView>(R.id.tv_status)?.let {
            // Declared val, so each when branch, including else, must assign it exactly once.
            val showTime: String
            var overDaysText = ""
            // First match wins: a set actual_end_time shows the finish date regardless of status.
            when {
                item.actual_end_time != 0L -> {
                    showTime = String.format(
                        it.context.getString(R.string.plan_node_actual_finish_time), TimeUtils.formatDateWithPattern(
                            item.actual_end_time,
                            it.context.getString(R.string.plan_node_time_format_year)
                        )
                    )
                }
                item.status == 10 && TimeUtils.currentTimeMillis() < item.plan_start_time -> {
                    val currentDay = Date(TimeUtils.currentTimeMillis())
                    val startDay = Date(item.plan_start_time)
                    val betweenDays = TimeUtils.daysBetween(currentDay, startDay)
                    // Zero or negative day counts give an empty time line.
                    showTime = if (betweenDays > 0) {
                        String.format(it.context.getString(R.string.plan_node_plan_start_time), betweenDays)
                    } else {
                        ""
                    }
                }
                // Reached with no actual end time and no future start still pending; counts days
                // to the planned end for nodes whose status is not 50 and that have no overdue
                // days.
                item.status != 50 && item.over_days == 0L -> {
                    val currentDay = Date(TimeUtils.currentTimeMillis())
                    val startDay = Date(item.plan_end_time)
                    val betweenDays = TimeUtils.daysBetween(currentDay, startDay)
                    showTime = if (betweenDays > 0) {
                        String.format(it.context.getString(R.string.plan_node_plan_end_time), betweenDays)
                    } else {
                        ""
                    }
                }
                else -> showTime = ""
            }
            if (item.over_days != 0L) {
                // Three overdue variants: status 10 before the planned end, any other status
                // except 50, and status 50; e.g. status 20 with over_days 3 uses the unfinished
                // string with 3.
                overDaysText = when {
                    item.status == 10 && TimeUtils.currentTimeMillis() < item.plan_end_time -> {
                        String.format(it.context.getString(R.string.plan_node_un_start_over_days), item.over_days)
                    }
                    item.status != 50 -> {
                        String.format(it.context.getString(R.string.plan_node_un_finish_over_days), item.over_days)
                    }
                    else -> {
                        String.format(it.context.getString(R.string.plan_node_over_days), item.over_days)
                    }
                }

                // The newline is added only after a nonempty time line, so the overdue line never
                // follows a blank one.
                var timeAndOverDays = showTime
                if (timeAndOverDays.isNotEmpty()) {
                    timeAndOverDays = "$timeAndOverDays\n"
                }
                val timeAndOverDaysStr = timeAndOverDays + overDaysText
                val builder = SpannableString(timeAndOverDaysStr)
                val colorSpan = ForegroundColorSpan(
                    it.resources.getColor(R.color.plan_node_delay)
                )
                // Coloring starts after the time line and its newline: 'Due in 2 days' (13 chars)
                // plus the newline puts the span start at 14, running to the end.
                builder.setSpan(
                    colorSpan, timeAndOverDays.length
                    , builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Reset first so the appended span text replaces what a recycled row showed.
                it.text = ""
                it.append(builder)
            } else {
                it.text = showTime
            }
        }
    }
}
