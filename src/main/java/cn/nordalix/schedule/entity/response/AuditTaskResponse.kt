/*
 * Carries a mutable list of Long task IDs in a BaseBizResponse subclass.
 */
package cn.nordalix.schedule.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class AuditTaskResponse (val task_id_list: MutableList<Long>) : BaseBizResponse() {
}
