package cn.nordalix.assessment.entity.response

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.network.response.BaseBizResponse

/**
 * 项目任务列表返回
 */
data class TaskListResponse (
        val task_list: List<AssessmentTask>
) : BaseBizResponse()
