/*
 * Prepends one chosen item to the list of label values for an issue field, inside the issue detail
 * state passed in as a state callback, then pauses and reloads the fragment.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import cn.nordalix.util.common.ListUtil

internal class AddItemAction(
    private val issueField: CollaborationIssueField,
    private val basicItemEntity: BasicItemEntity,
    private val fragment: IssueDetailFragment
) : Function1<IssueDetailState, Unit> {

    override fun invoke(newIssueState: IssueDetailState) {
        val newLabelValueSet = arrayListOf<BasicItemEntity>()
        val prevCustomLabelValueSetInfo =
            newIssueState.customLabelValueSetInfo[issueField.key]
        if (!ListUtil.isEmpty(prevCustomLabelValueSetInfo)) {
            newLabelValueSet.addAll(prevCustomLabelValueSetInfo!!)
        }
        // The new item always goes to index 0, so the newest comes first: [B, C] plus A gives [A,
        // B, C]; duplicates are not checked.
        newLabelValueSet.add(0, basicItemEntity)
        val customLabelValueSetInfo = newIssueState.customLabelValueSetInfo
        // This writes into the state's own map in place; no view-model setter is called before
        // reloadData.
        customLabelValueSetInfo[issueField.key] = newLabelValueSet

        fragment.onPause()

        fragment.reloadData()
    }
}
