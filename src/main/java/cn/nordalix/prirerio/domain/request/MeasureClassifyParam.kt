/*
 * Carries a timestamp, a last_id and a system code together as one request.
 */
package cn.nordalix.prirerio.domain.request

data class MeasureClassifyParam(val timestamp: Long,
                                val last_id: Long,
                                val system: Int)
