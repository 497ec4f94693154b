/*
 * Clears the second extra text filter on reset by nulling it in the view model and blanking
 * extra_str_2 on the condition.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class ExtraStr2ResetListener(private val fragment: IssueFilterFragment) : BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setExtraStr2(null)
        fragment.condition?.extra_str_2 = ""
    }

}
