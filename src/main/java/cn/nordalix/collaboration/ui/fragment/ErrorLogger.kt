/*
 * Handles a Throwable by printing its stack trace; nothing is rethrown.
 */
package cn.nordalix.collaboration.ui.fragment

object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
