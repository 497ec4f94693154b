/*
 * Moves the issue to status 10 when confirmed. It saves the captured photos and description, then
 * refreshes the toolbar, read states, bottom buttons, memo audio and the page, in that order.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState
import kotlin.jvm.internal.Lambda

/**
 * Being both a Lambda and a Function1 lets an instance go wherever a one-argument function taking
 * the detail state is expected, and invoke hands off to confirm.
 */
internal class Change2RecordDialogConfirm(private val fragment: IssueDetailFragment, private val photoInfoList: List<PhotoInfo>?, private val desc: String?) : Lambda<Unit>(1), Function1<IssueDetailState, Unit> {
    fun confirm(it: IssueDetailState) {
        fragment.setIssueStatus(10)
        val saveDescInfo = SaveDescInfo()
        saveDescInfo.photoInfoList = photoInfoList
        saveDescInfo.desc = desc
        fragment.saveIssueFromState(it, saveDescInfo)
        (fragment.activity as? IssueDetailActivity)?.setupToolbar(fragment.currentIssue?.plan_end_on, fragment.issueStatus)
        fragment.loadReadStates()
        fragment.buildBottomButtons()
        fragment.recyclerView.onlyModifyMemoAudio()
        fragment.onRefreshNeeded()
    }

    override fun invoke(p1: IssueDetailState) {
        confirm(p1)
    }

}
