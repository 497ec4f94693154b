/*
 * Draws a line and a filled triangular arrowhead with one shared Paint, white unless a color is
 * set. onDraw draws a shaft from startPoint to endPoint, then a short arrow from startPoint whose
 * tip sits at a fixed offset, 50 px left and 50 px down. setPoints and setArrowColor change that
 * state and call invalidate(), so the next onDraw uses the new values.
 */
package cn.nordalix.photo.ui.widget.diy

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import cn.nordalix.photo.R
import kotlin.math.cos
import kotlin.math.sin

class DoodleTextArrowView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val startPoint: PointF = PointF()
    private val endPoint: PointF = PointF()
    private val paint: Paint

    init {
        paint = Paint()
        // FILL style fills the arrowhead path, and strokeWidth still sets the thickness of the
        // drawLine calls.
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 6f
        paint.isAntiAlias = true
        paint.color = resources.getColor(R.color.white)
    }

    /**
     * Builds the head from two copies of the from-to vector, rotated by +45° and -45° and scaled
     * to sqrt(800) ≈ 28.28. Each copy is subtracted from the tip to get a base corner. Example:
     * with a direction of (-50, 50), the +45° copy is (-28.28, 0) and the -45° copy is (0, 28.28).
     * The corners therefore lie 28.28 px right of the tip and 28.28 px above it.
     */
    private fun drawArrow(canvas: Canvas, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val theta = Math.atan(1.0)
        val len = Math.sqrt(800.0)

        val dX = toX - fromX
        val dY = toY - fromY

        val newX = rotateVector(dX.toFloat(), dY.toFloat(), theta, true, len)
        val leftX = rotateVector(dX.toFloat(), dY.toFloat(), -theta, true, len)
        val leftFromX = toX - newX[0]
        val leftFromY = toY - newX[1]
        val rightFromX = toX - leftX[0]
        val rightFromY = toY - leftX[1]

        val path: Path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            moveTo(toX, toY)
            lineTo(leftFromX.toFloat(), leftFromY.toFloat())
            lineTo(rightFromX.toFloat(), rightFromY.toFloat())
            close()
        }
        canvas.drawPath(path, paint)
        // The line runs from the start only to the midpoint of the head's base, so it meets the
        // triangle instead of crossing it.
        val centerPointX = (leftFromX + rightFromX) / 2
        val centerPointY = (leftFromY + rightFromY) / 2
        canvas.drawLine(fromX, fromY, centerPointX.toFloat(), centerPointY.toFloat(), paint)
    }

    /**
     * The shaft starts half the stroke width (3 px at the default 6) left of startPoint.
     */
    private fun drawShaft(canvas: Canvas) {
        canvas.drawLine(
                startPoint.x - paint.strokeWidth / 2,
                startPoint.y,
                endPoint.x,
                endPoint.y,
                paint)
    }

    // Rotates (px, py) by ang radians; when isChLen is set the result is scaled to newLen, otherwise zeros are returned
    private fun rotateVector(px: Float, py: Float, ang: Double, isChLen: Boolean, newLen: Double): DoubleArray {
        val rotatedVector = DoubleArray(2)
        val vx: Double = px * cos(ang) - py * sin(ang)
        val vy: Double = px * sin(ang) + py * cos(ang)
        if (isChLen) {
            val d: Double = Math.sqrt(vx * vx + vy * vy)
            rotatedVector[0] = vx / d * newLen
            rotatedVector[1] = vy / d * newLen
        }
        return rotatedVector
    }

    fun setPoints(startPointF: PointF, endPointF: PointF) {
        startPoint.set(startPointF)
        endPoint.set(endPointF)
        invalidate()
    }

    public fun setArrowColor(arrowColor: Int) {
        // A color of 0 is read as "not set" and falls back to white, so fully transparent black
        // can't be chosen.
        paint.color = if (arrowColor == 0) resources.getColor(R.color.white) else arrowColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawShaft(canvas)
        // The tip position depends only on startPoint; endPoint doesn't affect the arrow.
        drawArrow(canvas, startPoint.x, startPoint.y, startPoint.x + (-50f),
                startPoint.y + 50f)
    }
}
