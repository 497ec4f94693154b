/*
 * After a repair is confirmed, passes the state to the fragment and builds an upload list. The
 * list holds the pending changes followed by log entries marking the issue status 50 with the
 * repair description and photos, and it is uploaded for the current issue.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.biz.helper.NoticeIssueConverter
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.building.ui.epoxy.vm.NoticeIssueDetailState

internal class RepairConfirmCallback(
        private val fragment: NoticeIssueDetailFragment,
        private val photoInfoList: List<PhotoInfo>,
        private val desc: String) : (NoticeIssueDetailState) -> Unit {

    override fun invoke(state: NoticeIssueDetailState) {
        confirm(state)
    }

    private fun confirm(state: NoticeIssueDetailState) {
        fragment.onIssueDetailState(state)
        // Pending changes are added before the repair logs, so they come first in the list given
        // to uploadIssueLogOf.
        val updateList: MutableList<SaveIssueTP> = mutableListOf()
        updateList.addAll(fragment.buildSaveIssueOf(state))
        val issueInfo = SaveIssueInfo()
        issueInfo.uuid = fragment.getIssueDetailOf()!!.issue.uuid
        issueInfo.status = 50
        val repairInfo = SaveDescInfo()
        repairInfo.photoInfoList = photoInfoList
        repairInfo.desc = desc
        updateList.addAll(NoticeIssueConverter.createIssueLogs(fragment.getIssueDetailOf()!!.issue, issueInfo, repairInfo))
        fragment.uploadIssueLogOf(fragment.getIssueDetailOf()!!.issue, updateList)
    }
}
