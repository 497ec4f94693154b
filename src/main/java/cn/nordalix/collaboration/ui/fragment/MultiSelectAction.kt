/*
 * Applies a new set of selected item ids to an issue field's labels, inside the issue detail state
 * passed as a state callback. When the ids differ, it pauses the fragment, asks the view model to
 * update the serial number, records the change and reloads.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import app.db.QueryUtils

internal class MultiSelectAction(
    private val issueField: CollaborationIssueField,
    private val itemIdList: List<Int>,
    private val fragment: IssueDetailFragment
) : Function1<IssueDetailState, Unit> {

    override fun invoke(newIssueState: IssueDetailState) {
        val customLabelInfo = newIssueState.customLabelInfo
        // List equality compares elements in order, so the same ids in a new order still count as
        // a change. An equal list does nothing.
        if (newIssueState.customLabelInfo[issueField.key] != itemIdList) {
            customLabelInfo.apply {
                // The state's own map is written in place.
                customLabelInfo[issueField.key] = itemIdList
            }
            fragment.onPause()
            fragment.viewModel
                .updateSerialNo(
                    fragment,
                    fragment.jobClsId,
                    fragment.projectId
                )

            // Any earlier list is replaced, so this field's change is the only one recorded. Its
            // value is the ids joined by QueryUtils.joinIds.
            fragment.changedFieldValues = arrayListOf()
            fragment.changedFieldValues
                ?.add(
                    MapInfo(
                        issueField.key,
                        QueryUtils.joinIds(itemIdList)
                    )
                )

            fragment.reloadData()
        }
    }
}
