/*
 * Posted by ModuleSelectBreadCrumbFragment.scrollToPosition, it scrolls the list so that the given
 * position's row reaches the top. It picks how to scroll from the children currently laid out.
 */
package cn.nordalix.combine.ui.fragment

import androidx.recyclerview.widget.RecyclerView

internal class ScrollToPositionRunnable(private val recyclerView: RecyclerView, private val fragment: ModuleSelectBreadCrumbFragment, private val position: Int) : Runnable {

  override fun run() {
    val firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
    val lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
    if (position < firstPosition) {
      recyclerView.smoothScrollToPosition(position)
    } else if (position <= lastPosition) {
      // Example: with the first visible position at 10 and a target of 13, the child index is 3,
      // and scrolling by that child's top brings it to the top edge.
      val movePosition = position - firstPosition
      if (movePosition >= 0 && movePosition < recyclerView.childCount) {
        val top = recyclerView.getChildAt(movePosition).top
        recyclerView.smoothScrollBy(0, top)
      }
    } else {
      // Target lies below the visible items: scroll there, then align it once scrolling stops
      recyclerView.smoothScrollToPosition(position)
      fragment.targetPosition = position
      fragment.scrollPending = true
    }
  }
}
