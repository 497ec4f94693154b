/*
 * Forwards check item row callbacks on the add-issue-log screen to lambdas run against the
 * fragment's view model state through withState. A click runs PhotoCountChangedLambda, an insert
 * runs EditCheckItemInfoLambda, and a remove runs CheckItemSelectedLambda. The state captured at
 * construction goes only to the insert lambda, alongside the current state that withState
 * supplies.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.entity.vo.CheckItemEntity
import cn.nordalix.collaboration.ui.epoxy.view.IssueCheckItemRow
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import com.airbnb.mvrx.withState

class AddIssueLogCheckItemRowListener(private val fragment: AddIssueLogFragment, private val state: AddIssueLogState) : IssueCheckItemRow.OnCheckItemSelectListener {

    override fun onCheckItemClick(checkItemEntity: CheckItemEntity) {
        withState(
            AddIssueLogFragment.viewModelOf(fragment),
            PhotoCountChangedLambda(fragment, checkItemEntity)
        )
    }

    override fun onItemRangeInserted(position: Int, result: Int) {
        withState(
            AddIssueLogFragment.viewModelOf(fragment),
            EditCheckItemInfoLambda(state, position, result, fragment)
        )
    }

    override fun onItemRangeRemoved(position: Int, result: Int) {
        withState(
            AddIssueLogFragment.viewModelOf(fragment),
            CheckItemSelectedLambda(fragment, position, result)
        )
    }
}
