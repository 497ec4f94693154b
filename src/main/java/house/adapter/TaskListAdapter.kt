/*
 * Lists house tasks with an overdue marker and a per-task sync indicator. syncProgresses runs
 * parallel to the task list by position. setList rebuilds it with one placeholder per task,
 * updateSyncProgresses replaces the matching entries, and updateSyncState switches the mode that
 * decides how every row shows its entry. Rows look their entry up by adapter position, so setList
 * must fill the list before rows are bound.
 */
package house.adapter

import app.house.task.isOverdue
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.house.R
import cn.nordalix.widget.progress.CircleProgressBar
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.NumberFormat
import com.chad.library.adapter.base.BaseQuickAdapter

class TaskListAdapter : BaseQuickAdapter<HouseTask, BaseViewHolder>(R.layout.house_item_task_list) {

    /**
     * This is the state used when updateSyncState receives null, and it is also the starting
     * state.
     */
    private val defaultSyncState = 2
    private var syncProgresses: MutableList<SyncProgress> = ArrayList()
    private var syncState = defaultSyncState
    /**
     * Only the task with this id gets a pauseable progress bar. -1 marks none.
     */
    var pausableTaskId = -1L
    private val percentFormat: NumberFormat

    init {
        // The format gives two fixed decimals, so 0.5 formats as 50.00% in locales that write
        // percentages that way.
        percentFormat = NumberFormat.getPercentInstance()
        percentFormat.maximumFractionDigits = 2
        percentFormat.minimumFractionDigits = 2
    }

    override fun convert(helper: BaseViewHolder, item: HouseTask) {
        convertTaskItem(helper, item)
    }

    override fun setList(data: Collection<HouseTask>?) {
        syncProgresses.clear()
        data?.forEach {
            // A progress of -1 marks an entry with nothing to show. Rows then fall back to the
            // sync icon.
            syncProgresses.add(SyncProgress(it.task_id.toString(), -1, -1))
        }
        super.setList(data)
    }

    protected fun convertTaskItem(helper: BaseViewHolder, task: HouseTask) {
        val position = helper.adapterPosition

        helper.setText(R.id.tv_task_name, task.name)

        if (task.isOverdue) {
            helper.setGone(R.id.tv_out_of_date, false)
        } else {
            helper.setGone(R.id.tv_out_of_date, true)
        }

        // Relies on setList having built an entry for this position.
        val progress = syncProgresses[position]
        val cpbProgress = helper.getView<CircleProgressBar>(R.id.cpb_progress)
        when (syncState) {
            0 -> {
                helper.setGone(R.id.iv_hint, true)
                if (progress.progress >= 0) {
                    // For example, progress 3 with max 8 gives 0.375, which shows as 37.50%.
                    val value = progress.progress.toFloat() / progress.max
                    val msg = percentFormat.format(value)
                    helper.setText(R.id.tv_sync_msg, msg)
                    helper.setGone(R.id.cpb_progress, false)
                    cpbProgress.max = progress.max
                    cpbProgress.progress = progress.progress
                    cpbProgress.pauseable = pausableTaskId == task.task_id
                    helper.setGone(R.id.iv_sync, true)
                } else {
                    helper.setText(R.id.tv_sync_msg, "")
                    helper.setGone(R.id.cpb_progress, true)
                    helper.setGone(R.id.iv_sync, false)
                }
            }
            // In state 1 only the message changes, and only for an entry with progress. Other
            // views keep what they were last bound with.
            1 -> {
                if (progress.progress >= 0) {
                    helper.setText(R.id.tv_sync_msg, context.getString(R.string.stopping))
                }
            }
            2, 3 -> {
                helper.setGone(R.id.iv_sync, false)
                helper.setGone(R.id.iv_hint, !task.need_update)
                helper.setGone(R.id.cpb_progress, true)
                helper.setText(R.id.tv_sync_msg, "")
            }
        }
    }

    fun updateSyncProgresses(progresses: List<SyncProgress>?) {
        if (progresses == null) return
        // Matching uses SyncProgress equality. The result follows the order of syncProgresses,
        // which is the task list order.
        val followed = syncProgresses.mapNotNull { progress ->
            progresses.firstOrNull { it == progress }
        }
        // Later matches are offset by the first one. For example, 5/10 followed by 2/4 turns the
        // second into 7/14. The incoming objects themselves are changed.
        if (followed.size > 1) {
            // 后续进度在第一个进度的基础上累加
            val baseProgress = followed[0].progress
            val baseMax = followed[0].max
            followed.forEachIndexed { index, syncProgress ->
                if (index != 0) {
                    syncProgress.progress = syncProgress.progress + baseProgress
                    syncProgress.max = syncProgress.max + baseMax
                }
            }
        }
        followed.forEach {
            // The incoming object replaces the stored entry at its index, and only that row is
            // redrawn.
            val position = syncProgresses.indexOf(it)
            if (position >= 0) {
                syncProgresses[position] = it
                notifyItemChanged(position)
            }
        }
    }

    fun updateSyncState(state: SyncState?) {
        val newSyncState = state?.count ?: defaultSyncState
        // The default state and state 3 reset every entry to no progress.
        if (newSyncState == defaultSyncState || newSyncState == 3) {
            syncProgresses.forEach {
                it.progress = -1
            }
        }
        // Rows are redrawn only when the state changes. If the reset runs with the same state, the
        // rows shown are not refreshed here.
        if (syncState != newSyncState) {
            syncState = newSyncState
            notifyDataSetChanged()
        }
    }
}
