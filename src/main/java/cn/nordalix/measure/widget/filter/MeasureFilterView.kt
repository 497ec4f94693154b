/*
 * Shows a MeasureFilterFragment inside the base filter view and forwards reset, category keys and
 * condition requests to it. Until showMeasureFilter runs, onReset and setFilterData do nothing and
 * currentCondition is null. setFilterViewHeight sizes and offsets the panel from a rectangle.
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
import cn.nordalix.measure.ui.fragment.filter.MeasureFilterFragment
import cn.nordalix.widget.filter.BaseConditionFilterView3

class MeasureFilterView : BaseConditionFilterView3 {
    /**
     * Holds the fragment most recently placed by showMeasureFilter.
     */
    private var filterFragment: MeasureFilterFragment? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initContent() {}

    override fun onReset() {
        filterFragment?.resetFilter()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.measure_layout_region_filter_view
    }

    override fun getResourceId(): Int {
        return R.layout.layout_base_condition_filter_view_4
    }

    fun showMeasureFilter(activity: FragmentActivity?, projectId: Long, condition: RegionFilterCondition) {
        val fragment = MeasureFilterFragment.newInstance(projectId, condition)
        // commit() schedules the replacement; with a null activity nothing is shown, but the field
        // is still set.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.frameContent, fragment)?.commit()
        filterFragment = fragment
    }

    fun setFilterData(categoryKeys: MutableList<String>?) {
        // The list is passed on unchanged, null included.
        filterFragment?.updateCategoryKeys(categoryKeys)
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
