/*
 * Converts between RectF values and comma-separated "left,top,right,bottom" strings, and builds
 * rectangles from two corner points; createRect and parseRect both make sure left ≤ right and top
 * ≤ bottom.
 */
package cn.nordalix.document.biz.helper

import android.graphics.RectF
import android.text.TextUtils

object CoordinateRectHelper {

    /**
     * 创建矩形，起始点和结束点的矩形
     *
     * @param x1 起始点 x
     * @param y1 起始点 y
     * @param x2 结束点 x
     * @param y2 结束点 y
     * @return 新创建的矩形
     */
    fun createRect(x1: Float, y1: Float, x2: Float, y2: Float): RectF {
        val rect = RectF()
        // Any two opposite corners give the same rectangle. For example, (5,8) and (1,2) give left
        // 1, top 2, right 5, bottom 8.
        rect.left = Math.min(x1, x2)
        rect.top = Math.min(y1, y2)
        rect.right = Math.max(x1, x2)
        rect.bottom = Math.max(y1, y2)
        return rect
    }

    fun parseRect(coordinateStr: String): RectF {
        var coordinate: RectF
        try {
            val rectArr = coordinateStr.split(",")
            // Fewer than four parts, or a part that is not a number, throws; the catch then
            // returns an all-zero RectF. Parts after the fourth are ignored.
            coordinate = RectF(rectArr[0].toFloat(), rectArr[1].toFloat(),
                    rectArr[2].toFloat(), rectArr[3].toFloat())

            // Reversed input is swapped into order, so "10,20,5,8" gives left 5, top 8, right 10,
            // bottom 20.
            if (coordinate.left > coordinate.right) {
                val temp = coordinate.left
                coordinate.left = coordinate.right
                coordinate.right = temp
            }
            if (coordinate.top > coordinate.bottom) {
                val temp = coordinate.top
                coordinate.top = coordinate.bottom
                coordinate.bottom = temp
            }
        } catch (e: Exception) {
            e.printStackTrace()
            coordinate = RectF()
        }

        return coordinate
    }

    fun rectToString(rectF: RectF): String {
        // toInt truncates toward zero, so 10.7 is written as 10.
        return TextUtils.join(",", arrayOf<Any>(rectF.left.toInt(), rectF.top.toInt(), rectF.right.toInt(), rectF.bottom.toInt()))
    }
}
