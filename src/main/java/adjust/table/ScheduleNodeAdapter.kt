/*
 * Binds schedule tree nodes to three item layouts in a multi-type list: a date header, a node row
 * that shows a child count, and a task row with a progress ring. Each convert entry point casts
 * its item to Node. Data-binding items go through bindBindingItem, which finds the view type from
 * the item's position in data and fills the matching binding. For task rows it derives card
 * visibility and mode from the user's privileges and the task status. It colours the ring by
 * comparing progress with the share of the planned duration already elapsed.
 */
package adjust.table

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import app.binder.MultiTypeItemBinder
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseVH
import cn.nordalix.schedule.entity.Node
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.schedule.widget.CrumbArrowSpan
import schedule.databinding.NodeItemBinding2
import schedule.databinding.ProgressBinding
import schedule.databinding.SingleTextBaseBinding
import app.schedule.DateDiffUtils
import app.schedule.ResourceUtils
import app.schedule.ScheduleTaskPrivileges
import java.util.regex.Pattern

/**
 * startTime is compared with the milliseconds since the start of the current day, so it acts as a
 * daily cut-off offset; userId is used only for the view-privilege check.
 */
class ScheduleNodeAdapter(private val myContext: Context, itemType: Int, private val startTime: Long, private val userId: Long) : MultiTypeItemBinder(itemType) {

    companion object {

    }

    init {
        // The ids 1, 11 and 22 registered here are the same values bindBindingItem switches on, so
        // a new layout needs both an entry here and a branch there.
        addItemType(1, R.layout.schedule_item_common_head)
        addItemType(11, R.layout.schedule_item_node)
        addItemType(22, R.layout.schedule_item_node_view)
    }

    // Replaces every "/" of the task path with an arrow image
    private fun buildPathText(context: Context, pathText: String): SpannableStringBuilder {
        val result = SpannableStringBuilder(pathText)
        val pattern = Pattern.compile("/")
        val matcher = pattern.matcher(pathText)
        // Each match of "/" is a one-character range, so only the separator is covered and the
        // segments stay plain text; e.g. "a/b/c" gets two spans, at offsets 1 and 3, and a path
        // with no "/" comes back unchanged.
        while (matcher.find()) {
            val arrow = CrumbArrowSpan(context, R.drawable.crumb_arrow)
            result.setSpan(arrow, matcher.start(), matcher.end(), 1)
        }
        return result
    }

    override fun convert(helper: BaseViewHolder, t: Any?) {
        // convert and convertHolder both end in convertItem, while convertBinding goes to
        // bindBindingItem; none of them checks the type, so an item that is not a Node fails the
        // cast.
        convertItem(helper as BaseVH, t as Node)
    }

    override fun convertBinding(binding: ViewDataBinding, t: Any?) {
        bindBindingItem(binding, t as Node)
    }

    override fun convertHolder(helper: BaseVH, item: Any?) {
        convertItem(helper, item as Node)
    }

    protected fun bindBindingItem(binding: ViewDataBinding, item: Node) {
        // The view type is looked up by position through data.indexOf, which compares with equals,
        // so when two equal nodes are in data both get the first one's type.
        val viewType = getItemViewType(data.indexOf(item))
        when (viewType) {
            1 -> {
                val commonViewBinding = binding as SingleTextBaseBinding
                // The header reads dash, formatted date, dash, because the same dashed
                // SpannableString is appended both before and after the date.
                val text = SpannableString("   ──   ")
                var color = ResourceUtils.getColor(R.color.schedule_check_box_normal, myContext)
                var span = ForegroundColorSpan(color)
                text.setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                commonViewBinding.mTextView.setText(text)
                val date = TimeUtils.formatDate(item.timestamp)
                val time = SpannableString(date)
                time.setSpan(time, 0, time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                commonViewBinding.mTextView.append(time)
                color = ResourceUtils.getColor(R.color.schedule_check_box_normal, myContext)
                span = ForegroundColorSpan(color)
                text.setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                commonViewBinding.mTextView.append(text)
            }
            11 -> {
                val nodeItemBinding = binding as NodeItemBinding2
                nodeItemBinding.childCountText.text = ResourceUtils.getString(R.string.schedule_work_bench_child_count, context, item.childCount)
            }
            22 -> {
                val progressBinding = binding as ProgressBinding
                // A null entity is allowed: edit privileges then fall back to 0, progress is set
                // to 0, and the path text and ring colour stay as the view already had them.
                val task = item.entity as ScheduleTask?
                val isViewPrivilege = ScheduleTaskPrivileges.hasTaskPrivilege(userId, task)
                val isEditPrivilege = ScheduleTaskPrivileges.canEdit(task?.user_privileges ?: 0)
                // View mode needs the view privilege and status 1 or 4, while edit mode needs the
                // edit privilege and status 2 or 4, so status 4 can qualify for both.
                val isViewVisibility = isViewPrivilege && (task?.status == 1 ||
                        task?.status == 4)
                val isEditVisibility = isEditPrivilege && (task?.status == 2 ||
                        task?.status == 4)
                val isCardViewVisibility = ObservableBoolean(isViewVisibility || isEditVisibility)
                val predicate = ObservableInt()
                // View mode wins when both apply (level 0) and edit-only gives 1; when neither
                // applies, level keeps ObservableInt's default of 0 and expanded is false.
                if (isViewVisibility) {
                    predicate.set(0)
                } else if (isEditVisibility) {
                    predicate.set(1)
                }
                progressBinding.setVariable(BR.expanded, isCardViewVisibility)
                progressBinding.setVariable(BR.level, predicate)
                val progressView = progressBinding.progressCircle
                progressView.setProgress(task?.progress_value ?: 0)
                if (task != null) {
                    if (task.task_path.isNotEmpty()) {
                        progressBinding.textProgressName.text = buildPathText(context, task.task_path)
                    }
                    // A task whose planned start is not yet past skips the ratio and gets the
                    // green ring.
                    if (task.plan_start_time < ServerTimeHelper.getCalibratedTimeMillis()) {
                        var date = DateDiffUtils.daysBetween(ServerTimeHelper.getCalibratedTimeMillis(), task.plan_start_time)
                        // Today is not counted until the daily start time has passed
                        if (ServerTimeHelper.getCalibratedTimeMillis() - TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis()) < startTime) {
                            date--
                        }
                        // The ratio is the percentage of the planned duration already elapsed,
                        // capped at 100; e.g. 3 elapsed days of a 10-day duration give 30, so
                        // progress 40 shows green and progress 20 shows yellow.
                        var ratio = date.toDouble() / task.duration * 100
                        if (ratio > 100) {
                            ratio = 100.0
                        }
                        when {
                            // The order matters: finishing after the planned end, or being past
                            // the planned end while status is not 2, gives the notice colour
                            // before progress is compared, so such a task is never green even at
                            // full progress.
                            task.real_end_time > task.plan_end_time -> progressView.setmRingColor(ResourceUtils.getColor(R.color.schedule_progress_notice, myContext))
                            task.plan_end_time < ServerTimeHelper.getCalibratedTimeMillis() && task.status != 2 ->
                                progressView.setmRingColor(ResourceUtils.getColor(R.color.schedule_progress_notice, myContext))
                            task.progress_value >= ratio -> progressView.setmRingColor(ResourceUtils.getColor(R.color.schedule_text_green, myContext))
                            else -> progressView.setmRingColor(ResourceUtils.getColor(R.color.schedule_yellow, myContext))
                        }
                    }else{
                        progressView.setmRingColor(ResourceUtils.getColor(R.color.schedule_text_green, myContext))
                    }
                }
            }
        }
    }

    /**
     * Holder-based binding is left to the parent's convertHolder.
     */
    protected fun convertItem(helper: BaseVH, item: Node) {
        super.convertHolder(helper, item)
        getItemViewType(data.indexOf(item))
    }
}
