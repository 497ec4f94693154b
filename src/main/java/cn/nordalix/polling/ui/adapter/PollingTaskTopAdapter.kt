/*
 * Renders a task's list of check-item categories, a signature row and a footer, and adds per-row
 * sync state through the SyncProgressAdapter hooks. Each sync hook override forwards to a public
 * update method. That method calls the matching superclass hook first, then sets the row's icons,
 * message text and circular progress view. Sync keys come from the category key, then the
 * signature key. The presenter supplies the footer's category count, the score LiveData and the
 * signature row's score state, and each async category cell also receives it.
 */
package cn.nordalix.polling.ui.adapter

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.TaskTopCategoryContract
import cn.nordalix.polling.entity.bo.task.TaskTopEntity
import cn.nordalix.widget.progress.CircleProgressBar
import cn.nordalix.widget.recyclerview.LoadRecycleViewDataAsync
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import polling.ui.score.CategoryScoreCell
import polling.filter.PollingRoleChecker
import app.sync.adapter.SyncProgressAdapter
import java.text.NumberFormat

class PollingTaskTopAdapter(dataList: MutableList<TaskTopEntity>,
                            private val presenter: TaskTopCategoryContract
) : SyncProgressAdapter<TaskTopEntity>(dataList) {

    private val placeholderText = "..."
    /**
     * Fixed at two decimals, so a fraction of 0.375 formats as 37.50% in an English locale; the
     * percent instance scales by 100 itself.
     */
    private val percentFormat = NumberFormat.getPercentInstance().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }

    override fun registerItemTypes() {
        // 1：检查项分类 2：签名 3：底部
        addItemType(1, R.layout.polling_item_top_category_list)
        addItemType(2, R.layout.polling_item_top_category_list)
        addItemType(3, R.layout.polling_layout_top_category_footer)
    }

    fun getTaskKey(item: TaskTopEntity): String {
        // A category row yields its category key, a row without a category falls back to the
        // signature key, and a row with neither, such as the footer, gets an empty key.
        return item.taskTopCategory?.key ?: item.signature?.key ?: ""
    }

    override fun getItemSyncKey(item: TaskTopEntity): String = getTaskKey(item)

    /**
     * Only category and signature rows expose a progress view; the footer returns null.
     */
    override fun getProgressViewId(item: TaskTopEntity): Int? {
        return if (item.itemType == 1 || item.itemType == 2) {
            R.id.pb_progress
        } else {
            null
        }
    }

    override fun getCheckableViewId(): Int? = R.id.fl_sync_task

    override fun bindSyncingItem(holder: BaseViewHolder, item: TaskTopEntity, syncProgress: SyncProgress) {
        updateSyncIcons(holder, item, syncProgress)
    }

    override fun bindSingleSyncItem(holder: BaseViewHolder, item: TaskTopEntity, syncProgress: SyncProgress) {
        updateStoppingMessage(holder, item, syncProgress)
    }

    override fun bindNormalItem(holder: BaseViewHolder, item: TaskTopEntity, syncProgress: SyncProgress) {
        updateSyncProgress(holder, item, syncProgress)
    }

    override fun bindItem(holder: BaseViewHolder, item: TaskTopEntity) {
        super.bindItem(holder, item)
        when (item.itemType) {
            1 -> {
                val position = holder.adapterPosition
                val taskTopCategory = item.taskTopCategory ?: return
                // Only sync-flagged categories outside the none mode queue their name cell on
                // LoadRecycleViewDataAsync, with task id, category key and task type in the
                // bundle; all others are drawn at once with the placeholder.
                if (taskTopCategory.sync_flag && isModeNone().not()) {
                    val addBundle = Bundle()
                    addBundle.putLong("TASK_ID", taskTopCategory.task_id)
                    addBundle.putString("CATEGORY_KEY", taskTopCategory.key)
                    addBundle.putInt("TASK_TYPE", taskTopCategory.task_type)
                    LoadRecycleViewDataAsync.addTask(
                            CategoryScoreCell(
                                    holder,
                                    R.id.tv_name,
                                    taskTopCategory.name,
                                    position,
                                    presenter
                            ),
                            addBundle
                    )
                } else {
                    val str = "${taskTopCategory.name}\n$placeholderText"
                    val spannableString = SpannableString(str)
                    // Both spans cover only the name, so for a four-character name the range is 0
                    // to 4 and the placeholder after the newline keeps the view's default style;
                    // the size is 16 in dip units.
                    spannableString.setSpan(
                            ForegroundColorSpan(context.resources.getColor(R.color.primary_text_color)),
                            0, taskTopCategory.name.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                            AbsoluteSizeSpan(16, true), 0, taskTopCategory.name.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(R.id.tv_name, spannableString)
                }
            }
            2 -> {
                // Signature rows reuse the category layout and set the same color and 16sp size
                // directly, so they match styled category names.
                holder.getView<TextView>(R.id.tv_name).let {
                    it.setTextColor(it.context.resources.getColor(R.color.primary_text_color))
                    it.text = it.context.resources.getString(R.string.polling_task_top_category_signature)
                    it.textSize = 16f
                }
            }
            3 -> {
                // Without a role list, the footer keeps whatever it was last bound with.
                val roleList = item.roleList ?: return
                val categoryCount = presenter.getCategoryCount(item.taskId)
                // The assign-category entry is hidden when the presenter reports exactly two
                // categories for the task or the role check fails.
                val showAssignCategory = categoryCount != 2 && PollingRoleChecker.hasRoleThree(roleList)
                holder.setGone(R.id.tv_assign_category, !showAssignCategory)
                holder.setText(
                        R.id.tv_task_score_percent,
                        context.resources.getString(
                                R.string.polling_task_score_percent,
                                String.format("%.2f", presenter.getLiveData().value ?: 0f)
                        )
                )
            }
        }
    }

    /** 非同步状态icon处理 **/
    fun updateSyncIcons(holder: BaseViewHolder, item: TaskTopEntity, syncProgress: SyncProgress) {
        super.bindSyncingItem(holder, item, syncProgress)
        if (item.itemType == 1 || item.itemType == 2) {
            // A sync-flagged category counts as scored only when its updated flag is set, an
            // unflagged category always counts, and a missing category never does; a signature row
            // asks the presenter instead.
            val hasScore = if (item.itemType == 1) {
                val taskTopCategory = item.taskTopCategory
                if (taskTopCategory != null) {
                    if (taskTopCategory.sync_flag) taskTopCategory.updated_flag else true
                } else {
                    false
                }
            } else if (item.itemType == 2) {
                presenter.hasScore(item.signature?.task_id)
            } else {
                false
            }
            // In this state the sync icon shows, the hint shows only when scored, and the circle
            // and message are cleared.
            holder.setGone(R.id.iv_sync, false)
            holder.setGone(R.id.iv_hint, !hasScore)
            holder.setGone(R.id.cpb_progress, true)
            holder.setText(R.id.tv_sync_msg, "")
        }
    }

    /** 停止同步中处理 **/
    fun updateStoppingMessage(holder: BaseViewHolder, item: TaskTopEntity, syncProgress: SyncProgress) {
        super.bindSingleSyncItem(holder, item, syncProgress)
        if (item.itemType == 1 || item.itemType == 2) {
            // Negative progress leaves the message unchanged instead of showing the stopping text.
            if (syncProgress.progress < 0) {
                return
            }
            holder.setText(R.id.tv_sync_msg, context.getString(R.string.stopping))
        }
    }

    /**
     * 同步进度更新
     */
    fun updateSyncProgress(holder: BaseViewHolder, item: TaskTopEntity, syncProgress: SyncProgress) {
        super.bindNormalItem(holder, item, syncProgress)
        if (item.itemType == 1 || item.itemType == 2) {
            holder.setGone(R.id.iv_hint, true)
            // Negative progress means no active sync, so the message and circle are cleared and
            // the sync icon returns.
            if (syncProgress.progress < 0) {
                holder.setText(R.id.tv_sync_msg, "")
                holder.setGone(R.id.cpb_progress, true)
                holder.setGone(R.id.iv_sync, false)
                return
            }
            // The message shows progress over max, for example 30 of 120 giving 25.00%, while the
            // circle receives the raw values.
            val percentText = percentFormat.format(
                    syncProgress.progress.toFloat() /
                            syncProgress.max.toFloat()
            )
            holder.setText(R.id.tv_sync_msg, percentText)
            holder.setGone(R.id.cpb_progress, false)
            holder.getView<CircleProgressBar>(R.id.cpb_progress).let {
                it.max = syncProgress.max
                it.progress = syncProgress.progress
            }
            holder.setGone(R.id.iv_sync, true)
        }
    }
}
