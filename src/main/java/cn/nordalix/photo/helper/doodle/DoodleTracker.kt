/*
 * Holds the doodle items and the touch logic that edits them. The items list is in insertion
 * order. A shape being drawn stays in drawingItem until commitDrawingItem adds it to the list, and
 * selectedItem is the item that drags act on. Each touch test and drag first maps the screen point
 * into the item's unrotated frame through toUnrotatedPoint, reusing the shared tempPoint. Dragging
 * recomputes from the original points passed in rather than adding up changes.
 */
package cn.nordalix.photo.helper.doodle

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import cn.nordalix.photo.entity.doodle.base.BaseDoodleItem
import doodle.shape.ArrowDoodleItem
import doodle.shape.TextDoodleItem

class DoodleTracker {

    val items = mutableListOf<BaseDoodleItem>()
    var drawingItem: BaseDoodleItem? = null
    var selectedItem: BaseDoodleItem? = null

    var tempPoint = PointF()

    /**
     * Returns degrees from 0 up to 359, measured from the +x axis of the center. Points above the
     * center (smaller y) are mirrored via 360 - angle. For example, an event at (cx, cy-10) gives
     * -90 and then 270. A point exactly at the center makes the division NaN, and toInt turns that
     * into 0.
     */
    fun calculateAngle(eventX: Float, eventY: Float, centerPointF: PointF): Int {
        val startX: Float = centerPointF.x
        val startY: Float = centerPointF.y
        val length: Float
        length = Math.sqrt(((eventX - startX).toDouble() * (eventX - startX)
                + (eventY - startY) * (eventY - startY))).toFloat()

        var angle = (Math.acos(((eventX - centerPointF.x).toDouble() / length)) * 180 / Math.PI).toInt()

        if (eventY < centerPointF.y) {
            angle = -angle
        }

        // 完成负角度到正角度（0° ~ 360°）之间的转换
        if (angle < 0) {
            angle += 360
        }

        return angle
    }

    fun toggleSelectedTextMode() {
        (selectedItem as? TextDoodleItem)?.let {
            it.arrowDirection =
                    if (it.textConfig.arrowDirection == 0) 1 else 0
        }
    }

    /**
     * The offset is measured in the item's unrotated frame and applied to the original points each
     * time. Repeated calls during one drag therefore do not pile up.
     */
    fun translateSelected(originalStartPoint: PointF, originalEndPoint: PointF, x0: Float, y0: Float, x1: Float, y1: Float) {
        selectedItem?.let {
            val deltaPoint0 = it.toUnrotatedPoint(x0, y0, tempPoint)
            val deltaPoint1 = it.toUnrotatedPoint(x1, y1, tempPoint)
            val dx = deltaPoint1.x - deltaPoint0.x
            val dy = deltaPoint1.y - deltaPoint0.y

            val newStart = PointF(originalStartPoint.x, originalStartPoint.y).apply {
                offset(dx, dy)
            }
            it.startPoint = newStart

            val newEnd = PointF(originalEndPoint.x, originalEndPoint.y).apply {
                offset(dx, dy)
            }
            it.endPoint = newEnd
        }
    }

    /**
     * The rotation is applied first. Arrows then move only their end point to the dragged handle.
     * Other items scale both corners about originalPivot by the ratio of the handle's new to old
     * distance from it. For example, 100 to 150 gives 1.5, so a corner at (-40,-20) from the pivot
     * moves to (-60,-30).
     */
    fun transformSelected(
            originalStartPoint: PointF,
            originalEndPoint: PointF,
            originalRotatePoint: PointF,
            originalPivot: PointF,
            x0: Float,
            y0: Float,
            x1: Float,
            y1: Float,
            rotationDegreeDelta: Int
    ) {
        selectedItem?.let {
            val deltaPoint0 = it.toUnrotatedPoint(x0, y0, tempPoint)
            val deltaPoint1 = it.toUnrotatedPoint(x1, y1, tempPoint)
            val dx = deltaPoint1.x - deltaPoint0.x
            val dy = deltaPoint1.y - deltaPoint0.y

            // 控制点移动后的位置
            val movedRotatePoint = PointF(originalRotatePoint.x + dx, originalRotatePoint.y + dy)

            val startPoint = PointF().apply { this.set(originalStartPoint) }
            val endPoint = PointF().apply { this.set(originalEndPoint) }

            it.rotateBy(rotationDegreeDelta)
            if (it is ArrowDoodleItem) {
                // 箭头只能拖动缩放点
                endPoint.x = movedRotatePoint.x
                endPoint.y = movedRotatePoint.y
            } else {
                val denominator = DoodleGeometry.distanceBetween(originalRotatePoint, originalPivot)
                val numerator = DoodleGeometry.distanceBetween(movedRotatePoint, originalPivot)
                val resultScaleRate = numerator / denominator

                val matrix = Matrix().apply {
                    setScale(resultScaleRate, resultScaleRate, originalPivot.x, originalPivot.y)
                }
                val floatArray = floatArrayOf(startPoint.x, startPoint.y, endPoint.x, endPoint.y)
                matrix.mapPoints(floatArray)

                startPoint.x = floatArray[0]
                startPoint.y = floatArray[1]
                endPoint.x = floatArray[2]
                endPoint.y = floatArray[3]

                // fitToFrame runs before the scaled points are assigned to the item on the
                // following lines.
                if (it is TextDoodleItem) {
                    it.fitToFrame()
                }
            }
            it.startPoint = startPoint
            it.endPoint = endPoint
        }
    }

    /**
     * Returns the first hit in list order. Items narrower or shorter than 20 px are tested against
     * a 20x20 box around the touch, so a thin line can be hit within 10 px. Larger items need the
     * point inside their bounds.
     */
    fun findItemAt(motionEvent: MotionEvent): BaseDoodleItem? {
        items.forEach {
            val deltaPoint0 = it.toUnrotatedPoint(motionEvent.x, motionEvent.y, tempPoint)
            val touched = if (it.bounds.width() < 20f || it.bounds.height() < 20f) {
                it.bounds.intersects(deltaPoint0.x - 10, deltaPoint0.y - 10, deltaPoint0.x + 10, deltaPoint0.y + 10)
            } else {
                it.bounds.contains(deltaPoint0.x, deltaPoint0.y)
            }

            if (touched) {
                return it
            }
        }
        return null
    }

    /**
     * Tests the point against arrowHandleBounds in the item's unrotated frame. A null item returns
     * false.
     */
    fun isTouchingBounds(motionEvent: MotionEvent, item: BaseDoodleItem?): Boolean {
        item?.run {
            val deltaPoint0 = toUnrotatedPoint(motionEvent.x, motionEvent.y, tempPoint)
            return arrowHandleBounds.contains(deltaPoint0.x, deltaPoint0.y)
        }
        return false
    }

    /**
     * Tests the point against deleteHandleBounds in the item's unrotated frame. A null item
     * returns false.
     */
    fun isTouchingRect(motionEvent: MotionEvent, item: BaseDoodleItem?): Boolean {
        item?.run {
            val deltaPoint0 = toUnrotatedPoint(motionEvent.x, motionEvent.y, tempPoint)
            return deleteHandleBounds.contains(deltaPoint0.x, deltaPoint0.y)
        }
        return false
    }

    /**
     * Tests the point against rotateHandleBounds in the item's unrotated frame. A null item
     * returns false.
     */
    fun isTouchingArea(motionEvent: MotionEvent, item: BaseDoodleItem?): Boolean {
        item?.run {
            val deltaPoint0 = toUnrotatedPoint(motionEvent.x, motionEvent.y, tempPoint)
            return rotateHandleBounds.contains(deltaPoint0.x, deltaPoint0.y)
        }
        return false
    }

    /**
     * Does nothing when no item is being drawn. Clearing drawingItem afterwards stops the same
     * item from being added twice.
     */
    fun commitDrawingItem() {
        drawingItem?.let {
            items.add(it)
            drawingItem = null
        }
    }

    fun removeItem(doodleItem: BaseDoodleItem) {
        items.remove(doodleItem)
    }

    /**
     * Any currently selected item is taken out of the list first, so the new item replaces it
     * instead of being added next to it.
     */
    fun addAndSelectItem(doodleItem: BaseDoodleItem) {
        selectedItem?.run {
            items.remove(this)
            selectedItem = null
        }
        items.add(doodleItem)
        selectedItem = doodleItem
    }
}
