/*
 * Pairs a numeric status code with a paperwork string and a colour string.
 */
package cn.nordalix.collaboration.entity.elevation

data class ElevationStatus(
        // 验收结果
        var status: Int,
        var paperwork: String,
        // 颜色
        var color: String
)
