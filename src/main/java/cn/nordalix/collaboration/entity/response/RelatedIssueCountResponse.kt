/*
 * Response payload carrying a list of related-issue counts on top of the shared base response.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.collaboration.entity.bo.RelatedIssueCount
import cn.nordalix.network.response.BaseBizResponse

data class RelatedIssueCountResponse(
    val issue_count: List<RelatedIssueCount>
): BaseBizResponse()
