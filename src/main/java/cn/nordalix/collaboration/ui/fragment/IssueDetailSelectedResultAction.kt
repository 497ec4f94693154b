/*
 * Sets the chosen result on the check item at a position in the issue detail state and returns the
 * state's section list. An out-of-range position, or a section without an entity, changes nothing.
 * A null list returns a new empty list.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState

internal class IssueDetailSelectedResultAction(
    private val position: Int,
    private val result: Int
) : Function1<IssueDetailState, List<CheckItemSection>> {

    override fun invoke(newIssueState: IssueDetailState): List<CheckItemSection> {
        val checkItemSectionList = newIssueState.checkItemSectionList
        return if (checkItemSectionList != null) {
            if (position in 0 until checkItemSectionList.size) {
                checkItemSectionList[position].checkItemEntity?.apply {
                    // The qualified this names the action's own result; the bare name inside apply
                    // would refer to the entity's field.
                    this.result = this@IssueDetailSelectedResultAction.result
                }
            }
            checkItemSectionList
        } else {
            arrayListOf()
        }
    }
}
