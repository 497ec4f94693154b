/*
 * Checks a new issue group form held in `AddGroupState` and uploads it to the server.
 * `validateGroupInput` returns an empty string when the form passes, or a localized tip naming the
 * first missing field. It is a separate step, because `uploadIssueGroup` does not call it.
 * `uploadIssueGroup` checks the network and raises `uploadingStatus`. It then turns the state into
 * a `CollaborationIssueGroup` through `buildIssueGroup` and sends it with
 * `CollaborationHttpService`. On success it hands the returned group to `IssueGroupService` and
 * posts its id to `createdGroupId`. On failure it shows an error dialog whose positive button runs
 * the whole upload again with the same arguments.
 */
package cn.nordalix.collaboration.biz.vm

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.exception.BizExceptions
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.collaboration.GroupConfigInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.ui.epoxy.vm.AddGroupState
import cn.nordalix.collaboration.ui.epoxy.vm.PermissionItem
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter

class UploadIssueGroupViewModel : ViewModel() {

    /**
     * Resolved through `ARouter` on first access, and it is first accessed only inside the success
     * callback of `uploadIssueGroup`.
     */
    private val issueGroupService by lazy {
        ARouter.getInstance().navigation(IssueGroupService::class.java)
    }

    /**
     * Set to true before the request starts. `doFinally` resets it to false on success, on error,
     * or when the lifecycle binding disposes the request.
     */
    val uploadingStatus = MutableLiveData<Boolean>()
    /**
     * Receives the server-assigned id of the created group, and only after a successful upload.
     */
    val createdGroupId = MutableLiveData<Long>()

    /**
     * Copies each of the twelve permission items into two fields: the type code and its `_set`
     * text from `getPermissionText`. The three edit permissions also copy their with-sender flag.
     * For example, `createIssue` with type 2 and `usersId` "u1" gives `create_issue` = 2 and
     * `create_issue_set` = "u1".
     */
    private fun buildIssueGroup(
        jobClsId: Long,
        projectId: Long,
        addGroupState: AddGroupState
    ): CollaborationIssueGroup {
        val configInfo = GroupConfigInfo().apply {
            view_issue_grp = addGroupState.viewIssueGrp.permissionType
            view_issue_grp_set = addGroupState.viewIssueGrp.getPermissionText()

            create_issue = addGroupState.createIssue.permissionType
            create_issue_set = addGroupState.createIssue.getPermissionText()

            edit_base_info = addGroupState.editBaseInfo.permissionType
            edit_base_info_set = addGroupState.editBaseInfo.getPermissionText()
            isEdit_base_info_with_sender = addGroupState.editBaseInfoWithSender

            edit_stakeholder = addGroupState.editStakeholder.permissionType
            edit_stakeholder_set = addGroupState.editStakeholder.getPermissionText()
            isEdit_stakeholder_with_sender = addGroupState.editStakeholderWithSender

            edit_initial_value = addGroupState.editInitialValue.permissionType
            edit_initial_value_set = addGroupState.editInitialValue.getPermissionText()
            isEdit_initial_value_with_sender = addGroupState.editInitialValueWithSender

            create_doing_log = addGroupState.createDoingLog.permissionType
            create_doing_log_set = addGroupState.createDoingLog.getPermissionText()

            create_done_log = addGroupState.createDoneLog.permissionType
            create_done_log_set = addGroupState.createDoneLog.getPermissionText()

            create_examine_log = addGroupState.createExamineLog.permissionType
            create_examine_log_set = addGroupState.createExamineLog.getPermissionText()

            close_issue = addGroupState.closeIssue.permissionType
            close_issue_set = addGroupState.closeIssue.getPermissionText()

            delete_issue = addGroupState.deleteIssue.permissionType
            delete_issue_set = addGroupState.deleteIssue.getPermissionText()

            reopen_issue = addGroupState.reopenIssue.permissionType
            reopen_issue_set = addGroupState.reopenIssue.getPermissionText()

            add_subtask = addGroupState.addSubtask.permissionType
            add_subtask_set = addGroupState.addSubtask.getPermissionText()
        }

        // Ids, name and root category are copied without checks. Only `validateGroupInput` checks
        // the name and category.
        return CollaborationIssueGroup().apply {
            job_cls_id = jobClsId
            project_id = projectId
            root_category_id = addGroupState.rootCategoryId
            name = addGroupState.groupName
            config_info = configInfo
        }
    }

    // 2: designated users, 3: designated roles
    private fun PermissionItem.getPermissionText(): String {
        // Any type other than 2 or 3 yields an empty string, even when ids are still set, so user
        // or role ids left over from another type are not sent. Null ids also become "".
        return when (this.permissionType) {
            2 -> this.usersId ?: ""
            3 -> this.rolesId ?: ""
            else -> ""
        }
    }

    /**
     * Checks run in a fixed order: name, root category, then the permission items in list order.
     * Only the first failure is reported, so a blank name together with a null category returns
     * just the name tip.
     */
    fun validateGroupInput(context: Context, addGroupState: AddGroupState): String {
        // `isNullOrBlank` rejects whitespace-only names as well as empty or null ones.
        if (addGroupState.groupName.isNullOrBlank()) {
            return String.format(
                context.getString(R.string.collaboration_issue_add_empty_tip),
                context.getString(R.string.collaboration_add_group_edit_group_name)
            )
        }

        if (addGroupState.rootCategoryId == null) {
            return String.format(
                context.getString(R.string.collaboration_issue_add_empty_tip),
                context.getString(R.string.collaboration_add_group_select_root_category)
            )
        }

        //权限校验
        listOf<PermissionItem>(
            addGroupState.viewIssueGrp,
            addGroupState.createIssue,
            addGroupState.editBaseInfo,
            addGroupState.editStakeholder,
            addGroupState.editInitialValue,
            addGroupState.createDoingLog,
            addGroupState.createDoneLog,
            addGroupState.createExamineLog,
            addGroupState.closeIssue,
            addGroupState.deleteIssue,
            addGroupState.reopenIssue,
            addGroupState.addSubtask
        ).forEach {
            // `forEach` is inline, so this `return` leaves `validateGroupInput` itself and not
            // just the lambda. Type 2 needs user ids and type 3 needs role ids.
            if (it.permissionType == 2
                && it.usersId.isNullOrEmpty()
            ) {
                return String.format(
                    context.getString(R.string.collaboration_issue_add_empty_tip),
                    context.getString(R.string.collaboration_issue_permission_designated_user)
                )
            }

            if (it.permissionType == 3
                && it.rolesId.isNullOrEmpty()
            ) {
                return String.format(
                    context.getString(R.string.collaboration_issue_add_empty_tip),
                    context.getString(R.string.collaboration_issue_permission_designated_role)
                )
            }
        }

        // An empty string signals that every check passed.
        return ""
    }

    fun uploadIssueGroup(
        activity: BaseActivity,
        jobClsId: Long,
        projectId: Long,
        addGroupState: AddGroupState
    ) {
        // When offline, the method returns before `uploadingStatus` is touched, so no loading
        // state is shown.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }

        uploadingStatus.postValue(true)

        buildIssueGroup(jobClsId, projectId, addGroupState).let {
            // Results are moved to the main thread and tied to the activity lifecycle. Disposal by
            // the lifecycle also fires `doFinally`, so the loading flag is cleared.
            CollaborationHttpService.getInstance().createIssueGroup(it, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .doFinally { uploadingStatus.postValue(false) }
                .subscribe({ response ->
                    issueGroupService.updateIssueGroup(response.issue_grp)
                    // The returned group is handed to `issueGroupService` before its id is posted,
                    // so that step has already run when observers of `createdGroupId` react.
                    createdGroupId.postValue(response.issue_grp.id)
                }, {
                    it.printStackTrace()
                    // The error is wrapped with a fixed tag before the dialog shows it.
                    val bizException = BizExceptions.wrapException(it, "Collaboration13")
                    BizExceptions.showExceptionDialog(activity, bizException, true, false, object :
                        DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            // A retry re-enters the full method, so the network check, the loading
                            // flag and the group building all run again.
                            uploadIssueGroup(activity, jobClsId, projectId, addGroupState)
                        }
                    })
                })
        }
    }
}
