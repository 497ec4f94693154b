/*
 * Shows an IssueFilterFragment inside the base filter view and forwards reset, visibility and
 * condition requests to it. showIssueFilter must run first: until then onReset and
 * updateFilterState do nothing and currentCondition is null. setFilterViewHeight sizes and offsets
 * the panel from a rectangle.
 */
package cn.nordalix.measure.widget.filter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import cn.nordalix.measure.R
import cn.nordalix.measure.domain.issue.FilterIssueCondition
import cn.nordalix.measure.ui.fragment.filter.IssueFilterFragment
import cn.nordalix.widget.filter.BaseConditionFilterView3

class IssueFilterView : BaseConditionFilterView3 {
    /**
     * Holds the fragment most recently placed by showIssueFilter.
     */
    private var filterFragment: IssueFilterFragment? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initContent() {}

    override fun onReset() {
        filterFragment?.resetFilters()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.measure_layout_region_filter_view
    }

    override fun getResourceId(): Int {
        return R.layout.layout_base_condition_filter_view_4
    }

    fun showIssueFilter(activity: FragmentActivity?, projectId: Long, condition: FilterIssueCondition, showIssueType: Boolean) {
        val fragment = IssueFilterFragment.newInstance(projectId, condition, showIssueType)
        // With a null activity nothing is shown, yet the field is still set. commit() schedules
        // the change rather than applying it at once.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.frameContent, fragment)?.commit()
        filterFragment = fragment
    }

    val currentCondition: FilterIssueCondition?
        get() = filterFragment?.getFilterCondition()

    fun updateFilterState(showIssueType: Boolean) {
        // isAdded skips calls made before the committed transaction has run.
        if (filterFragment?.isAdded == true) {
            filterFragment?.setShowState(showIssueType)
        }
    }

    fun setFilterViewHeight(rect: Rect) {
        // Applied only for a positive height: top 100 and bottom 700 give a full-width panel 600
        // high with a top margin of 100.
        if (rect.bottom - rect.top > 0) {
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rect.bottom - rect.top)
            layoutParams.setMargins(0, rect.top, 0, 0)
            this.layoutParams = layoutParams
        }
    }
}
