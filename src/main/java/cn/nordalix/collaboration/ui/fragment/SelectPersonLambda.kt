/*
 * Starts role-based user selection for a person field. The title is built from the field's custom
 * name, and the first manager in the current state is preselected. Afterwards the field key is
 * recorded on the fragment.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState

internal class SelectPersonLambda(
    private val fragment: AddIssueLogFragment,
    private val field: CollaborationIssueField
) : (AddIssueLogState) -> Unit {
    override fun invoke(newIssueState: AddIssueLogState) {
        val activity = fragment.requireActivity()
        val jobClsId = fragment.jobClsId
        val name = field.custom_name
        val title = String.format(
            fragment.requireContext().getString(R.string.collaboration_issue_select_person_title),
            name
        )
        // Only the first manager's id is used as the default selection.
        val id = newIssueState.managerInfo?.getOrNull(0)?.id
        val defaultIds = if (id != null) id.toString() else ""
        // Role ids that do not parse as Long are dropped; a missing extra or role_ids gives null.
        val roleIds = field.extra?.role_ids?.mapNotNull { it.toLongOrNull() }
        SelectHelper.startSelectUserByRole(activity, jobClsId, false, title, defaultIds, fragment.groupId, fragment.projectId, newIssueState.categoryKey, roleIds)
        // fieldKey is set only after the selection screen has been started.
        fragment.fieldKey = field.key
    }
}
