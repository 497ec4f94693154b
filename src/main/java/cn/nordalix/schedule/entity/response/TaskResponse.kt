package cn.nordalix.schedule.entity.response

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.network.response.BaseBizResponse

/**
 * 获取任务返回数据
 */
data class TaskResponse(val task_list: ArrayList<ScheduleTask>?): BaseBizResponse() {
}
