/*
 * Adapts a no-argument lambda to the dialog's ConfirmCallback by running it on confirm.
 */
package cn.nordalix.house.ui.fragment

internal class InvokeOnConfirm(private val afterConfirmAction: () -> Unit) :
    SetDownloadPassAuditPhotoDialogFragment.ConfirmCallback {

    override fun onConfirm() {
        afterConfirmAction()
    }
}
