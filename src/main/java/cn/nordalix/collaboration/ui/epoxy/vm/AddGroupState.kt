/*
 * MvRx state for adding a group: the group name, its root category, a flag for whether the
 * permission config shows, and one PermissionItem per issue action. As an immutable data class, it
 * changes by copying.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import com.airbnb.mvrx.MvRxState

data class AddGroupState(
        val groupName: String? = null,
        val rootCategoryId: Long? = null,
        val rootCategoryName: String? = null,
        val showPermissionConfig: Boolean = false,
        val viewIssueGrp: PermissionItem = PermissionItem(1),
        val createIssue: PermissionItem = PermissionItem(1),
        val addSubtask: PermissionItem = PermissionItem(1),
        val editBaseInfo: PermissionItem = PermissionItem(0),
        val editBaseInfoWithSender: Boolean = true,
        val editStakeholder: PermissionItem = PermissionItem(0),
        val editStakeholderWithSender: Boolean = true,
        val editInitialValue: PermissionItem = PermissionItem(0),
        val editInitialValueWithSender: Boolean = true,
        val createDoingLog: PermissionItem = PermissionItem(0),
        val createDoneLog: PermissionItem = PermissionItem(0),
        val createExamineLog: PermissionItem = PermissionItem(0),
        val closeIssue: PermissionItem = PermissionItem(0),
        val deleteIssue: PermissionItem = PermissionItem(0),
        val reopenIssue: PermissionItem = PermissionItem(0)
) : MvRxState
