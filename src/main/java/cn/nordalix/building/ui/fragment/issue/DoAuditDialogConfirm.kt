/*
 * Records an audit decision when confirmed. It sets the status from the pass flag, saves the
 * description and photos, shows a success toast, then closes the host activity with result 10.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.building.R
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState
import cn.nordalix.util.common.ToastUtils
import kotlin.jvm.internal.Lambda

internal class DoAuditDialogConfirm(private val fragment: IssueDetailFragment, private val isAuditPass: Boolean, private val desc: String?, private val photoInfoList: List<PhotoInfo>?) : Lambda<Unit?>(1), Function1<IssueDetailState, Unit?> {
    fun confirm(it: IssueDetailState): Unit? {
        // A pass gives status 60 and a rejection gives 30; for example, isAuditPass false saves
        // the issue as 30.
        fragment.setIssueStatus(if (isAuditPass) 60 else 30)
        val saveDescInfo = SaveDescInfo()
        saveDescInfo.desc = desc
        saveDescInfo.photoInfoList = photoInfoList
        fragment.saveIssueFromState(it, saveDescInfo)
        // The toast follows the save and comes before finishing, while the fragment's context is
        // still used for it.
        ToastUtils.showToast(fragment.context, fragment.getString(R.string.building_save_audit_opinion_successful))
        return (fragment.activity as? IssueDetailActivity)?.finishWithResult(10)
    }

    override fun invoke(p1: IssueDetailState): Unit? {
        return confirm(p1)
    }

}
