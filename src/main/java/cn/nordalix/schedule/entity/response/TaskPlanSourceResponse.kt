package cn.nordalix.schedule.entity.response

import cn.nordalix.network.response.BaseBizResponse

/**
 * 获取计划进度源信息返回数据
 */
data class TaskPlanSourceResponse(val project_id: Long, val weekly_plan_source: String, val monthly_plan_source: String): BaseBizResponse() {
}
