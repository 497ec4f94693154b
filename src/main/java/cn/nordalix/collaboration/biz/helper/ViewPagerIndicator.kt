/*
 * Draws a row of dot indicators inside a horizontal scroll view for a paged view, and keeps the
 * selected dot enlarged and centred. setPageCount rebuilds the dots. setCurrentPosition moves the
 * selection with a short scale animation and scrolls to that dot. onPageScrolled, fed by the
 * pager's scroll callback, scales the two dots under the swipe and scrolls the row in step; it
 * returns early while scrollPaused is true. All these paths share selectedPosition and
 * indicatorViews, and selection and scroll calls do nothing until setPageCount has built the dots.
 */
package cn.nordalix.collaboration.biz.helper

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import cn.nordalix.collaboration.R
import androidx.core.math.MathUtils

class ViewPagerIndicator(
    private val context: Context,
    private val scrollView: HorizontalScrollView,
    private val indicatorContainer: LinearLayout,
) {

    private val dotSize = dpToPx(8)
    private val dotMargin = dpToPx(4)
    private val selectedScale = 1.2f

    private var pageCount = 0
    private var selectedPosition = 0
    private var scrollPaused = false
    private val indicatorViews = ArrayList<ImageView>()

    private fun rebuildIndicators() {
        indicatorContainer.removeAllViews()
        indicatorViews.clear()

        // With zero or one page the whole row is hidden and no dots are kept, so the later size
        // checks against indicatorViews turn the other methods into no-ops.
        if (pageCount <= 1) {
            scrollView.visibility = View.GONE
            return
        }
        scrollView.visibility = View.VISIBLE

        repeat(pageCount) { index ->
            val dot = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                    setMargins(dotMargin, dotMargin, dotMargin, dotMargin)
                }
                if (index == 0) {
                    setBackgroundResource(R.drawable.shape_vp_indicator_selected)
                } else {
                    setBackgroundResource(R.drawable.shape_vp_indicator_normal)
                }
                // 初始每个 dot scale 固定为 1
                scaleX = 1f
                scaleY = 1f
                // Selection follows selectedPosition, which survives a rebuild, so the earlier
                // choice stays selected. animateItemSelection then replaces the background picked
                // above and animates this dot to selectedScale.
                isSelected = index == selectedPosition
                animateItemSelection(this, isSelected)
            }
            indicatorContainer.addView(dot)
            indicatorViews.add(dot)
        }

        // The new dots have no layout position yet, so centring is posted to run after the scroll
        // view lays them out.
        scrollToPositionLater(selectedPosition)
    }

    private fun scrollToPositionLater(position: Int) {
        scrollView.post {
            centerIndicator(position, false)
        }
    }

    private fun centerIndicator(position: Int, smooth: Boolean) {
        // Ignores positions past the built dots, for example a call before setPageCount or with a
        // single page.
        if (position >= indicatorViews.size) {
            return
        }

        val item = indicatorViews[position]
        val viewportWidth = scrollView.width
        val itemCenter = item.left + item.width / 2
        // Puts the dot's centre at the viewport centre, clamped to the scrollable range. Example:
        // viewport 300 and content 600; a dot centre of 40 gives -110, clamped to 0; a dot centre
        // of 580 gives 430, clamped to 300.
        val targetScrollX = MathUtils.clamp(
            itemCenter - viewportWidth / 2,
            0,
            indicatorContainer.width - viewportWidth
        )
        if (smooth) {
            scrollView.smoothScrollTo(targetScrollX, 0)
        } else {
            scrollView.scrollTo(targetScrollX, 0)
        }
    }

    /**
     * 随 ViewPager 滚动实时滚动 indicator，保证 dot 始终居中
     */
    private fun scrollIndicatorByOffset(positionF: Float) {
        if (indicatorViews.isEmpty()) {
            return
        }

        // positionF is the pager position plus the fraction swiped. For example, 2.25 gives
        // leftPosition 2 and offset 0.25.
        val leftPosition = positionF.toInt()
        val offset = positionF - leftPosition

        // The last dot has no right neighbour to interpolate towards, so no scroll happens there.
        if (leftPosition < 0 || leftPosition >= indicatorViews.size - 1) {
            return
        }

        val leftDot = indicatorViews[leftPosition]
        val rightDot = indicatorViews[leftPosition + 1]

        // dot 中心（相对于 indicatorContainer 内容区域）
        val leftCenter = leftDot.left + leftDot.width / 2
        val rightCenter = rightDot.left + rightDot.width / 2

        // 当前 dot 中心位置
        val currentDotCenter = leftCenter + (rightCenter - leftCenter) * offset

        // 目标 scrollX = dot中心 - 视口半宽
        val targetScrollX = MathUtils.clamp(
            (currentDotCenter - scrollView.width / 2).toInt(),
            0,
            indicatorContainer.width - scrollView.width
        )

        // Uses a plain scrollTo rather than a smooth one because this runs on every scroll
        // callback and must follow the finger.
        scrollView.scrollTo(targetScrollX, 0)
    }

    private fun setItemSelected(position: Int, selected: Boolean) {
        if (position >= indicatorViews.size) {
            return
        }

        val item = indicatorViews[position]
        animateItemSelection(item, selected)
    }

    private fun animateItemSelection(item: ImageView, selected: Boolean) {
        if (selected) {
            item.setBackgroundResource(R.drawable.shape_vp_indicator_selected)
        } else {
            item.setBackgroundResource(R.drawable.shape_vp_indicator_normal)
        }
        item.isSelected = selected

        val scale = if (selected) selectedScale else 1f

        item.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(200)
            .start()
    }

    /**
     * 手势滑动专用：实时应用单个 dot 的 scale
     */
    private fun applyItemScale(item: ImageView, progress: Float) {
        // progress: 0(未选中) ~ 1(选中)
        val scale = 1f + (selectedScale - 1f) * progress
        // Cancels any running 200 ms selection animation so it cannot overwrite the scale set here
        // by hand.
        item.animate().cancel()
        item.scaleX = scale
        item.scaleY = scale
    }

    private fun applyScrollScale(position: Int, positionOffset: Float) {
        val nextPosition = position + 1
        if (position < indicatorViews.size) {
            // The current dot shrinks from selectedScale towards 1 while the next dot grows. With
            // offset 0.25 and selectedScale 1.2 they get 1.15 and 1.05.
            applyItemScale(indicatorViews[position], 1f - positionOffset)
        }
        if (nextPosition < indicatorViews.size) {
            applyItemScale(indicatorViews[nextPosition], positionOffset)
        }
    }

    fun dpToPx(dp: Int): Int {
        // Multiplies by the screen density and truncates. For example, 8 dp at density 2.75 gives
        // 22 px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    fun onPageScrolled(position: Int, positionOffset: Float) {
        // While scrollPaused is true, swipe progress neither scales dots nor scrolls the row.
        if (scrollPaused) {
            return
        }
        applyScrollScale(position, positionOffset)
        scrollIndicatorByOffset(position + positionOffset)
    }

    fun setCurrentPosition(position: Int, smooth: Boolean = true) {
        // Out-of-range positions are ignored, so selectedPosition always stays below pageCount.
        if (position < 0 || position >= pageCount) {
            return
        }

        // The old dot is deselected first so only one dot shows as selected.
        if (selectedPosition < indicatorViews.size) {
            setItemSelected(selectedPosition, false)
        }
        selectedPosition = position
        setItemSelected(selectedPosition, true)
        centerIndicator(position, smooth)
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
        rebuildIndicators()
    }
}
