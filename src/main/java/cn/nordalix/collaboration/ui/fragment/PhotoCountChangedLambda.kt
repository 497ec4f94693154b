/*
 * Copies the photo list of one edited check item into the matching entry of the current section
 * list. It then passes the result, with the fragment's groupId and issueFieldType, to
 * updateCheckItemSectionList.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.entity.vo.CheckItemEntity
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState

internal class PhotoCountChangedLambda(
    private val fragment: AddIssueLogFragment,
    private val checkItemEntity: CheckItemEntity
) : (AddIssueLogState) -> Unit {

    override fun invoke(newIssueState: AddIssueLogState) {
        AddIssueLogFragment.viewModelOf(fragment).updateCheckItemSectionList(
            fragment.groupId,
            fragment.issueFieldType,
            newIssueState.checkItemSectionList.orEmpty().map {
                // Entries are matched by key and changed in place, so the new list shares its
                // items with the state's list.
                if (it.checkItemEntity?.key == checkItemEntity.key) {
                    it.checkItemEntity?.photoInfoList = checkItemEntity.photoInfoList
                }
                it
            }.toMutableList()
        )
    }
}
