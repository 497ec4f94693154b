package cn.nordalix.bizsync.biz

import kotlin.jvm.internal.Ref

/**
 * Error handler of pullIncrementCategoryList: clears the continue flag.
 */
internal class PullIncrementCategoryListErrorHandler(
    private val isContinue: Ref.BooleanRef
) : (Throwable) -> Unit {

    /**
     * Only clears the flag. The throwable is dropped and not logged.
     */
    override fun invoke(throwable: Throwable) {
        isContinue.element = false
    }
}
