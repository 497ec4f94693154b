/*
 * Unwraps a check item attachment response into its items list, passed through as is, null
 * included.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.response.CheckItemAttachmentResponse

internal object CheckItemAttachmentListMapper : (CheckItemAttachmentResponse) -> List<*>? {
    override fun invoke(response: CheckItemAttachmentResponse): List<*>? {
        return response.items
    }
}
