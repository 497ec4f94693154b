/*
 * Sets up the building, safety and figure-record HTTP services with the current enterprise name
 * and session token. On leaving the module it tells the sync service to resume and then stop plan
 * 1, and returns the project id to the caller as an OK result.
 */
package cn.nordalix.building.biz.helper

import app.name.CombineNameHelper
import app.name.UserSession
import android.app.Activity
import android.content.Intent
import cn.nordalix.bizsync.util.SyncConnection
import app.figure.BuildingHttpService
import app.figure.FigureRecordService2
import app.figure.SafetyHttpService

object ModuleHelper {
    fun initSyncConfig() {
        BuildingHttpService.init(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
        SafetyHttpService.init(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
        FigureRecordService2.initialize(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
    }

    fun moduleOut(activity: Activity, projectId: Long?) {
        SyncConnection.runInSyncService(activity) {
            it.resumePlan(1)
            it.stopSync(1)
        }
        val returnData = Intent()
        returnData.putExtra("PROJECT_ID", projectId)
        activity.setResult(Activity.RESULT_OK, returnData)
    }
}
