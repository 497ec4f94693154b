/*
 * Holds two Long values, projectID and task_check_time, in a BaseBizResponse subclass.
 */
package cn.nordalix.schedule.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class TaskCheckTimeResponse(val projectID: Long, val task_check_time: Long) : BaseBizResponse() {
}
