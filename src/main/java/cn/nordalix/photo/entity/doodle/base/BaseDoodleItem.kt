/*
 * Holds the shared geometry and selection decoration for one doodle shape spanned by two points.
 * Bounds, center and the handle positions are recomputed on every read from startPoint and
 * endPoint, so moving either point moves everything with it. draw hands the current bounds to the
 * subclass's drawShape, while drawSelection paints a dashed frame with handle icons on its
 * corners. Rotation is only stored here; draw applies none of it.
 */
package cn.nordalix.photo.entity.doodle.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import app.base2.BaseApplication
import cn.nordalix.photo.R
import cn.nordalix.photo.helper.doodle.DoodleDashConfig
import cn.nordalix.photo.helper.doodle.DoodleGeometry
import cn.nordalix.photo.ui.widget.diy.DoodleView

abstract class BaseDoodleItem(var startPoint: PointF, var endPoint: PointF) {

    var itemIndex = 0
    /**
     * Accumulated degrees from rotateBy, never wrapped into 0..360, so two calls of 270 leave 540.
     */
    var rotation = 0f
    protected val strokePaint = Paint()
    private val borderPaint = Paint()
    /**
     * The setter copies each value into strokePaint, so shapes drawn with it follow the color; a
     * new Paint already starts black, matching this default.
     */
    var strokeColor = Color.BLACK
        set(value)
        {
            field = value
            strokePaint.color = value
        }

    val bounds: RectF
        get() = DoodleGeometry.rectFromPoints(
            startPoint.x,
            startPoint.y,
            endPoint.x,
            endPoint.y
        )

    val center: PointF
        get() = PointF(bounds.centerX(), bounds.centerY())

    /**
     * This and the delete and arrow bounds are bitmap-sized rectangles centered on each handle
     * position, the same area the matching draw method paints the icon into.
     */
    val rotateHandleBounds: RectF
        get() = RectF(
            rotateHandlePosition.x - rotateBitmap.width / 2,
            rotateHandlePosition.y - rotateBitmap.height / 2,
            rotateHandlePosition.x + rotateBitmap.width / 2,
            rotateHandlePosition.y + rotateBitmap.height / 2,
        )

    /**
     * Each handle sits 25 units past a corner of bounds on both axes (rotate bottom-right, delete
     * top-left, arrow top-right), which puts it on a corner of the selection frame; subclasses may
     * override the position.
     */
    open val rotateHandlePosition: PointF
        get() = PointF(bounds.right + 25, bounds.bottom + 25)

    val deleteHandleBounds: RectF
        get() = RectF(
            deleteHandlePosition.x - deleteBitmap.width / 2,
            deleteHandlePosition.y - deleteBitmap.height / 2,
            deleteHandlePosition.x + deleteBitmap.width / 2,
            deleteHandlePosition.y + deleteBitmap.height / 2,
        )

    open val deleteHandlePosition: PointF
        get() = PointF(bounds.left - 25, bounds.top - 25)

    val arrowHandleBounds: RectF
        get() = RectF(
            arrowHandlePosition.x - arrowRotateBitmap.width / 2,
            arrowHandlePosition.y - arrowRotateBitmap.height / 2,
            arrowHandlePosition.x + arrowRotateBitmap.width / 2,
            arrowHandlePosition.y + arrowRotateBitmap.height / 2,
        )

    open val arrowHandlePosition: PointF
        get() = PointF(bounds.right + 25, bounds.top - 25)

    protected val strokePaintInternal: Paint
        get() = strokePaint

    /**
     * Each item decodes its own copy of each icon from the app resources on first use, so the
     * application context must be available by then.
     */
    private val deleteBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            BaseApplication.getAppContext().resources,
            R.drawable.photo_ic_doodle_delete
        )
    }

    private val rotateBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            BaseApplication.getAppContext().resources,
            R.drawable.photo_ic_doodle_rotate
        )
    }

    private val arrowRotateBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            BaseApplication.getAppContext().resources,
            R.drawable.photo_ic_doodle_arrow_rotate
        )
    }

    /**
     * Shapes get an 8-wide anti-aliased stroke; the selection frame is a 4-wide opaque white line
     * dashed by DoodleDashConfig's intervals.
     */
    init {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = 8f
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.color = Color.parseColor("#FFFFFFFF")
        borderPaint.strokeWidth = 4f
        borderPaint.pathEffect = DashPathEffect(DoodleDashConfig.INSTANCE.dashIntervals, 0f)
    }

    // Maps (x, y) back by undoing this item's rotation around the given center.
    fun toUnrotatedPoint(x: Float, y: Float, center: PointF): PointF {
        // Example: with rotation 90 and center (0, 0), the point (0, 10) maps back to (10, 0).
        return rotatePoint(-rotation, center, x, y)
    }

    fun rotateBy(degrees: Int) {
        rotation += degrees.toFloat()
    }

    protected abstract fun drawShape(canvas: Canvas, doodleView: DoodleView, bounds: RectF)

    private fun rotatePoint(angle: Float, center: PointF, x: Float, y: Float): PointF {
        val matrix = Matrix()
        matrix.setRotate(angle, center.x, center.y)
        val point = floatArrayOf(x, y)
        matrix.mapPoints(point)
        return PointF(point[0], point[1])
    }

    /**
     * Passes the unrotated bounds; any rotation must come from drawShape or the canvas state the
     * caller sets up.
     */
    fun draw(canvas: Canvas, doodleView: DoodleView) {
        drawShape(canvas, doodleView, bounds)
    }

    fun drawSelection(canvas: Canvas, showArrowHandle: Boolean) {
        val borderBounds = RectF()
        borderBounds.set(bounds)
        // A negative inset grows the frame by 25 per side: bounds (100, 100, 300, 200) give a
        // frame (75, 75, 325, 225), with handles at (75, 75), (325, 225) and (325, 75).
        borderBounds.inset(-25f, -25f)

        val path = Path()
        path.moveTo(borderBounds.left, borderBounds.top)
        path.lineTo(borderBounds.right, borderBounds.top)
        path.lineTo(borderBounds.right, borderBounds.bottom)
        path.lineTo(borderBounds.left, borderBounds.bottom)
        path.close()


        canvas.drawPath(path, borderPaint)

        drawDeleteHandle(canvas)
        drawRotateHandle(canvas)
        if (showArrowHandle) {
            drawArrowHandle(canvas)
        }
    }

    private fun drawDeleteHandle(canvas: Canvas) {
        // Subtracting half the bitmap size from the handle position centers the icon on it.
        canvas.drawBitmap(
            deleteBitmap,
            deleteHandlePosition.x - (deleteBitmap.width / 2).toFloat(),
            deleteHandlePosition.y - (deleteBitmap.height / 2).toFloat(),
            strokePaint
        )
    }

    private fun drawRotateHandle(canvas: Canvas) {
        canvas.drawBitmap(
            rotateBitmap,
            rotateHandlePosition.x - (rotateBitmap.width / 2).toFloat(),
            rotateHandlePosition.y - (rotateBitmap.height / 2).toFloat(),
            strokePaint
        )
    }

    private fun drawArrowHandle(canvas: Canvas) {
        canvas.drawBitmap(
            arrowRotateBitmap,
            arrowHandlePosition.x - (arrowRotateBitmap.width / 2).toFloat(),
            arrowHandlePosition.y - (arrowRotateBitmap.height / 2).toFloat(),
            strokePaint
        )
    }
}
