/*
 * Pairs a string key with a display title and a date-time filter flag.
 */
package cn.nordalix.collaboration.entity.elevation

data class ElevationIndex(
        var key: String,
        var title: String,
        // 是否可按时间筛选
        var enable_datetime_filter: Boolean
)
