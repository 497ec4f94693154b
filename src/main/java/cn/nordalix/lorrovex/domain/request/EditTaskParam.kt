/*
 * Pairs a project id with a list of EditTaskInfo entries as one immutable request value.
 */
package cn.nordalix.lorrovex.domain.request

import cn.nordalix.lorrovex.domain.bo.EditTaskInfo

data class EditTaskParam(val project_id: Long, val task_edit: List<EditTaskInfo>) {
}
