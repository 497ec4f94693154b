package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.activity.AddIssueLogActivity

internal class DelayApplyLogAction(private val fragment: IssueDetailFragment) : () -> Unit {
    override fun invoke() {
        startDelayApplyLog()
    }

    private fun startDelayApplyLog() {
        // Same launch as DelayApplyApprovalAction, but with fixed values 3200 and 13.
        AddIssueLogActivity.LAUNCHER.start(
            fragment.requireActivity(),
            fragment.getGroupId2(),
            fragment.getGroupId(),
            fragment.getIssueGroupId2(),
            fragment.getIssueGroupId(),
            fragment.getIssueUuid(),
            3200,
            13, pageTitle = "工程协同-App-延期申请日志页")
    }
}
