/*
 * Wraps a business response whose only payload is a list of related issue entities.
 */
package cn.nordalix.combine.entity.response

import cn.nordalix.combine.entity.todo.RelatedIssueEntity
import cn.nordalix.network.response.BaseBizResponse

data class RelatedIssueResponse(
    val related_issues: List<RelatedIssueEntity>
) : BaseBizResponse()
