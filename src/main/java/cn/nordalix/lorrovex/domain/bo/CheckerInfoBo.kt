/*
 * Links a checker's user id and real name to one task id.
 */
package cn.nordalix.lorrovex.domain.bo

data class CheckerInfoBo(var userId: Long, var taskId: Long, var realName: String)
