/*
 * Replaces a text range with the same text drawn inside a rounded rectangle, outlined by default
 * or filled when another paint style is passed. getSize must run before draw, because it stores
 * the width that draw uses for the rectangle's right edge.
 */
package text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RoundBackgroundSpan(private val radius: Float, private val backgroundColor: Int, private val textColor: Int, private val padding: Int = 5,
                          private val strokeWidth: Float = 5f, private val paintStyle: Paint.Style = Paint.Style.STROKE) : ReplacementSpan() {

    private var textWidth: Int = 0

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetrics: Paint.FontMetricsInt?): Int {
        // The width is the measured text plus one radius on each side; e.g. radius 10 and 50 px of
        // text give textWidth 70 and a reported size of 75 with the default padding.
        textWidth = (radius * 2 + paint.measureText(text, start, end)).toInt()
        return textWidth + padding
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val originColor = paint.color
        val originStrokeWidth = paint.strokeWidth
        paint.setColor(backgroundColor)
        paint.setStyle(paintStyle)
        paint.setStrokeWidth(strokeWidth)
        paint.setAntiAlias(true)
        // The left and top edges are inset by half the stroke so the outline is not cut off, and
        // the box spans from ascent to descent around the baseline y.
        val rect = RectF(x + strokeWidth / 2, y + strokeWidth / 2 + paint.ascent(), x + textWidth, y + paint.descent())
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.setColor(textColor)
        paint.setStyle(Paint.Style.FILL)
        paint.setStrokeWidth(originStrokeWidth)
        if (text != null) {
            // The text starts one radius in, matching the radius added on the left in getSize.
            canvas.drawText(text, start, end, x + radius, y.toFloat(), paint)
        }
        // Colour and stroke width are restored, while style and anti-aliasing stay as this method
        // set them.
        paint.setColor(originColor)
    }
}
