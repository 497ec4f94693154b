/*
 * Mutable flags for adding or leaving a task, with an optional leave count.
 */
package cn.nordalix.prirerio.domain.bo

data class TaskPermissionInfo(
        var addTaskPermission: Boolean,
        var leavePermission: Boolean,
        var leaveNum: Int?
)
