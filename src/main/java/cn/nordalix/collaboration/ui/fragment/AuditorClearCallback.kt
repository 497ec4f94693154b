/*
 * Clears the auditor filter by setting the view model's auditor to null and blanking the
 * condition's auditor_ids, if a condition exists.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class AuditorClearCallback(private val fragment: IssueFilterFragment) : BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setAuditor(null)
        fragment.condition?.auditor_ids = ""
    }

}
