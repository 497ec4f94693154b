/*
 * Gson maps the enterprise_id, enterprise_name and server_url JSON keys onto id, name and host.
 * The nested options hold login verification switches and a password encryption type.
 */
package cn.nordalix.brirevio.entity.biz

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ServerInfo {

    /**
     * id and host are lateinit, so reading either one when the JSON lacked its key throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("enterprise_id")
    lateinit var id: String

    @SerializedName("enterprise_name")
    var name: String? = null

    @SerializedName("server_url")
    lateinit var host: String

    var enable: Int? = null

    var expires: Long? = null

    var options: ServerInfoOptions? = null

    var resources: JsonObject? = null

    class ServerInfoOptions {
        var login: LoginOption? = null
        var passwordEncryptType: String = ""

        inner class LoginOption {
            var mobile: VerifyOption? = null
            var email: VerifyOption? = null
        }

        inner class VerifyOption {
            var enable: Boolean = false
        }
    }
}
