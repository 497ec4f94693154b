/*
 * Click action that opens AddIssueLogActivity with the fragment's job class, group, project, issue
 * group and issue UUID. It also passes the fixed code 5001 and a log type derived from the issue's
 * type.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.collaboration.ui.activity.AddIssueLogActivity

internal class AddSupplementLogAction(
    private val issue: CollaborationIssue,
    private val fragment: IssueDetailFragment) : () -> Unit {
    override fun invoke() {
        startAddSupplementLog()
    }

    private fun startAddSupplementLog() {
        // Issue type 20 maps to 4, 30 maps to 8, and any other value maps to 0.
        val issueLogType = when (issue.issue_type) {
            20 -> 4
            30 -> 8
            else -> 0
        }
        AddIssueLogActivity.start(
            fragment.requireActivity(),
            fragment.jobClsId,
            fragment.groupId,
            fragment.projectId,
            fragment.issueGrpId,
            fragment.issueUuid,
            5001,
            issueLogType, pageTitle = "工程协同-App-添加补充记录页")
    }
}
