/*
 * Click action that opens AddIssueLogActivity with the fragment's identifiers, the fixed codes
 * 3200 and 13, and a fixed page title.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.activity.AddIssueLogActivity

internal class DelayApplyLogAction(private val fragment: IssueDetailFragment) : () -> Unit {
    override fun invoke() {
        startDelayApplyLog()
    }

    private fun startDelayApplyLog() {
        // requireActivity throws when the fragment is detached, so invoke only while it is
        // attached.
        AddIssueLogActivity.start(
            fragment.requireActivity(),
            fragment.jobClsId,
            fragment.groupId,
            fragment.projectId,
            fragment.issueGrpId,
            fragment.issueUuid,
            3200,
            13, pageTitle = "工程协同-App-延期申请日志页")
    }
}
