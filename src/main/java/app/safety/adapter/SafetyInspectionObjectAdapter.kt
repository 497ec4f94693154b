/*
 * Binds each inspection object of one safety task into a list row, reading the object's cycle
 * record and the task itself from SafetyTaskService on every bind. convertItem sets the object
 * name and then, unless the task's frequency is 1, hands off to showCheckStatus. That method fills
 * the check-time line and appends a coloured status badge, and sometimes a sync icon, as spans
 * after the name. bindLatestCheck then fills the latest-check line, status text and status dot
 * from the same record, setting visibility in each branch so recycled rows do not keep an earlier
 * state.
 */
package app.safety.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTaskRecordStatus
import cn.nordalix.building.R
import cn.nordalix.building.biz.service.safety.SafetyTaskService
import cn.nordalix.building.widget.RoundBackgroundColorSpan
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter
import ui.BaseListAdapter

class SafetyInspectionObjectAdapter constructor(data: List<SafetyInspectionObject>,
                                                private val projectId: Long,
                                                private val taskId: Long)
    : BaseListAdapter<SafetyInspectionObject, BaseViewHolder>(
        R.layout.building_item_safety_inspection_object, data) {
    /**
     * The service is resolved once per adapter; the `as` cast throws if ARouter's navigation
     * returns null.
     */
    private val safetyTaskService: SafetyTaskService = ARouter.getInstance().navigation(SafetyTaskService::class.java) as SafetyTaskService

    override fun convertItem(holder: BaseViewHolder, inspectionObject: SafetyInspectionObject) {
        // 巡查对象周期巡查状态
        val cycleRecord = safetyTaskService.getRecordStatus(projectId, taskId, inspectionObject.id)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        // Assigning the text fresh here also removes badges and icons that an earlier bind
        // appended to a recycled row.
        tvName.text = inspectionObject.name
        val tvNextCheckTime = holder.getView<TextView>(R.id.tv_next_check_time)
        // A null task does not count as irregular, so the check-time line stays shown.
        val safetyTask = safetyTaskService.getTask(taskId)
        // frequency 1 is an irregular task, which has no next check time
        val isHideNextCheckTime = safetyTask != null && safetyTask.frequency == 1
        if (isHideNextCheckTime) {
            // INVISIBLE keeps the line's space in the layout; because showCheckStatus is skipped,
            // these rows also get no status badge or sync icon.
            tvNextCheckTime.visibility = View.INVISIBLE
        } else {
            tvNextCheckTime.visibility = View.VISIBLE
            showCheckStatus(tvName, tvNextCheckTime, cycleRecord, inspectionObject)
        }
        // Runs for every row, frequency-1 ones included.
        bindLatestCheck(holder, cycleRecord)
    }

    /**
     * Builds the check-window text, picks the badge and wording from obj_status, and marks objects
     * that the task lists as overdue.
     */
    private fun showCheckStatus(tvName: TextView, tvNextCheckTime: TextView,
                                cycleRecord: SafetyTaskRecordStatus?, item: SafetyInspectionObject) {
        val nextCheckAtStr: String
        // A zero time counts as unset, so a window is shown only when both ends are set; otherwise
        // the text falls back to a dash.
        if (cycleRecord != null && cycleRecord.check_start_time != 0L && cycleRecord.check_end_time != 0L) {
            // Record times are in seconds and are converted first, e.g. 1000 s becomes 1,000,000
            // ms; the start keeps only month and day, while the end adds hours and minutes.
            val checkStartTimeStr = TimeUtils.formatDateWithPattern(
                    TimeUtils.secondsToMillis(cycleRecord.check_start_time), "MM/dd")
            val checkEndTimeStr = TimeUtils.formatDateWithPattern(
                    TimeUtils.secondsToMillis(cycleRecord.check_end_time), "MM/dd HH:mm")
            nextCheckAtStr = String.format(
                    context.resources.getString(R.string.building_safety_check_time),
                    checkStartTimeStr, checkEndTimeStr)
        } else {
            nextCheckAtStr = "-"
        }
        val objStatus = cycleRecord?.obj_status
        // Only status 1 uses the next-check wording; 0, 2 and 3 show the planned check time. A
        // null record or any other value adds no badge and clears the text here.
        when (objStatus) {
            0 -> {
                val color = context.resources.getColor(R.color.building_safety_bg_wait_check)
                val tag = context.resources.getString(R.string.building_safety_wait_check)
                appendStatusBadge(tvName, color, tag)
                tvNextCheckTime.text = String.format(context.resources.getString(R.string.building_safety_plan_check_time), nextCheckAtStr)
            }
            1 -> {
                val color = context.resources.getColor(R.color.building_safety_bg_already_check)
                val tag = context.resources.getString(R.string.building_safety_already_check)
                appendStatusBadge(tvName, color, tag)
                tvNextCheckTime.text = String.format(context.resources.getString(R.string.building_safety_next_check_time), nextCheckAtStr)
            }
            2 -> {
                val color = context.resources.getColor(R.color.building_safety_bg_not_in_time_check)
                val tag = context.resources.getString(R.string.building_safety_not_in_time_check)
                appendStatusBadge(tvName, color, tag)
                tvNextCheckTime.text = String.format(context.resources.getString(R.string.building_safety_plan_check_time), nextCheckAtStr)
            }
            3 -> {
                val color = context.resources.getColor(R.color.building_safety_bg_check_finish)
                val tag = context.resources.getString(R.string.building_safety_check_finish)
                appendStatusBadge(tvName, color, tag)
                tvNextCheckTime.text = String.format(context.resources.getString(R.string.building_safety_plan_check_time), nextCheckAtStr)
            }
            else -> {
                tvNextCheckTime.text = ""
            }
        }
        // Fetches the task again; a null task or a null over_time_todo_objs gives false, and the
        // icon is added only when this object's id is in that list.
        val hasOvertimeTask = safetyTaskService.getTask(taskId)?.over_time_todo_objs?.any { it == item.id } ?: false
        if (hasOvertimeTask) {
            appendSyncIcon(tvName)
        }
    }

    /**
     * Appends a 15 dp square need-sync drawable after the name, aligned to the text baseline.
     */
    private fun appendSyncIcon(tvName: TextView) {
        val drawable = context.resources.getDrawable(R.mipmap.ic_need_sync)
        drawable.setBounds(0, 0, DensityUtils.dp2px(context, 15f), DensityUtils.dp2px(context, 15f))
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        // The image span covers indices 4 to 8, the word "icon", so those characters are drawn as
        // the drawable while the four leading spaces stay as a gap before it.
        val ss = SpannableString("    icon")
        ss.setSpan(imageSpan, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvName.append(ss)
    }

    /**
     * The tag gets its own span so only the badge text is drawn with the round background in the
     * given colour, with white passed as the second colour.
     */
    private fun appendStatusBadge(tvName: TextView, color: Int, tag: String) {
        val roundBackgroundSpan = RoundBackgroundColorSpan(context, color,
                context.resources.getColor(R.color.white))
        val ss = SpannableString(tag)
        ss.setSpan(roundBackgroundSpan, 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvName.append(ss)
    }

    /**
     * Fills the latest-check line, status label and status dot from the record's check_status.
     */
    private fun bindLatestCheck(holder: BaseViewHolder, cycleRecord: SafetyTaskRecordStatus?) {
        val tvLatestCheckTime = holder.getView<TextView>(R.id.tv_latest_check_time)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        val imageStatus = holder.getView<ImageView>(R.id.image_status)
        // check status 0 means the object has never been checked
        if (cycleRecord == null || cycleRecord.check_status == 0) {
            tvLatestCheckTime.text = context.resources.getString(R.string.building_safety_record_never_check)
            tvStatus.visibility = View.GONE
            imageStatus.visibility = View.GONE
        } else {
            // Shown again explicitly because a recycled row may have hidden them in an earlier
            // bind.
            tvStatus.visibility = View.VISIBLE
            imageStatus.visibility = View.VISIBLE
            tvLatestCheckTime.text = String.format(
                    context.resources.getString(R.string.building_safety_record_latest_check_time),
                    TimeUtils.formatDateWithPattern(cycleRecord.check_at, "MM/dd"))
            when (cycleRecord.check_status) {
                1 -> {
                    tvStatus.text = context.resources.getString(R.string.building_safety_status_normal)
                    imageStatus.setImageResource(R.drawable.building_safety_status_circular_blue)
                }
                2 -> {
                    tvStatus.text = context.resources.getString(R.string.building_safety_status_abnormal)
                    imageStatus.setImageResource(R.drawable.building_safety_status_circular_yellow)
                }
                3 -> {
                    tvStatus.text = context.resources.getString(R.string.building_safety_status_not_in_time)
                    imageStatus.setImageResource(R.drawable.building_safety_status_circular_red)
                }
                else -> {
                    // Any other status hides the label and dot again, while the latest-check line
                    // keeps its text.
                    tvStatus.visibility = View.GONE
                    imageStatus.visibility = View.GONE
                }
            }
        }
    }
}
