/*
 * Handles a Throwable only by printing its stack trace to standard error.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

internal object LoadAreaErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
