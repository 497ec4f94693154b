/*
 * Shows the progress of one sync plan, named by the KEY extra, on top of SyncProgressActivity.
 * When the sync starts, it connects a SyncConnection whose listener turns the summed progress of
 * all entries into a percentage. Reaching 100%, a stop state or an exception each set RESULT_OK
 * and close the screen.
 */
package cn.nordalix.prirerio.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.publicui.ui.activity.SyncProgressActivity
import app.base2.DefaultValues

class SyncTaskProgressActivity : SyncProgressActivity() {

    /**
     * Falls back to DefaultValues.INTEGER_INVALID_NUMBER when the intent lacks KEY.
     */
    private val syncPlanKey by lazy {
        intent.getIntExtra("KEY", DefaultValues.INTEGER_INVALID_NUMBER)
    }
    private val syncConnection = SyncConnection()

    private val progressListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {
            // Sums max and progress over all entries, so each entry weighs by its size: 3/10 and
            // 5/10 give 8/20, shown as 40.
            var max = 0
            progresses.forEach { syncProgress ->
                max += syncProgress.max
            }
            var progress = 0
            progresses.forEach { syncProgress ->
                progress += syncProgress.progress
            }
            updateProgressPercent(progress, max)
        }

        // The sync stopped (state 2): the screen ends as at 100%, its last progress maybe unseen.
        override fun onStateChanged(syncState: SyncState) {
            if (syncState.count == 2) updateProgressPercent(1, 1)
        }

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            // An exception ends the screen with the same RESULT_OK as completion.
            this@SyncTaskProgressActivity.setResult(RESULT_OK)
            this@SyncTaskProgressActivity.finish()
        }
    }

    private fun updateProgressPercent(progress: Int, max: Int) {
        // Float division keeps fractions: 199/200 gives 99.5, shown as 99. A max of 0 yields NaN
        // or infinity, neither of which is below 100, so the screen finishes.
        val currentProgress = (progress.toFloat() / max * 100)
        if (currentProgress < 100) {
            updateProgress(currentProgress.toInt())
        } else {
            this@SyncTaskProgressActivity.setResult(RESULT_OK)
            this@SyncTaskProgressActivity.finish()
        }
    }

    override fun onSyncStart() {
        super.onSyncStart()
        // Connected when the sync starts and disconnected in onDestroy. The list starts the sync
        // before this screen, which may miss its end: no longer syncing once connected, it ends.
        syncConnection.connect(this, syncPlanKey, progressListener) {
            if (syncConnection.isSyncing(syncPlanKey) == false) updateProgressPercent(1, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        syncConnection.disconnect(this)
    }

    companion object Launcher {
        fun start(activity: Activity, key: Int) {
            Intent(activity, SyncTaskProgressActivity::class.java).also {
                it.putExtra("KEY", key)
                // The caller receives request code 1000 when this screen finishes.
                activity.startActivityForResult(it, 1000)
            }
        }
    }


}
