/*
 * Wraps one CollaborationJobClsInfo record as job_cls in a response type extending
 * BaseBizResponse.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.network.response.BaseBizResponse

data class JobClsDetailResponse(
      val job_cls: CollaborationJobClsInfo


) : BaseBizResponse()
