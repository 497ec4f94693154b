/*
 * Times retries against a list of delays: after attempt n, a retry is due once the nth delay has
 * passed. For example, with [1000, 5000], one recordAttempt makes a retry due after more than 1000
 * ms. Before any attempt (index -1), or after the list runs out, isRetryDue returns false.
 */
package retry

class BackoffState(private val backoffStrategyInMillis: List<Long>) {

    private var attemptIndex = -1
    private var lastAttemptTime: Long = Long.MAX_VALUE

    fun isRetryDue(): Boolean {
        return backoffStrategyInMillis.getOrNull(attemptIndex)?.let {
            TimeUnits.hasElapsed(lastAttemptTime, it)
        } ?: false
    }

    fun recordAttempt() {
        attemptIndex++
        lastAttemptTime = TimeUnits.nowMillis
    }

}
