package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.network.response.BaseBizResponse

/**
 * 获取问题组
 */
data class IssueGroupResponse(
   val issue_grp: CollaborationIssueGroup
): BaseBizResponse()
