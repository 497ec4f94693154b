/*
 * Reacts to a change in the issue filter view. A confirmed change copies the view's current
 * condition into the fragment and reloads its list, and every call then swaps the filter icon to
 * show whether a condition is set.
 */
package cn.nordalix.collaboration.ui.fragment

import android.widget.ImageView

import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.widget.filter.IssueFilterView
import cn.nordalix.widget.filter.BaseConditionFilterView3

class FilterChangeListener(private val view: IssueFilterView, private val fragment: IssuePhotoFragment) : BaseConditionFilterView3.ConditionFilterListener3 {

    override fun onFilterChanged(filter: Boolean) {
        if (filter) {
            view.getCurrentCondition()?.also {
                fragment.issueFilterCondition = it
                fragment.reloadIssues()
            }
        }

        // A null condition fails the == true test, so it gets the enabled icon as well.
        if (view.getCurrentCondition()?.isConditionEmpty == true) {
            fragment.rootView?.findViewById<ImageView>(R.id.iv_filter_issue)?.run {
                setImageResource(R.mipmap.ic_issue_filter)
            }
        } else {
            fragment.rootView?.findViewById<ImageView>(R.id.iv_filter_issue)?.run {
                setImageResource(R.mipmap.ic_issue_filter_enable)
            }
        }
    }
}
