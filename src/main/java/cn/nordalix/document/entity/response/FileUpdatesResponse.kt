/*
 * Pairs a list of DocumentFile records with a Long fetch time and an Int count, extending
 * BaseBizResponse.
 */
package cn.nordalix.document.entity.response

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.network.response.BaseBizResponse

data class FileUpdatesResponse(
        val fetch_time: Long,
        val count: Int,
        val file_detail_list: List<DocumentFile>
) : BaseBizResponse()
