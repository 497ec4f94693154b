package cn.nordalix.publicui.ui.fragment

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import util.DensityUtils

/**
 * Adds the status bar height to the root's top margin once the root is laid out at screen top.
 */
class TopMarginLayoutListener(private val llRoot: LinearLayout, private val fragment: SelectCascadeCategoryDialogFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val location = IntArray(2)

        llRoot.getLocationOnScreen(location)
        // Root drawn at the very top of the screen: shift it down by the status bar height
        if (location[1] == 0) {
            // The root must sit in a FrameLayout for this cast.
            val root = llRoot.layoutParams as FrameLayout.LayoutParams
            root.topMargin += DensityUtils.getStatusBarHeight(fragment.context)
            llRoot.layoutParams = root
            // Removal happens only after the shift, so the margin is added once.
            llRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
