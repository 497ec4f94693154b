/*
 * Builds TimeSpan values for named span types and reads per-feature switches from a BoardFeature
 * list. An unrecognized span type returns a TimeSpan with only spanType set.
 */
package cn.nordalix.brirevio.helper

import cn.nordalix.brirevio.entity.biz.BoardFeature
import cn.nordalix.brirevio.entity.biz.TimeSpan
import cn.nordalix.util.common.TimeUtils

object TimeSpanHelper {

    fun createTimeSpan(timeSpanType: String): TimeSpan {
        val timeSpan = TimeSpan()
        timeSpan.spanType = timeSpanType
        when (timeSpanType) {
            "last_30_days" -> {
                timeSpan.endTime = TimeUtils.endOfDayMillis(TimeUtils.currentTimeMillis())
                // The end is the end of today; 29 days back plus today covers 30 days, as 6 below
                // covers 7.
                timeSpan.startTime = TimeUtils.getStartTimeBeforeDays(29)
            }
            "last_7_days" -> {
                timeSpan.endTime = TimeUtils.endOfDayMillis(TimeUtils.currentTimeMillis())
                timeSpan.startTime = TimeUtils.getStartTimeBeforeDays(6)
            }
            "accumulate" -> {
                // The cumulative span sets both bounds to 0 instead of a time window.
                timeSpan.startTime = 0
                timeSpan.endTime = 0
            }
        }
        return timeSpan
    }

    fun isFeatureSwitchOn(featureName: String, boardFeatureList: List<BoardFeature>): Boolean {
        // The first feature with a matching name decides; later duplicates are ignored and a
        // missing feature counts as off.
        for (boardFeature in boardFeatureList) {
            if (featureName == boardFeature.feature_name) {
                return boardFeature.custom_switch
            }
        }
        return false
    }
}
