package helper

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Lets the rows of one view type take the whole width of a grid (section headers above their
 * items): in a GridLayoutManager through the span size, in a StaggeredGridLayoutManager through
 * the full-span flag of each holder. Other layout managers are left alone.
 */
object AdapterHelper {

    fun setup(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, fullSpanType: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val previous = layoutManager.spanSizeLookup
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == fullSpanType) {
                        layoutManager.spanCount
                    } else {
                        previous.getSpanSize(position)
                    }
                }
            }
        }
    }

    fun onViewHolderBound(holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<*>, fullSpanType: Int) {
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams && holder.itemViewType == fullSpanType) {
            layoutParams.isFullSpan = true
        }
    }
}
