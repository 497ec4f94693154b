package cn.nordalix.widget

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps views clear of the system bars when the window draws behind them: the padding a view
 * had at first plus the bars' size, applied again whenever the insets change.
 */
object WindowInsetsHelper {

    /**
     * Pads the top of view by the status bar.
     */
    @JvmStatic
    fun applyTopInsetsListener(view: View?) {
        view ?: return
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(v.paddingLeft, top + bars.top, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * Pads the sides and bottom of view by the navigation bar.
     */
    @JvmStatic
    fun applyInsetsPaddingListener(view: View?) {
        view ?: return
        val left = view.paddingLeft
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(left + bars.left, v.paddingTop, right + bars.right, bottom + bars.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
