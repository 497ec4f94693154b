/*
 * Shows the records of one safety task in two row types: finished check records with time, status,
 * upload and delay markers, and missed check windows that may still allow a supplementary check.
 * The taskId given at construction is used with a SafetyTaskService obtained through ARouter to
 * read the task's supplementary_deadline, which decides whether a missed-window row offers a
 * supplementary inspection. convert casts each entity to SafetyTaskRecordBO, and bindItem picks
 * its branch by itemType, which registerItemTypes ties to the two layouts.
 */
package app.safety.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.building.R
import cn.nordalix.building.biz.service.safety.SafetyTaskService
import cn.nordalix.building.domain.biz.safety.SafetyTaskRecordBO
import cn.nordalix.util.common.TimeUtils
import util.DensityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.tabs.BaseTypedAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.upload.SafetyUploadHelper
import com.alibaba.android.arouter.launcher.ARouter

class SafetyTaskRecordAdapter(
        private val taskId: Long,
        data: List<SafetyTaskRecordBO>
) : BaseTypedAdapter(data.toMutableList<MultiItemEntity>()) {

    /**
     * These are the itemType values of SafetyTaskRecordBO. A row with any other itemType has no
     * fields set by bindItem.
     */
    companion object {
        const val TYPE_CHECK_RECORD = 1
        const val TYPE_NOT_IN_TIME_CHECK_RECORD = 2
    }

    /**
     * The service is resolved once per adapter. isSupplementExpired queries it twice on every bind
     * of a missed-window row.
     */
    private val taskService: SafetyTaskService = ARouter.getInstance().navigation(SafetyTaskService::class.java)


    override fun registerItemTypes() {
        addItemType(TYPE_CHECK_RECORD, R.layout.building_item_safety_check_record)
        addItemType(TYPE_NOT_IN_TIME_CHECK_RECORD, R.layout.building_item_safety_exec_task_record)
    }

    /**
     * Appends a 15dp sync marker after the existing text. Two spaces pad it, and range 2 to 6
     * covers the four letters drawn as the image. No click handling is attached.
     */
    private fun appendSyncIcon(textView: TextView) {
        val drawable = context.resources.getDrawable(R.mipmap.ic_need_sync)
        drawable.setBounds(0, 0, DensityUtils.dp2px(context, 15f), DensityUtils.dp2px(context, 15f))
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        val content = SpannableString("  icon")
        content.setSpan(imageSpan, 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.append(content)
    }

    /**
     * Statuses 1, 2 and 3 each set a label and a coloured dot and show both views. Any other
     * status hides both, so a recycled row never shows the previous row's status.
     */
    private fun setCheckStatus(helper: BaseViewHolder, status: Int) {
        val statusTv = helper.getView<TextView>(R.id.tv_check_status)
        val statusImageView = helper.getView<ImageView>(R.id.image_check_status)
        when (status) {
            1 -> {
                statusTv.text = context.resources.getText(R.string.building_safety_status_normal)
                statusImageView.setImageResource(R.drawable.building_safety_status_circular_blue)
                statusTv.visibility = View.VISIBLE
                statusImageView.visibility = View.VISIBLE
            }
            2 -> {
                statusTv.text = context.resources.getText(R.string.building_safety_status_abnormal)
                statusImageView.setImageResource(R.drawable.building_safety_status_circular_yellow)
                statusTv.visibility = View.VISIBLE
                statusImageView.visibility = View.VISIBLE
            }
            3 -> {
                statusTv.text = context.resources.getText(R.string.building_safety_status_not_in_time)
                statusImageView.setImageResource(R.drawable.building_safety_status_circular_red)
                statusTv.visibility = View.VISIBLE
                statusImageView.visibility = View.VISIBLE
            }
            else -> {
                statusTv.visibility = View.GONE
                statusImageView.visibility = View.GONE
            }
        }
    }

    // True when no supplementary check is possible any more: no extra days granted, or they have passed.
    private fun isSupplementExpired(item: SafetyTaskRecordBO?): Boolean {
        // A null record counts as not expired, and so does a task the service cannot find, so the
        // supplementary option stays visible in both cases.
        if (null == item) {
            return false
        }
        val task = taskService.getTask(taskId) ?: return false
        val nowTime = System.currentTimeMillis()
        // A null supplementary_deadline counts as 0 days, which makes the result true whatever the
        // time.
        val supplementaryDeadline = task.supplementary_deadline ?: 0L
        // For example, a deadline of 3 adds 3 × 86,400,000 = 259,200,000 ms to the window end, and
        // the record expires once now passes that moment.
        val checkEndTime = TimeUtils.secondsToMillis(item.check_end_time) + supplementaryDeadline * 24 * 60 * 60 * 1000L
        // When now equals the deadline exactly, the difference is 0 and the record still counts as
        // open.
        return supplementaryDeadline == 0L || nowTime - checkEndTime > 0L
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // The cast relies on every entity being a SafetyTaskRecordBO, which the constructor's
        // parameter type ensures for the initial list.
        bindItem(helper, item as SafetyTaskRecordBO)
    }

    protected fun bindItem(helper: BaseViewHolder, item: SafetyTaskRecordBO) {
        when (item.itemType) {
            TYPE_CHECK_RECORD -> {
                helper.getView<TextView>(R.id.tv_record_time).text =
                        TimeUtils.formatDateWithPattern(item.checkRecord.check_at,
                                context.resources.getString(R.string.building_safety_month_and_day_minute_format))
                setCheckStatus(helper, item.checkRecord.check_status)
                val noUploadView = helper.getView<TextView>(R.id.tv_not_upload)
                // The tv_not_upload view is visible only for records with time_out_value 0 whose
                // uuid SafetyUploadHelper reports as uploaded. Every record with a non-zero
                // time_out_value hides it.
                noUploadView.visibility = if (item.checkRecord.time_out_value == 0L) {
                    if (SafetyUploadHelper.isRecordUploaded(item.checkRecord.uuid)) {
                        View.VISIBLE
                    } else View.GONE
                } else View.GONE
                val notInTimeView = helper.getView<TextView>(R.id.tv_delay)
                // A null or 0 time_out_value hides the delay label. Otherwise the value is turned
                // into whole days by rounding up.
                if (item.checkRecord?.time_out_value != null) {
                    if (item.checkRecord?.time_out_value == 0L) {
                        notInTimeView.visibility = View.GONE
                    } else {
                        notInTimeView.visibility = View.VISIBLE
                        val notInCheck = notInTimeView.context.resources.getString(R.string.building_safety_finish_check_not_in_time)
                        // For example, 90,000,000 / 86,400,000 ≈ 1.04, and ceil gives 2 days. Any
                        // positive amount under one day shows 1.
                        val delayDay = (Math.ceil(item.checkRecord.time_out_value.toDouble() / (24 * 60 * 60 * 1000L)).toInt()).toString()
                        notInTimeView.text = String.format(notInCheck, delayDay)
                    }
                } else {
                    notInTimeView.visibility = View.GONE
                }
                val planTimeView = helper.getView<TextView>(R.id.tv_plan_check_time)
                // Both window bounds must be non-zero. The inner check_time string combines the
                // start as month/day and the end as month/day hour:minute, and that result fills
                // the outer plan string.
                if (item.check_start_time != 0L && item.check_end_time != 0L) {
                    val startTime = TimeUtils.formatDateWithPattern(TimeUtils.secondsToMillis(item.check_start_time), "MM/dd")
                    val endTime = TimeUtils.formatDateWithPattern(TimeUtils.secondsToMillis(item.check_end_time), "MM/dd HH:mm")
                    val planCheckTime = planTimeView.context.getString(R.string.building_safety_plan_check_time)
                    val checkTime = planTimeView.context.resources.getString(R.string.building_safety_check_time)
                    planTimeView.text = String.format(planCheckTime, String.format(checkTime, startTime, endTime))
                    planTimeView.visibility = View.VISIBLE
                } else {
                    planTimeView.visibility = View.GONE
                }
            }
            TYPE_NOT_IN_TIME_CHECK_RECORD -> {
                // Builds the same window text, but a missing bound falls back to "-" and the line
                // is always shown rather than hidden.
                val timeRange = if (item.check_start_time != 0L && item.check_end_time != 0L) {
                    val startTime = TimeUtils.formatDateWithPattern(TimeUtils.secondsToMillis(item.check_start_time), "MM/dd")
                    val endTime = TimeUtils.formatDateWithPattern(TimeUtils.secondsToMillis(item.check_end_time), "MM/dd HH:mm")
                    String.format(context.resources.getString(R.string.building_safety_check_time), startTime, endTime)
                } else "-"
                helper.getView<TextView>(R.id.tv_plan_check_time).text = String.format(
                        context.getString(R.string.building_safety_plan_check_time), timeRange)
                // The supplementary-inspect entry is visible while isSupplementExpired is false,
                // which means a non-zero number of deadline days has not yet run out after
                // check_end_time.
                helper.getView<TextView>(R.id.tv_replenish_inspect).visibility = if (!isSupplementExpired(item)) {
                    View.VISIBLE
                } else View.GONE
                val statusTv = helper.getView<TextView>(R.id.tv_status)
                statusTv.text = statusTv.resources.getString(R.string.building_safety_not_in_time_check)
                // The sync icon is appended only while supplementing is still possible and the
                // check window itself has ended. The status text is reassigned just above, so each
                // bind leaves at most one icon on it.
                if (!isSupplementExpired(item)) {
                    if (System.currentTimeMillis() > TimeUtils.secondsToMillis(item.check_end_time)) {
                        appendSyncIcon(statusTv)
                    }
                }
            }
        }
    }
}
