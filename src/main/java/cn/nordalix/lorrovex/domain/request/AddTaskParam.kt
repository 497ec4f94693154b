/*
 * Pairs a project id with a single AddTaskInfo as one immutable request value.
 */
package cn.nordalix.lorrovex.domain.request

import cn.nordalix.lorrovex.domain.bo.AddTaskInfo

data class AddTaskParam(val project_id: Long, val task_add: AddTaskInfo) {

}
