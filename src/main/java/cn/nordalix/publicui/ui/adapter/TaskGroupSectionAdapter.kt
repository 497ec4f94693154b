package cn.nordalix.publicui.ui.adapter

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.tabs.ItemTypeAdapter
import cn.nordalix.brirevio.entity.biz.TodoTaskGroupSection
import cn.nordalix.brirevio.entity.biz.TodoTaskInGroupInfo
import cn.nordalix.publicui.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TaskGroupSectionAdapter(list: MutableList<TodoTaskGroupSection>?) : ItemTypeAdapter<TodoTaskGroupSection>(list) {
    override fun initItemTypes() {
        addItemType(1, R.layout.item_task_group_section_header)
        addItemType(2, R.layout.item_task_group_section)
    }

    override fun convert(holder: BaseViewHolder, item: TodoTaskGroupSection) {
        // For item types other than 1 or 2, convert binds nothing.
        when (item.itemType) {
            1 -> holder.setText(R.id.tv_name, item.taskGroupName)
            2 -> {
                val textView = holder.getView<TextView>(R.id.tv_name)
                textView.text = buildTaskInfoText(item.taskInfo)
            }
        }
    }

    private fun buildTaskInfoText(info: TodoTaskInGroupInfo?): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        // A null info yields empty, unstyled text.
        info ?: return sb
        val name = info.task_name ?: ""
        val count = "${info.cnt}"
        val display = String.format(context.getString(R.string.select_task_info_issue_num), name, count)
        sb.append(display)
        // The grey colour and 12dp size cover every character from index name.length to the end,
        // so for the name "Pump" they start at index 4. The name stays in the default style only
        // if the formatted text begins with it.
        sb.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_text_grey_1)), name.length, display.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(AbsoluteSizeSpan(12, true), name.length, display.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Picks the first place the count text appears after the name in the formatted string
        // and colours it blue.
        val countStart = display.indexOf(count, display.indexOf(name) + name.length)
        val countEnd = countStart + count.length
        sb.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_blue_1)), countStart, countEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }
}
