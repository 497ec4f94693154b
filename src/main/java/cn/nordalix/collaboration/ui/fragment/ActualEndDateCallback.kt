/*
 * Passes a time chosen in the date selection dialog to the view model as the actual end time.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment

class ActualEndDateCallback(
    private val fragment: AddIssueLogFragment
) : SelectDateBottomDialogFragment.SelectCallback {

    override fun onTimeSelected(time: Long) {
        fragment.viewModel.setCActualEndTime(time)
    }

    /**
     * Dismissal changes nothing.
     */
    override fun onDismiss() {}
}
