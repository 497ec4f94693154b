/*
 * Pairs a project id with the single task entry to add.
 */
package cn.nordalix.prirerio.domain.request

import cn.nordalix.prirerio.domain.bo.AddTaskInfo

data class AddTaskParam(val project_id: Long,
                        val task_add: AddTaskInfo)
