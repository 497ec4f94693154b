/*
 * On entry it initialises the JS evaluator and the polling HTTP service with the enterprise name
 * and session token; on exit it calls resumePlan(2) through the sync service.
 */
package cn.nordalix.polling.biz.helper

import android.content.Context

import app.base2.BaseApplication
import app.name.CombineNameHelper
import app.name.UserSession
import app.polling.http.PollingHttpService
import cn.nordalix.bizsync.util.SyncConnection
import script.js.JsEvaluator

object ModuleHelper {
    fun moduleIn(context: Context) {
        JsEvaluator.initialize(BaseApplication.getAppContext())
        PollingHttpService.init(CombineNameHelper.getEnterpriseName(), UserSession.getInstance().token)
    }

    fun moduleOut(context: Context) {
        SyncConnection.runInSyncService(context) { it.resumePlan(2) }
    }
}
