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
        val activity = fragment.requireActivity()
        val projectId = getProjectId(fragment)
        // The title fills the field's custom name into a format string resource.
        val title = String.format(
            fragment.requireContext().getString(R.string.collaboration_issue_select_person_title),
            field.custom_name
        )
        // Only the first manager is preselected; with no manager, an empty id is passed.
        val selectedUserId = addIssueState.managerInfo?.firstOrNull()?.id?.toString() ?: ""
        val roleId = getCategoryId(fragment)
        val teamId = getProjectIdLong(fragment)
        SelectHelper.startSelectUserByRole(
            activity, projectId, false, title, selectedUserId, roleId, teamId,
            field.key, field.extra?.role_ids
        )
        // field.key goes both to the picker and to setIssueUuid, after the picker has been
        // started.
        setIssueUuid(fragment, field.key)
    }
}
