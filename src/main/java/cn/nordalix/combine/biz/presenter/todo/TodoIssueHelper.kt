/*
 * Inside the sync service connection, calls resumePlan(3) and then stopSync(3) on the connected
 * service.
 */
package cn.nordalix.combine.biz.presenter.todo

import android.app.Activity
import cn.nordalix.bizsync.util.SyncConnection

object TodoIssueHelper {
    fun stopTodoSync(activity: Activity) {
        SyncConnection.runInSyncService(activity) { iSyncService ->
            iSyncService.resumePlan(3)

            iSyncService.stopSync(3)
        }
    }
}
