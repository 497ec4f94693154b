/*
 * Accepts throwables to log as errors or warnings, but both bodies are empty.
 */
package cn.nordalix.bizbase.util

object ThrowableLogger {
    fun logError(throwable: Throwable) {
    }

    fun logWarning(throwable: Throwable) {
    }
}
