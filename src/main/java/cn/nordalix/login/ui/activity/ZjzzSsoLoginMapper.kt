/*
 * Singleton mapper from a login response to a login result object. It always targets the default
 * server id and host, keeps useServerId false and sets an empty password. Unlike the group-code
 * mapper above, it does no enterprise lookup and never assigns enterpriseId.
 */
package cn.nordalix.login.ui.activity

import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO
import cn.nordalix.brirevio.entity.response.LoginResponse
import app.name.UserSession

internal object ZjzzSsoLoginMapper : (LoginResponse) -> LoginSuccessfulBO {
    override fun invoke(response: LoginResponse): LoginSuccessfulBO = buildLoginBO(response)

    fun buildLoginBO(response: LoginResponse): LoginSuccessfulBO {
        val loginBo = LoginSuccessfulBO()
        loginBo.user = response.user
        loginBo.pwd = ""
        loginBo.token = response.token
        loginBo.serverId = UserSession.getInstance().defaultServerId
        loginBo.serverHost = UserSession.getDefaultHost()
        loginBo.useServerId = false
        return loginBo
    }
}
