/*
 * Binds a ScheduleTask into a notice list item. It works out whether the action button is enabled,
 * and which state it shows, from two privilege checks and the task status. It draws the task path
 * as crumb text with arrow icons and colors the progress text. The color compares progress_value
 * with the share of the planned duration already elapsed, where dayStartOffset moves the point at
 * which a new day counts. A null task binds nothing.
 */
package app.schedule.notice

import android.content.Context
import android.text.SpannableStringBuilder

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import cn.nordalix.util.common.TimeUtils

import java.util.regex.Pattern

import schedule.databinding.TaskDetailBinding2

import app.schedule.DateDiffUtils
import app.schedule.ResourceUtils
import app.schedule.ScheduleTaskPrivileges
import app.schedule.base.ItemBinder
import app.schedule.widget.CrumbArrowSpan

class ScheduleNoticeNodeItem(
        private val userId: Long,
        private val dayStartOffset: Long
) : ItemBinder<ScheduleTask?>(BR.task, R.layout.schedule_item_notice_node) {

    private fun buildCrumbPath(context: Context, s: String): SpannableStringBuilder {
        // 路径中的 "/" 显示为箭头图标
        val spannableStringBuilder = SpannableStringBuilder(s)
        val matcher = Pattern.compile("/").matcher(s)
        while (matcher.find()) {
            spannableStringBuilder.setSpan(
                    CrumbArrowSpan(context, R.drawable.crumb_arrow),
                    matcher.start(),
                    matcher.end(),
                    1
            )
        }
        return spannableStringBuilder
    }

    override fun bindItem(binding: ViewDataBinding?, o: ScheduleTask?) {
        bindNotice(binding as TaskDetailBinding2?, o as ScheduleTask?)
    }

    protected fun bindNotice(binding: TaskDetailBinding2?, task: ScheduleTask?) {
        if (task == null) return

        val taskPrivileges = ScheduleTaskPrivileges.hasTaskPrivilege(userId, task)

        val userPrivileges = ScheduleTaskPrivileges.canEdit(task.user_privileges)

        // Example: status 4 with both privileges enables the button, and since the first branch
        // below is checked first, it sets state 0. Status 3 disables the button and leaves the
        // state at the ObservableInt default of 0.
        val btnEnable = ObservableBoolean(
                (taskPrivileges && (task.status == 1 || task.status == 4)) ||
                (userPrivileges && (task.status == 2 || task.status == 4))
        )
        val btnState = ObservableInt()
        if (taskPrivileges && (task.status == 1 || task.status == 4)) {
            btnState.set(0)
        } else if (userPrivileges && (task.status == 2 || task.status == 4)) {
            btnState.set(1)
        }
        binding?.setVariable(BR.approvalFlag, btnEnable)
        binding?.setVariable(BR.progressState, btnState)

        // task_path is read without a null check. Only a non-empty path replaces the path text.
        if (task.task_path.isNotEmpty()) {
            binding?.pathText?.text = buildCrumbPath(context, task.task_path)
        }
        // Tasks whose planned start is still ahead always get green text.
        if (task.plan_start_time < ServerTimeHelper.getCalibratedTimeMillis()) {
            var day = DateDiffUtils.daysBetween(
                    ServerTimeHelper.getCalibratedTimeMillis(),
                    task.plan_start_time
            )
            // This is the number of milliseconds since today's start, and before dayStartOffset
            // the current day is not counted yet. For example, with an 8 h offset at 06:00, 6 h is
            // less than 8 h, so day drops by one.
            val nowDayOffset = ServerTimeHelper.getCalibratedTimeMillis() -
                    TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis())
            if (nowDayOffset < dayStartOffset) {
                day--
            }
            // For example, day 3 and duration 10 give 30%. Values over 100 are capped, so overdue
            // tasks are compared against full progress.
            var percent = day.toDouble() / task.duration * 100
            if (percent > 100) percent = 100.0

            // Order matters: a real end after the plan end wins over the progress comparison, as
            // does a passed plan end with a status other than 2. Otherwise, with 30% elapsed,
            // progress 40 is green and progress 20 is yellow.
            if (task.real_end_time > task.plan_end_time) {
                binding?.progressText?.setTextColor(
                        ResourceUtils.getColor(R.color.schedule_progress_notice, context)
                )
            } else if (task.plan_end_time < ServerTimeHelper.getCalibratedTimeMillis() &&
                    task.status != 2) {
                binding?.progressText?.setTextColor(
                        ResourceUtils.getColor(R.color.schedule_progress_notice, context)
                )
            } else if (task.progress_value >= percent) {
                binding?.progressText?.setTextColor(
                        ResourceUtils.getColor(R.color.schedule_text_green, context)
                )
            } else {
                binding?.progressText?.setTextColor(
                        ResourceUtils.getColor(R.color.schedule_yellow, context)
                )
            }
        } else {
            binding?.progressText?.setTextColor(
                    ResourceUtils.getColor(R.color.schedule_text_green, context)
            )
        }

    }
}
