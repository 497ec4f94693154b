/*
 * Task id paired with a task status value, parsed by convertToOwnerTaskChangeInfo.
 */
package cn.nordalix.bizbase.entity.js.biz

data class OwnerTaskChangeInfo(
    var task_id: Long, //	任务ID
    var task_staus: Int // 任务状态
)
