/*
 * Click action that opens AddIssueLogActivity with the fragment's identifiers, the fixed codes
 * 3300 and 14, and a fixed page title.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.activity.AddIssueLogActivity

internal class DelayApplyApprovalAction(private val fragment: IssueDetailFragment) :
    () -> Unit {
    override fun invoke() {
        startDelayApplyApproval()
    }

    private fun startDelayApplyApproval() {
        // requireActivity throws when the fragment is detached, so invoke only while it is
        // attached.
        AddIssueLogActivity.start(
            fragment.requireActivity(),
            fragment.jobClsId,
            fragment.groupId,
            fragment.projectId,
            fragment.issueGrpId,
            fragment.issueUuid,
            3300,
            14, pageTitle = "工程协同-App-延期申请审批页")
    }
}
