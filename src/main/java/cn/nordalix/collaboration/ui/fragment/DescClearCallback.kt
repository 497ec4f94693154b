/*
 * Clears the description filter by setting the view model's desc to null and blanking the
 * condition's desc, if a condition exists.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class DescClearCallback(private val fragment: IssueFilterFragment) : BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setDesc(null)
        fragment.condition?.desc = ""
    }

}
