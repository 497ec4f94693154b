/*
 * Draws one document mark on a view. The mark's coordinate string is parsed once into a frame in
 * source space, and the paints are set up from the mark's color, font size, line size and
 * background alpha. Each draw maps the source frame into view space through the view and passes it
 * to the subclass's drawMark. Control points are stored in source coordinates and mapped at draw
 * time. Touch tests go the other way: they unmap view points back to source space before
 * comparing. controlPoints are copies of frame values, so they match sourceFrame only as of the
 * last initControlPoints call.
 */
package cn.nordalix.document.entity.biz.mark

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.biz.helper.CoordinateRectHelper
import cn.nordalix.document.biz.helper.MarkDrawConstant
import cn.nordalix.document.entity.extend.isEditable
import cn.nordalix.document.ui.widget.BaseMarkView

public abstract class MarkDrawer(public val mark: DocumentMark) {
    // mark rect in source coordinate
    public lateinit var sourceFrame: RectF
    public var isAdding: Boolean = false

    /**
     * Font size in source units; Rectangle and Text multiply it by the view ratio on every draw.
     */
    protected var baseTextSize: Float = 24f

    protected val textPadding: Int = 5
    public val controlPoints: MutableMap<MarkDrawConstant.ControlPoint, PointF> = mutableMapOf()

    protected val textPaint: TextPaint = TextPaint()
    protected val framePaint: Paint = Paint()
    protected val backgroundPaint: Paint = Paint()
    private val dashedFramePaint: Paint = Paint()

    private val controlPointPaint: Paint = Paint()

    init {
        // The frame must be parsed before the control points are built, because initControlPoints
        // reads the lateinit sourceFrame and would throw if it were unset.
        initOriginalFrame()
        initControlPoints()

        // text
        textPaint.style = Paint.Style.STROKE
        textPaint.isAntiAlias = true
        // The color is set only when line_color is non-empty; otherwise the paint keeps its
        // default color.
        if (!TextUtils.isEmpty(mark.line_color)) {
            textPaint.color = Color.parseColor(mark.line_color)
        }
        textPaint.textAlign = Paint.Align.LEFT
        // When font_size is present, it replaces the default of 24.
        mark.font_size?.run { baseTextSize = mark.font_size.toFloat() }

        // hollow frame
        framePaint.style = Paint.Style.STROKE
        framePaint.isAntiAlias = true
        if (!TextUtils.isEmpty(mark.line_color)) {
            framePaint.color = Color.parseColor(mark.line_color)
        }
        mark.line_size?.run { framePaint.strokeWidth = mark.line_size.toFloat() }

        // background and frame
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.isAntiAlias = true
        if (!TextUtils.isEmpty(mark.line_color)) {
            backgroundPaint.color = Color.parseColor(mark.line_color)
        }
        // Alpha is applied after the color because setting a color also replaces the alpha. For
        // example, an opaque line color (255) with background_alpha 0.4 gives round(102.0) = 102.
        mark.background_alpha?.run {
            backgroundPaint.alpha =
                Math.round(
                    Color.alpha(backgroundPaint.color) *
                        mark.background_alpha.toFloat()
                )
        }

        // dashed frame
        dashedFramePaint.style = Paint.Style.STROKE
        dashedFramePaint.isAntiAlias = true
        dashedFramePaint.color = Color.parseColor("#33B2D5")
        dashedFramePaint.strokeWidth = 8f
        dashedFramePaint.pathEffect = DashPathEffect(MarkDrawConstant.instance.handleSize, 0f)

        // vector graphic control point
        controlPointPaint.style = Paint.Style.STROKE
        controlPointPaint.isAntiAlias = true
        controlPointPaint.color = Color.parseColor("#33B2D5")
        controlPointPaint.strokeWidth = 8f
    }

    protected abstract fun drawMark(canvas: Canvas, view: BaseMarkView, viewFrame: RectF)

    protected open fun drawBackgroundAndFrame(canvas: Canvas, viewFrame: RectF) {
    }

    /**
     * x and y are source coordinates. The radius of 24 is applied after mapping, so the handle
     * keeps the same canvas size at any scale.
     */
    private fun drawOneControlPoint(canvas: Canvas, view: BaseMarkView, x: Float, y: Float) {
        canvas.drawCircle(view.mapX(x), view.mapY(y), 24f, controlPointPaint)
    }

    private fun initOriginalFrame() {
        sourceFrame = CoordinateRectHelper.parseRect(mark.coordinate)
    }

    /**
     * The view frame is recomputed on every call, so changes to sourceFrame or to the view's
     * mapping show on the next draw.
     */
    public fun draw(canvas: Canvas, view: BaseMarkView) {
        drawMark(canvas, view, view.mapRect(sourceFrame))
    }

    public fun drawControlPoint(canvas: Canvas, view: BaseMarkView) {
        // Handles appear only for editable marks; after initControlPoints the map holds eight
        // points.
        if (mark.isEditable()) {
            controlPoints.values.forEach {
                drawOneControlPoint(canvas, view, it.x, it.y)
            }
        }
    }

    /**
     * Traces the frame from the top-left corner through all four corners as one closed path, drawn
     * with the dashed paint.
     */
    protected fun drawDashedFrame(canvas: Canvas, viewFrame: RectF) {
        val lineStyle = Path()
        lineStyle.moveTo(viewFrame.left, viewFrame.top)
        lineStyle.lineTo(viewFrame.right, viewFrame.top)
        lineStyle.lineTo(viewFrame.right, viewFrame.bottom)
        lineStyle.lineTo(viewFrame.left, viewFrame.bottom)
        lineStyle.close()
        canvas.drawPath(lineStyle, dashedFramePaint)
    }

    public fun drawSelectionFrame(canvas: Canvas, view: BaseMarkView) {
        drawDashedFrame(canvas, view.mapRect(sourceFrame))
    }

    /**
     * ascent is negative, so descent - ascent gives the full line height; for example, ascent -22
     * and descent 6 give 28.
     */
    protected fun getFontHeight(paint: TextPaint): Float {
        return paint.fontMetrics.run { descent - ascent }
    }

    // get the touched control point, or NONE if no control point is touched
    public fun getTouchedControlPoint(view: BaseMarkView, x: Float, y: Float): MarkDrawConstant.ControlPoint {
        // The touch is unmapped to source space, so the ±12 box below is in source units and its
        // size on screen follows the view's scale.
        val realX = view.unmapX(x)
        val realY = view.unmapY(y)
        // mutableMapOf keeps insertion order, so when boxes overlap on a small frame the earlier
        // entry wins. For example, on a frame 20 wide, a touch at x = 5 on the top edge is within
        // 12 of both LEFT_TOP (0) and TOP_MIDDLE (10), and LEFT_TOP is returned.
        for ((key, value) in controlPoints) {
            val rect = RectF(value.x - 12f, value.y - 12f, value.x + 12f, value.y + 12f)
            if (rect.contains(realX, realY)) {
                return key
            }
        }
        return MarkDrawConstant.ControlPoint.NONE
    }

    /**
     * This is open so subclasses can supply other handles. It runs from the base constructor,
     * before subclass property initializers. It clears the map first, so it can be called again
     * after sourceFrame changes.
     */
    protected open fun initControlPoints() {
        controlPoints.clear()
        controlPoints[MarkDrawConstant.ControlPoint.LEFT_TOP] = PointF(sourceFrame.left, sourceFrame.top)
        controlPoints[MarkDrawConstant.ControlPoint.RIGHT_TOP] = PointF(sourceFrame.right, sourceFrame.top)
        controlPoints[MarkDrawConstant.ControlPoint.LEFT_BOTTOM] = PointF(sourceFrame.left, sourceFrame.bottom)
        controlPoints[MarkDrawConstant.ControlPoint.RIGHT_BOTTOM] = PointF(sourceFrame.right, sourceFrame.bottom)

        // Middle handles use averages; for example, a frame of 0..100 by 0..40 gives TOP_MIDDLE
        // (50, 0) and LEFT_MIDDLE (0, 20).
        controlPoints[MarkDrawConstant.ControlPoint.TOP_MIDDLE] = PointF((sourceFrame.left + sourceFrame.right) / 2, sourceFrame.top)
        controlPoints[MarkDrawConstant.ControlPoint.BOTTOM_MIDDLE] = PointF((sourceFrame.left + sourceFrame.right) / 2, sourceFrame.bottom)
        controlPoints[MarkDrawConstant.ControlPoint.LEFT_MIDDLE] = PointF(sourceFrame.left, (sourceFrame.top + sourceFrame.bottom) / 2)
        controlPoints[MarkDrawConstant.ControlPoint.RIGHT_MIDDLE] = PointF(sourceFrame.right, (sourceFrame.top + sourceFrame.bottom) / 2)
    }

    public fun isTouchInFrame(view: BaseMarkView, x: Float, y: Float): Boolean {
        val realX = view.unmapX(x)
        val realY = view.unmapY(y)
        // RectF.contains includes the left and top edges, excludes the right and bottom edges, and
        // is false for an empty frame.
        return sourceFrame.contains(realX, realY)
    }
}
