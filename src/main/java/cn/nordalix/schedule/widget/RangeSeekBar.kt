/*
 * Draws a 0–100 percentage slider as a ViewGroup with one ThumbView child. onMeasure derives the
 * track ends minX and maxX from the width and the thumb size. onLayout turns them into
 * pixelsPerStep, gives the range to the thumb and places it from currentPresent. onDraw paints the
 * base line, ticks with labels and the thumb's percentage label. Thumb progress comes back through
 * its listener, which stores it and reports it with the fixed right value 100.
 */
package cn.nordalix.schedule.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import util.DensityUtils
import cn.nordalix.schedule.R

class RangeSeekBar : ViewGroup {

    private val maxProgress = 100//最大范围
    /**
     * Read as labels[i / 20] in drawTicks, so the six entries label ticks 0, 20, … 100.
     */
    private val labels = intArrayOf(0, 20, 40, 60, 80, 100)//标签
    private val unit = ""//单位
    private val rightProgress = 100
    private val thumbDrawable: Drawable
    private val topMargin: Int
    private val thumb: ThumbView
    private val strokeWidth: Int
    /**
     * Computed in the constructor, before the thumb is laid out, so thumb.height is 0 and this
     * comes to topMargin plus 10dp.
     */
    private val lineY: Int
    private var leftProgress: Int = 0
    private var minX: Int = 0
    private var maxX: Int = 0
    private var leftOffset: Int = 0
    private var pixelsPerStep: Float = 0.toFloat()//每个进度单位对应的像素长度
    /**
     * Progress in 0..100; every onLayout places the thumb from it.
     */
    private var currentPresent: Int
    private var onRangeChangeListener: OnRangeChangeListener? = null

    fun getCurrentPresent(): Int = currentPresent

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        setBackgroundDrawable(BitmapDrawable())
        currentPresent = 0
        // topPadding lives in the companion object, so each construction rewrites one value that
        // all instances share.
        topPadding = DensityUtils.dp2px(context, 40f)
        strokeWidth = DensityUtils.dp2px(context, 2f)
        val drawableResId = R.drawable.seekbar_thumb_blue
        thumbDrawable = resources.getDrawable(drawableResId)
        topMargin = DensityUtils.dp2px(context, 20f)
        thumb = ThumbView(getContext())
        thumb.setRangeSeekBar(this)
        thumb.setImageResource(drawableResId)
        val thumbWidth = DensityUtils.dp2px(context, 28f)
        val thumbHeight = DensityUtils.dp2px(context, 16f)
        thumb.setLayoutParams(ViewGroup.LayoutParams(thumbWidth, thumbHeight))
        lineY = topMargin + thumb.height / 2 + DensityUtils.dp2px(context, 10f)
        addView(thumb)
        thumb.setOnThumbListener(object : ThumbView.OnThumbListener {
            // Progress is stored in both leftProgress and currentPresent, so later layouts keep
            // the thumb there.
            override fun onProgressChanged(progress: Int) {
                this@RangeSeekBar.leftProgress = progress
                setCurrentPresent(progress)
                if (onRangeChangeListener != null) {
                    onRangeChangeListener!!.onRangeChanged(this@RangeSeekBar.leftProgress, rightProgress)
                }
            }
        })
    }

    private fun drawBaseLine(canvas: Canvas) {
        val rPaint = Paint()
        rPaint.isAntiAlias = true
        rPaint.color = resources.getColor(R.color.schedule_line_seek_bar)
        // The bar is strokeWidth tall, starts at lineY and runs 2dp past maxX.
        canvas.drawRect(Rect(minX, lineY, maxX + DensityUtils.dp2px(context, 2f), lineY + strokeWidth), rPaint)
    }

    private fun drawThumbLabel(canvas: Canvas, thumb: ThumbView, active: Boolean) {
        val thumbPos = thumb.centerX
        val rPaint = Paint()
        // At 100 the label uses the normal color and the thumb switches to the grey drawable; any
        // other value uses the primary color and the blue thumb, set again on every draw.
        if (progressOf(thumb) == 100) {
            rPaint.color = resources.getColor(R.color.schedule_crumb_view_text_normal)
            this.thumb.setImageResource(R.drawable.seekbar_thumb_grey)
        } else {
            rPaint.color = resources.getColor(R.color.schedule_colorPrimary)
            this.thumb.setImageResource(R.drawable.seekbar_thumb_blue)
        }
        // Active labels are 22sp bold, others 16sp. Both are centered 2dp left of the thumb
        // center, with the baseline at the thumb drawable's intrinsic height.
        if (active) {
            rPaint.textAlign = Paint.Align.CENTER
            rPaint.typeface = Typeface.DEFAULT_BOLD
            rPaint.textSize = DensityUtils.spToPx(context, 22.0).toFloat()
        } else {
            rPaint.textAlign = Paint.Align.CENTER
            rPaint.textSize = DensityUtils.spToPx(context, 16.0).toFloat()
        }
        canvas.drawText(progressOf(thumb).toString() + "%",
                (thumbPos - DensityUtils.dp2px(context, 2f)).toFloat(),
                thumbDrawable.intrinsicHeight.toFloat(), rPaint)
    }

    private fun drawTicks(canvas: Canvas) {
        val rPaint = Paint()
        rPaint.strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()
        rPaint.color = resources.getColor(R.color.schedule_line_seek_bar)
        // 34 is a raw pixel size, not scaled for density.
        rPaint.textSize = 34f
        rPaint.textAlign = Paint.Align.CENTER
        rPaint.isAntiAlias = true
        // Draws 11 ticks at 0, 10, … 100. When i / 10 is even (0, 20, … 100) the tick is major: it
        // gets a label, reaches 20dp below the line, and its text sits 14dp lower still. Odd steps
        // (10, 30, … 90) are minor ticks 13dp long.
        for (i in 0..maxProgress step 10) {//每10个进度单位画一条刻度
            var h: Int
            val xPos = minX + i * pixelsPerStep
            var w: Int
            if (i / 10 % 2 == 0) {
                h = lineY + strokeWidth + DensityUtils.dp2px(context, 20f)
                rPaint.color = resources.getColor(R.color.schedule_crumb_view_text_normal)
                canvas.drawText("" + labels[i / 20] + unit,
                        xPos, (h + DensityUtils.dp2px(context, 14f)).toFloat(), rPaint)
                rPaint.strokeWidth = DensityUtils.dp2px(context, 2f).toFloat()
                w = DensityUtils.dp2px(context, 1f)
            } else {
                w = DensityUtils.dp2px(context, 0.5f)
                h = lineY + strokeWidth + DensityUtils.dp2px(context, 13f)
                rPaint.strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()
            }
            rPaint.color = resources.getColor(R.color.schedule_line_seek_bar)

            // Each tick starts at the bottom edge of the base line and is shifted right of xPos by
            // w (1dp major, 0.5dp minor).
            canvas.drawLine(xPos + w,
                    (lineY + strokeWidth).toFloat(),
                    xPos + w,
                    h.toFloat(), rPaint)
        }
    }

    /**
     * Inverse of positionThumb: with minX 30, maxX 330 and centerX 180, it gives round(100 * 150 /
     * 300) = 50.
     */
    private fun progressOf(thumb: ThumbView): Int {
        val percent = thumb.centerX - minX
        return Math.round(maxProgress * percent.toFloat() / (maxX - minX).toFloat())
    }

    private fun positionThumb(progress: Int) {
        // Progress 50 with minX 30 and maxX 330 gives 150, so centerX becomes 180.
        val percent = progress.toFloat() * (maxX - minX) / maxProgress
        thumb.centerX = Math.round(percent.toFloat() + minX)
    }

    fun setProgress(progress: Int) {
        // Unlike setCurrentPresent, this also moves the thumb now; before the first measure minX
        // and maxX are 0, so the center goes to 0 until onLayout places it again.
        this.currentPresent = progress
        positionThumb(progress)
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBaseLine(canvas)
        drawTicks(canvas)
        drawThumbLabel(canvas, thumb, thumb.isLabelVisible)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The thumb is first laid out at the left edge, 3dp taller than measured, and
        // positionThumb then moves it through centerX.
        val t = 0 + topMargin
        pixelsPerStep = (maxX - minX).toFloat() / maxProgress
        thumb.setRange(minX, maxX)
        thumb.layout(0, t, thumb.measuredWidth,
                t + thumb.measuredHeight + DensityUtils.dp2px(context, 3f))
        positionThumb(currentPresent)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpecs: Int, heightMeasureSpecs: Int) {
        measureChildren(widthMeasureSpecs, heightMeasureSpecs)
        super.onMeasure(widthMeasureSpecs, heightMeasureSpecs)
        val width = View.MeasureSpec.getSize(widthMeasureSpecs)
        // At density 2 with width 360px and a 56px thumb: leftOffset = 28 + 4 = 32, so minX is 32
        // and maxX is 360 - 32 - 5 = 323.
        leftOffset = thumb.measuredWidth / 2 + DensityUtils.dp2px(context, 2f)
        minX = leftOffset
        maxX = width - leftOffset - DensityUtils.dp2px(context, 2.5f)
        // The height comes from fixed parts only, so heightMeasureSpec has no effect on it.
        setMeasuredDimension(width, topMargin + topPadding + strokeWidth + thumb.measuredHeight)
    }

    /**
     * This and setCurrentPresenter only store the value; the thumb moves at the next layout.
     */
    fun setCurrentPresent(currentPresent: Int) {
        this.currentPresent = currentPresent
    }

    fun setCurrentPresenter(currentPresent: Int) {
        this.currentPresent = currentPresent
    }

    fun setOnRangeChangeListener(onRangeChangeListener: OnRangeChangeListener) {
        this.onRangeChangeListener = onRangeChangeListener
    }

    interface OnRangeChangeListener {
        fun onRangeChanged(leftValue: Int, rightValue: Int)
    }

    companion object {
        private var topPadding = 0
    }

}
