/*
 * Copies the photo list of an edited check item into the matching section of the issue detail
 * state. It then pushes the section list to the view model with the fragment's groupId and
 * editingRecordType. Sections are matched by entity key.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.entity.vo.CheckItemEntity
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState

internal class IssueDetailPhotoCountChangedAction(
    private val fragment: IssueDetailFragment,
    private val checkItemEntity: CheckItemEntity
) : Function1<IssueDetailState, Unit> {

    override fun invoke(newIssueState: IssueDetailState) {
        val issueDetailViewModel = fragment.viewModel
        val taskId = fragment.groupId
        val issueType = fragment.editingRecordType

        // map returns the same section objects, and the photo list is set in place on the state's
        // entity, so every section whose key matches is changed.
        newIssueState.checkItemSectionList
            ?.map { checkItemSection ->
                if (checkItemSection.checkItemEntity?.key == checkItemEntity.key) {
                    checkItemSection.checkItemEntity?.photoInfoList =
                        checkItemEntity.photoInfoList

                    checkItemSection
                } else {
                    checkItemSection
                }
            }
            ?.toList()
            ?.let { checkItemSectionList ->
                issueDetailViewModel.updateCheckItemSectionList(
                    taskId,
                    issueType,
                    checkItemSectionList
                )
            }
            ?: kotlin.run {
                // Sends an empty list when the chain above yields null, as it does for a state
                // with no section list.
                issueDetailViewModel.updateCheckItemSectionList(
                    taskId,
                    issueType,
                    arrayListOf()
                )
            }
    }
}
