/*
 * Reads the system clock and converts minutes, hours and days to milliseconds. hasElapsed is
 * strict, so exactly startTime + durationMillis is not yet elapsed. The minutes, hours and days
 * factors are multiplied as Int before the final 1000L; daysToMillis(1) gives 86,400,000.
 */
package retry

abstract class TimeUnits {
    companion object {
        val nowMillis: Long
            get() = System.currentTimeMillis()
        val nowSeconds: Long
            get() = System.currentTimeMillis() / 1000

        fun hasElapsed(startTime: Long, durationMillis: Long) =
            nowMillis > startTime + durationMillis

        fun minutesToMillis(minutes: Int) = minutes * 60 * 1000L

        fun hoursToMillis(hours: Int) = minutesToMillis(hours * 60)

        fun daysToMillis(days: Int) = hoursToMillis(days * 24)

    }
}
