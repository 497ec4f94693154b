/*
 * State action that copies the clicked entity's photo list onto the check item with the same key,
 * then hands the whole section list to the view model with the fragment's groupId and issueType.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.entity.vo.CheckItemEntity
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState

class PhotoCountChangedAction(
    private val fragment: AddIssueFragment,
    private val checkItemEntity: CheckItemEntity
) : (AddIssueState) -> Unit {
    override fun invoke(newIssueState: AddIssueState) {
        updatePhotoCount(newIssueState)
    }

    fun updatePhotoCount(newIssueState: AddIssueState) {
        val viewModel = getViewModelStatic(fragment)
        val issueId = fragment.groupId
        val recordType = fragment.issueType
        val checkItemSectionList = newIssueState.checkItemSectionList?.map {
            if (it.checkItemEntity?.key == checkItemEntity.key) {
                // This changes the existing entity in place; map returns the same section objects,
                // not copies, and a null list becomes an empty one.
                it.checkItemEntity?.photoInfoList = checkItemEntity.photoInfoList
            }
            it
        }?.toMutableList() ?: arrayListOf()
        viewModel.updateCheckItemSectionList(issueId, recordType, checkItemSectionList)
    }
}
