/*
 * A callback that does nothing; the owner upload process passes it to advance.
 */
package cn.nordalix.prirerio.sync.service

internal object ProcessAdvanceCallback : (() -> Unit) {
    override fun invoke() {}
}
