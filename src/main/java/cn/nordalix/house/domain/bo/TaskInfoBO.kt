/*
 * Serializable task record keyed by an immutable taskId, with mutable area, project and role-type
 * fields.
 */
package cn.nordalix.house.domain.bo

import java.io.Serializable
import java.util.ArrayList

class TaskInfoBO(val taskId: Long) : Serializable {
    var areaId: Long = 0
    var projectId: Long = 0
    var roleTypeList = ArrayList<Int>()
}
