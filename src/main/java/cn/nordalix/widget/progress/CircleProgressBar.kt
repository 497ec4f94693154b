/*
 * Draws a circular progress indicator: a light track ring, an arc in the first color for progress
 * out of max, and, while pauseable is true, a filled square in the middle. Colors start from color
 * resources and are then replaced by RoundProgressBar styled attributes during construction.
 * Setting max, progress or pauseable schedules a redraw. onMeasure uses 100 pixels per side when
 * the parent leaves the size open.
 */
package cn.nordalix.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import cn.nordalix.widget.R

class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var firstColor = 0
    private var secondColor = 0
    private var pauseIconColor = 0
    private val strokeWidth: Float
    /**
     * Each paint copies its color on first access, which happens in onDraw after init has finished
     * loadColors; a color field changed after the first draw would not reach the paint.
     */
    private val progressFirstPaint: Paint by lazy {
        val paint = Paint()
        paint.color = firstColor
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint
    }
    private val progressSecondPaint: Paint by lazy {
        val paint = Paint()
        paint.color = secondColor
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint
    }
    private val pauseIconPaint: Paint by lazy {
        val paint = Paint()
        paint.color = pauseIconColor
        paint.isAntiAlias = true
        paint
    }

    var max: Int = 100
        set(max) {
            field = max
            postInvalidate()
        }

    /**
     * postInvalidate only schedules a redraw, so this can be set from a background thread; the
     * sweep in onDraw is progress / max * 360, so progress equal to max closes the ring.
     */
    var progress: Int = 0
        set(progress) {
            field = progress
            postInvalidate()
        }

    var pauseable: Boolean = true
        set(pauseable) {
            field = pauseable
            postInvalidate()
        }

    init {
        firstColor = ContextCompat.getColor(context, R.color.red)
        secondColor = ContextCompat.getColor(context, R.color.lightgray)
        pauseIconColor = ContextCompat.getColor(context, R.color.primary_text_color)
        strokeWidth = 10f
        // Runs after the resource defaults above, so any color given in the layout attributes wins
        // over them.
        loadColors()
    }

    private fun loadColors() {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar)
            firstColor = typedArray.getColor(R.styleable.RoundProgressBar_first_color,
                    ContextCompat.getColor(context, R.color.red))
            secondColor = typedArray.getColor(R.styleable.RoundProgressBar_second_color,
                    ContextCompat.getColor(context, R.color.lightgray))
            pauseIconColor = typedArray.getColor(R.styleable.RoundProgressBar_pause_icon_color,
                    ContextCompat.getColor(context, R.color.primary_text_color))
            typedArray.recycle()
        }
    }

    private fun measureSize(defaultSize: Int, measureSpec: Int): Int {
        var result = defaultSize
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        when (specMode) {
            // wrap_content in a 300 px parent arrives as AT_MOST 300 and gives min(100, 300) =
            // 100; UNSPECIFIED keeps the default and EXACTLY takes the parent's size.
            View.MeasureSpec.AT_MOST -> result = Math.min(defaultSize, specSize)
            View.MeasureSpec.EXACTLY -> result = specSize
        }
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft
        val right = paddingRight
        val top = paddingTop
        val bottom = paddingBottom
        val contentWidth = width - left - right
        val contentHeight = height - top - bottom
        // Integer halves: content 101 px wide gives cw = 50.
        val cw = contentWidth / 2
        val centerX = cw + left
        val ch = contentHeight / 2
        val centerY = ch + top
        // The stroke is centered on the path, so subtracting the full strokeWidth leaves half a
        // stroke of margin: a 100 x 100 view with no padding gets radius 50 - 10 = 40, and the
        // stroke spans 35 to 45 px from the center.
        val raidus = (Math.min(contentWidth, contentHeight) / 2.0f - strokeWidth)
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), raidus, progressSecondPaint)
        val oval = RectF()
        oval.left = cw - raidus + left
        oval.top = ch - raidus + top
        oval.right = cw + raidus + left
        oval.bottom = ch + raidus + top
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 of max 100 gives a 90
        // degree sweep.
        canvas.drawArc(oval, -90f, progress.toFloat() / max * 360, false, progressFirstPaint)
        if (pauseable) {
            // Half the square's side is a quarter of the radius, truncated: radius 40 gives a 20 x
            // 20 square.
            val pauseIconRaidus = (raidus / 4).toInt()
            val pauseIcon = Rect(centerX - pauseIconRaidus, centerY - pauseIconRaidus, centerX + pauseIconRaidus, centerY + pauseIconRaidus)
            canvas.drawRect(pauseIcon, pauseIconPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super stores default dimensions first, and setMeasuredDimension then replaces them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measureSize(100, widthMeasureSpec)
        val height = measureSize(100, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
