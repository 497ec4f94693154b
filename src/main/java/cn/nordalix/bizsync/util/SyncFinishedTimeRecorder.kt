/*
 * Saves the time each plan last finished in user-scoped preferences, and works out how many
 * seconds remain before a given sync interval since that time runs out.
 */
package cn.nordalix.bizsync.util

import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizsync.entity.SyncPlan

object SyncFinishedTimeRecorder {
    /**
     * With an interval of 600 and a finish 200 s ago, the result is 400. If the plan never
     * finished, the stored time is 0, the elapsed time is huge, secsLeft goes negative and the
     * result is 0. A finish time in the future also gives 0.
     */
    fun getRemainingSeconds(syncPlan: SyncPlan, syncInterval: Long): Long {
        val secs = getElapsedSeconds(syncPlan)
        val secsLeft = syncInterval - secs
        return if (secs <= 0 || secsLeft <= 0) {
            0
        } else {
            secsLeft
        }
    }

    private fun getElapsedSeconds(syncPlan: SyncPlan): Long {
        val lastSyncFinishedTime = getFinishedTime(syncPlan)
        // Integer division drops the remainder, so 1999 ms counts as 1 s.
        return System.currentTimeMillis().minus(lastSyncFinishedTime).div(1000)
    }

    private fun getFinishedKey(syncPlan: SyncPlan): String {
        // The remark is part of the key, so plans that share an id but have different remarks keep
        // separate times.
        return "sync_finished_time_${syncPlan.id}_${syncPlan.remark}"
    }

    fun getFinishedTime(syncPlan: SyncPlan): Long {
        val key = getFinishedKey(syncPlan)
        return PreferenceStore.getInstance().getUserLong(key, 0)
    }

    fun markFinished(syncPlan: SyncPlan) {
        // Nothing is stored when remark is null, so such plans always read 0 and always get 0
        // remaining seconds.
        if (syncPlan.remark != null) {
            val key = getFinishedKey(syncPlan)
            PreferenceStore.getInstance().putUserLong(key, System.currentTimeMillis())
        }
    }
}
