package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.crash.exception.BizException

class DeleteDraftIssueAfterCreateIssueCallback(
    private val callback: () -> Unit
) : (Boolean, BizException?) -> Unit {
    override fun invoke(success: Boolean, bizException: BizException?) {
        handleDeleteResult(success, bizException)
    }

    // The callback runs whether or not the draft could be deleted
    fun handleDeleteResult(success: Boolean, bizException: BizException?) {
        // A failed delete is only logged, so it never stops the caller's continuation.
        bizException?.printStackTrace()
        callback()
    }
}
