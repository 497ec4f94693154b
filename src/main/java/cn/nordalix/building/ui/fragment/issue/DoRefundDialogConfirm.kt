/*
 * Sends the issue back to status 20 when confirmed. It clears the repairer, the follower IDs and
 * the planned end date, merges the audio lists into the captured photos and text, saves, and
 * closes with result 10.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState
import kotlin.jvm.internal.Lambda

internal class DoRefundDialogConfirm(private val fragment: IssueDetailFragment, private val photoInfoList: List<PhotoInfo>?, private val desc: String?) : Lambda<Unit?>(1), Function1<IssueDetailState, Unit?> {
    fun confirm(it: IssueDetailState): Unit? {
        // The reset happens before the save, so the saved issue has repairer 0, empty follower IDs
        // and plan end 0.
        fragment.repairerId = 0L
        fragment.repairerFollowerIds = ""
        fragment.setPlanEndOn(0L)
        fragment.setIssueStatus(20)
        val saveDescInfo = SaveDescInfo()
        saveDescInfo.photoInfoList = photoInfoList
        saveDescInfo.desc = desc
        fragment.updateAudioListsFrom(it, saveDescInfo)
        fragment.saveIssueFromState(it, saveDescInfo)
        return (fragment.activity as? IssueDetailActivity)?.finishWithResult(10)
    }

    override fun invoke(p1: IssueDetailState): Unit? {
        return confirm(p1)
    }

}
