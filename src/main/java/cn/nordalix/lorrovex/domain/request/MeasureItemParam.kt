/*
 * Holds a timestamp, last_id, project id, a list of task ids and a system code together.
 */
package cn.nordalix.lorrovex.domain.request

data class MeasureItemParam(val timestamp: Long, val last_id: Long, val project_id: Long,
                            val task_id: List<Long>, val system: Int) {

}
