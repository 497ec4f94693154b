/*
 * Handles a condition picked in an issue row. Rapid repeat clicks are ignored, the user's category
 * permission is checked, and then the condition is updated through the view model and the fragment
 * is marked modified.
 */
package cn.nordalix.polling.ui.fragment

import cn.nordalix.polling.ui.epoxy.view.IssueConditionRow
import cn.nordalix.util.common.ClickFilter

class ConditionChangeListener internal constructor(private val fragment: IssueDetailFragment) : IssueConditionRow.OnConditionSelectListener {
    override fun onConditionSelected(conditionPosition: Int, result: String) {
        // A filtered click, or a user without permission, changes nothing and leaves the fragment
        // unmarked.
        if (!ClickFilter.isFastClick()) {
            val hasCategoryPermission = fragment.viewModel.checkCategoryPermission(fragment.task, fragment.category?.key, fragment.roleList)
            if (hasCategoryPermission) {
                val pollingSubCond = fragment.viewModel.resolveCondition(fragment.context, result, conditionPosition)
                fragment.viewModel.updateCondition(pollingSubCond)
                fragment.markModified()
            }
        }
    }
}
