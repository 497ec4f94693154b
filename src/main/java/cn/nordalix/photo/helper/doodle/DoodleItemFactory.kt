/*
 * Builds the drawable doodle items. Shape items are built from a selected resource id and two
 * corner points. Text items are built from a DoodleTextConfig: the frame size comes from measuring
 * each line, and it is then positioned around a pivot. cloneWithShape reuses createShapeItem to
 * rebuild an existing item as a different shape, carrying over its colour, corners and rotation.
 */
package cn.nordalix.photo.helper.doodle

import android.content.Context
import android.graphics.Paint
import android.graphics.PointF
import cn.nordalix.photo.R
import cn.nordalix.photo.entity.DoodleTextConfig
import cn.nordalix.photo.entity.doodle.base.BaseDoodleItem
import doodle.shape.ArrowDoodleItem
import doodle.shape.OvalDoodleItem
import doodle.shape.RectDoodleItem
import doodle.shape.TextDoodleItem

object DoodleItemFactory {
    /**
     * Returns null when the id or the colour is null. An id matching none of the three buttons
     * still yields a RectDoodleItem. The id itself is stored in itemIndex.
     */
    fun createShapeItem(shapeResId: Int?, strokeColor: Int?, x1: Float, y1: Float, x2: Float, y2: Float): BaseDoodleItem? {
        if (shapeResId == null || strokeColor == null) {
            return null
        }
        val pointFStart = PointF(x1, y1)
        val pointFEnd = PointF(x2, y2)
        val doodleItem: BaseDoodleItem
        if (shapeResId == R.id.rb_rectangle) {
            doodleItem = RectDoodleItem(pointFStart, pointFEnd)
        } else if (shapeResId == R.id.rb_circle) {
            doodleItem = OvalDoodleItem(pointFStart, pointFEnd)
        } else if (shapeResId == R.id.rb_arrow) {
            doodleItem = ArrowDoodleItem(pointFStart, pointFEnd)
        } else {
            doodleItem = RectDoodleItem(pointFStart, pointFEnd)
        }
        doodleItem.itemIndex = shapeResId
        doodleItem.strokeColor = strokeColor
        return doodleItem
    }

    fun createTextItem(
            context: Context,
            config: DoodleTextConfig,
            pivot: PointF,
            isCenterText: Boolean = true,
            textSize: Float = 60f,
            zoomScale: Float = 1f,
            alignmentIndex: Int = 0,
            rotation: Float = 0f
    ): BaseDoodleItem {
        // Each line's width is its measured text plus 16 px of padding. The frame width is the
        // widest line, and the frame height is the line count times (descent - ascent). If there
        // are no lines, both are 0.
        val lines = TextDoodleItem.split(config.commentText)

        val referTextPaint = Paint()
        referTextPaint.textSize = textSize
        val referMetrics = Paint.FontMetrics()
        referTextPaint.getFontMetrics(referMetrics)

        var maxLineWidth: Float? = null
        val iterator = lines.iterator()
        if (iterator.hasNext()) {
            var maxWidth = referTextPaint.measureText(iterator.next()) + 16f
            while (iterator.hasNext()) {
                val lineWidth = referTextPaint.measureText(iterator.next()) + 16f
                maxWidth = Math.max(maxWidth, lineWidth)
            }
            maxLineWidth = maxWidth
        }
        var baseWidth = maxLineWidth ?: 0f
        var baseHeight = lines.size * (referMetrics.descent - referMetrics.ascent)

        val textArea = PointF(pivot.x, pivot.y)
        val rotatePoint = PointF(pivot.x, pivot.y)

        // 调整区域大小
        if (config.isShowArrow) {
            if (isCenterText) {
                textArea.offset(-baseWidth / 2f, -baseHeight / 2f)
                rotatePoint.offset(baseWidth / 2f, baseHeight / 2f)
                // 将字体进行上下左右平移
                textArea.offset(-50 * zoomScale, 0f)
                val arrowMargin = zoomScale * 50
                val arrowHeight = 32 * zoomScale + arrowMargin
                rotatePoint.offset(arrowMargin, arrowHeight)
                baseWidth += arrowMargin * 2f
                baseHeight += arrowHeight
            } else {
                val arrowMargin = zoomScale * 50
                baseWidth += arrowMargin * 2f
                baseHeight = baseHeight + arrowMargin + 32 * zoomScale
                textArea.offset(-baseWidth / 2f, -baseHeight / 2f)
                rotatePoint.offset(baseWidth / 2f, baseHeight / 2f)
            }
        } else {
            // Without the arrow, the frame is simply centred on the pivot, and rotatePoint marks
            // its opposite corner.
            textArea.offset(-baseWidth / 2f, -baseHeight / 2f)
            rotatePoint.offset(baseWidth / 2f, baseHeight / 2f)
        }

        val doodleItem = TextDoodleItem(textArea, rotatePoint).apply {
            this.baseWidth = baseWidth
            this.baseHeight = baseHeight
            this.textSize = textSize
            this.zoomScale = zoomScale
        }

        // The config is applied after the size fields are set, and rotation and alignment are set
        // after that.
        doodleItem.apply {
            applyTextConfig(context, config)
            this.rotation = rotation
            this.alignmentIndex = alignmentIndex
        }

        return doodleItem
    }

    /**
     * The !! relies on createShapeItem returning null only when the id or colour is null. Only the
     * colour, the corners and the rotation are carried over to the new item.
     */
    fun cloneWithShape(shapeResId: Int, oldItem: BaseDoodleItem): BaseDoodleItem {
        val doodleItem = createShapeItem(shapeResId,
                oldItem.strokeColor,
                oldItem.startPoint.x,
                oldItem.startPoint.y,
                oldItem.endPoint.x,
                oldItem.endPoint.y)!!
        doodleItem.rotation = oldItem.rotation
        return doodleItem
    }
}
