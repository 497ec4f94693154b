/*
 * Handles check item row callbacks on the issue detail screen by running an action on the
 * fragment's view model state through withState. A click runs IssueDetailPhotoCountChangedAction
 * and then reloadData. An insert runs IssueDetailEditCheckItemInfoAction to open an editor for the
 * given record type. A remove runs IssueDetailSelectedResultAction and then calls onPause and
 * reloadData.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.entity.vo.CheckItemEntity
import cn.nordalix.collaboration.ui.epoxy.view.IssueCheckItemRow
import com.airbnb.mvrx.withState

class IssueDetailCheckItemRowListener internal constructor(private val fragment: IssueDetailFragment) :
    IssueCheckItemRow.OnCheckItemSelectListener {

    override fun onCheckItemClick(checkItemEntity: CheckItemEntity) {
        withState(
            fragment.viewModel,
            IssueDetailPhotoCountChangedAction(fragment, checkItemEntity)
        )
        fragment.reloadData()
    }

    override fun onItemRangeInserted(position: Int, recordType: Int) {
        withState(
            fragment.viewModel,
            IssueDetailEditCheckItemInfoAction(position, recordType, fragment)
        )
    }

    override fun onItemRangeRemoved(position: Int, result: Int) {
        // The action sets the result in place on the state's check item entity, so the reloadData
        // that follows redraws the changed value.
        withState(fragment.viewModel, IssueDetailSelectedResultAction(position, result))
        fragment.onPause()
        fragment.reloadData()
    }
}
