/*
 * Holds a project id, a task id and one task entry, used as a task copy request.
 */
package cn.nordalix.prirerio.domain.request

import cn.nordalix.prirerio.domain.bo.AddTaskInfo

data class CopyTaskParam(val project_id: Long,
                         val task_id: Long,
                         val task_add: AddTaskInfo)
