/*
 * Holds a timestamp, last_id and system code together as one immutable request value.
 */
package cn.nordalix.lorrovex.domain.request

data class MeasureClassifyParam(val timestamp: Long, val last_id: Long, val system: Int) {

}
