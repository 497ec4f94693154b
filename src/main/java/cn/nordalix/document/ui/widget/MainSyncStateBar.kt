/*
 * Sync status bar that keeps one of four states and shows at most one child of syncBar to match
 * it. External sync events feed onSyncStateChanged and setSyncing, and both go through
 * setSyncState; that method hides every child, reveals the view for the new state, and for the
 * finished state schedules a return to idle. updateProgress separately rewrites the progress text
 * from weighted stage progress and the file count given by setFileCount.
 */
package cn.nordalix.document.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.DocumentFileHelper
import cn.nordalix.util.common.NumberFormatUtil
import app.document.binding.SyncStateBarBinding
import logging.Logger
import sync.ipc.SyncLimits

class MainSyncStateBar(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        // States
        const val STATE_IDLE = 1
        const val STATE_SYNCING_WITHOUT_PROGRESS = 2
        const val STATE_NETWORK_ERROR = 3
        const val STATE_FINISHED = 4
    }

    interface OptionClickListener {
        fun onConfirm()
    }

    private var binding: SyncStateBarBinding? = null
    var onOptionClickedListener: OptionClickListener? = null

    private var fileCount = 0

    /**
     * Starts at STATE_IDLE, so a first setSyncState(STATE_IDLE) changes nothing and the layout's
     * initial visibility stays.
     */
    private var syncState = STATE_IDLE

    init {
        binding = SyncStateBarBinding.inflate(LayoutInflater.from(context), this, true)

        binding?.tvSyncingWithProgress?.run {
            setOnClickListener { onConfirmClick() }
        }
    }

    /**
     * Null means idle. A count of 2 finishes, 1 and 3 show syncing, and 0 calls
     * showSyncMobileNetworkTip and enters the network-error state; any other count leaves the
     * state unchanged.
     */
    fun onSyncStateChanged(state: SyncState?) {
        if (state == null) {
            setSyncState(STATE_IDLE)
        } else {
            when (state.count) {
                2 -> {
                    setSyncState(STATE_FINISHED)
                }
                1 -> {
                    setSyncState(STATE_SYNCING_WITHOUT_PROGRESS)
                }
                3 -> {
                    setSyncState(STATE_SYNCING_WITHOUT_PROGRESS)
                }
                0 -> {
                    SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
                    setSyncState(STATE_NETWORK_ERROR)
                }
            }
        }
    }

    fun setFileCount(syncFileCount: Int) {
        fileCount = syncFileCount
    }

    /**
     * Only toggles between idle and syncing-without-progress, so it never overrides a finished or
     * network-error state.
     */
    fun setSyncing(syncing: Boolean) {
        if (syncing) {
            if (syncState == STATE_IDLE) {
                setSyncState(STATE_SYNCING_WITHOUT_PROGRESS)
            }
        } else {
            if (syncState == STATE_SYNCING_WITHOUT_PROGRESS) {
                setSyncState(STATE_IDLE)
            }
        }
    }

    fun updateProgress(progressList: List<SyncProgress>?) {
        progressList ?: return
        // Either stage may be missing; its progress then counts as 0 over a max of 1.
        val apiProgress = progressList.firstOrNull { it.key == "/document/sync/api" }
        val downloadProgress = progressList.firstOrNull { it.key == "/document/sync/resource/download" }
        // 将列表同步与文件下载的进度各占不同权重，最后累加成进度百分比
        val progress = SyncLimits.SyncDefaults.instance.let { syncDefaults ->
            // 列表同步阶段进度值
            val apiValue = 1F * syncDefaults.getPageLimit() * (apiProgress?.progress
                    ?: 0) / (apiProgress?.max
                    ?: 1)
            // 文件下载阶段进度值
            val resourceDownloadValue = 1F * syncDefaults.getIdleTimeout() * (downloadProgress?.progress
                    ?: 0) / (downloadProgress?.max
                    ?: 1)
            // 累加进度值
            apiValue + resourceDownloadValue
        }
        // A stage reporting 0 of max 0 gives 0 / 0 = NaN, which is shown as 0 instead.
        val progressValue = if (progress.isNaN()) 0F else progress

        val progressBuilder = StringBuilder()
        // With stage weights of 30 and 70 for illustration, api 5 of 10 and download 2 of 4 give
        // 15 + 35 = 50, formatted here and followed by a percent sign.
        progressBuilder.append(NumberFormatUtil.formatTwoDecimals(progressValue))
        progressBuilder.append("%")

        // Downloaded over total size is appended only when a file count was set. formatFileSize's
        // pair holds the number in first and its unit text in second; for example, a total of 12.5
        // with download 1 of 5 gives 2.5/12.5, then the unit.
        if (fileCount > 0) {
            // 1. 计算文件大小
            val fileSize = DocumentFileHelper.formatFileSize(fileCount)
            // 2. 计算下载大小
            val w = 1F * (downloadProgress?.progress
                    ?: 0) / (downloadProgress?.max ?: 1) * fileSize.first!!.toFloat()
            // 3. 拼接显示状态
            progressBuilder.append(" ")
            progressBuilder.append(NumberFormatUtil.formatOneDecimal(w))
            progressBuilder.append("/")
            progressBuilder.append(NumberFormatUtil.formatOneDecimal(fileSize.first))
            progressBuilder.append(fileSize.second)
        }
        val progressText = progressBuilder.toString()
        Logger.log("main sync state = " + progressText)
        binding?.tvSyncingWithProgress?.run {
            text = context.getString(R.string.doc_sync_hint_syncing_with_progress, progressText)
        }
    }

    private fun setSyncState(state: Int) {
        // Repeating the current state does nothing, so a second STATE_FINISHED does not post
        // another reset.
        if (syncState == state) {
            return
        }

        hideAllStates()

        when (state) {
            STATE_IDLE -> {
            }
            STATE_SYNCING_WITHOUT_PROGRESS -> {
                binding?.tvNeedSync?.run {
                    visibility = View.VISIBLE
                }
            }
            STATE_NETWORK_ERROR -> {
                binding?.tvSyncingWithProgress?.run {
                    visibility = View.VISIBLE
                }
            }
            STATE_FINISHED -> {
                binding?.tvSyncFinished?.run {
                    visibility = View.VISIBLE
                }
                // 延迟 300ms 再恢复空闲状态
                postDelayed({ resetToIdle(this) }, 300)
            }
        }
        // The state is stored after the views change; the delayed reset runs later and so sees it.
        syncState = state
    }

    private fun resetToIdle(mainSyncStateBar: MainSyncStateBar) {
        // Resets only if the bar is still finished after the delay, so a state set in the meantime
        // is kept.
        if (mainSyncStateBar.syncState == STATE_FINISHED) {
            setSyncState(STATE_IDLE)
        }
    }

    private fun hideAllStates() {
        // Does nothing until the binding exists. Otherwise every state view of the inflated
        // syncBar is hidden (syncBar itself, the only child of this bar, stays shown).
        if (binding?.syncBar == null) {
            return
        }

        for (i in 0 until binding!!.syncBar.childCount) {
            val v = binding!!.syncBar.getChildAt(i)
            v.visibility = View.GONE
        }
    }

    private fun onConfirmClick() {
        onOptionClickedListener?.onConfirm()
    }
}
