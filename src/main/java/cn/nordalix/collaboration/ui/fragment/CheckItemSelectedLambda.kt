/*
 * Sets one check item's result in place within the current state's section list, then asks the
 * fragment to redraw.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState

internal class CheckItemSelectedLambda(
    private val fragment: AddIssueLogFragment,
    private val position: Int,
    private val result: Int
) : (AddIssueLogState) -> Unit {
    override fun invoke(newIssueState: AddIssueLogState) {
        //更新checkItemSectionList
        val list = newIssueState.checkItemSectionList
        // A null list or out-of-range position skips the update, but invalidate still runs.
        if (list != null && position >= 0 && position < list.size) {
            list[position].checkItemEntity?.result = result
        }

        fragment.invalidate()
    }
}
