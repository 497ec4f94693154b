/*
 * Carries one page of assessment issue log entries plus paging figures, extending the shared
 * business response.
 */
package cn.nordalix.assessment.entity.response

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog
import cn.nordalix.network.response.BaseBizResponse

data class IssueLogListResponse (
        val page: Int,
        val total_page: Int,
        val count: Int,
        val issue_log_list: MutableList<AssessmentIssueLog>
): BaseBizResponse()
