/*
 * Serializable task context; roleList is lateinit and throws if read before it is assigned.
 */
package cn.nordalix.polling.entity.bo.task

import java.io.Serializable

class TaskInfoBO(var taskId: Long) : Serializable {
    var projectId: Long = 0
    var teamId: Long = 0
    lateinit var roleList: MutableList<Int>
}
