/*
 * A base list adapter that keeps one SyncProgress per item and draws each row's sync button and
 * progress bar from a shared sync mode and sync target. setList rebuilds the progress list in data
 * order before passing the data to the base adapter. updateProgresses replaces matching entries,
 * and applySyncState and setSyncMode change the mode and target and redraw. The sync button starts
 * a sync in modes 2 and 3; in mode 0 it stops the sync only for the current target. Subclasses
 * supply the view ids and the item key used to match items.
 */
package app.sync.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.nordalix.bizsync.R
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import logging.Logger

/**
 * 带同步按钮和同步进度条的列表适配器，item点击和同步按钮点击通过SyncActionListener回调。
 *
 * 同步模式说明
 * 0     同步模式：批量同步时所有数据显示同步中；单个同步时只有同步目标可以停止同步
 * 1     停止模式：正在停止同步
 * 2、3  可以进行同步
 */
abstract class SyncProgressAdapter2<T : Any>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    // 同步模式： 0 同步模式 1 停止模式 2、3 可同步
    private var syncMode = 2
    // 同步目标： 如果没有明确指定同步目标，则整体同步；若指定某个目标同步，则是单个目标同步
    private var syncTarget = SyncTarget<T>()
    /**
     * Parallel to data by position, because convert reads progresses[index] with the row's adapter
     * position.
     */
    private val progresses = mutableListOf<SyncProgress>()
    private var listener: SyncActionListener<T>? = null
    // 若没有SyncState状态信息，则认为正常通知
    private val defaultSyncState = 2

    abstract val textViewId: Int
    abstract val progressBarId: Int

    /**
     * Defaults to the text view, so the label itself is the sync button unless a subclass
     * overrides this.
     */
    open val syncButtonId: Int
        get() = textViewId

    init {
        setOnItemClickListener { adapter, view, position -> handleItemClick(adapter, view, position) }
        // Registers the button as a child-click view so its taps reach the child click listener
        // below.
        addChildClickViewIds(syncButtonId)
        setOnItemChildClickListener { adapter, view, position -> handleButtonClick(adapter, view, position) }
    }

    private fun handleButtonClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val syncTarget = getItem(position)
        when (view.id) {
            // Mode 1 (stopping) has no branch, so taps do nothing while stopping.
            syncButtonId -> when (syncMode) {
                // 同步中，只有同步目标可以停止
                0 -> if (isSameAsTarget(syncTarget)) {
                    listener?.onSyncStop(syncTarget)
                }
                2, 3 -> listener?.onSyncStart(syncTarget)
            }
        }
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val syncTarget = getItem(position)
        listener?.onItemClick(syncTarget)
    }

    private fun updateSyncButton(button: TextView, syncTarget: T) {
        // A single sync with no target is logged as an error and leaves the button unchanged.
        if (!this.syncTarget.isBatch && this.syncTarget.target == null) {
            Logger.error("single synchronization must call markSyncSingle()")
            return
        }
        // Example: in mode 0 with target A, row A shows stop sync in the primary colour and the
        // other rows show a grey sync; with a batch target every row shows a grey syncing.
        when (syncMode) {
            0 -> if (this.syncTarget.isBatch) {
                button.setTextColor(ContextCompat.getColor(context, R.color.second_text_color))
                button.setText(R.string.syncing)
            } else if (isSameAsTarget(syncTarget)) {
                button.setTextColor(ContextCompat.getColor(context, R.color.theme_primary))
                button.setText(R.string.stop_sync)
            } else {
                button.setTextColor(ContextCompat.getColor(context, R.color.second_text_color))
                button.setText(R.string.sync)
            }
            1 -> {
                button.setTextColor(ContextCompat.getColor(context, R.color.second_text_color))
                if (this.syncTarget.isBatch) {
                    button.setText(R.string.stopping)
                } else if (isSameAsTarget(syncTarget)) {
                    button.setText(R.string.stopping)
                } else {
                    button.setText(R.string.sync)
                }
            }
            3, 2 -> {
                button.setTextColor(ContextCompat.getColor(context, R.color.theme_primary))
                button.setText(R.string.sync)
            }
        }
    }

    abstract fun getItemKey(item: T): String

    fun updateProgresses(progresses: List<SyncProgress>?) {
        if (progresses == null) {
            return
        }
        for (p in progresses) {
            // Progress entries not found in the list are skipped; the found index is also the row
            // to redraw.
            val i = this.progresses.indexOf(p)
            if (i < 0) {
                continue
            }
            this.progresses[i] = p
            notifyItemChanged(i)
        }
    }

    fun setSyncMode(newMode: Int) {
        if (newMode != syncMode) {
            syncMode = newMode
            notifyDataSetChanged()
        }
    }

    /**
     * A null state resets to mode 2, hides every progress bar by setting its progress to -1, and
     * returns to a batch target.
     */
    fun applySyncState(syncState: SyncState?) {
        if (syncState == null) { // 若没有SyncState状态信息，则认为正常通知
            setSyncMode(defaultSyncState)
            for (p in progresses) {
                p.progress = -1
            }
            syncTarget = SyncTarget()
            notifyDataSetChanged()
            return
        }
        // An errorCode of 0 or 1 is not an error, and the message then carries the key of the item
        // the state belongs to. Above 1 the key stays null and no item is looked for, so the
        // target becomes batch with no item.
        val isError = syncState.errorCode > 1
        var errSyncTargetKey: String? = null
        if (!isError) {
            errSyncTargetKey = syncState.message
        }
        var errSyncTarget: T? = null
        for (o in data) {
            if (getItemKey(o) == errSyncTargetKey) {
                errSyncTarget = o
                break
            }
        }
        if (!isError && errSyncTarget == null) { // 无法找到目标对象，参数异常
            Logger.error("data inconsistency")
            return
        }
        syncTarget = SyncTarget(isError, errSyncTarget)
        // The state's count field is used directly as the new mode.
        syncMode = syncState.count
        notifyDataSetChanged()
    }

    fun setListener(listener: SyncActionListener<T>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        // The progress list must match data in length and order, since it is indexed by this
        // position.
        val index = helper.adapterPosition
        updateSyncButton(helper.getView(textViewId), item)
        val progressBar = progressBarId
        val p = progresses[index]
        if (shouldShowProgress(p, item)) {
            helper.getView<ProgressBar>(progressBar).max = p.max
            helper.getView<ProgressBar>(progressBar).progress = p.progress
            helper.setGone(progressBar, false)
        } else {
            helper.setGone(progressBar, true)
        }
    }

    override fun setList(data: Collection<T>?) {
        progresses.clear()
        if (data != null) {
            for (i in data) {
                // Every item starts at progress -1, which shouldShowProgress treats as hidden.
                progresses.add(SyncProgress(getItemKey(i), -1, -1))
            }
        }
        super.setList(data)
    }

    interface SyncActionListener<T> {
        fun onItemClick(item: T)
        fun onSyncStart(item: T)
        fun onSyncStop(item: T)
    }

    class SyncTarget<T>(
        val isBatch: Boolean = true, // 是否是批量同步
        val target: T? = null // 指定的同步目标
    )

    val isSyncing: Boolean
        get() = syncTarget.isBatch

    val isSyncModeNone: Boolean
        get() = syncMode == 0

    protected fun shouldShowProgress(progress: SyncProgress, syncTarget: T): Boolean {
        // Example: in mode 0 with a batch target and progress 40, the bar is shown; with a single
        // target B, row A's bar is hidden; a row at progress -1 is always hidden.
        if (syncMode == 2
                || syncMode == 3
                || progress.progress < 0) {
            return false
        }
        if (this.syncTarget.isBatch) {
            return true
        }
        return isSameAsTarget(syncTarget)
    }

    private fun isSameAsTarget(syncTarget: T): Boolean {
        // A single sync with no item counts every row as the target.
        if (this.syncTarget.target == null && !this.syncTarget.isBatch) { // 没有给出同步对象，且不是批量同步，则返回true
            return true
        }
        return this.syncTarget.target != null && !this.syncTarget.isBatch && getItemKey(this.syncTarget.target!!) == getItemKey(syncTarget)
    }

    fun setSyncTarget(target: T?) {
        // This does not redraw; the rows change on the next redraw, for example from setSyncMode.
        syncTarget = SyncTarget(false, target)
    }

    fun clearSyncTarget() {
        syncTarget = SyncTarget()
    }


}
