/*
 * Wraps a single CollaborationIssue as the issue property of a BaseBizResponse subclass.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.network.response.BaseBizResponse

data class IssueResponse(
        val issue: CollaborationIssue

) : BaseBizResponse()
