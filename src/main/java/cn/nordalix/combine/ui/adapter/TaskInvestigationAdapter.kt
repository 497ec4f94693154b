package cn.nordalix.combine.ui.adapter

import android.widget.TextView
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.todo.TodoTaskInvestigation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TaskInvestigationAdapter(data: MutableList<TodoTaskInvestigation>) :
        BaseQuickAdapter<TodoTaskInvestigation, BaseViewHolder>(R.layout.combine_item_task_investigation, data) {
    override fun convert(helper: BaseViewHolder, item: TodoTaskInvestigation) {
        bindTaskInvestigation(helper, item)
    }

    // region 绑定数据
    private fun bindTaskInvestigation(helper: BaseViewHolder, item: TodoTaskInvestigation) {
        val todoCnt = item.todo_cnt
        // Counts above 99 are capped: 150 shows as 99+, while 99 shows as 99.
        val todoCntText: String = when {
            todoCnt > 99 -> "99+"
            else -> todoCnt.toString()
        }
        helper.getView<TextView>(R.id.tv_num)?.text = (todoCntText ?: "0")
        // A null name shows as empty text.
        helper.getView<TextView>(R.id.tv_name)?.text = (item.name ?: "")
        helper
            .getView<TextView>(R.id.tv_frequency)
            ?.text = when (item.frequency) {
            1 -> context.getString(R.string.combine_todo_frequency_irregular)
            2 -> context.getString(R.string.combine_todo_frequency_daily)
            3 -> context.getString(R.string.combine_todo_frequency_weekly)
            4 -> context.getString(R.string.combine_todo_frequency_monthly)
            5 -> context.getString(R.string.combine_todo_frequency_quarterly)
            6 -> context.getString(R.string.combine_todo_frequency_semi_annually)
            7 -> context.getString(R.string.combine_todo_frequency_annually)
            else -> context.getString(R.string.combine_todo_investigation_task)
        }
    }
    // endregion 绑定数据
}
