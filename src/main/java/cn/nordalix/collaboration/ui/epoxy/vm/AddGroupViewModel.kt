/*
 * Holds the form for creating a group in an immutable AddGroupState and changes it only through
 * setState reducers that return a copy of that state. Each setter rewrites one top-level field or
 * one nested permission entry and leaves every other value as it was, so callers can apply changes
 * in any order. Each of the twelve permission entries, from editBaseInfo to createExamineLog, has
 * three setters: one for users, one for roles and one for permissionType. The companion Factory
 * lets MvRx build the view model from the initial state it supplies.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext

/**
 * The class keeps no fields of its own, so the state object passed in through the constructor is
 * the only record of the form.
 */
class AddGroupViewModel(addGroupState: AddGroupState) :
        MvRxStateViewModel<AddGroupState>(addGroupState) {

    /**
     * A null name is stored as null, so code that reads groupName must handle the unset case.
     */
    fun setGroupName(groupName: String?) {
        setState { copy(groupName = groupName) }
    }

    /**
     * The id and name are written in one reducer, so no state ever pairs a new id with the
     * previous category's name. For example, choosing id 7 sets both fields in the same new state.
     */
    fun setRootCategory(id: Long, name: String) {
        setState { copy(rootCategoryId = id, rootCategoryName = name) }
    }

    /**
     * This only toggles visibility. The permission entries keep their values while the section is
     * hidden.
     */
    fun setShowPermissionConfig(isShow: Boolean) {
        setState { copy(showPermissionConfig = isShow) }
    }

    /**
     * The three WithSender flags are booleans kept beside the entries. Turning one on does not
     * clear the users or roles already chosen for the matching entry.
     */
    fun setEditBaseInfoWithSender(enable: Boolean) {
        setState { copy(editBaseInfoWithSender = enable) }
    }

    fun setEditInitialValueWithSender(enable: Boolean) {
        setState { copy(editInitialValueWithSender = enable) }
    }

    fun setEditStakeholderWithSender(enable: Boolean) {
        setState { copy(editStakeholderWithSender = enable) }
    }

    /**
     * Users setters replace the id and the name as a pair. Passing null for both clears the
     * selection, and the entry's roles and permissionType stay unchanged.
     */
    fun setEditBaseInfoUsers(usersId: String?, usersName: String?) {
        // editBaseInfo is read inside the lambda from the state the reducer receives. The nested
        // copy therefore changes only usersId and usersName, and it keeps that entry's rolesId,
        // rolesName and permissionType.
        setState { copy(editBaseInfo = editBaseInfo.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setEditInitialValueUsers(usersId: String?, usersName: String?) {
        setState { copy(editInitialValue = editInitialValue.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setEditStakeholderUsers(usersId: String?, usersName: String?) {
        setState { copy(editStakeholder = editStakeholder.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setViewIssueGrpUsers(usersId: String?, usersName: String?) {
        setState { copy(viewIssueGrp = viewIssueGrp.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setCreateIssueUsers(usersId: String?, usersName: String?) {
        setState { copy(createIssue = createIssue.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setAddSubtaskUsers(usersId: String?, usersName: String?) {
        setState { copy(addSubtask = addSubtask.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setCloseIssueUsers(usersId: String?, usersName: String?) {
        setState { copy(closeIssue = closeIssue.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setReopenIssueUsers(usersId: String?, usersName: String?) {
        setState { copy(reopenIssue = reopenIssue.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setDeleteIssueUsers(usersId: String?, usersName: String?) {
        setState { copy(deleteIssue = deleteIssue.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setCreateDoingLogUsers(usersId: String?, usersName: String?) {
        setState { copy(createDoingLog = createDoingLog.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setCreateDoneLogUsers(usersId: String?, usersName: String?) {
        setState { copy(createDoneLog = createDoneLog.copy(usersId = usersId, usersName = usersName)) }
    }

    fun setCreateExamineLogUsers(usersId: String?, usersName: String?) {
        setState { copy(createExamineLog = createExamineLog.copy(usersId = usersId, usersName = usersName)) }
    }

    /**
     * Role setters mirror the user setters. rolesIdString goes into the entry's rolesId unchanged,
     * with no parsing or checks here, and the users fields are left alone.
     */
    fun setEditBaseInfoRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(editBaseInfo = editBaseInfo.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setEditInitialValueRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(editInitialValue = editInitialValue.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setEditStakeholderRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(editStakeholder = editStakeholder.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setViewIssueGrpRoles(rolesId: String?, rolesName: String?) {
        setState { copy(viewIssueGrp = viewIssueGrp.copy(rolesId = rolesId, rolesName = rolesName)) }
    }

    fun setCreateIssueRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(createIssue = createIssue.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setAddSubtaskRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(addSubtask = addSubtask.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setCloseIssueRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(closeIssue = closeIssue.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setReopenIssueRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(reopenIssue = reopenIssue.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setDeleteIssueRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(deleteIssue = deleteIssue.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setCreateDoingLogRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(createDoingLog = createDoingLog.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setCreateDoneLogRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(createDoneLog = createDoneLog.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    fun setCreateExamineLogRoles(rolesIdString: String?, rolesName: String?) {
        setState { copy(createExamineLog = createExamineLog.copy(rolesId = rolesIdString, rolesName = rolesName)) }
    }

    /**
     * Permission-type setters change only permissionType. The Int is stored as given with no range
     * check, so 0 or a negative value reaches the state unchanged.
     */
    fun setViewIssueGrp(permissionType: Int) {
        setState { copy(viewIssueGrp = viewIssueGrp.copy(permissionType = permissionType) )}
    }

    fun setCreateIssue(permissionType: Int) {
        setState { copy(createIssue = createIssue.copy(permissionType = permissionType) )}
    }

    fun setAddSubtask(permissionType: Int) {
        setState { copy(addSubtask = addSubtask.copy(permissionType = permissionType) )}
    }

    fun setCloseIssue(permissionType: Int) {
        setState { copy(closeIssue = closeIssue.copy(permissionType = permissionType) )}
    }

    fun setReopenIssue(permissionType: Int) {
        setState { copy(reopenIssue = reopenIssue.copy(permissionType = permissionType) )}
    }

    fun setDeleteIssue(permissionType: Int) {
        setState { copy(deleteIssue = deleteIssue.copy(permissionType = permissionType) )}
    }

    fun setCreateDoingLog(permissionType: Int) {
        setState { copy(createDoingLog = createDoingLog.copy(permissionType = permissionType) )}
    }

    fun setCreateDoneLog(permissionType: Int) {
        setState { copy(createDoneLog = createDoneLog.copy(permissionType = permissionType) )}
    }

    fun setCreateExamineLog(permissionType: Int) {
        setState { copy(createExamineLog = createExamineLog.copy(permissionType = permissionType) )}
    }

    /**
     * The edit entries also have a top-level WithSender flag. Setting permissionType here does not
     * change that flag, and setting the flag does not change permissionType.
     */
    fun setEditBaseInfo(permissionType: Int) {
        setState { copy(editBaseInfo = editBaseInfo.copy(permissionType = permissionType ) )}
    }

    fun setEditInitialValue(permissionType: Int) {
        setState { copy(editInitialValue = editInitialValue.copy(permissionType = permissionType ) )}
    }

    fun setEditStakeholder(permissionType: Int) {
        setState { copy(editStakeholder = editStakeholder.copy(permissionType = permissionType ) )}
    }

    /**
     * As the companion object implementing MvRxViewModelFactory, Factory is what MvRx calls to
     * create AddGroupViewModel instances.
     */
    companion object Factory : MvRxViewModelFactory<AddGroupViewModel, AddGroupState> {
        override fun create(viewModelContext: ViewModelContext, state: AddGroupState):AddGroupViewModel {
            // viewModelContext is not used. The view model depends only on the state passed in, so
            // any AddGroupState can be used to build one directly.
            return AddGroupViewModel(state)
        }
    }
}
