package cn.nordalix.schedule.entity.response

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog
import cn.nordalix.network.response.BaseBizResponse

/**
 * 获取任务log返回数据
 */
data class TaskLogResponse(val progress_log_list: ArrayList<ScheduleTaskLog>) : BaseBizResponse() {
}
