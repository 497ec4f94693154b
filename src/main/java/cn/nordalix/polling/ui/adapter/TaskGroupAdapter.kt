/*
 * Shows task groups as collapsible sections, each holding a nested list of its tasks. Every bind
 * restores the section's collapsed state from mCollapsedSections, builds a fresh TaskAdapter2 for
 * the section's tasks, and wires header taps to toggle and record that state. The nested adapter
 * is an inner class: it reads mSelectedTaskGroupId to mark the matching task, and its item clicks
 * are forwarded to the outer TaskClickListener.
 */
package cn.nordalix.polling.ui.adapter

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.vo.TaskSection
import cn.nordalix.util.common.ClickFilter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.base2.DefaultValues
import text.span.RoundBackgroundSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import util.DensityUtils

class TaskGroupAdapter(data: MutableList<TaskSection>) : BaseQuickAdapter<TaskSection, BaseViewHolder>(R.layout.polling_item_task_group, data) {
    /**
     * Compared against each task's id when task rows bind. Changing it takes effect only on the
     * next bind.
     */
    private var mSelectedTaskGroupId: Long? = DefaultValues.invalidLong
    private var mListener: TaskClickListener? = null
    /**
     * Sections the user collapsed, matched by the set's equality on TaskSection. Sections not in
     * the set bind expanded.
     */
    private val mCollapsedSections = mutableSetOf<TaskSection>()

    override fun convert(helper: BaseViewHolder, item: TaskSection) {
        bindItem(helper, item)
    }

    fun setSections(sectionList: List<TaskSection>) {
        setList(sectionList)
    }

    private fun onGroupHeaderClick(rvTask: RecyclerView, ivTask: ImageView, view: View) {
        // When ClickFilter reports a fast click, the tap is dropped and the state is left
        // unchanged.
        if (ClickFilter.isFastClick()) {
            return
        }
        // The view's visibility and the matching arrow icon show the state; the bind records it
        // per group, since row views are recycled.
        if (rvTask.visibility == View.VISIBLE) {
            rvTask.visibility = View.GONE
            ivTask.setImageResource(R.drawable.ic_black_expand_down)
        } else {
            rvTask.visibility = View.VISIBLE
            ivTask.setImageResource(R.drawable.ic_black_expand_up)
        }
    }

    fun setSelectedTaskGroupId(taskId: Long?) {
        mSelectedTaskGroupId = taskId
    }

    private fun onTaskClick(taskAdapter: TaskAdapter2, position: Int) {
        // A position that no longer maps to an item is ignored.
        val task = taskAdapter.getItemOrNull(position) ?: return
        mListener?.onTaskClick(task)
    }

    fun setOnTaskClickListener(listener: TaskClickListener?) {
        mListener = listener
    }

    protected fun bindItem(helper: BaseViewHolder, item: TaskSection) {
        // A section without a task group is not bound at all.
        val taskGroup = item.taskGroup ?: return
        helper.setText(R.id.tv_task_group_name, taskGroup.name)
        val rvTask = helper.getView<RecyclerView>(R.id.rv_task)
        val ivTask = helper.getView<ImageView>(R.id.iv_expand)
        val collapsed = item in mCollapsedSections
        rvTask.visibility = if (collapsed) View.GONE else View.VISIBLE
        ivTask.setImageResource(if (collapsed) R.drawable.ic_black_expand_down else R.drawable.ic_black_expand_up)
        helper.getView<LinearLayout>(R.id.ll_task_group).setOnClickListener { view ->
            onGroupHeaderClick(rvTask, ivTask, view)
            // The state is recorded after the toggle, reading the visibility the toggle produced.
            if (rvTask.visibility == View.GONE) mCollapsedSections.add(item) else mCollapsedSections.remove(item)
        }
        // A null task list binds as an empty nested list.
        val taskList = item.taskList?.toMutableList() ?: arrayListOf()
        // A new nested adapter and layout manager are attached on every bind.
        val adapter = TaskAdapter2(taskList)
        adapter.setOnItemClickListener { _, _, position -> onTaskClick(adapter, position) }
        rvTask.adapter = adapter
        rvTask.layoutManager = LinearLayoutManager(context)
    }

    inner class TaskAdapter2(data: MutableList<PollingTask>) : BaseQuickAdapter<PollingTask, BaseViewHolder>(R.layout.polling_item_task_select, data) {

        override fun convert(helper: BaseViewHolder, item: PollingTask) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: PollingTask) {
            val tvTaskName = helper.getView<TextView>(R.id.tv_task_name)
            // Tasks in state 2 get a status label appended to their name. Others show the plain
            // name.
            val taskName = when (item.state) {
                2 -> buildTaskNameWithStatus(item.name)
                else -> item.name
            }
            tvTaskName.text = taskName
            // The select icon shows only on the task whose id equals mSelectedTaskGroupId.
            helper.setGone(R.id.iv_select, item.id != mSelectedTaskGroupId)
        }

        /**
         * For a 5-character name, both spans cover index 6 to the end. The status text after the
         * space is 12dp and drawn on a rounded green background with white text.
         */
        private fun buildTaskNameWithStatus(name: String): Spannable {
            val status = context.resources.getString(R.string.polling_task_status_finished)
            val taskNameWithStatus = "$name $status"
            val spannable = SpannableString(taskNameWithStatus)
            val backgroundColor = context.resources.getColor(R.color.base_green_1)
            val textColor = context.resources.getColor(R.color.white)
            spannable.setSpan(AbsoluteSizeSpan(12, true), name.length + 1,
                    taskNameWithStatus.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RoundBackgroundSpan(DensityUtils.dp2px(context, 8f).toFloat(),
                    backgroundColor, textColor, 2,
                    DensityUtils.dp2px(context, 1f).toFloat(),
                    Paint.Style.FILL), name.length + 1, taskNameWithStatus.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }
    }
}
