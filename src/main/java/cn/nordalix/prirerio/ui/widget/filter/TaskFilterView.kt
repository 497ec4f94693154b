/*
 * Hosts a TaskFilterFragment in this filter view, forwards reset, clear and condition queries to
 * it, and relays the filter count the fragment reports. Until showFilterFragment runs, the stored
 * fragment is null, so onReset and clearFilter do nothing and getCurrentCondition returns null.
 * setFilterViewHeight sizes and places the view from a Rect given by the caller.
 */
package cn.nordalix.prirerio.ui.widget.filter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.prirerio.ui.fragment.TaskFilterFragment
import cn.nordalix.widget.filter.BaseConditionFilterView3

class TaskFilterView : BaseConditionFilterView3 {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getContentLayoutResId(): Int {
        return R.layout.owner_layout_task_filter_view
    }

    private var fragment: TaskFilterFragment? = null

    override fun initContent() {
    }

    override fun onReset() {
        fragment?.handleBackClick()
    }

    fun getCurrentCondition(): TaskFilterCondition? {
        return fragment?.getFilterCondition()
    }

    /**
     * Each call builds a new fragment from condition and replaces the content of
     * frame_filter_content. commit only schedules the change, and the new reference is stored even
     * when activity is null.
     */
    fun showFilterFragment(activity: FragmentActivity?, condition: TaskFilterCondition) {
        val fragment = TaskFilterFragment.newInstance(condition)
        activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.frame_filter_content, fragment)
                ?.commit()
        this.fragment = fragment

        // Each count the fragment reports goes straight to the inherited setFilterCount.
        fragment.setOnFilterCountChangedListener(object : OnFilterCountChangedListener {
            override fun onFilterCountChanged(filterCount: Int) {
                setFilterCount(filterCount)
            }

        })
    }

    fun clearFilter() {
        fragment?.clearFilter()
    }

    /**
     * Example: top 80 and bottom 480 give a height of 400 with a top margin of 80. Zero or
     * negative heights keep the current layout params.
     */
    fun setFilterViewHeight(rect: Rect) {
        if (rect.bottom - rect.top > 0) {
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    rect.bottom - rect.top)
            params.setMargins(0, rect.top, 0, 0)
            layoutParams = params
        }
    }

    /**
     * This is the callback type handed to TaskFilterFragment so that its counts reach this view.
     */
    interface OnFilterCountChangedListener {
        fun onFilterCountChanged(filterCount: Int)
    }
}
