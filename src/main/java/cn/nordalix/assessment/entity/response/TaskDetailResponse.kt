package cn.nordalix.assessment.entity.response

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.network.response.BaseBizResponse

/**
 * 查看任务详情返回
 */
data class TaskDetailResponse (
        val task: AssessmentTask?
) : BaseBizResponse()
