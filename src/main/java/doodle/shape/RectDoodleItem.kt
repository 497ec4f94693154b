/*
 * Draws the rectangle doodle as the realFrame rectangle it is given, using the base item's
 * strokePaint, and keeps no state of its own.
 */
package doodle.shape

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import cn.nordalix.photo.entity.doodle.base.BaseDoodleItem
import cn.nordalix.photo.ui.widget.diy.DoodleView

class RectDoodleItem(startPoint: PointF, endPoint: PointF) :
    BaseDoodleItem(startPoint, endPoint) {

    override fun drawShape(canvas: Canvas, doodleView: DoodleView, realFrame: RectF) {
        canvas.drawRect(realFrame, strokePaint)
    }
}
