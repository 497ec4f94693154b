/*
 * Takes the version info bean out of an APK version response, or null when the response carries
 * none.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.biz.ApkBean
import cn.nordalix.brirevio.entity.response.ApkVersionInfoResponse

internal object ApkUpdateInfoMapper: (ApkVersionInfoResponse) -> ApkBean? {
    override fun invoke(it: ApkVersionInfoResponse): ApkBean? = it.versionInfo
}
