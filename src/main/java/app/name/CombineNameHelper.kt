/*
 * Builds the login's display name and server host from UserSession values, and reads app-flavor
 * flags from string and bool resources. combineName merges the server and enterprise identifiers.
 * getEnterpriseName falls back to UserSession's default host, and isOwnHost compares a URL's host
 * against that value. The resource-based checks accept a null context and then return fixed
 * defaults.
 */
package app.name

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import cn.nordalix.bizbase.R

object CombineNameHelper {

    private val separator = "."

    /**
     * 两者都不为空时：服务器标识与默认值相同则只返回企业标识，否则以分隔符拼接；否则返回不为空的一个
     */
    private fun combineName(serverId: String?, enterpriseId: String?, defaultServerId: String?): String {
        return when {
            TextUtils.isEmpty(serverId) || TextUtils.isEmpty(enterpriseId) -> when {
                !TextUtils.isEmpty(serverId) -> {
                    serverId!!
                }
                TextUtils.isEmpty(enterpriseId) -> {
                    ""
                }
                else -> {
                    enterpriseId!!
                }
            }

            // With serverId "a" and enterpriseId "b", a default of "a" yields "b", and any other
            // default yields "b.a", with the enterprise part first.
            serverId == defaultServerId -> {
                enterpriseId!!
            }

            else -> {
                "$enterpriseId$separator$serverId"
            }
        }
    }

    /**
     * With no context the source is "combine", so isCombineSource(null) is true and
     * isPrireRio(null) is false.
     */
    private fun getAppSource(context: Context?): String {
        val resources = context?.resources
        return (if (context != null && resources != null) {
            resources.getString(R.string.app_source)
        } else {
            null
        }) ?: "combine"
    }

    fun getCombinedName(): String {
            val serverId = UserSession.getInstance().serverId
            val enterpriseId = UserSession.getInstance().enterpriseId2
            // The !! throws when the session has no default server id, even though combineName
            // itself accepts a null default.
            val defaultServerId = UserSession.getInstance().defaultServerId!!
            return combineName(serverId, enterpriseId, defaultServerId)
    }

    fun getFixedEnterprise(context: Context): String {
        return context.getString(R.string.fixed_enterprise)
    }

    fun getEnterpriseName(): String {
            var serverHost = UserSession.getInstance().serverHost
            // A null or empty session host falls back to UserSession's default host; the !! below
            // throws only if that default is null as well.
            if (TextUtils.isEmpty(serverHost)) {
                serverHost = UserSession.getDefaultHost()
            }

            return serverHost!!
    }

    /**
     * Whether a link points at the app's own server (the host above), the one site the session
     * token may be sent to.
     */
    fun isOwnHost(url: String): Boolean {
        // The hosts are compared ignoring case, and the result is false whenever either parse
        // finds no host, such as an enterprise name stored without a scheme.
        return Uri.parse(url).host?.equals(Uri.parse(getEnterpriseName()).host, true) == true
    }


    fun getSeparator(): String {
        return separator
    }

    fun isCombineSource(context: Context?): Boolean {
        return getAppSource(context) == "combine"
    }

    fun isPrireRio(context: Context?): Boolean {
        return getAppSource(context) == "owner_house"
    }

    fun isSpecialEnterprise(enterprise: String): Boolean {
        return "longhu" == enterprise
    }

    fun isShowFeedback(context: Context?): Boolean {
        val resources = context?.resources
        // Without a context the feedback entry is reported as shown; the same fallback applies to
        // the verify-login flag below.
        return resources?.getBoolean(R.bool.show_feedback) ?: true
    }

    fun isLoginShowByVerify(context: Context?): Boolean {
        val resources = context?.resources
        return resources?.getBoolean(R.bool.login_is_show_by_verify) ?: true
    }
}
