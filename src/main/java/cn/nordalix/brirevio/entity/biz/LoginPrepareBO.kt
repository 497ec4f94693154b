/*
 * Login input fixed at construction, plus optional settings assigned afterwards; Serializable.
 */
package cn.nordalix.brirevio.entity.biz

import java.io.Serializable

class LoginPrepareBO(val account: String, val password: String, val serverId: String,
                     val serverHost: String) : Serializable {
    var passwordEncryptType: String? = null
    /**
     * Defaults to an empty string rather than null, unlike the other optional fields.
     */
    var enterpriseId: String = ""
    var enterpriseResVer: Int? = null
    var enterpriseResUrl: String? = null
    var useServerId: Boolean = false
}
