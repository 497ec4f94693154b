/*
 * ReplacementSpan that draws its text as a fixed-width rounded badge in one color, with the text
 * centered on it at 12sp in a second color. draw borrows the shared Paint and restores its color
 * and text size afterwards, so the text that follows the span keeps its own style.
 */
package cn.nordalix.building.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import util.DensityUtils

class RoundBackgroundColorSpan(private val context: Context, private var backgroundColor: Int, private var textColor: Int) : ReplacementSpan() {
    /**
     * Fixed 70dp width, whatever the text length. getSize reports this plus the 10dp left
     * padding, so the line reserves the whole drawn area.
     */
    private val spanLength: Int by lazy { DensityUtils.dp2px(context, 70F) }
    private val textPadding: Float by lazy { DensityUtils.toPxFloat(context, 10F) }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val oldColor = paint.color
        val oldTextSize = paint.textSize
        paint.color = backgroundColor
        // Example at density 3: with x = 0, textPadding is 30px and spanLength is 210px, so the
        // badge spans 30 to 240; the 1px inset at top and bottom keeps it inside the line.
        val right = spanLength + (x + textPadding)
        val left = x + textPadding
        canvas.drawRoundRect(RectF(left, top + 1f, right, bottom - 1f), 10f, 10f, paint)
        paint.color = textColor
        paint.textSize = DensityUtils.spToPx(context, 12f).toFloat()
        val strWidth = paint.measureText(text, start, end)
        // Centers the text in the badge; dx goes negative when the text is wider than spanLength,
        // so long text runs past both edges.
        val dx = (spanLength - strWidth) / 2
        text?.apply {
            canvas.drawText(this, start, end, left + dx, (y - 4).toFloat(), paint)
        }
        paint.color = oldColor
        paint.textSize = oldTextSize
    }

    /**
     * Ignores the text, so every span reserves the same width; the padding is rounded up to whole
     * pixels to match what draw uses.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        return spanLength + Math.ceil(textPadding.toDouble()).toInt()
    }


}
