/*
 * Holds a node overview: level one and level two warning counts, plus a finish rate.
 */
package cn.nordalix.plan.domain.dto

data class NodeOverviewDTO(
    var level_one_warning_cnt: Int,
    var level_two_warning_cnt: Int,
    var finish_rate: Float
)
