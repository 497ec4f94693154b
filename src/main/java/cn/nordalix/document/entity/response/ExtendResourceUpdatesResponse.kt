/*
 * Holds a list of DocumentExtendResource records together with a Long fetch time and an Int count,
 * extending BaseBizResponse.
 */
package cn.nordalix.document.entity.response

import cn.nordalix.brirevio.db.dataobject.document.DocumentExtendResource
import cn.nordalix.network.response.BaseBizResponse

data class ExtendResourceUpdatesResponse(
        val fetch_time: Long,
        val count: Int,
        val extend_resource_list: List<DocumentExtendResource>
) : BaseBizResponse()
