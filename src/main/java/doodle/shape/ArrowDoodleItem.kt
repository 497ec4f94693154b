/*
 * Draws an arrow doodle: a filled triangular head at endPoint and a shaft from startPoint to the
 * head's base, both in the item's stroke colour. Its delete and rotate handles sit just outside
 * the start and end points.
 */
package doodle.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import cn.nordalix.photo.entity.doodle.base.BaseDoodleItem
import cn.nordalix.photo.ui.widget.diy.DoodleView
import kotlin.math.sqrt

class ArrowDoodleItem(startPoint: PointF, endPoint: PointF) :
    BaseDoodleItem(startPoint, endPoint) {

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
    }

    override val deleteHandlePosition: PointF
        get() = shiftPoint(startPoint)

    override val rotateHandlePosition: PointF
        get() = shiftPoint(endPoint)

    /**
     * Pushes the point 25 px away from center on each axis; a coordinate equal to center's moves
     * in the negative direction. Example: center (100, 100) and point (150, 80) give (175, 55).
     */
    private fun shiftPoint(point: PointF): PointF {
        val left = point.x > center.x
        val top = point.y > center.y
        val offsetX = if (left) 25f else -25f
        val offsetY = if (top) 25f else -25f
        val result = PointF()
        result.set(point)
        result.offset(offsetX, offsetY)
        return result
    }

    /**
     * The head is 30 px long and 60 px wide: both base corners sit 30 px back along the line and
     * 30 px to either side of it. Example: (0, 0) to (300, 0) gives h 0.1 and corners (270, ±30).
     */
    private fun drawArrow(canvas: Canvas, sx: Float, sy: Float, ex: Float, ey: Float) {
        val ll = ex - sx
        val hh = ey - sy
        // share of the line length taken by the 30px arrow head
        val h = (1 / (sqrt((ll * ll).toDouble() + hh * hh) / 30)).toFloat()
        val afterX = (ll * (1 - h) + hh * h) + sx
        val afterY = (hh * (1 - h) - ll * h) + sy
        val beforeX = (ll * (1 - h) - hh * h) + sx
        val beforeY = (hh * (1 - h) + ll * h) + sy
        val path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            moveTo(afterX, afterY)
            lineTo(ex, ey)
            lineTo(beforeX, beforeY)
            lineTo(afterX, afterY)
            close()
        }
        canvas.drawPath(path, fillPaint)
        canvas.drawLine(startPoint.x, startPoint.y, (afterX + beforeX) / 2, (afterY + beforeY) / 2, strokePaint)
    }

    override fun drawShape(canvas: Canvas, doodleView: DoodleView, realFrame: RectF) {
        // Refreshed on each draw so the head follows later strokeColor changes.
        fillPaint.color = strokeColor
        drawArrow(canvas, startPoint.x, startPoint.y, endPoint.x, endPoint.y)
    }


}
