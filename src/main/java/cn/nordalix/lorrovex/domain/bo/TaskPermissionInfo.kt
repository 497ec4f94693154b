/*
 * Carries add-task and leave permission flags with a nullable leave count.
 */
package cn.nordalix.lorrovex.domain.bo

data class TaskPermissionInfo(
        var addTaskPermission : Boolean,   //添加任务权限
        var leavePermission : Boolean,   //请假权限
        var leaveNum : Int?,   //请假人数
)
