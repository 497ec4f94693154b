package cn.nordalix.bizsync.biz

import kotlin.jvm.internal.Ref

/**
 * Error handler of pullIncrementCheckItemList: clears the continue flag.
 */
internal class PullIncrementCheckItemListErrorHandler(
    private val isContinue: Ref.BooleanRef
) : (Throwable) -> Unit {

    /**
     * Ignores the throwable. Setting the flag to false is its only effect.
     */
    override fun invoke(throwable: Throwable) {
        isContinue.element = false
    }
}
