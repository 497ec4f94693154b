/*
 * Unwraps a group status response into its states list, returned as is, so callers must handle
 * null.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.response.AllGroupStatusResponse

internal object AllGroupStatusMapper : (AllGroupStatusResponse) -> List<*>? {

    override fun invoke(response: AllGroupStatusResponse): List<*>? {
        return response.states
    }
}
