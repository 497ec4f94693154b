/*
 * A FrameLayout whose first child, the watermark, can be dragged inside its bounds with
 * ViewDragHelper while rotated by a multiple of 90 degrees. Drag clamping and onLayout both use
 * the child's on-screen size, plus an offset for the gap between its unrotated layout box and its
 * rotated visual box. positionX and positionY hold the child's layout origin: drags update them,
 * onLayout places the child there, and both a release and a bottom-overflow correction save them
 * through PhotoWatermarkHelper along with the size model and angle.
 */
package cn.nordalix.photo.ui.widget.mark

import androidx.core.math.MathUtils
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import cn.nordalix.photo.helper.PhotoWatermarkHelper
import app.base2.AppConstants
import kotlin.math.abs

/**
 * 支持拖拽, 90 度倍数以内的任意角度旋转水印视图
 *
 */

class DragMarkRootLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Angle in degrees. Only 90 and 270, of either sign, swap width and height.
     */
    private var rotationAngle = 0
    private var photoSizeModel: String = AppConstants.PhotoSize.photoSize1x1
    private var positionX: Int = 0
    private var positionY: Int = 0

    private val dragHelper = ViewDragHelper.create(this, 1.0F, object : ViewDragHelper.Callback() {

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // child 旋转后, 实际 child 的宽高没有变化, 但是拖拽范围不能用原始宽高计算
            val dragRangeOffset = if (isRotated()) (child.height - child.width) / 2 else 0
            val minLeft = 0 + dragRangeOffset
            // 取 child 旋转后的宽计算水平方向的拖拽范围
            val maxLeft = width - pickWidth(child.width, child.height) + dragRangeOffset
            return MathUtils.clamp(left, minLeft, maxLeft)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // 同上
            val dragRangeOffset = if (isRotated()) (child.height - child.width) / 2 else 0
            // In the same 100 by 300 example, the visual top sits 100 below the layout top, so the
            // layout top may go as low as -100.
            val minTop = 0 - dragRangeOffset
            // 取 child 旋转后的高计算垂直方向的拖拽范围
            val maxTop = height - pickHeight(child.width, child.height) - dragRangeOffset
            return MathUtils.clamp(top, minTop, maxTop)
        }

        // This is the parent width minus the child's on-screen width. It becomes 0 or negative
        // once the rotated child is as wide as the parent.
        override fun getViewHorizontalDragRange(child: View): Int {
            return width - pickWidth(child.width, child.height)
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return height - pickHeight(child.width, child.height)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            // 旋转 child 依旧计算原始宽高用于布局
            positionX = left
            positionY = top
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // Saves the final layout origin only when the finger lifts, not on every move.
            PhotoWatermarkHelper.savePhotoSize(photoSizeModel, rotationAngle, releasedChild.left, releasedChild.top)
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only a visible child can be captured, so a hidden watermark cannot be dragged.
            return child.visibility == View.VISIBLE
        }
    })

    /**
     * 根据 [isRotated]，选择 child 实际展示的高
     */
    private fun pickHeight(width: Int, height: Int): Int {
        return if (isRotated()) width else height
    }

    /**
     * 根据 [isRotated]，选择 child 实际展示的宽
     */
    private fun pickWidth(width: Int, height: Int): Int {
        return if (isRotated()) height else width
    }

    /**
     * 判断旋转角度的绝对值是否为 90 或 270
     */
    private fun isRotated(): Boolean {
        return abs(rotationAngle) == 90 || abs(rotationAngle) == 270
    }

    /**
     * Counter-rotates the child by the negative angle. The stored angle affects clamping from the
     * next drag or layout onward, and no layout is requested here.
     */
    fun setRotationAngle(degrees: Int) {
        rotationAngle = degrees
        // 如果 child 存在，旋转 child 即可，不需要再旋转 root view
        getChildAt(0)?.apply { rotation = -degrees.toFloat() }
    }

    /**
     * Sets the origin for the next layout. requestLayout leads to onLayout, which applies the
     * bottom correction below.
     */
    fun setPhotoSizeModelAndPosition(photoSizeModel: String, position: Point) {
        positionX = position.x
        positionY = position.y
        this.photoSizeModel = photoSizeModel
        requestLayout()
    }

    /**
     * ViewDragHelper decides whether a gesture becomes a drag before the child sees it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The layout must have at least one child, because the child is used without a null check.
        val firstChild = getChildAt(0)

        // 展示区域变化后 child 超出底部时, 重新计算 top 并保存
        val dragRangeOffset = if (isRotated()) (firstChild.measuredHeight - firstChild.measuredWidth) / 2 else 0
        val maxTop = measuredHeight - pickHeight(firstChild.measuredWidth, firstChild.measuredHeight) - dragRangeOffset
        // Only the bottom edge is corrected. For example, with container height 800, an unrotated
        // child 200 tall gives maxTop 600, so a stored top of 700 becomes 600 and is saved.
        if (positionY > maxTop) {
            positionY = maxTop
            // A child taller than the container pushes maxTop below the minimum top. The top is
            // then pinned to that minimum and the bottom overflows.
            if (positionY < -dragRangeOffset) {
                positionY = -dragRangeOffset
            }
            PhotoWatermarkHelper.savePhotoSize(photoSizeModel, rotationAngle, positionX, positionY)
        }

        // Uses the measured, unrotated size because rotation only changes how the child is drawn.
        firstChild.layout(positionX, positionY, positionX + firstChild.measuredWidth, positionY + firstChild.measuredHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // While the helper is idle, the event also goes to FrameLayout. During a drag or settle it
        // is consumed here.
        if (dragHelper.viewDragState == ViewDragHelper.STATE_IDLE) {
            return super.onTouchEvent(event)
        }
        return true
    }
}
