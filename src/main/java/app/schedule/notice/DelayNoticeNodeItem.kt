/*
 * Binds a ScheduleTask into a delayed-node list item. The task path becomes crumb text with each
 * "/" drawn as an arrow. The task's effect list fills a nested RecyclerView, and a tap there opens
 * NodeDetailAct for the tapped task. The user's task privilege is published as the expanded
 * variable. The nested adapter and layout manager are created on the first bind of a view and
 * reused afterwards, with only the list swapped.
 */
package app.schedule.notice

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct

import app.schedule.ScheduleTaskPrivileges
import app.schedule.base.ItemBinder
import app.schedule.widget.CrumbArrowSpan
import adjust.table.ScheduleDelayEffectBinder
import schedule.databinding.TaskItemBaseBinding
import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.regex.Pattern

class DelayNoticeNodeItem(
        private val mContext: Context,
        private val userId: Long
) : ItemBinder<ScheduleTask?>(BR.task, R.layout.schedule_item_notice_delay_node), LoadMoreModule, UpFetchModule {

    /**
     * Each span covers the one character of a slash. For example, "A/B/C" gets arrow spans at 1..2
     * and 3..4 while the text itself stays unchanged.
     */
    private fun buildCrumbPath(context: Context, s: String): SpannableStringBuilder {
        // 路径中的 "/" 显示为箭头图标
        val spannableStringBuilder = SpannableStringBuilder(s)
        val matcher = Pattern.compile("/").matcher(s)
        while (matcher.find()) {
            spannableStringBuilder.setSpan(
                    CrumbArrowSpan(context, R.drawable.crumb_arrow),
                    matcher.start(),
                    matcher.end(),
                    1
            )
        }
        return spannableStringBuilder
    }

    private fun onEffectItemClick(mAdapter: ScheduleDelayEffectBinder, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the nested adapter's current data, so taps follow the latest setList. A null
        // entry returns before the activity is started.
        val task: ScheduleTask? = mAdapter.data[position] as ScheduleTask?
        NodeDetailAct.start(mContext, task ?: return, userId)
    }

    override fun bindItem(binding: ViewDataBinding?, o: ScheduleTask?) {
        // The binding cast throws if the item view was inflated with another binding class.
        bindNodeDetails(binding as TaskItemBaseBinding?, o as ScheduleTask?)
    }

    protected fun bindNodeDetails(binding: TaskItemBaseBinding?, task: ScheduleTask?) {
        val taskPath      = task?.task_path
        val shouldShowPath = taskPath != null && taskPath.isNotEmpty()

        // The label text is written only for a non-null, non-empty path.
        if (shouldShowPath) {
            binding?.labelText?.text = buildCrumbPath(mContext, task!!.task_path)
        }

        // With a null or empty effect list, any attached adapter is cleared.
        if (task?.effectList != null && task.effectList.size != 0) {
            // A missing adapter means this view is being bound for the first time. Adapter, layout
            // manager and click listener are then created once, and later binds only call setList.
            if (binding?.recyclerView?.adapter == null) {
                val mAdapter = ScheduleDelayEffectBinder()
                mAdapter.setList(task.effectList)
                binding?.recyclerView?.adapter = mAdapter
                val layoutManager = LinearLayoutManager(mContext)
                layoutManager.recycleChildrenOnDetach = true
                binding?.recyclerView?.layoutManager = layoutManager

                mAdapter.setOnItemClickListener { adapter, view, position ->
                    onEffectItemClick(mAdapter, adapter, view, position)
                }
            } else {
                (binding.recyclerView?.adapter as? ScheduleDelayEffectBinder)?.setList(task.effectList)
            }
        } else {
            (binding?.recyclerView?.adapter as? ScheduleDelayEffectBinder)?.setList(null)
        }
        // The privilege check runs even for a null task, and its result is wrapped as the expanded
        // flag for the layout.
        val taskPrivileges = ScheduleTaskPrivileges.hasTaskPrivilege(userId, task)
        val btnEnable = ObservableBoolean(taskPrivileges)

        binding?.setVariable(BR.expanded, btnEnable)
    }

}
