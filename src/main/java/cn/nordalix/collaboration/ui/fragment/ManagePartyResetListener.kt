/*
 * Clears the manage party filter on reset: nulls it in the view model, then blanks the condition's
 * manage_party.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class ManagePartyResetListener(private val fragment: IssueFilterFragment) :
        BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setManageParty(null)
        fragment.condition?.manage_party = ""
    }
}
