/*
 * Lists tasks grouped under month headers and highlights the selected task's name. refreshData
 * sorts the tasks by start_time, inserts a "yyyy-MM" header whenever the month changes and
 * replaces the adapter list. The section base adapter then binds header rows through convertHeader
 * and task rows through convert.
 */
package cn.nordalix.routing.ui.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask
import cn.nordalix.routing.R
import cn.nordalix.routing.entity.vo.TaskSectionVO
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TaskAdapter(data: MutableList<TaskSectionVO>) : BaseSectionQuickAdapter<TaskSectionVO, BaseViewHolder>(
        R.layout.item_common_section_head,
        R.layout.routing_item_task,
        data
) {

    /**
     * Compared by equality with each task's id in bindTask; rows already on screen keep their
     * colour until they are rebound.
     */
    var selectedTaskId: Long? = null

    /**
     * Month of the last header added, used only while refreshData builds the rows.
     */
    private var lastMonthLabel: String = ""

    override fun convert(helper: BaseViewHolder, item: TaskSectionVO) {
        bindTask(helper, item)
    }

    override fun convertHeader(helper: BaseViewHolder, item: TaskSectionVO) {
        bindHeader(helper, item)
    }

    protected fun bindTask(helper: BaseViewHolder, item: TaskSectionVO) {
        val task = item.task
        helper.setText(R.id.tv_name, task.getName())

        if (selectedTaskId == task.id) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.theme_primary))
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.primary_text_color))
        }
    }

    /**
     * A fresh divider string is built on each bind, and the header text is divider, month label,
     * divider.
     */
    protected fun bindHeader(helper: BaseViewHolder, item: TaskSectionVO) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val dividerText = SpannableString("   ────   ")
        dividerText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_divider)), 0, dividerText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvName.text = dividerText
        val dateName = SpannableString(item.header)
        dateName.setSpan(dateName, 0, dateName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvName.append(dateName)
        dividerText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_divider)), 0, dividerText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvName.append(dividerText)
    }

    /**
     * Throws NullPointerException when the position has no item.
     */
    fun getTask(position: Int): RoutingTask {
        val data: TaskSectionVO = getItemOrNull(position)!!
        return data.task
    }

    /**
     * Sorts the caller's list in place by ascending start_time, so each month's tasks are adjacent
     * and get a single header. Example: tasks in months A, A and B give [A header, task, task, B
     * header, task].
     */
    fun refreshData(taskList: MutableList<RoutingTask>) {
        taskList.sortWith(object : Comparator<RoutingTask> {
            override fun compare(t1: RoutingTask?, t2: RoutingTask?): Int {
                return t1!!.start_time.compareTo(t2!!.start_time)
            }
        })
        lastMonthLabel = ""
        val data = mutableListOf<TaskSectionVO>()
        for (task in taskList) {
            // Formats start_time as year and month, so tasks on different days of one month share
            // a label.
            val label: String = TimeUtils.formatDateWithPattern(task.start_time.toLong(), "yyyy-MM")
            // 判断是不是此分组的第一个，如果是，就摆上第一个，然后进行分割
            if (TextUtils.isEmpty(lastMonthLabel) || lastMonthLabel != label) {
                data.add(TaskSectionVO(label))
                // 如果是第一个加入，这里就会将第一个进行分割
                lastMonthLabel = label
            }
            data.add(TaskSectionVO(task))
        }
        // Replaces the whole adapter list, so headers from an earlier call never remain.
        setList(data)
    }
}
