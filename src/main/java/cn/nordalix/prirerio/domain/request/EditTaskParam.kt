/*
 * Pairs a project id with a list of task edits, so several tasks can change in one request.
 */
package cn.nordalix.prirerio.domain.request

import cn.nordalix.prirerio.domain.bo.EditTaskInfo

data class EditTaskParam(val project_id: Long,
                         val task_edit: List<EditTaskInfo>)
