/*
 * Binds a schedule task to a list row. It works out whether the current user may act on the task
 * and which approval state to show, renders the task path as breadcrumbs, and fills in the start
 * date and day count. bindItem drives the flow and calls buildPathSpan and bindTimeInfo after
 * setting the binding variables. A null task leaves the row untouched.
 */
package schedule.ui

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import app.schedule.DateDiffUtils
import app.schedule.ResourceUtils
import app.schedule.scheduleAuditTaskDao
import app.schedule.ScheduleTaskPrivileges
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import cn.nordalix.util.common.TimeUtils
import app.schedule.base.ItemBinder
import schedule.databinding.ScheduleItemBinding
import app.schedule.widget.CrumbArrowSpan
import java.util.regex.Pattern

class ScheduleCompletedItem : ItemBinder<ScheduleTask?>(BR.task, R.layout.schedule_item_completed) {
    override fun bindItem(
        binding: ViewDataBinding?,
        o: ScheduleTask?,
    ) {
        bindItem(binding as ScheduleItemBinding?, o as ScheduleTask?)
    }

    protected fun bindItem(
        binding: ScheduleItemBinding?,
        data: ScheduleTask?,
    ) {
        if (data != null) {
            val canManage: Boolean = ScheduleTaskPrivileges.canManage(data.user_privileges)
            val canEdit: Boolean = ScheduleTaskPrivileges.canEdit(data.user_privileges)
            // Audit rights need edit privilege plus a locally stored audit record for this
            // task_id.
            val canAudit =
                canEdit && scheduleAuditTaskDao().load(
                    data.task_id,
                ) != null

            // Since && binds tighter than ||, this reads as (manage and status 3) or (audit and
            // status 2).
            val canOperate = ObservableBoolean(canManage && data.status == 3 || canAudit && data.status == 2)
            val auditStatus = ObservableInt()
            // Mirrors canOperate: 2 for the manage case, 1 for the audit case, and otherwise the
            // ObservableInt default of 0.
            if (canManage && data.status == 3) {
                auditStatus.set(2)
            } else if (canAudit && data.status == 2) {
                auditStatus.set(1)
            }
            binding?.setVariable(BR.enabledState, canOperate)
            binding?.setVariable(BR.approvalStatus, auditStatus)
            if (data.task_path.length != 0) {
                binding?.pathView?.text =
                    buildPathSpan(
                        context,
                        data.task_path,
                    )
            }
            bindTimeInfo(binding, data)
        }
    }

    private fun bindTimeInfo(
        binding: ScheduleItemBinding?,
        task: ScheduleTask,
    ) {
        // Zero time fields mean unset and stay 0. Others are cut to the start of the day, so
        // differences count calendar days.
        val realStartDate: Long = if (task.real_start_time == 0L) 0L else TimeUtils.startOfDayMillis(task.real_start_time)
        val realEndDate: Long = if (task.real_end_time == 0L) 0L else TimeUtils.startOfDayMillis(task.real_end_time)
        val startDate: Long = if (task.plan_start_time == 0L) 0L else TimeUtils.startOfDayMillis(task.plan_start_time)
        val today = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis())
        // Falls back to the planned start when no real start exists, or when the real start is
        // later than a set planned start. For example, planned day D and real day D+2 show the
        // planned date.
        if (realStartDate == 0L || (startDate != 0L && realStartDate > startDate)) {
            binding?.realStartTimeView?.text = TimeUtils.formatDate(startDate)
            // A planned start after today leaves the day count unset.
            if (startDate > today) {
                // future don't show complete day
            } else {
                // An open task, with no real end or with status 1, counts up to today; otherwise
                // it counts up to the real end day. One is added to daysBetween, so a result of 2
                // shows as 3.
                if (realEndDate == 0L || task.status == 1) {
                    binding?.progressView?.text =
                        ResourceUtils.getString(
                            R.string.schedule_node_detail_day,
                            context,
                            DateDiffUtils.daysBetween(today, startDate) + 1,
                        )
                } else {
                    binding?.progressView?.text =
                        ResourceUtils.getString(
                            R.string.schedule_node_detail_day,
                            context,
                            DateDiffUtils.daysBetween(realEndDate, startDate) + 1,
                        )
                }
            }
        } else {
            binding?.realStartTimeView?.text =
                TimeUtils.formatDate(
                    realStartDate,
                )
            // Same end rule as above, counted from the real start day.
            if (realEndDate == 0L || task.status == 1) {
                binding?.progressView?.text =
                    ResourceUtils.getString(
                        R.string.schedule_node_detail_day,
                        context,
                        DateDiffUtils.daysBetween(today, realStartDate) + 1,
                    )
            } else {
                binding?.progressView?.text =
                    ResourceUtils.getString(
                        R.string.schedule_node_detail_day,
                        context,
                        DateDiffUtils.daysBetween(realEndDate, realStartDate) + 1,
                    )
            }
        }
    }

    private fun buildPathSpan(
        context: Context,
        path: String,
    ): SpannableStringBuilder {
        val pathSnb = SpannableStringBuilder(path)
        // Each "/" keeps its character but gets a CrumbArrowSpan over its one-character range. For
        // "a/b/c", the spans cover 1–2 and 3–4.
        val matcher = Pattern.compile("/").matcher(path)
        while (matcher.find()) {
            pathSnb.setSpan(
                CrumbArrowSpan(
                    context,
                    R.drawable.crumb_arrow,
                ),
                matcher.start(),
                matcher.end(),
                1,
            )
        }
        return pathSnb
    }
}
