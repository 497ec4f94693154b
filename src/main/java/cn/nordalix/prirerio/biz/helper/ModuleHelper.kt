/*
 * Two module helpers. One sets up the HTTP service with the enterprise name and session token. The
 * other, on leaving with a project, calls resumePlan and then stopSync for each of the codes 15
 * through 18 on the sync service, and sets the project id as the activity's result.
 */
package cn.nordalix.prirerio.biz.helper

import android.app.Activity
import android.content.Intent
import app.name.CombineNameHelper
import app.name.UserSession
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.prirerio.sync.api.PrireRioHttpService

object ModuleHelper {

    fun syncPrireRioData() {
        PrireRioHttpService.init(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
    }

    fun exitWithProjectId(activity: Activity, projectId: Long?) {
        SyncConnection.runInSyncService(activity) { it ->
            it.resumePlan(15)
            it.stopSync(15)
            it.resumePlan(16)
            it.stopSync(16)
            it.resumePlan(17)
            it.stopSync(17)
            it.resumePlan(18)
            it.stopSync(18)
        }
        val intent = Intent()
        intent.putExtra("PROJECT_ID", projectId)
        activity.setResult(Activity.RESULT_OK, intent)
    }

}
