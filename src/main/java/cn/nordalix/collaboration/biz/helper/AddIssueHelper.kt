/*
 * Drives the flow that ends in AddIssueActivity. A chosen issue group and issue type are gathered,
 * then the activity is started with them plus the caller's team, project, job-classification and
 * category arguments. openAddIssue enters at the group step when no group is known, and at the
 * type step otherwise. Each step skips its action sheet when exactly one choice exists; otherwise
 * it shows a sheet whose click handler indexes into the same list the rows were added from. Groups
 * come from IssueGroupService via ARouter, and type choices are parsed from the job
 * classification's issue_types string.
 */
package cn.nordalix.collaboration.biz.helper

import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.base2.DefaultValues
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.entity.bo.IssueTypeItem
import cn.nordalix.collaboration.ui.activity.AddIssueActivity
import dialog.ActionSheetDialog
import actionsheet.ActionSheet
import com.alibaba.android.arouter.launcher.ARouter

object AddIssueHelper {
    fun openAddIssue(
        activity: Activity,
        teamId: Long,
        projectId: Long,
        jobClassifyId: Long,
        groupId: Long,
        jobClsInfo: CollaborationJobClsInfo?,
        categoryId: Long? = null,
        categoryKey: String? = null
    ) {
        // DefaultValues.invalidLong marks that no group is known yet. Passing null as the list
        // makes showIssueGroupDialog fetch and filter the groups itself.
        if (groupId == DefaultValues.invalidLong) {
            showIssueGroupDialog(
                activity,
                teamId,
                projectId,
                jobClassifyId,
                jobClsInfo,
                null,
                categoryId,
                categoryKey
            )
        } else {
            showIssueTypeDialog(
                activity,
                teamId,
                projectId,
                jobClassifyId,
                groupId,
                jobClsInfo,
                categoryId,
                categoryKey
            )
        }
    }

    /**
     * Returns true as soon as the current user's id appears in a create_issue_users list. With
     * invalidLong as groupId, every group returned for (teamId, projectId) is searched. Otherwise
     * only that group is checked, and a group the service cannot find, or one with a null config,
     * yields false.
     */
    fun canCreateIssue(teamId: Long, projectId: Long, groupId: Long): Boolean {
        val issueGroupService =
            ARouter.getInstance().navigation(IssueGroupService::class.java) as IssueGroupService
        if (groupId == DefaultValues.invalidLong) {
            for (group in issueGroupService.getIssueGroupList(teamId, projectId)) {
                for (userId in group.config_info.create_issue_users) {
                    if (userId == UserSession.getInstance().userId) {
                        return true
                    }
                }
            }
        } else {
            val group = issueGroupService.getIssueGroup(groupId)
            for (userId in group?.config_info?.create_issue_users ?: emptyList()) {
                if (userId == UserSession.getInstance().userId) {
                    return true
                }
            }
        }
        return false
    }

    fun showIssueGroupDialog(
        activity: Activity,
        teamId: Long,
        projectId: Long,
        jobClsId: Long,
        jobClsInfo: CollaborationJobClsInfo?,
        issueGroupList: List<CollaborationIssueGroup>?,
        categoryId: Long?,
        categoryKey: String?
    ) {
        // Shadowing the parameter with a var lets a null argument be replaced by the fetched list.
        // A list passed by the caller is used as given, without the create-permission filter
        // below.
        var issueGroupList = issueGroupList
        if (issueGroupList == null) {
            val issueGroupService =
                ARouter.getInstance().navigation(IssueGroupService::class.java)
            val backList =
                (issueGroupService as IssueGroupService).getIssueGroupList(projectId, jobClsId)
            issueGroupList = ArrayList()
            // Only groups whose create_issue_users contain the current user are kept. If three
            // groups are fetched and one lists the user, the single-group branch below jumps
            // straight to the type step.
            for (group in backList) {
                if (group.config_info.create_issue_users.contains(UserSession.getInstance().userId)) {
                    issueGroupList.add(group)
                }
            }
        }

        // Exactly one group skips the sheet. With zero groups the else branch still runs and
        // builds a sheet to which no items are added.
        if (issueGroupList.size == 1) {
            showIssueTypeDialog(
                activity,
                teamId,
                projectId,
                jobClsId,
                issueGroupList.get(0).id,
                jobClsInfo,
                categoryId,
                categoryKey
            )
        } else {
            val actionSheetBuilder = ActionSheet.ActionSheetBuilder(activity)
                .setTextColor(R.color.primary_text_color)
                .setCancelText(R.string.cancel)
                .apply {
                    issueGroupList.forEach {
                        addItem(it.name)
                    }
                    // which is the tapped row's position, and it matches issueGroupList indices
                    // because the rows were added in list order.
                    setOnItemClickListener { dlg: ActionSheetDialog, view: View?, which: Int ->
                        onIssueGroupClicked(
                            activity,
                            teamId,
                            projectId,
                            jobClsId,
                            issueGroupList,
                            jobClsInfo,
                            categoryId,
                            categoryKey,
                            dlg,
                            view,
                            which
                        )
                    }
                }
            actionSheetBuilder.build().show()
        }
    }

    fun showIssueTypeDialog(
        activity: Activity,
        teamId: Long,
        projectId: Long,
        jobClsId: Long,
        groupId: Long,
        jobClsInfo: CollaborationJobClsInfo?,
        categoryId: Long?,
        categoryKey: String?
    ) {
        val issueTypeItemList = buildIssueTypeItems(activity, jobClsInfo)
        // A single type starts AddIssueActivity at once; for example, issue_types "20" yields one
        // item with type 20. An empty list goes to the sheet branch with no items.
        if (issueTypeItemList.size == 1) {
            AddIssueActivity.start(
                activity,
                jobClsId,
                teamId,
                projectId,
                groupId,
                issueTypeItemList.get(0).issueType,
                categoryId,
                categoryKey
            )
        } else {
            val actionSheetBuilder = ActionSheet.ActionSheetBuilder(activity)
                .setTextColor(R.color.primary_text_color)
                .setCancelText(R.string.cancel).apply {
                    issueTypeItemList.forEach {
                        addItem(it.name)
                    }
                    setOnItemClickListener { dlg: ActionSheetDialog, view: View?, which: Int ->
                        onIssueTypeClicked(
                            activity,
                            jobClsId,
                            teamId,
                            projectId,
                            groupId,
                            issueTypeItemList,
                            categoryId,
                            categoryKey,
                            dlg,
                            view,
                            which
                        )
                    }
                }
            actionSheetBuilder.build().show()
        }
    }

    /**
     * Turns the comma-separated issue_types string into display items, keeping the string's order.
     * A null jobClsInfo or an empty string gives an empty list. Each token must equal "10", "20"
     * or "30" exactly; any other token, including one with spaces, is dropped. So "10,x,30" gives
     * two items, types 10 and 30.
     */
    private fun buildIssueTypeItems(
        activity: Activity,
        jobClsInfo: CollaborationJobClsInfo?
    ): List<IssueTypeItem> {
        return if (jobClsInfo == null || TextUtils.isEmpty(jobClsInfo.issue_types)) emptyList()
        else ArrayList<IssueTypeItem>().apply {
            TextUtils.split(jobClsInfo.issue_types, ",")?.forEach {
                when (it) {
                    "10" -> {
                        val str =
                            activity.resources.getString(R.string.collaboration_issue_type_record)
                        this.add(IssueTypeItem(10, str))
                    }
                    "20" -> {
                        val str =
                            activity.resources.getString(R.string.collaboration_issue_type_issue)
                        this.add(IssueTypeItem(20, str))
                    }
                    "30" -> {
                        val str =
                            activity.resources.getString(R.string.collaboration_issue_type_issue_with_audit)
                        this.add(IssueTypeItem(30, str))
                    }
                }
            }
        }
    }

    /**
     * Group sheet handler: the tapped position picks the group, and the flow continues to the type
     * step with that group's id.
     */
    private fun onIssueGroupClicked(
        activity: Activity,
        teamId: Long,
        projectId: Long,
        jobClsId: Long,
        issueGroupList: List<CollaborationIssueGroup>,
        jobClsInfo: CollaborationJobClsInfo?,
        categoryId: Long?,
        categoryKey: String?,
        dlg: ActionSheetDialog,
        view: View?,
        which: Int
    ) {
        showIssueTypeDialog(
            activity,
            teamId,
            projectId,
            jobClsId,
            issueGroupList[which].id,
            jobClsInfo,
            categoryId,
            categoryKey
        )
    }

    /**
     * Type sheet handler: starts AddIssueActivity with the issue type at the tapped position,
     * taken from the list the sheet rows were built from.
     */
    private fun onIssueTypeClicked(
        activity: Activity,
        jobClsId: Long,
        teamId: Long,
        projectId: Long,
        groupId: Long,
        issueTypeList: List<IssueTypeItem>,
        categoryId: Long?,
        categoryKey: String?,
        dlg: ActionSheetDialog,
        view: View?,
        which: Int
    ) {
        AddIssueActivity.start(
            activity,
            jobClsId,
            teamId,
            projectId,
            groupId,
            issueTypeList[which].issueType,
            categoryId,
            categoryKey
        )
    }
}
