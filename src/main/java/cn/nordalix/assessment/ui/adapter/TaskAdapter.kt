/*
 * Turns a list of assessment tasks into a flat list with one header row per month. refreshData
 * sorts the tasks, then inserts a header TaskSectionVO each time the yyyy-MM month of create_at
 * differs from the previous task. It passes the combined list to the base adapter. Header rows get
 * dashes in the divider colour around the month string, and task rows show the task name.
 */
package cn.nordalix.assessment.ui.adapter

import ui.adapter.BaseMultiTypeAdapter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.nordalix.assessment.R
import cn.nordalix.assessment.entity.vo.TaskSectionVO
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.ArrayList
import java.util.Collections

class TaskAdapter(data: List<TaskSectionVO>) : BaseMultiTypeAdapter(R.layout.item_common_section_head, R.layout.assessment_item_task, data.toMutableList<MultiItemEntity>()) {

    /**
     * Month of the most recent header added during refreshData; cleared at the start of each call
     * so the first task always opens a section.
     */
    private var currentMonth = ""

    fun refreshData(tasks: MutableList<AssessmentTask>) {
        // Sorts the caller's list in place by plan_begin_on, while grouping below uses create_at.
        // Because only a change between neighbouring tasks adds a header, sorted months A, B, A
        // give three headers.
        Collections.sort(tasks, TaskAdapterRefreshDataComparator.getComparator())
        currentMonth = ""
        val newData: MutableList<MultiItemEntity> = ArrayList()
        for (task in tasks) {
            val month = TimeUtils.formatDateWithPattern(task.create_at, "yyyy-MM")
            if (TextUtils.isEmpty(currentMonth) || currentMonth != month) {
                newData.add(TaskSectionVO(month))
                currentMonth = month
            }
            newData.add(TaskSectionVO(task))
        }
        setNewData(newData)
    }

    protected fun bindTaskItem(helper: BaseViewHolder, item: TaskSectionVO) {
        val task = item.task
        helper.setText(R.id.tv_name, task.name)
    }

    override fun convert(holder: BaseViewHolder, t: MultiItemEntity) {
        bindTaskItem(holder, t as TaskSectionVO)
    }

    override fun convertItem(helper: BaseViewHolder, item: MultiItemEntity) {
        bindSectionHeader(helper, item as TaskSectionVO)
    }

    /**
     * The text is built as dashes, then the header string, then the same dash SpannableString
     * appended again, so both dash runs are drawn in the theme divider colour.
     */
    protected fun bindSectionHeader(helper: BaseViewHolder, item: TaskSectionVO) {
        val titleTV = helper.getView<TextView>(R.id.tv_name)
        val sectionTitle = SpannableString("   ────   ")
        val color = ContextCompat.getColor(context, R.color.theme_divider)
        sectionTitle.setSpan(
                ForegroundColorSpan(color), 0, sectionTitle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleTV.text = sectionTitle
        val content = SpannableString(item.header)
        content.setSpan(content, 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleTV.append(content)
        sectionTitle.setSpan(
                ForegroundColorSpan(color), 0, sectionTitle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleTV.append(sectionTitle)
    }
}
