/*
 * Carries one page of assessment issues plus paging figures, extending the shared business
 * response.
 */
package cn.nordalix.assessment.entity.response

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.network.response.BaseBizResponse

data class IssueListResponse (
        val page: Int,
        val total_page: Int,
        val count: Int,
        val issue_list: MutableList<AssessmentIssue>
): BaseBizResponse()
