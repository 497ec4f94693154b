/*
 * Writes a chosen result into the check item at a given position in the state's section list and
 * returns that same list.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState

class SelectedResultAction(
    private val position: Int,
    private val result: Int
) : (AddIssueState) -> List<CheckItemSection> {
    override fun invoke(newIssueState: AddIssueState): List<CheckItemSection> {
        return updateSelectedResult(newIssueState)
    }

    fun updateSelectedResult(newIssueState: AddIssueState): List<CheckItemSection> {
        val checkItemSectionList = newIssueState.checkItemSectionList
        if (checkItemSectionList != null) {
            // Positions out of range, such as -1 or the list size, are ignored, and the list is
            // returned unchanged.
            if (position >= 0 && position < checkItemSectionList.size) {
                // The entity inside state is changed directly; no new list is built.
                checkItemSectionList[position].checkItemEntity?.result = result
            }
            return checkItemSectionList
        } else {
            return arrayListOf()
        }
    }
}
