/*
 * Opens the role-filtered user picker for a person field, preselects the first manager's id and
 * builds the title from the field's custom name. After that it records the field key on the
 * fragment.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState

class SelectPersonStateAction(
    private val fragment: AddIssueFragment,
    private val field: CollaborationIssueField
) : (AddIssueState) -> Unit {
    override fun invoke(addIssueState: AddIssueState) {
        selectPerson(addIssueState)
    }

    fun selectPerson(addIssueState: AddIssueState) {
        // requireActivity and requireContext throw if the fragment is not attached.
        val activity = fragment.requireActivity()
        val jobClsId = fragment.jobClsId
        val title = String.format(
            fragment.requireContext().getString(R.string.collaboration_issue_select_person_title),
            field.custom_name
        )
        val selectedUserId = addIssueState.managerInfo?.firstOrNull()?.id?.toString() ?: ""
        // Role ids that do not parse as Long are dropped, so ["3","x"] becomes [3]; a missing
        // extra passes null instead of a list.
        SelectHelper.startSelectUserByRole(
            activity, jobClsId, false, title, selectedUserId, fragment.groupId, fragment.projectId,
            addIssueState.categoryKey, field.extra?.role_ids?.mapNotNull { it.toLongOrNull() }
        )
        // field.key goes to setIssueUuid after the picker has been started.
        fragment.setIssueUuid(field.key)
    }
}
