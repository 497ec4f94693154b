/*
 * Returns a list of DocumentShareRoot records, share_files, as a BaseBizResponse subclass.
 */
package cn.nordalix.document.entity.response

import cn.nordalix.brirevio.db.dataobject.document.DocumentShareRoot
import cn.nordalix.network.response.BaseBizResponse

data class ParentShareRootResponse(val share_files: List<DocumentShareRoot>) : BaseBizResponse()
