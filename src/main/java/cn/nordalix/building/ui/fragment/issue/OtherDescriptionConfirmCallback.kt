/*
 * On confirming another description, passes the current state to the fragment, builds the pending
 * changes together with the given description info, and uploads them for the current issue.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.building.ui.epoxy.vm.NoticeIssueDetailState

internal class OtherDescriptionConfirmCallback(
        private val fragment: NoticeIssueDetailFragment,
        private val saveDescInfo: SaveDescInfo) : (NoticeIssueDetailState) -> Unit {

    override fun invoke(state: NoticeIssueDetailState) {
        confirm(state)
    }

    private fun confirm(state: NoticeIssueDetailState) {
        fragment.onIssueDetailState(state)
        val issueInfo = SaveIssueInfo()
        issueInfo.uuid = fragment.getIssueDetailOf()!!.issue.uuid
        val updateList: MutableList<SaveIssueTP> = mutableListOf()
        // Unlike the audit and repair callbacks, this adds no status log entries, so only the
        // state-based changes with saveDescInfo are uploaded.
        updateList.addAll(fragment.buildSaveIssueOf(state, saveDescInfo))
        fragment.uploadIssueLogOf(fragment.getIssueDetailOf()!!.issue, updateList)
    }
}
