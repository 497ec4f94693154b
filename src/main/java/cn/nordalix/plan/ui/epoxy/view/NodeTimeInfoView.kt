/*
 * Fills in one plan node's card: its name, a status label with matching progress image, background
 * and colours, a warning-level label, and the plan and real start and end dates with inclusive day
 * counts. The setters change separate views, except that setNodeState sets the colour and
 * background of tvWarningLevel while setNodeWarningLevel sets its text, so they can be called in
 * either order. The four time properties change nothing on screen until updateTimeViews runs after
 * them. A null argument or null time leaves its views as they were, so earlier values stay unless
 * overwritten.
 */
package cn.nordalix.plan.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import binding.NodeTimeInfoBinding

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode
import cn.nordalix.plan.R
import cn.nordalix.util.common.TimeUtils

import java.util.Date

class NodeTimeInfoView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    /**
     * Times are millisecond values that get wrapped in Date for the day count. Null leaves the
     * matching views untouched, and 0 is shown as "----". Assigning a value does not redraw
     * anything, so call updateTimeViews after setting all four.
     */
    var planStartTime: Long? = null
    var planEndTime: Long? = null
    var realStartTime: Long? = null
    var realEndTime: Long? = null

    /**
     * The layout is inflated with this view as its parent, so its children become part of this
     * ConstraintLayout. Because this happens during construction, every setter can use the binding
     * straight away.
     */
    private val binding = NodeTimeInfoBinding.inflate(LayoutInflater.from(context), this)

    fun setNodeName(nodeName: String?) {
        // A null name keeps whatever text the label already had.
        if (nodeName == null) return
        binding?.tvNodeName?.text = nodeName
    }

    /**
     * Sets text, progress image, background and warning-label colours together so they always
     * describe the same state.
     */
    fun setNodeState(node: PlanNode?) {
        if (node == null) return

        // Branches are tested top to bottom, so show_status takes priority. For example,
        // show_status 90 shows the delay-doing look whatever status holds. With show_status 0 and
        // status 40, control falls through to the status 40 branch.
        when {
            node.show_status == 10 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_not_start)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_not_start)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_not_start)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_not_start))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_not_start)
            }

            node.show_status == 20 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_doing)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_doing)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_doing)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_doing))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_doing)
            }

            node.show_status == 30 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_wait_for_audit)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_wait_audit)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_wait_audit)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_wait_audit))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_wait_audit)
            }

            node.show_status == 40 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_being_audit)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_being_audit)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_being_audit)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_being_audit))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_being_audit)
            }

            node.show_status == 50 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_finish)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_finish)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_finish)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_finish))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_finish)
            }

            // Show status 80 reuses every finish visual, and only the label text marks it as
            // delayed.
            node.show_status == 80 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_finish_delay)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_finish)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_finish)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_finish))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_finish)
            }

            node.show_status == 90 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_doing_delay)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_delay_un_finish)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_delay_doing)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_delay_doing))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_delay_doing)
            }

            // Show status 100 pairs the not-started progress image with the delayed-doing
            // background and colours.
            node.show_status == 100 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_not_start_delay)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_not_start)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_delay_doing)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_delay_doing))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_delay_doing)
            }

            // The status branches are reached only when show_status matches none of 10, 20, 30,
            // 40, 50, 80, 90 or 100.
            node.status == 10 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_not_start)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_not_start)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_not_start)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_not_start))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_not_start)
            }

            node.status == 20 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_doing)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_doing)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_doing)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_doing))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_doing)
            }

            node.status == 30 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_wait_for_audit)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_wait_audit)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_wait_audit)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_wait_audit))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_wait_audit)
            }

            // Status 40 renders exactly like status 30, with wait-for-audit text and visuals. It
            // does not use the being-audit set that show_status 40 gets.
            node.status == 40 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_wait_for_audit)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_wait_audit)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_wait_audit)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_wait_audit))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_wait_audit)
            }

            // If status is also not one of 10 to 50, no branch runs and all five views keep their
            // previous text, image, background and colour.
            node.status == 50 -> {
                binding?.tvNodeState?.text = context.getString(R.string.plan_node_state_finish)
                binding?.ivNodeProgress?.setImageResource(R.drawable.progress_node_state_finish)
                binding?.viewNodeStateBg?.setBackgroundResource(R.drawable.shape_bg_node_state_finish)
                binding?.tvWarningLevel?.setTextColor(resources.getColor(R.color.plan_node_state_finish))
                binding?.tvWarningLevel?.setBackgroundResource(R.drawable.shape_bg_warning_level_state_finish)
            }
        }
    }

    /**
     * Only the text of tvWarningLevel is set here; its colour and background come from
     * setNodeState.
     */
    fun setNodeWarningLevel(warningLevel: Int?) {
        if (warningLevel == null) return
        // Levels 1 to 5 map to their own strings. Any other non-null value, such as 0 or 6, clears
        // the label rather than leaving old text.
        val content = when (warningLevel) {
            1 -> {
                context.getString(R.string.plan_node_level_1)
            }
            2 -> {
                context.getString(R.string.plan_node_level_2)
            }
            3 -> {
                context.getString(R.string.plan_node_level_3)
            }
            4 -> {
                context.getString(R.string.plan_node_level_4)
            }
            5 -> {
                context.getString(R.string.plan_node_level_5)
            }
            else -> ""
        }
        binding?.tvWarningLevel?.text = content
    }

    // Shows the plan and real dates and their day spans; a time of 0 is shown as "----".
    fun updateTimeViews() {
        // The let block runs only for a non-null value, so null leaves the date view as it was.
        // Inside it, 0 gives "----" and any other value goes through TimeUtils.formatDate.
        planStartTime?.let {
            if (planStartTime == null || planStartTime != 0L) {
                binding?.tvPlanStartTime?.text = TimeUtils.formatDate(it)
            } else {
                binding?.tvPlanStartTime?.setText("----")
            }
        }

        planEndTime?.let {
            if (planEndTime == null || planEndTime != 0L) {
                binding?.tvPlanEndTime?.text = TimeUtils.formatDate(it)
            } else {
                binding?.tvPlanEndTime?.setText("----")
            }

        }
        // The day span is written only when both plan times are non-null and non-zero. Otherwise
        // the interval view keeps its earlier text and is not cleared. One is added to the
        // daysBetween result, so a result of 4 is shown through plan_time_interval as 5, and a
        // result of 0 shows 1.
        if (planStartTime != null && (planStartTime == null || planStartTime != 0L) &&
            planEndTime != null && (planEndTime == null || planEndTime != 0L)
        ) {
            binding?.tvPlanTimeInterval?.text = resources.getString(
                R.string.plan_time_interval,
                TimeUtils.daysBetween(Date(planStartTime!!), Date(planEndTime!!)) + 1
            )
        }

        // This follows the same rules as the plan dates: null skips the assignment, 0 shows
        // "----", and anything else is formatted.
        realStartTime?.let {
            binding?.tvRealStartTime?.text = if (realStartTime == null || realStartTime != 0L) {
                TimeUtils.formatDate(it)
            } else {
                "----"
            }
        }

        realEndTime?.let {
            binding?.tvRealEndTime?.text = if (realEndTime == null || realEndTime != 0L) {
                TimeUtils.formatDate(it)
            } else {
                "----"
            }
        }

        // The real span uses its own string resource but the same +1 count. For example, a
        // daysBetween result of 2 displays 3. If either real time is null or 0, the previous
        // interval text stays.
        if (realStartTime != null && (realStartTime == null || realStartTime != 0L) &&
            realEndTime != null && (realEndTime == null || realEndTime != 0L)
        ) {
            binding?.tvRealTimeInterval?.text = resources.getString(
                R.string.plan_real_time_interval,
                TimeUtils.daysBetween(Date(realStartTime!!), Date(realEndTime!!)) + 1
            )
        }

    }
}
