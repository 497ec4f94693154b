/*
 * Renders a text comment as a doodle: a filled rounded bubble over the frame, the text lines on
 * it, and, when italic is set, an underline plus an arrow to a lower corner. applyConfig copies
 * colours, text and flags from a DoodleTextConfig. fitToFrame needs baseWidth and baseHeight set
 * first and yields fitScale, which sizes the text, while effectiveScale (zoom times the fit ratio)
 * sizes lines, padding and the arrow head.
 */
package doodle.shape

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import cn.nordalix.photo.entity.DoodleTextConfig
import cn.nordalix.photo.entity.doodle.base.BaseDoodleItem
import cn.nordalix.photo.helper.doodle.DoodleHelper
import cn.nordalix.photo.ui.widget.diy.DoodleView
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class TextDoodleItem(startPoint: PointF, endPoint: PointF) :
    BaseDoodleItem(startPoint, endPoint) {
    private val textPaint = Paint()
    private val outlinePaint =
        Paint()
    private val linePaint = Paint()
    /**
     * Reused buffer; the outlinePaint metrics fetched last in drawShape set the line spacing.
     */
    private var fontMetrics = Paint.FontMetrics()
    private val backgroundPaint = Paint()
    /**
     * Copy of fitScale taken in fitToFrame and used by effectiveScale; it stays 1 until then.
     */
    private var fitRatio = 1f
    private var zoom = 1f


    /**
     * 文字大小
     */
    var textSize: Float = 60f

    /**
     * 初始粗细
     */
    private val strokeWidth = 6f

    /**
     * 文字颜色
     */
    private var textColor: Int = strokeColor

    /**
     * 背景色
     */
    private var backgroundColor: Int = 0

    /**
     * 文字对齐
     */
    var alignment: Int = 0

    /**
     * 文字高度
     */
    var baseHeight: Float = 0f

    /**
     * 文字宽度
     */
    var baseWidth: Float = 0f

    /**
     * 文字
     */
    var text: String = ""
        private set

    private var bold: Boolean = false

    private var italic: Boolean = false

    /**
     * 拟合比例
     */
    var fitScale: Float = 1f
        private set


    init {
        textPaint.isAntiAlias = true
        outlinePaint.isAntiAlias = true
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.strokeWidth = 4f
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL
        linePaint.style = Paint.Style.FILL
        linePaint.isAntiAlias = true
    }


    /**
     * Splits on line feeds only, so empty text still yields one empty line.
     */
    companion object LineSplitter {

        fun split(text: String): List<String> {
            return text.split("\n")
        }
    }


    /**
     * H equals L, so the barbs sit 45 degrees off the shaft and are 20·√2 times effectiveScale
     * long. Example at scale 1 with direction (100, 0): the rotated, rescaled vectors are (20,
     * ±20), so the barbs are at (ex−20, ey∓20) and the shaft ends at their midpoint (ex−20, ey).
     */
    private fun drawArrow(canvas: Canvas, sx: Float, sy: Float, ex: Float, ey: Float) {
        val H = effectiveScale * 20.0
        val L = effectiveScale * 20.0
        val angle = atan((H / L)) // 箭头角度
        val arrowLength = sqrt(H * H + L * L) // 箭头的长度
        val dX = ex - sx
        val dY = ey - sy
        // 计算箭口坐标
        val xy = rotateVector(dX, dY, angle, true, arrowLength)
        val xy2 = rotateVector(dX, dY, -angle, true, arrowLength)
        val x = ex - xy[0]
        val y = ey - xy[1]
        val x2 = ex - xy2[0]
        val y2 = ey - xy2[1]
        val path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            moveTo(ex, ey)
            lineTo(x.toFloat(), y.toFloat())
            lineTo(x2.toFloat(), y2.toFloat())
            close()
        }
        canvas.drawPath(path, linePaint)
        canvas.drawLine(sx, sy, ((x + x2) / 2).toFloat(), ((y + y2) / 2).toFloat(), linePaint)
    }


    private fun drawUnderline(canvas: Canvas, sx: Float, sy: Float, ex: Float, ey: Float) {
        canvas.drawLine(sx, sy, ex, ey, linePaint)
    }

    /**
     * Builds a rounded rectangle with quadratic corners. Radii below 0 become 0, and each radius
     * is capped at half its side. Example: a 100×30 frame with radius 18 keeps rx 18, caps ry at
     * 15, and leaves a 64-long straight top with no straight sides.
     */
    private fun buildBubblePath(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        rx: Float,
        ry: Float
    ): Path {
        val path = Path()
        val radiusXAfterCorrection = if (rx < 0) 0f else rx
        val radiusYAfterCorrection = if (ry < 0) 0f else ry
        val width: Float = right - left
        val height: Float = bottom - top
        val radiusXAfterCorrection2 =
            if (radiusXAfterCorrection > width / 2) width / 2 else radiusXAfterCorrection
        val radiusYAfterCorrection2 =
            if (radiusYAfterCorrection > height / 2) height / 2 else radiusYAfterCorrection
        val realStraightWidth: Float = width - 2 * radiusXAfterCorrection2
        val realStraightHeight: Float = height - 2 * radiusYAfterCorrection2
        path.moveTo(right, top + radiusYAfterCorrection2)
        path.rQuadTo(0f, -radiusYAfterCorrection2, -radiusXAfterCorrection2, -radiusYAfterCorrection2)
        path.rLineTo(-realStraightWidth, 0f)
        path.rQuadTo(-radiusXAfterCorrection2, 0f, -radiusXAfterCorrection2, radiusYAfterCorrection2)
        path.rLineTo(0f, realStraightHeight)
        path.rQuadTo(0f, radiusYAfterCorrection2, radiusXAfterCorrection2, radiusYAfterCorrection2)
        path.rLineTo(realStraightWidth, 0f)
        path.rQuadTo(radiusXAfterCorrection2, 0f, radiusXAfterCorrection2, -radiusYAfterCorrection2)
        path.rLineTo(0f, -realStraightHeight)
        path.close()
        return path
    }


    /**
     * Applies a standard 2D rotation by angle radians; with normalize set, the result is rescaled
     * to normalizedLength, otherwise both entries stay 0.
     */
    private fun rotateVector(x: Float, y: Float, angle: Double, normalize: Boolean, normalizedLength: Double): DoubleArray {
        val xy = DoubleArray(2)
        val rotatedX = x * cos(angle) - y * sin(angle)
        val rotatedY = x * sin(angle) + y * cos(angle)
        if (normalize) {
            val len = sqrt(rotatedX * rotatedX + rotatedY * rotatedY)
            xy[0] = rotatedX / len * normalizedLength
            xy[1] = rotatedY / len * normalizedLength
        }
        return xy
    }

    /**
     * Takes the smaller ratio so the base-size text fits bounds without stretching. Example:
     * bounds 300×100 over a base of 200×50 give ratios 1.5 and 2, so fitScale is 1.5.
     */
    fun fitToFrame() {
        val wTimeRatio = bounds.width() / baseWidth
        val hTimeRatio = bounds.height() / baseHeight
        fitScale = listOf(
            wTimeRatio,
            hTimeRatio
        ).minOrNull() ?: 1F
        fitRatio = fitScale
    }

    /** Arrow/underline direction index (stored as the text config's arrowDirection). */
    var arrowDirection: Int
        get() = alignment
        set(value) {
            alignment = value
        }

    /** Same field as [alignment]. */
    var alignmentIndex: Int
        get() = alignment
        set(value) {
            alignment = value
        }

    val textConfig: DoodleTextConfig
        get() = DoodleTextConfig(
            bold,
            italic,
            alignment,
            strokeColor,
            text)

    /**
     * Example: zoom 2 and fitRatio 1.5 give 3, so underline strokes are 18 wide and the barbs are
     * about 85 long.
     */
    val effectiveScale: Float
        get() = zoom * fitRatio

    var zoomScale: Float
        get() = zoom
        set(value) {
            zoom = value
        }

    /**
     * bold comes from isFillBackground and italic from isShowArrow, and italic is what enables the
     * underline and arrow in drawShape; alignment is not touched.
     */
    fun applyConfig(context: Context, config: DoodleTextConfig) {
        textColor = DoodleHelper.toggleDoodleColor(context, config.isFillBackground, config.selectedColor)
        backgroundColor = DoodleHelper.getValueIfChecked(config.isFillBackground, config.selectedColor)
        text = config.commentText
        strokeColor = config.selectedColor
        bold = config.isFillBackground
        italic = config.isShowArrow
    }

    fun applyTextConfig(context: Context, config: DoodleTextConfig) {
        applyConfig(context, config)
    }

    /**
     * The bubble goes first so the text lands on it; its 18 corner radius ignores all scales.
     */
    override fun drawShape(canvas: Canvas, doodleView: DoodleView, realFrame: RectF) {

        backgroundPaint.color = backgroundColor

        canvas.drawPath(buildBubblePath(realFrame.left, realFrame.top, realFrame.right, realFrame.bottom,18F, 18F), backgroundPaint)

        textPaint.color = textColor
        // Text follows fitScale only; the lines and arrow below also include zoom.
        textPaint.textSize = textSize * fitScale
        textPaint.isFakeBoldText = true
        textPaint.getFontMetrics(fontMetrics)
        // Gives the outline a contrasting colour: black behind white text, white otherwise.
        outlinePaint.color = if (textColor == Color.WHITE) Color.BLACK else Color.WHITE
        outlinePaint.isFakeBoldText = true
        outlinePaint.textSize = textSize * fitScale
        outlinePaint.getFontMetrics(fontMetrics)


        if (italic) {
            linePaint.color = textColor
            linePaint.strokeWidth = strokeWidth * effectiveScale
            val lineAddPadding = 50F * effectiveScale
            if (alignment == 1) {
                var lineY = 0f
                for ((i, line) in LineSplitter.split(text).withIndex()) {
                    // The baseline of line i is (i + 1) line heights (descent minus the negative
                    // ascent) below top, less the descent. With ascent −56, descent 14 and top 0,
                    // baselines fall at 56, 126 and so on.
                    lineY = realFrame.top - fontMetrics.descent + (i + 1) * (fontMetrics.descent - fontMetrics.ascent)
                    canvas.drawText(line, realFrame.left + 8F, lineY, outlinePaint)
                    canvas.drawText(line, realFrame.left + 8F, lineY, textPaint)
                }

                // The underline runs from the left edge to lineAddPadding short of the right, 32
                // scaled pixels under the last baseline; the arrow starts half a stroke inside its
                // end and aims at the bottom-right corner.
                drawUnderline(canvas, realFrame.left, lineY + 32F * effectiveScale, realFrame.right - 8F - lineAddPadding, lineY + 32F * effectiveScale)
                drawArrow(canvas, realFrame.right - 8F - lineAddPadding - linePaint.strokeWidth / 2, lineY + 32F * effectiveScale, realFrame.right, realFrame.bottom)
            } else {
                var lineY = 0f
                val startX = realFrame.left + 8F + lineAddPadding
                for ((i, line) in LineSplitter.split(text).withIndex()) {
                    // Lines end 16 short of the right edge but never start right of startX. With
                    // left 0, right 400 and scale 1, startX is 58, so a 100-wide line stays at 58
                    // and a 360-wide one starts at 24.
                    val measureTextWidth = textPaint.measureText(line) + 2 * 8F
                    val textLeft = listOf(
                        startX,
                        realFrame.right - measureTextWidth
                    ).minOrNull()
                        ?: 0f
                    lineY = realFrame.top - fontMetrics.descent + (i + 1) * (fontMetrics.descent - fontMetrics.ascent)
                    canvas.drawText(line, textLeft, lineY, outlinePaint)
                    canvas.drawText(line, textLeft, lineY, textPaint)
                }
                // Mirrors the other branch: the underline runs from the padded left to the right
                // edge, and the arrow aims at the bottom-left corner.
                drawUnderline(canvas, realFrame.left - 8F + lineAddPadding, lineY + 32F * effectiveScale, realFrame.right, lineY + 32F * effectiveScale)
                drawArrow(canvas, realFrame.left - 8F + lineAddPadding + linePaint.strokeWidth / 2, lineY + 32F * effectiveScale, realFrame.left, realFrame.bottom)
            }

        } else {
            // Without the arrow flag, lines are left-aligned and drawn without the outline.
            for ((i, line) in LineSplitter.split(text).withIndex()) {
                canvas.drawText(line, realFrame.left + 8F, realFrame.top - fontMetrics.descent + (i + 1) * (fontMetrics.descent - fontMetrics.ascent), textPaint)
            }
        }


    }
}
