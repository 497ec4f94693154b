/*
 * Passes the name from CombineNameHelper.getEnterpriseName() to both HTTP services, hands the
 * current UserSession token to CommonBizHttpService, and then calls AppInitializer.preInit with
 * the application context.
 */
package cn.nordalix.collaboration.biz.helper

import android.content.Context

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService

import app.name.CombineNameHelper
import app.name.UserSession
import startup.AppInitializer

object CollaborationHttpInitializer {

    fun initBizServices(context: Context) {
        CollaborationHttpService.init(CombineNameHelper.getEnterpriseName())
        CommonBizHttpService.apply {
            init(CombineNameHelper.getEnterpriseName())
            updateToken(UserSession.getInstance().token)
        }
        AppInitializer.preInit(context.applicationContext)
    }
}
