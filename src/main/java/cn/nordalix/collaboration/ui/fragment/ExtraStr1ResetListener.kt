/*
 * Clears the first extra text filter on reset by nulling it in the view model and blanking
 * extra_str_1 on the condition.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class ExtraStr1ResetListener(private val fragment: IssueFilterFragment) : BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setExtraStr1(null)
        fragment.condition?.extra_str_1 = ""
    }

}
