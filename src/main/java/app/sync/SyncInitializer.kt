/*
 * Configures the HTTP services from the stored user session and registers the WeChat pay API.
 */
package app.sync

import android.content.Context
import android.text.TextUtils
import app.name.CombineNameHelper
import app.name.UserSession
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.publicui.util.WeChatPayHelper

object SyncInitializer {

    fun initialize(context: Context) {
        val enterpriseName = CombineNameHelper.getEnterpriseName()
        // The common service is initialised with the enterprise name before the token is pushed
        // into it.
        CommonBizHttpService.init(enterpriseName)
        // 初始化 token
        val token = UserSession.getInstance().getToken()
        CommonBizHttpService.updateToken(token)

        // 更新 host
        val host = UserSession.getInstance().getServerHost()
        // A null or empty stored host falls back to UserSession's default host.
        if (!TextUtils.isEmpty(host)) {
            CombineHttpService.initialize(host!!, context)
        } else {
            CombineHttpService
                .initialize(UserSession.getDefaultHost(), context)
        }

        WeChatPayHelper.registerWxApi(context)

    }
}
