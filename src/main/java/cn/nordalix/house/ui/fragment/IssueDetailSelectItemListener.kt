/*
 * On a row selection, passes the chosen position to setOrderOfSeverity and asks the fragment to
 * refresh its activity.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

class IssueDetailSelectItemListener(private val fragment: IssueDetailFragment) : BasicSelectItemRow.OnSelectListener {
  override fun onSelected(position: Int) {
    fragment.viewModel.setOrderOfSeverity(position)
    IssueDetailFragment.notifyActivityRefreshOf(fragment)
  }
}
