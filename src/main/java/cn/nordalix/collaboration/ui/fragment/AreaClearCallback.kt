/*
 * Clears the area filter by setting the view model's area to null and blanking the condition's
 * area_ids, if a condition exists.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class AreaClearCallback(private val fragment: IssueFilterFragment) : BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setArea(null)
        fragment.condition?.area_ids = ""
    }

}
