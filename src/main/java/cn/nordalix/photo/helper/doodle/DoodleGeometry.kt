/*
 * Small geometry helpers that build a normalised rectangle from two corner points and measure the
 * straight-line distance between two points.
 */
package cn.nordalix.photo.helper.doodle

import android.graphics.PointF
import android.graphics.RectF

object DoodleGeometry {
    /**
     * Sorts each axis with min and max, so the two points can be any pair of opposite corners,
     * given in either order.
     */
    fun rectFromPoints(x1: Float, y1: Float, x2: Float, y2: Float): RectF {
        val rectF: RectF = RectF()
        rectF.left = Math.min(x1, x2)
        rectF.top = Math.min(y1, y2)
        rectF.right = Math.max(x1, x2)
        rectF.bottom = Math.max(y1, y2)
        return rectF
    }

    fun distanceBetween(p1: PointF, p2: PointF): Float {
        return Math.hypot(
                (p1.x - p2.x).toDouble(),
                (p1.y - p2.y).toDouble()
        ).toFloat()
    }
}
