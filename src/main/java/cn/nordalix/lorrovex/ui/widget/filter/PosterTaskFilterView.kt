/*
 * A filter panel view that places a PosterTaskFilterFragment into frame_filter_content and passes
 * clear, reset and condition requests on to it. showFragment has to run first. Until then,
 * clearFilter and resetFilter do nothing and getCurrentCondition returns null. setFilterViewHeight
 * sizes and positions the panel from a screen rectangle.
 */
package cn.nordalix.lorrovex.ui.widget.filter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.lorrovex.ui.fragment.PosterTaskFilterFragment
import cn.nordalix.widget.filter.BaseConditionFilterView3

class PosterTaskFilterView : BaseConditionFilterView3 {

    /**
     * Set only by showFragment. While it is null, every method that forwards to the fragment is a
     * no-op.
     */
    private var filterFragment: PosterTaskFilterFragment? = null

    override fun getContentLayoutResId(): Int = R.layout.node_layout_task_filter_view

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initContent() {
    }

    /**
     * Sends the base view's reset hook to clearFilter, not to resetFilter.
     */
    override fun onReset() {
        clearFilter()
    }

    fun clearFilter() {
        if (filterFragment != null) {
            filterFragment!!.clearFilter()
        }
    }

    fun getCurrentCondition(): TaskFilterCondition? {
        return if (filterFragment != null) {
            filterFragment!!.condition
        } else null
    }

    fun showFragment(activity: FragmentActivity?, condition: TaskFilterCondition) {
        val fragment = PosterTaskFilterFragment.newInstance(condition)
        // replace swaps out whatever fragment the container holds, so each call installs a new
        // fragment built from the given condition. With a null activity no transaction runs.
        activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.frame_filter_content, fragment)
                ?.commit()
        filterFragment = fragment
    }

    fun resetFilter() {
        if (filterFragment != null) {
            filterFragment!!.resetFilter()
        }
    }

    /**
     * The height is the rect's span. For example, top 100 and bottom 700 give a full-width panel
     * 600 px tall with a 100 px top margin. A zero or negative span leaves the current layout
     * params in place.
     */
    fun setFilterViewHeight(rect: Rect) {
        if (rect.bottom - rect.top > 0) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    rect.bottom - rect.top)
            params.setMargins(0, rect.top, 0, 0)
            layoutParams = params
        }
    }

}
