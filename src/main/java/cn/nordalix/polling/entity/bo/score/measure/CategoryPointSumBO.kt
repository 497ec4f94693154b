/*
 * Tallies points per task and category key; both counts start at zero.
 */
package cn.nordalix.polling.entity.bo.score.measure

class CategoryPointSumBO(val taskId: Long, val categoryKey: String) {

    var total: Int = 0
    var okTotal: Int = 0
}
