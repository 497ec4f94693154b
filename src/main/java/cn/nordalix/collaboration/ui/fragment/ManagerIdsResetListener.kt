/*
 * Clears the manager filter on reset, nulling it through setManager and blanking the condition's
 * manager_ids.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class ManagerIdsResetListener(private val fragment: IssueFilterFragment) :
        BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setManager(null)
        fragment.condition?.manager_ids = ""
    }
}
