/*
 * Marks the issue repaired (status 50) when confirmed. It merges the state's audio lists into the
 * captured photos and description, saves, then closes the host activity with result 10.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState
import kotlin.jvm.internal.Lambda

internal class DoRepairDialogConfirm(private val fragment: IssueDetailFragment, private val photoInfoList: List<PhotoInfo>?, private val desc: String?) : Lambda<Unit?>(1), Function1<IssueDetailState, Unit?> {
    fun confirm(it: IssueDetailState): Unit? {
        fragment.setIssueStatus(50)
        val saveDescInfo = SaveDescInfo()
        saveDescInfo.photoInfoList = photoInfoList
        saveDescInfo.desc = desc
        // The merge comes before the save so the audio lists go into the same saveDescInfo that
        // gets saved.
        fragment.updateAudioListsFrom(it, saveDescInfo)
        fragment.saveIssueFromState(it, saveDescInfo)
        return (fragment.activity as? IssueDetailActivity)?.finishWithResult(10)
    }

    override fun invoke(p1: IssueDetailState): Unit? {
        return confirm(p1)
    }

}
