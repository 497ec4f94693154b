/*
 * Makes the child depend on the view with id ll_nested_scroll_root. When that view reaches or
 * leaves y 0, it toggles the child's visibility and the background of the tab-layout root found
 * inside the dependency.
 */
package cn.nordalix.combine.widget.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import cn.nordalix.combine.R

class BoardTabLayoutBgBehavior(context: Context?, attrs: AttributeSet?): CoordinatorLayout.Behavior<View>(context, attrs) {

    // 当前是否在顶部
    private var atTop = false

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency.id == R.id.ll_nested_scroll_root
    }

    /**
     * Work happens only on transitions tracked by atTop; because it starts false, the first
     * callback at y 0 applies the top state. Any nonzero y, even a fractional one, counts as away.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency.y == 0f) {
            if (!atTop) {
                // 在顶部
                child.visibility = View.VISIBLE
                updateTabLayoutBackground(dependency, false)
                atTop = true
            }
        } else {
            if (atTop) {
                // 不在顶部
                child.visibility = View.GONE
                updateTabLayoutBackground(dependency, true)
                atTop = false
            }
        }
        return true
    }

    private fun updateTabLayoutBackground(view: View, showBottomLine: Boolean) {
        if (showBottomLine) {
            // A missing ll_tab_layout_root is skipped.
            val root = view.findViewById<LinearLayout?>(R.id.ll_tab_layout_root)
            root?.setBackgroundResource(R.drawable.combine_shape_tab_layout_bottom_line)
        } else {
            val root = view.findViewById<LinearLayout?>(R.id.ll_tab_layout_root)
            root?.setBackgroundColor(view.context.resources.getColor(R.color.transparent))
        }
    }
}
