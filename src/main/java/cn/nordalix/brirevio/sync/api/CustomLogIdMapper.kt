/*
 * Maps an empty server response to the primary key of the custom log given at construction, and
 * ignores the response itself.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.CustomLog
import cn.nordalix.network.response.EmptyResponse

internal class CustomLogIdMapper(private val customLog: CustomLog) : (EmptyResponse) -> Long? {

    override fun invoke(response: EmptyResponse): Long? {
        return customLog.id // 返回自定义日志主键
    }
}
