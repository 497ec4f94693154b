/*
 * Turns an SSO login response into a login result object. User and token come from the response,
 * the password is left empty, and the server is chosen from the optional group_code parameter. The
 * mapper starts from the default server; when a group code is present, it asks the activity for a
 * pair holding enterprise info and an enterprise id.
 */
package cn.nordalix.login.ui.activity

import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO
import cn.nordalix.brirevio.entity.response.LoginResponse
import app.name.UserSession

internal class SsoLoginResponseMapper(
    private val params: Map<String, String>,
    private val activity: LoginActivity
) : (LoginResponse) -> LoginSuccessfulBO {
    override fun invoke(response: LoginResponse): LoginSuccessfulBO = buildLoginBO(response)

    fun buildLoginBO(response: LoginResponse): LoginSuccessfulBO {
        val loginBo = LoginSuccessfulBO()
        loginBo.user = response.user
        loginBo.pwd = ""
        loginBo.token = response.token
        // These defaults stand when params has no group_code, and the else branch below sets the
        // same values again.
        loginBo.serverId = UserSession.getInstance().defaultServerId
        loginBo.serverHost = UserSession.getDefaultHost()
        loginBo.useServerId = false
        val groupCode = params["group_code"]
        // Resolve the enterprise server by group code, falling back to the default server
        if (groupCode != null) {
            // Only first is checked for null; second is stored as enterpriseId in both branches.
            val serverInfo = activity.findServerInfo(groupCode)
            val enterpriseInfo = serverInfo.first
            val ssoServerId = serverInfo.second
            // A found enterprise replaces the default id and host with its own and turns
            // useServerId on.
            if (enterpriseInfo != null) {
                loginBo.serverId = enterpriseInfo.id
                loginBo.serverHost = enterpriseInfo.host
                loginBo.enterpriseId = ssoServerId
                loginBo.useServerId = true
            } else {
                loginBo.serverId = UserSession.getInstance().defaultServerId
                loginBo.serverHost = UserSession.getDefaultHost()
                loginBo.enterpriseId = ssoServerId
                loginBo.useServerId = false
            }
        }
        return loginBo
    }
}
