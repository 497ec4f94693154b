/*
 * Saves a quick repair description without changing the status. It adds the state's audio lists to
 * the captured photos and text, saves, and closes the host activity with result 10.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState
import kotlin.jvm.internal.Lambda

internal class DoAddRepairDescQuickDialogConfirm(private val photoInfoList: List<PhotoInfo>?, private val desc: String?, private val fragment: IssueDetailFragment) : Lambda<Unit?>(1)
        , Function1<IssueDetailState, Unit?> {
    fun confirm(it: IssueDetailState): Unit? {
        // The this@ qualifiers are required because SaveDescInfo has its own photoInfoList and
        // desc, which bare names inside apply would refer to.
        val saveDescInfo = SaveDescInfo().apply {
            photoInfoList = this@DoAddRepairDescQuickDialogConfirm.photoInfoList
            desc = this@DoAddRepairDescQuickDialogConfirm.desc
        }
        val callback: IssueDetailFragment = fragment
        // This runs before the save, so whatever it puts into saveDescInfo is part of what
        // saveIssueFromState gets.
        callback.updateAudioListsFrom(it, saveDescInfo)
        fragment.saveIssueFromState(it, saveDescInfo)
        // This yields null when the host is not an IssueDetailActivity, so nothing is finished.
        return (fragment.activity as? IssueDetailActivity)?.finishWithResult(10)
    }

    override fun invoke(p1: IssueDetailState): Unit? {
        return confirm(p1)
    }

}
