package cn.nordalix.assessment.entity.response

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTaskCls
import cn.nordalix.network.response.BaseBizResponse

/**
 * 任务分类列表 Response
 */
data class TaskClsListResponse (
        val task_cls_list: List<AssessmentTaskCls>
) : BaseBizResponse()
