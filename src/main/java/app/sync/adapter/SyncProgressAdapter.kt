/*
 * Base RecyclerView adapter that pairs each list item with a SyncProgress entry and binds rows
 * according to an integer sync mode and a SyncSelection. setList seeds one progress entry per item
 * in list order, updateProgressList swaps in new entries and refreshes single rows, and
 * updateSyncState or setSyncMode change the mode and redraw. Every bind goes through bindItem,
 * which dispatches to one of three overridable bind hooks and then shows or hides the row's
 * progress bar. Clicks go to a SyncActionListener, and what the checkable child view reports
 * depends on the current mode.
 */
package app.sync.adapter

import android.view.View
import android.widget.ProgressBar

import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import logging.Logger

/**
 * 带有进度条的适配器
 *
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class SyncProgressAdapter<SyncItem : MultiItemEntity>(list: MutableList<SyncItem>)
    : BaseMultiItemQuickAdapter<SyncItem, BaseViewHolder>(list) {

    private var syncActionListener: SyncActionListener<SyncItem>? = null

    /**
     * Mode restored by updateSyncState(null); it equals the initial syncMode.
     */
    private val defaultStatus = 2
    /**
     * One entry per row, indexed by adapter position, so it must stay aligned with data; only
     * setList rebuilds it.
     */
    private val progressList = mutableListOf<SyncProgress>()

    /**
     * Values 0 to 3 are handled; any other value runs no bind hook and no checkable-view action.
     */
    private var syncMode: Int = 2
    private var selection = SyncSelection<SyncItem>()

    fun isSyncingAll() = selection.isSyncAll
    fun isModeNone() = syncMode == 0
    fun getSingleSyncItem(): SyncItem? {
        // Returns null while syncing all, even if an item is stored.
        return selection.singleItem.takeUnless { selection.isSyncAll }
    }

    init {
        registerItemTypes()
        setOnItemClickListener { _, _, position -> onItemClick(position) }
        getCheckableViewId()?.let { addChildClickViewIds(it) }
        setOnItemChildClickListener { _, view, position -> onChildClick(view, position) }
    }

    protected abstract fun registerItemTypes()

    /**
     * 同步对象的唯一键定义
     */
    abstract fun getItemSyncKey(item: SyncItem): String

    /**
     *  同步进度条资源id
     *  {null, Progress}
     */
    abstract fun getProgressViewId(item: SyncItem): Int?

    /**
     * 点击后触发同步回调的子控件id
     */
    open fun getCheckableViewId(): Int? = null

    @Suppress("CascadeIf")
    private fun shouldShowProgress(progress: SyncProgress, item: SyncItem): Boolean {
        return when {
            syncMode == 2 -> false
            syncMode == 3 -> false
            progress.progress < 0 -> false
            selection.isSyncAll -> true
            else -> isSingleSyncTarget(item)
        }
    }

    /**
     * With neither sync-all nor an item, every item counts as the target; with sync-all, none
     * does; otherwise items match by sync key.
     */
    private fun isSingleSyncTarget(item: SyncItem): Boolean {
        return if (selection.singleItem == null && !selection.isSyncAll) {
            return true
        } else if (selection.isSyncAll) {
            false
        } else {
            getItemSyncKey(selection.singleItem!!) == getItemSyncKey(item)
        }
    }

    private fun dispatchBind(holder: BaseViewHolder, item: SyncItem) {
        // Binding is skipped only after markSyncSingle(null), the one path that stores neither
        // sync-all nor an item.
        if (!selection.isSyncAll && selection.singleItem == null) {
            Logger.log("single synchronization must call markSyncSingle()")
            return
        }
        val progress = progressList[holder.adapterPosition]

        when (syncMode) {
            0 -> {
                bindNormalItem(holder, item, progress)
            }
            1 -> {
                // In mode 1, sync-all rows and the matching single item use bindSingleSyncItem;
                // other rows use bindSyncingItem.
                if (selection.isSyncAll) {
                    bindSingleSyncItem(holder, item, progress)
                } else if (isSingleSyncTarget(item)) {
                    bindSingleSyncItem(holder, item, progress)
                } else {
                    // single sync
                    bindSyncingItem(holder, item, progress)
                }
            }
            2,
            3 -> {
                bindSyncingItem(holder, item, progress)
            }
        }
    }

    /**
     * 原始绑定Item方法
     */
    open fun bindNormalItem(holder: BaseViewHolder, item: SyncItem, progress: SyncProgress) {}

    /**
     * 单独同步的具体实现方法
     */
    open fun bindSingleSyncItem(holder: BaseViewHolder, item: SyncItem, progress: SyncProgress) {}

    /**
     * 除单独同步外的ITEM同步状态具体实现
     */
    open fun bindSyncingItem(holder: BaseViewHolder, item: SyncItem, progress: SyncProgress) {}

    /**
     * 取消单独同步
     */
    fun clearSingleSync() {
        // No notify here, so rows keep their old look until the next redraw.
        selection = SyncSelection()
    }

    /**
     * 标记同步项为单独同步项
     * isAll = false
     */
    fun markSyncSingle(item: SyncItem?) {
        // Passing null leaves a selection that dispatchBind refuses to bind.
        selection = SyncSelection(false, item)
    }

    /**
     * 更新同步进度
     */
    fun updateProgressList(list: List<SyncProgress>?) {
        if (list == null) return

        val matchedProgress = mutableListOf<SyncProgress>()
        // Incoming entries are kept only if they equal an existing entry under SyncProgress
        // equality; the rest are dropped.
        progressList.forEach { p ->
            list.find {
                it == p
            }?.let { matchedProgress.add(it) }
        }

        // Each match replaces its equal entry in place and only that row is refreshed.
        matchedProgress.forEach { p ->

            val index = progressList.indexOf(p)
            if (index >= 0) {
                progressList[index] = p
                notifyItemChanged(index)
            }
        }
    }

    fun setSyncMode(mode: Int) {
        if (syncMode == mode) {
            // ignore
        } else {
            syncMode = mode
            notifyDataSetChanged()
        }
    }

    fun updateSyncState(state: SyncState?) {
        if (state != null) {
            // An errorCode above 1 gives a sync-all selection with no item; otherwise message is
            // used as the single item's sync key.
            val isError = state.errorCode > 1
            val itemKey = if (isError) null else state.message
            val item = data.find { getItemSyncKey(it) == itemKey }
            // A non-error state whose key matches no item leaves mode and selection unchanged.
            if (!isError && item == null) {
                Logger.log("data inconsistency")
                return
            }
            selection = SyncSelection(isError, item)
            // count becomes the mode directly, bypassing setSyncMode's equality check.
            syncMode = state.count
            notifyDataSetChanged()
        } else {
            setSyncMode(defaultStatus)
            // Every progress value becomes -1, so shouldShowProgress hides every bar until new
            // progress arrives.
            progressList.forEach { it.progress = -1 }
            selection = SyncSelection()
            notifyDataSetChanged()
        }

    }

    fun setSyncActionListener(listener: SyncActionListener<SyncItem>?) {
        syncActionListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: SyncItem) {
        bindItem(holder, item)
    }

    override fun setList(collection: Collection<SyncItem>?) {
        progressList.clear()
        collection?.forEach {
            // Both numeric arguments start at -1; entries are built before the base class replaces
            // the data.
            progressList.add(SyncProgress(getItemSyncKey(it), -1, -1))
        }

        super.setList(collection)
    }

    protected open fun bindItem(holder: BaseViewHolder, item: SyncItem) {
        // The position is read once and reused to fetch the same progress entry for the bar.
        val adapterPosition: Int = holder.adapterPosition
        dispatchBind(holder, item)
        val progressViewId = getProgressViewId(item)
        // Rows whose item reports no progress view keep their bar untouched.
        if (progressViewId != null) {
            val progress = progressList[adapterPosition]
            if (shouldShowProgress(progress, item)) {
                val bar = holder.getView<ProgressBar>(progressViewId)
                bar.max = progress.max
                bar.progress = progress.progress
                holder.setGone(progressViewId, false)
            } else {
                holder.setGone(progressViewId, true)
            }
        }
    }

    private fun onItemClick(position: Int) {
        val item: SyncItem = getItem(position)
        syncActionListener?.onItemClick(item)
    }

    private fun onChildClick(view: View, position: Int) {
        val item: SyncItem = getItem(position)
        val id = view.id
        val checkableViewId = getCheckableViewId()
        if (checkableViewId != null && checkableViewId == id) {
            // Mode 0 cancels only on the single-sync target, modes 2 and 3 report
            // onSyncProgressClick, and mode 1 does nothing.
            when (syncMode) {
                0 -> {
                    if (isSingleSyncTarget(item)) {
                        syncActionListener?.onCancelSingleSync(item)
                    }
                }
                2,
                3 -> {
                    syncActionListener?.onSyncProgressClick(item)
                }
            }
        } else {
            syncActionListener?.onChildViewClick(view.id, item)
        }
    }

    /**
     * The defaults give the sync-all state used by clearSingleSync and by the null-state reset.
     */
    class SyncSelection<T>(
            val isSyncAll: Boolean = true,
            val singleItem: T? = null
    )

    interface SyncActionListener<T> {
        fun onItemClick(item: T)
        fun onChildViewClick(viewId: Int, item: T)
        fun onCancelSingleSync(item: T)
        fun onSyncProgressClick(item: T)
    }
}
