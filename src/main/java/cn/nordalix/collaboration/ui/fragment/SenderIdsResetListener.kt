/*
 * Clears the sender filter on reset, nulling it through setSender and blanking the condition's
 * sender_ids.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class SenderIdsResetListener(private val fragment: IssueFilterFragment) :
        BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setSender(null)
        fragment.condition?.sender_ids = ""
    }
}
