/*
 * Draws a resource image inside text, centred vertically within its line, and reports line metrics
 * that centre the line around the image. draw reuses a weakly held drawable between calls, while
 * getSize reads the drawable from ImageSpan each time.
 */
package text.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class CachedImageSpan(context: Context, resId: Int) : ImageSpan(context, resId) {

    /**
     * Held weakly so the drawable can be collected; loadDrawable then fetches it again.
     */
    private var drawableRef: WeakReference<Drawable>? = null

    // Keeps the drawable weakly so it is not reloaded on every draw
    private fun loadDrawable(): Drawable {
        var drawable: Drawable? = drawableRef?.get()
        if (drawable == null) {
            drawable = getDrawable()
            drawableRef = WeakReference(drawable)
        }
        return drawable!!
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = loadDrawable()
        // Saving and restoring keeps the translation from carrying into later drawing on the same
        // canvas.
        canvas.save()
        // Example: top 0, bottom 60 and a drawable 40 high give 30 − 20 + 0 = 10, leaving 10
        // pixels above and below; integer division rounds odd halves down.
        val transY = (bottom - top) / 2 - drawable.bounds.height() / 2 + top
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    // Centers the image vertically against the text line
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = getDrawable().bounds
        if (fm != null) {
            val fontMetricsInt = paint.fontMetricsInt
            val fontHeight = fontMetricsInt.bottom - fontMetricsInt.top
            val drH = rect.bottom - rect.top
            val centerY = drH / 2
            val fontY = fontHeight / 4
            // Example: a drawable 40 high and a font 48 high give centerY 20 and fontY 12, so
            // ascent and top become −32 and descent and bottom become 8.
            fm.ascent = -(centerY + fontY)
            fm.top = fm.ascent
            fm.bottom = centerY - fontY
            fm.descent = fm.bottom
        }
        // The width is the bounds' right edge, which equals the image width only when the left
        // bound is 0.
        return rect.right
    }

}
