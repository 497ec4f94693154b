/*
 * Shows the progress of one sync plan, identified by an int key from the intent, and finishes with
 * RESULT_OK when the plan is done. onSyncStart connects a SyncConnection whose listener sums
 * progress over all entries into a percentage; an exception, a stop state, or finding no running
 * sync after connecting also ends the screen. The connection is released in onDestroy.
 */
package cn.nordalix.lorrovex.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base2.DefaultValues
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.publicui.ui.activity.SyncProgressActivity

class SyncTaskProgressActivity : SyncProgressActivity() {

    private val syncPlanKey: Int by lazy {
        // Falls back to DefaultValues.INTEGER_INVALID_NUMBER when the intent has no "KEY".
        intent.getIntExtra("KEY", DefaultValues.INTEGER_INVALID_NUMBER)
    }

    private val syncConnection = SyncConnection()

    private val progressListener = object : SyncConnection.SyncConnectionListener {

        override fun onProgress(progresses: List<SyncProgress>) {
            // Totals all entries together, for example 3/10 and 5/10 give 8/20, which is 40%.
            val progress = progresses.sumOf {
                it.progress
            }
            val max = progresses.sumOf {
                it.max
            }
            updateProgress(progress, max)
        }

        override fun onException(
            bizException: BizException,
            syncState: SyncState,
            bundle: Bundle
        ) {
            // An exception also ends the screen with RESULT_OK, so the caller cannot tell it apart
            // from a normal finish by result code.
            setResult(Activity.RESULT_OK)
            finish()
        }

        // The sync stopped (state 2): the screen ends as at 100%, its last progress maybe unseen.
        override fun onStateChanged(syncState: SyncState) {
            if (syncState.count == 2) updateProgress(1, 1)
        }
    }

    private fun updateProgress(progress: Int, max: Int) {
        // For example, 19/20 gives 95, which is shown; 20/20 gives 100 and finishes. The
        // percentage is truncated, so 99.9 is shown as 99. Calling with 1 and 1 forces completion.
        val totalProgress = progress.toFloat() / max * 100
        if (totalProgress < 100f) {
            updateProgress(totalProgress.toInt())
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onSyncStart() {
        super.onSyncStart()
        // The connection opened when the sync starts is released in onDestroy. The list starts the
        // sync before this screen, which may miss its end: no longer syncing once connected, it ends.
        syncConnection.connect(this, syncPlanKey, progressListener) {
            if (syncConnection.isSyncing(syncPlanKey) == false) updateProgress(1, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        syncConnection.disconnect(this)
    }

    companion object {
        fun start(activity: Activity, key: Int) {
            val intent = Intent(activity, SyncTaskProgressActivity::class.java)
            intent.putExtra("KEY", key)
            // Starts this screen with request code 1000, the code the caller's onActivityResult
            // receives.
            activity.startActivityForResult(
                intent,
                1000
            )
        }
    }
}
