/*
 * Entry and exit hooks for the house module. initialize sets up the HTTP service with the
 * enterprise name and session token and pre-initializes startup. moduleOut asks the sync service
 * to resume and then cancel plan 0, and returns the project id to the caller as an OK result.
 */
package cn.nordalix.house.biz.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.name.CombineNameHelper
import app.name.UserSession
import cn.nordalix.bizsync.util.SyncConnection
import house.api.HouseHttpService
import startup.AppInitializer

object ModuleHelper {

    fun initialize(context: Context) {
        HouseHttpService.init(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
        AppInitializer.preInit(context.applicationContext);
    }

    fun moduleOut(activity: Activity, projectId: Long?) {
        SyncConnection.runInSyncService(activity) { syncService ->
            syncService.resumePlan(0)
            syncService.cancelPlan(0)
        }
        val intent = Intent()
        // A Long? argument selects the Serializable overload, so a null id is stored as null.
        intent.putExtra("PROJECT_ID", projectId)
        // Only the result is set; finishing the activity is left to the caller.
        activity.setResult(Activity.RESULT_OK, intent)
    }
}
