/*
 * Function object returning the response's issue_count list as is; unlike the other mappers here,
 * it calls no timestamp conversion.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.collaboration.entity.bo.RelatedIssueCount
import cn.nordalix.collaboration.entity.response.RelatedIssueCountResponse

object ApplyRelatedIssueCount : (RelatedIssueCountResponse) -> List<RelatedIssueCount> {
    override fun invoke(it: RelatedIssueCountResponse) = it.issue_count
}
