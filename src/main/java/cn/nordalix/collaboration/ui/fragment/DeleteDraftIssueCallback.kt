/*
 * Handles the result of deleting a draft issue: on success it runs the given callback, and on
 * failure with an exception it shows an exception dialog whose confirm button calls
 * deleteDraftIssue with the same callback.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.crash.exception.BizException

import app.exception.BizExceptions

class DeleteDraftIssueCallback(
    private val successCallback: () -> Unit,
    private val fragment: AddIssueFragment
) : (Boolean, BizException?) -> Unit {
    override fun invoke(success: Boolean, bizException: BizException?) {
        handleDeleteResult(success, bizException)
    }

    fun handleDeleteResult(success: Boolean, bizException: BizException?) {
        if (success) {
            successCallback()
        } else if (bizException != null) {
            bizException.printStackTrace()
            BizExceptions.showExceptionDialog(fragment.activity, bizException, true, false,
                DeleteDraftIssueDialogListener(fragment, successCallback))
        }
    }
}
