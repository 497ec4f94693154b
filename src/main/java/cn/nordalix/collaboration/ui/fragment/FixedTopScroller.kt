/*
 * Makes a RecyclerView smooth scroll stop with the target item at the top edge, because -1 is
 * LinearSmoothScroller's SNAP_TO_START.
 */
package cn.nordalix.collaboration.ui.fragment

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller whose getVerticalSnapPreference() always returns -1.
 */
internal class FixedTopScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return -1 // 将目标项对齐到起始位置
    }
}
