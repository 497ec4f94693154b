/*
 * Draws a wavy border as a chain of cubic arcs, one per grid cell with sides of length size. The
 * chain runs down the left edge, right along the bottom, up the right edge and left along the top.
 * updateGridSize must run before buildPath, because buildPath reads the column and row counts it
 * stores. updateGridSize returns true only when those counts change, which tells the caller when
 * the path needs rebuilding.
 */
package cn.nordalix.document.biz.helper

import android.graphics.Path
import android.graphics.RectF

// 沿矩形边框生成波浪线路径
class WavyBorderPath {
    /**
     * Cell counts from the last updateGridSize call. Both start at 0, so before that call
     * buildPath adds only its starting moveTo.
     */
    private var columnCount = 0
    private var rowCount = 0

    private fun addCurveSegment(p1: FloatArray, p2: FloatArray, size: Float, path: Path) {
        // 确定移动偏移量
        val offset = size / 2f
        val controlX1: Float
        val controlY1: Float
        val controlX2: Float
        val controlY2: Float
        if (p1[0] == p2[0]) {
            // Both control points sit one third and two thirds of the way along the segment,
            // shifted sideways by half of size. Downward segments shift left and upward ones shift
            // right; rightward segments shift down and leftward ones shift up. So on this border
            // every arc bulges away from the rectangle's interior, peaking at three quarters of
            // the shift.
            var dt = offset
            if (p1[1] < p2[1]) {
                dt *= -1f
            }
            controlY1 = p1[1] + (p2[1] - p1[1]) * 2f / 3f
            controlY2 = p1[1] + (p2[1] - p1[1]) / 3f
            controlX1 = p1[0] + (p2[0] - p1[0]) / 3f + dt
            controlX2 = p1[0] + (p2[0] - p1[0]) * 2f / 3f + dt
        } else {
            var dt = offset
            if (p1[0] > p2[0]) {
                dt *= -1f
            }
            controlX1 = p1[0] + (p2[0] - p1[0]) / 3f
            controlX2 = p1[0] + (p2[0] - p1[0]) * 2f / 3f
            controlY1 = p1[1] + (p2[1] - p1[1]) * 2f / 3f + dt
            controlY2 = p1[1] + (p2[1] - p1[1]) / 3f + dt
        }

        // 生成曲线
        path.cubicTo(controlX1, controlY2, controlX2, controlY1, p2[0], p2[1])
    }

    fun updateGridSize(drawFrame: RectF, size: Float): Boolean {
        val oldColumnCount = columnCount
        val oldRowCount = rowCount
        // One cell of margin is taken from each side before dividing. For example, width 100 and
        // size 10 give floor(80 / 10) = 8 columns.
        columnCount = Math.floor(((drawFrame.width() - 2 * size) / size).toDouble()).toInt()
        rowCount = Math.floor(((drawFrame.height() - 2 * size) / size).toDouble()).toInt()
        return columnCount != oldColumnCount || rowCount != oldRowCount
    }

    fun buildPath(drawFrame: RectF, size: Float, path: Path) {
        // 计算起点、终点和拐点位置
        val p1 = floatArrayOf(size, size)
        val p2 = floatArrayOf(0f, 0f)
        // The grid covers whole cells only. With width 105 and size 10 there are still 8 columns,
        // so the border ends at left + 90 and leaves 15 on the right.
        val gridWidth = size * columnCount
        val gridHeight = size * rowCount

        // 自左上角起点绘制线条,按左-下-右-上的顺序绘制
        path.moveTo(drawFrame.left + size, drawFrame.top + size)

        // 左侧
        for (i in 0 until rowCount) {
            p1[0] = drawFrame.left + size
            p1[1] = drawFrame.top + size + i * size
            p2[0] = p1[0]
            p2[1] = p1[1] + size
            addCurveSegment(p1, p2, size, path)
        }

        // 底部
        for (i in 0 until columnCount) {
            p1[0] = drawFrame.left + i * size + size
            p1[1] = drawFrame.top + gridHeight + size
            p2[0] = p1[0] + size
            p2[1] = p1[1]
            addCurveSegment(p1, p2, size, path)
        }

        // 右侧
        for (i in 0 until rowCount) {
            p1[0] = drawFrame.left + gridWidth + size
            p1[1] = drawFrame.top + gridHeight + size - i * size
            p2[0] = p1[0]
            // Relies on the p2[1] value left by the bottom loop, top + gridHeight + size, so each
            // step ends one size above the previous one. The loops must stay in this order.
            p2[1] -= size
            addCurveSegment(p1, p2, size, path)
        }

        // 顶部
        for (i in 0 until columnCount) {
            p1[0] = drawFrame.left + gridWidth + size - i * size
            p1[1] = drawFrame.top + size
            // Likewise, p2[0] continues from the right loop's left + gridWidth + size, so the last
            // top segment ends at left + size, where the path began.
            p2[0] -= size
            p2[1] = p1[1]
            addCurveSegment(p1, p2, size, path)
        }
    }
}
