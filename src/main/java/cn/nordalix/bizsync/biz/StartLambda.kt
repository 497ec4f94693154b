/*
 * A singleton callback that takes no arguments and does nothing when invoked.
 */
package cn.nordalix.bizsync.biz

internal object StartLambda : () -> Unit {

    override fun invoke() {}
}
