/*
 * Clears the recipient filter by setting the view model's recipient to null and blanking the
 * condition's recipient_ids, if a condition exists.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class RecipientClearCallback(private val fragment: IssueFilterFragment) : BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setRecipient(null)
        fragment.condition?.recipient_ids = ""
    }

}
