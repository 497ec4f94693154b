/*
 * Clears the category filter by setting the view model's category to null and blanking the
 * condition's category_keys, if a condition exists.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.BasicItemFilterView

class CategoryClearCallback(private val fragment: IssueFilterFragment) : BasicItemFilterView.OnResetDataListener {
    override fun onResetData() {
        fragment.viewModel.setCategory(null)
        fragment.condition?.category_keys = ""
    }

}
