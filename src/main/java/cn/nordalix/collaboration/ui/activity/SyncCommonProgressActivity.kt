/*
 * Tracks a sync for the plan key from the intent and closes with RESULT_OK once the sync
 * completes, stops or fails. When the base screen calls onSyncStart, a SyncConnection is connected
 * with a listener. Progress from all reported parts is summed into one percentage and passed to
 * the base class display. Reaching 100% ends the screen. The connection is released in onDestroy.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base2.DefaultValues
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.publicui.ui.activity.SyncProgressActivity

/**
 * 同步页面
 */
class SyncCommonProgressActivity : SyncProgressActivity() {

    /**
     * A missing KEY extra gives invalidInt, which is passed as is to connect and isSyncing.
     */
    private val syncPlanKey: Int by lazy { intent.getIntExtra("KEY", DefaultValues.invalidInt) }

    private val syncConnection = SyncConnection()

    private val syncListener = object : SyncConnection.SyncConnectionListener {

        // The sync stopped (state 2): the screen ends as at 100%, its last progress maybe unseen.
        override fun onStateChanged(syncState: SyncState) {
            if (syncState.count == 2) updateProgress(1, 1)
        }

        // Totals over all parts. For example, parts at 3/10 and 5/8 give 8/18, which is about
        // 44.4% and displays as 44.
        override fun onProgress(progresses: List<SyncProgress>) {
            var max = 0
            var progress = 0
            progresses.forEach {
                max += it.max
            }
            progresses.forEach {
                progress += it.progress
            }
            updateProgress(progress, max)
        }

        // A failure also closes with RESULT_OK, the same result as a completed sync.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun updateProgress(progress: Int, max: Int) {
        // With max 0, the division yields NaN or infinity. NaN fails the < 100 test, so both cases
        // take the finishing branch.
        val progressPercent: Float = (progress.toFloat() / max) * 100
        if (progressPercent < 100) {
            // The percentage is truncated, so 99.9 shows as 99 and only a full 100 finishes.
            updateProgress(progressPercent.toInt())
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onSyncStart() {
        super.onSyncStart()
        syncConnection.connect(this, syncPlanKey, syncListener) {
            // The home starts the sync before this screen, so a sync that already ended sent its
            // last progress before the receiver was registered: finish as on completion.
            if (syncConnection.isSyncing(syncPlanKey) == false) updateProgress(1, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects after the base teardown so no listener callbacks reach the destroyed screen.
        syncConnection.disconnect(this)
    }

    companion object {
        fun launch(activity: Activity, planKey: Int) {
            val intent = Intent(activity, SyncCommonProgressActivity::class.java)
            intent.putExtra("KEY", planKey)
            // The caller receives the result under request code 15.
            activity.startActivityForResult(intent, 15)
        }
    }
}
