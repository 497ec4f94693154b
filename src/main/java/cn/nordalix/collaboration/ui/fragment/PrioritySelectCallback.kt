/*
 * Applies a priority choice. The view model gets the value of the first list entry whose id
 * matches, or null when none matches, and the condition stores the id.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.ui.epoxy.view.BasicSelectItemFilterView

class PrioritySelectCallback(private val fragment: IssueFilterFragment, private val list: List<BasicItemEntity>) : BasicSelectItemFilterView.OnSelectListener {
    override fun onSelect(itemId: Int) {
        fragment.viewModel.setPriority(list.find { it.id == itemId }?.value)
        fragment.condition?.priority = itemId
    }

}
