/*
 * Pairs a list of DocumentMark records with a Long fetch time and an Int count, extending
 * BaseBizResponse.
 */
package cn.nordalix.document.entity.response

import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.network.response.BaseBizResponse

data class MarkUpdatesResponse(
        val fetch_time: Long,
        val count: Int,
        val mark_list: List<DocumentMark>
) : BaseBizResponse()
