/*
 * Shows a RegionFilterFragment inside the base filter view and forwards reset and condition
 * requests to it. Until showRegionFilter runs, onReset does nothing and currentCondition is null.
 * setFilterViewHeight sizes and offsets the panel from a rectangle.
 */
package cn.nordalix.measure.widget.filter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import cn.nordalix.measure.R
import cn.nordalix.measure.domain.region.RegionFilterCondition
import cn.nordalix.measure.ui.fragment.filter.RegionFilterFragment
import cn.nordalix.widget.filter.BaseConditionFilterView3

class RegionFilterView : BaseConditionFilterView3 {
    /**
     * Holds the fragment most recently placed by showRegionFilter.
     */
    private var filterFragment: RegionFilterFragment? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initContent() {

    }

    override fun onReset() {
        filterFragment?.resetFilter()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.measure_layout_region_issue_filter_view
    }

    override fun getResourceId(): Int {
        return R.layout.layout_base_condition_filter_view_4
    }

    fun showRegionFilter(activity: FragmentActivity?, projectId: Long, condition: RegionFilterCondition) {
        val fragment = RegionFilterFragment.newInstance(projectId, condition)
        // Unlike the other two filter views, the fragment goes into frameContent_issue. commit()
        // schedules the change rather than applying it at once.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.frameContent_issue, fragment)?.commit()
        filterFragment = fragment
    }

    val currentCondition: RegionFilterCondition?
        get() = filterFragment?.getFilterCondition()

    fun setFilterViewHeight(rect: Rect) {
        // Only for a positive height: top 100 and bottom 700 give 600 high with a top margin of
        // 100.
        if (rect.bottom - rect.top > 0) {
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rect.bottom - rect.top)
            layoutParams.setMargins(0, rect.top, 0, 0)
            this.layoutParams = layoutParams
        }
    }
}
