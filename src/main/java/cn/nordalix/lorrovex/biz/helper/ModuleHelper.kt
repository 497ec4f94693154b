/*
 * Passes the enterprise name and session token to NodeHouseHttpService, or stops sync plans and
 * returns the project id to the calling activity.
 */
package cn.nordalix.lorrovex.biz.helper

import android.app.Activity
import android.content.Intent
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import app.name.CombineNameHelper
import app.name.UserSession

object ModuleHelper {

    fun syncHouseData() {
        NodeHouseHttpService.init(
            CombineNameHelper.getEnterpriseName(),
            UserSession.getInstance().token
        )
    }

    fun moduleOut(activity: Activity, projectId: Long?) {
        SyncConnection.runInSyncService(activity) {
            // For each of 19, 20 and 21, resumePlan runs before stopSync.
            it.resumePlan(19)
            it.stopSync(19)
            it.resumePlan(20)
            it.stopSync(20)
            it.resumePlan(21)
            it.stopSync(21)
        }
        // setResult does not finish the activity; the caller receives PROJECT_ID once it finishes.
        Intent().let {
            it.putExtra("PROJECT_ID", projectId)
            activity.setResult(Activity.RESULT_OK, it)
        }
    }
}
