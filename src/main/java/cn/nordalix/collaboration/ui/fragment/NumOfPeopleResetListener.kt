/*
 * Clears the number of people range filter when its number view is reset.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.NumberFilterView

class NumOfPeopleResetListener(private val fragment: IssueFilterFragment) : NumberFilterView.OnResetDataListener{
    override fun onReset() {
        fragment.viewModel.setNumOfPeopleMax(null)
        fragment.viewModel.setNumOfPeopleMin(null)
        // Skipped when condition is null; the view model bounds above are still cleared.
        fragment.condition?.num_of_people = ""
    }

}
