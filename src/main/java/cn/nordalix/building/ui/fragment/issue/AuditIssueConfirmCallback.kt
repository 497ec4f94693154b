/*
 * Runs with the current detail state once an audit is confirmed. It builds an upload list from the
 * fragment's pending issue changes plus log entries for the new status, description and photos,
 * then passes that list to the fragment to upload for the current issue.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.biz.helper.NoticeIssueConverter
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.building.ui.epoxy.vm.NoticeIssueDetailState

internal class AuditIssueConfirmCallback(
        private val fragment: NoticeIssueDetailFragment,
        private val isAuditPass: Boolean,
        private val desc: String,
        private val photoInfoList: List<PhotoInfo>
) : (NoticeIssueDetailState) -> Unit {

    override fun invoke(state: NoticeIssueDetailState) {
        confirm(state)
    }

    private fun confirm(state: NoticeIssueDetailState) {
        val repairInfo = SaveDescInfo()
        val issueInfo = SaveIssueInfo()
        issueInfo.uuid = fragment.getIssueDetailOf()!!.issue.uuid
        // A passed audit sets status 60 and a failed one sets 30. The same description and photos
        // go into the logs either way.
        if (isAuditPass) {
            issueInfo.status = 60
        } else {
            issueInfo.status = 30
        }
        repairInfo.desc = desc
        repairInfo.photoInfoList = photoInfoList
        val updateList: MutableList<SaveIssueTP> = mutableListOf()
        updateList.addAll(fragment.buildSaveIssueOf(state))
        updateList.addAll(NoticeIssueConverter.createIssueLogs(fragment.getIssueDetailOf()!!.issue, issueInfo, repairInfo))
        fragment.uploadIssueLogOf(fragment.getIssueDetailOf()!!.issue, updateList)
    }
}
