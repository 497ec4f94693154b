/*
 * Generic click action that opens AddIssueLogActivity with the fragment's job class, group,
 * project, issue group and issue UUID. The log type, field type and page title are chosen by the
 * caller.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.activity.AddIssueLogActivity

internal class IssueLogTypeAction(
    private val fragment: IssueDetailFragment,
    private val issueLogType: Int,
    private val issueFieldType: Int,
    private val leftPageTitle: String): () -> Unit {
    override fun invoke() {
        startIssueLogPage()
    }

    private fun startIssueLogPage() {
        // The two integers fill the slots that the fixed-code actions pass as literals, such as
        // 3200 and 13.
        AddIssueLogActivity.start(
            fragment.requireActivity(),
            fragment.jobClsId,
            fragment.groupId,
            fragment.projectId,
            fragment.issueGrpId,
            fragment.issueUuid,
            issueLogType, issueFieldType, leftPageTitle)
    }
}
