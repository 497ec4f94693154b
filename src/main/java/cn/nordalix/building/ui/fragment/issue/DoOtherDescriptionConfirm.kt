/*
 * Saves a description built elsewhere, with the state's audio lists merged in, and then closes the
 * host activity with result 10. The issue status is left as it is.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState
import kotlin.jvm.internal.Lambda

internal class DoOtherDescriptionConfirm(private val fragment: IssueDetailFragment, private val saveDescInfo: SaveDescInfo) : Lambda<Unit?>(1), Function1<IssueDetailState, Unit?> {
    fun confirm(it: IssueDetailState): Unit? {
        // This fills in the shared saveDescInfo passed in, and the save below uses that same
        // object.
        fragment.updateAudioListsFrom(it, saveDescInfo)
        fragment.saveIssueFromState(it, saveDescInfo)
        return (fragment.activity as? IssueDetailActivity)?.finishWithResult(10)
    }

    override fun invoke(p1: IssueDetailState): Unit? {
        return confirm(p1)
    }

}
