/*
 * Module-level helpers: one re-registers the schedule HTTP service with the enterprise name and
 * the session token, and the other leaves the module by stopping sync and returning the project id
 * as the activity result.
 */
package cn.nordalix.schedule

import app.name.CombineNameHelper
import app.name.UserSession
import android.app.Activity
import android.content.Intent
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.schedule.sync.api.ScheduleHttpService

object ModuleHelper {

    fun refreshServiceAuth() {
        ScheduleHttpService.register(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
    }

    fun moduleOut(activity: Activity, projectId: Long?) {
        SyncConnection.runInSyncService(activity) { it.stopSync(6) }
        val data = Intent()
        data.putExtra("PROJECT_ID", projectId)
        // setResult does not finish the activity; the caller still has to finish it.
        activity.setResult(Activity.RESULT_OK, data)
    }
}
