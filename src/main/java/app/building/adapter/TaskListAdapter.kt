/*
 * Renders BuildingTask rows on top of SyncProgressAdapter2's progress handling. convert delegates
 * to bindTask, which runs the base binding and then sets the name, an out-of-date suffix for
 * locked tasks, a category label from CategoryCache and the unsynced-data hint. The base class
 * receives the progress bar and message view ids, and a per-item key built from the task id. The
 * task service is looked up once through ARouter when the adapter is created and reused for every
 * row.
 */
package app.building.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.building.helper.CategoryCache
import app.sync.adapter.SyncProgressAdapter2
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.building.R
import cn.nordalix.building.biz.service.task.BuildingTaskService
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter

class TaskListAdapter : SyncProgressAdapter2<BuildingTask>(
        R.layout.building_item_task_list
) {
    private val taskService = ARouter.getInstance().navigation(
            BuildingTaskService::class.java
    )

    protected fun bindTask(helper: BaseViewHolder, item: BuildingTask) {
        super.convert(helper, item)
        val tvTaskName = helper.getView<TextView>(R.id.tv_task_name)
        tvTaskName.text = item.name
        // Locked tasks get a grey 14dp suffix after a space; because the text is reset from
        // item.name just above on every bind, the suffix does not pile up on recycled holders.
        if (taskService.isTaskLocked(item)) {
            val stringBuilder = SpannableString(
                    tvTaskName.context.resources.getString(R.string.building_task_out_of_date)
            )
            stringBuilder.setSpan(
                    ForegroundColorSpan(
                            tvTaskName.context.resources.getColor(R.color.base_text_grey_2)
                    ),
                    0,
                    stringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            stringBuilder.setSpan(
                    AbsoluteSizeSpan(14, true), 0, stringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvTaskName.append(" ")
            tvTaskName.append(stringBuilder)
            // The sync-mode branch below sets this hint's visibility again, so that branch decides
            // its final state.
            helper.setGone(R.id.iv_sync_hint, true)
        }
        val category = CategoryCache.getInstance()
                .getCategory(item.root_category_key)
        if (null != category) {
            helper.setText(R.id.tv_task_type, category.getName())
        }
        // The type label is hidden whenever the cache has no category for root_category_key, so a
        // recycled row does not keep a previous task's type.
        helper.setGone(R.id.tv_task_type, null == category)
        if (isSyncModeNone) {
            helper.setGone(R.id.iv_sync_hint, true)
        } else {
            if (taskService.hasUnsyncedData(item)) {
                helper.setGone(R.id.iv_sync_hint, false)
            } else {
                helper.setGone(R.id.iv_sync_hint, true)
            }
        }
    }

    override val progressBarId: Int
        get() = R.id.pb_sync_task

    override val textViewId: Int
        get() = R.id.tv_sync_msg

    /**
     * The key is the decimal string of task_id; for example, 1024 becomes "1024".
     */
    override fun getItemKey(item: BuildingTask): String {
        return formatTaskId(item)
    }

    fun formatTaskId(item: BuildingTask): String {
        return item.task_id.toString()
    }

    override fun convert(helper: BaseViewHolder, item: BuildingTask) {
        bindTask(helper, item)
    }
}
