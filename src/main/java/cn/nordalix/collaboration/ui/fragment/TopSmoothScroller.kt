/*
 * Smooth-scrolls a RecyclerView so that the target item ends flush with the top edge.
 */
package cn.nordalix.collaboration.ui.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    // -1：对齐到起始位置
    override fun getVerticalSnapPreference(): Int {
        return -1
    }
}
