/*
 * Binds PlanNode records into board rows of name, level, status text and optional group info,
 * looking each view up with getViewOrNull so absent views are skipped. The status text is a time
 * line chosen by the first matching rule, followed, when over_days is nonzero, by an overdue line
 * in the delay color. The showGroup flag given at construction decides on each bind whether the
 * group icon and org name appear.
 */
package plan.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode
import cn.nordalix.plan.R
import cn.nordalix.util.common.TimeUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.Date

class PlanNodeBoardAdapter(data: MutableList<Any>, private var showGroup: Boolean) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.plan_item_node_board, data) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // The cast throws ClassCastException for any item that is not a PlanNode.
        bindNodeView(helper, item as PlanNode)
    }

    protected fun bindNodeView(helper: BaseViewHolder, item: PlanNode) {
        helper.getViewOrNull<TextView>(R.id.tv_name)?.let {
            it.text = String.format(
                context.resources.getString(R.string.plan_module_node_plan_name),
                item.plan_name, item.name
            )
        }
        helper.getViewOrNull<TextView>(R.id.tv_level)?.let {
            // Levels 1 through 5 have their own strings; any other level gives empty text.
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
        helper.getViewOrNull<TextView>(R.id.tv_status)?.let {
            var showTime = ""
            var overDaysText = ""
            // Only the first matching branch sets showTime, so a set actual_end_time wins over any
            // status; if none matches, showTime stays empty.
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
                    // A count of 0 or less leaves showTime empty.
                    if (betweenDays > 0) {
                        showTime =
                            String.format(it.context.getString(R.string.plan_node_plan_start_time), betweenDays)
                    }
                }
                // Here over_days is 0, so the overdue block below is skipped and only this day
                // count to the planned end can appear.
                item.status != 50 && item.over_days == 0L -> {
                    val currentDay = Date(TimeUtils.currentTimeMillis())
                    val startDay = Date(item.plan_end_time)
                    val betweenDays = TimeUtils.daysBetween(currentDay, startDay)
                    if (betweenDays > 0) {
                        showTime =
                            String.format(it.context.getString(R.string.plan_node_plan_end_time), betweenDays)
                    }
                }
            }
            if (item.over_days != 0L) {
                // Nodes whose status is not 50 get the planned end date as MM-dd plus the overdue
                // count; status 50 gets the count alone.
                overDaysText = if (item.status != 50) {
                    String.format(
                        it.context.getString(R.string.plan_node_un_finish_over_days_and_plan),
                        TimeUtils.formatDateWithPattern(
                            item.plan_end_time,
                            "MM-dd"
                        ),
                        item.over_days
                    )
                } else {
                    String.format(
                        it.context.getString(R.string.plan_node_over_days), item.over_days
                    )
                }

                // The newline goes in only after a nonempty time line, so the overdue line never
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
                // The span starts after the time line and its newline: 'Due in 2 days' (13 chars)
                // puts the start at 14, running to the end; with no time line it colors
                // everything.
                builder.setSpan(
                    colorSpan, timeAndOverDays.length
                        , builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Reset first so the append replaces, rather than extends, what a recycled view
                // showed.
                it.text = ""
                it.append(builder)
            } else {
                it.text = showTime
            }
        }

        helper.getViewOrNull<ImageView>(R.id.image_group)?.let {
            it.visibility = if (showGroup) View.VISIBLE else View.GONE
        }

        // Hidden group names are also cleared so a recycled row holds no stale org name.
        helper.getViewOrNull<TextView>(R.id.tv_group_name)?.let {
            if (showGroup) {
                it.visibility = View.VISIBLE
                it.text = item.org_name
            } else {
                it.visibility = View.GONE
                it.text = ""
            }
        }
    }
}
