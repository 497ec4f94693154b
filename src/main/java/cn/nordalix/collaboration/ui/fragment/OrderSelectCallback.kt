/*
 * Applies a sort-order choice. The view model receives the map's label for the chosen id, or null
 * if the id is absent, and the condition stores the id.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.OrderSelectItemFilterView

class OrderSelectCallback(private val fragment: IssueFilterFragment, private val map: Map<Int, String>) : OrderSelectItemFilterView.OnItemIdSelectListener {
    override fun onItemIdSelected(itemId: Int) {
        fragment.viewModel.setOrder(map[itemId])
        fragment.condition?.order = itemId
    }
}
