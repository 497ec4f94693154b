/*
 * Pushes each status chosen in the status filter view to both the fragment's condition and its
 * view model.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.StatusFilterView

class StatusChangeListener(private val fragment: IssueFilterFragment) : StatusFilterView.OnDataChangedListener {
    override fun onSelected(status: Int) {
        // Skipped when condition is null; the view model still gets the status.
        fragment.condition?.status = status
        fragment.viewModel.setStatus(status)
    }
}
