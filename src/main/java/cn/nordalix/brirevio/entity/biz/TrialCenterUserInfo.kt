/*
 * Mutable data holder for a trial-center user's server and contact details.
 */
package cn.nordalix.brirevio.entity.biz

/**
 * Every property defaults to null, so Kotlin also generates a no-argument constructor.
 */
data class TrialCenterUserInfo(var serverId: String? = null, var serverHost: String? = null, var originServerId: String? = null, var originServerHost: String? = null,
                               var realName: String? = null, var company: String? = null, var province: String? = null, var city: String? = null, var district: String? = null, var mobile: String? = null)
