package app.safety.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask
import cn.nordalix.building.R
import cn.nordalix.building.biz.service.safety.SafetyTaskService
import cn.nordalix.building.widget.RoundBackgroundColorSpan
import cn.nordalix.util.common.ListUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter
import ui.BaseListAdapter

class SafetyTaskListAdapter constructor(data: List<SafetyTask>)
    : BaseListAdapter<SafetyTask, BaseViewHolder>(R.layout.building_item_safety_task_list, data) {
    /**
     * Resolved once per adapter through ARouter; the `as` cast throws if navigation returns null.
     */
    private val taskService: SafetyTaskService = ARouter.getInstance().navigation(SafetyTaskService::class.java) as SafetyTaskService

    override fun convertItem(holder: BaseViewHolder, item: SafetyTask) {
        val tvName = holder.getView<TextView>(R.id.tv_task_name)
        // Setting the name fresh clears any spans that an earlier bind appended to a recycled row.
        tvName.text = item.name
        val isOutOfDate = taskService.isTaskFinished(item)
        if (isOutOfDate) {
            // Finished tasks get an out-of-date suffix, preceded by a space, in grey at 14 dp; the
            // `true` argument makes the size density-independent.
            val ss = SpannableString(
                    tvName.context.resources.getString(R.string.building_task_out_of_date))
            ss.setSpan(
                    ForegroundColorSpan(tvName.context.resources.getColor(R.color.base_text_grey_2)),
                    0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(
                    AbsoluteSizeSpan(
                            14, true),
                    0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvName.append(" ")
            tvName.append(ss)
        }
        // A null list and an empty list both give false.
        val isNotEmptyTodoObjs = item.current_exec_task_todo_objs?.let {
            !ListUtil.isEmpty(it)
        } ?: false
        // frequency 1 is an irregular task
        if (item.frequency != 1 && isNotEmptyTodoObjs) {
            val color = tvName.context.resources.getColor(R.color.building_safety_bg_wait_check)
            val tag = tvName.context.resources.getString(R.string.building_safety_wait_check)
            appendStatusBadge(tvName, color, tag)
        }
        // The sync icon needs an unfinished task plus either a pending sync from the service or a
        // non-empty over_time_todo_objs, so a finished task never gets it.
        val isNeedSync = !taskService.isTaskFinished(item) &&
                (taskService.needSync(item) || (item.over_time_todo_objs?.let {
                    !ListUtil.isEmpty(it)
                } ?: false))
        if (isNeedSync) {
            appendSyncIcon(tvName)
        }
        val tvTaskFrequency = holder.getView<TextView>(R.id.tv_task_frequency)
        // Frequencies 1 to 8 map to their own labels; any other value falls back to the generic
        // task string.
        val taskFrequency = when (item.frequency) {
            1 -> context.getString(R.string.building_safety_frequency_irregular)
            2 -> context.getString(R.string.building_safety_frequency_daily)
            3 -> context.getString(R.string.building_safety_frequency_weekly)
            4 -> context.getString(R.string.building_safety_frequency_monthly)
            5 -> context.getString(R.string.building_safety_frequency_quarterly)
            6 -> context.getString(R.string.building_safety_frequency_semi_annually)
            7 -> context.getString(R.string.building_safety_frequency_annually)
            8 -> context.getString(R.string.building_safety_frequency_biweekly)
            else -> context.getString(R.string.building_safety_task)
        }
        tvTaskFrequency.text = taskFrequency
    }

    private fun appendStatusBadge(tvTaskName: TextView, color: Int, tag: String) {
        val roundBackgroundSpan = RoundBackgroundColorSpan(context, color,
                context.resources.getColor(R.color.white))
        val ss = SpannableString(tag)
        ss.setSpan(roundBackgroundSpan, 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTaskName.append(ss)
    }

    private fun appendSyncIcon(tvTaskName: TextView) {
        val drawable = context.resources.getDrawable(R.mipmap.ic_need_sync)
        drawable.setBounds(0, 0, DensityUtils.dp2px(context, 15f), DensityUtils.dp2px(context, 15f))
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        val ss = SpannableString("    icon")
        ss.setSpan(imageSpan, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTaskName.append(ss)
    }
}
