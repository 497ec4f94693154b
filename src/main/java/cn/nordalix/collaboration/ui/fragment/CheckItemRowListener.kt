/*
 * Routes check item row events into state actions run on the fragment's view model through
 * withState. A click copies the entity's photo list into state, the insert callback opens an
 * editor chosen by record type, and the remove callback stores a chosen result.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.entity.vo.CheckItemEntity
import cn.nordalix.collaboration.ui.epoxy.view.IssueCheckItemRow

import com.airbnb.mvrx.withState

class CheckItemRowListener(
    private val fragment: AddIssueFragment
) : IssueCheckItemRow.OnCheckItemSelectListener {
    override fun onCheckItemClick(checkItemEntity: CheckItemEntity) {
        withState(getViewModelStatic(fragment), PhotoCountChangedAction(fragment, checkItemEntity))
        fragment.refreshUi()
    }

    override fun onItemRangeInserted(position: Int, recordType: Int) {
        // No UI refresh follows here, because the action's job is to start another activity.
        withState(getViewModelStatic(fragment), EditCheckItemInfoAction(position, recordType, fragment))
    }

    /**
     * Here the second argument is the chosen result. It is written into the state before invalidate and
     * the refresh.
     */
    override fun onItemRangeRemoved(position: Int, result: Int) {
        withState(getViewModelStatic(fragment), SelectedResultAction(position, result))
        fragment.invalidate()
        fragment.refreshUi()
    }
}
