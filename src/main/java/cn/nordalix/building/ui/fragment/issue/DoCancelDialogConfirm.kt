/*
 * Cancels the issue when confirmed by setting status 70. It saves defaults and then the captured
 * description and photos, and closes the host activity with result 10; audio lists are not merged.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState
import kotlin.jvm.internal.Lambda

internal class DoCancelDialogConfirm(private val fragment: IssueDetailFragment, private val photoInfoList: List<PhotoInfo>?, private val desc: String?) : Lambda<Unit?>(1), Function1<IssueDetailState, Unit?> {
    fun confirm(it: IssueDetailState): Unit? {
        fragment.setIssueStatus(70)
        val saveDescInfo = SaveDescInfo()
        saveDescInfo.photoInfoList = photoInfoList
        saveDescInfo.desc = desc
        // The defaults are saved first, so the save from state comes last and runs with
        // saveDescInfo.
        fragment.saveIssueDefaults(it)
        fragment.saveIssueFromState(it, saveDescInfo)
        return (fragment.activity as? IssueDetailActivity)?.finishWithResult(10)
    }

    override fun invoke(p1: IssueDetailState): Unit? {
        return confirm(p1)
    }

}
