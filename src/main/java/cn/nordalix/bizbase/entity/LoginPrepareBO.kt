/*
 * Holds the login inputs, plus the enterprise id, resource version and resource URL that are
 * filled in after the cloud replies.
 */
package cn.nordalix.bizbase.entity

/**
 * 登录服务器准备返回的数据
 *
 */
class LoginPrepareBO(val account: String, val password: String, val serverId: String, val serverHost: String) {
    var enterpriseId: String = "" // 云端返回的企业id
    var enterpriseResVer: Int? = null // 云端返回的企业资源版本
    var enterpriseResUrl: String? = null // 云端返回企业的资源url
    var useServerId: Boolean = false
}
