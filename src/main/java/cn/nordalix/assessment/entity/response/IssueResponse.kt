/*
 * Wraps a single assessment issue in a business response.
 */
package cn.nordalix.assessment.entity.response

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.network.response.BaseBizResponse

data class IssueResponse (
        val issue: AssessmentIssue
) : BaseBizResponse()
