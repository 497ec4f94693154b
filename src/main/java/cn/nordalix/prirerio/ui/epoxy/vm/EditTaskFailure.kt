/*
 * Error callback for an edit-task request that prints the throwable and wraps it with portKey.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import app.exception.BizExceptions
import cn.nordalix.brirevio.crash.exception.BizException

internal class EditTaskFailure(private val portKey: String, private val listener: AddTaskViewModel.TaskListener?): (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
        val e: BizException = BizExceptions.wrapException(t, portKey)
        // With no listener, the error is only printed.
        listener?.onError(portKey, e)
    }
}
