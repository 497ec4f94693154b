/*
 * Opens a role-filtered user picker for a person custom field, with the state's first manager
 * preselected, then marks that field key as pending on the fragment.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState

/**
 * @Description: 人员类自定义字段点击具体实现
 */
class SelectPersonAction(
    private val fragment: IssueDetailFragment,
    private val field: CollaborationIssueField
) : Function1<IssueDetailState, Unit> {

    override fun invoke(state: IssueDetailState) {
        // With no manager, or a manager without an id, the preselected id is an empty string.
        val selectedUserId: String = state.managerInfo?.getOrNull(0)?.id?.toString() ?: ""
        // Role ids that don't parse as Long are dropped, so ["4","x"] becomes [4]; a missing extra
        // or role list passes null.
        SelectHelper.startSelectUserByRole(
                fragment.requireActivity(),
                fragment.issueGrpId,
                false,
                String.format(
                        fragment.requireContext().getString(
                                R.string.collaboration_issue_select_person_title),
                        field.custom_name
                ),
                selectedUserId,
                fragment.jobClsId,
                fragment.projectId,
                field.key,
                field.extra?.role_ids?.mapNotNull { it.toLongOrNull() }
        )
        fragment.pendingFieldKey = field.key
    }


}
