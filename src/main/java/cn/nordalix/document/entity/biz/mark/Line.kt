/*
 * Draws a straight-line mark. The mark's extended line coordinate is parsed as a rect in drawing
 * coordinates, whose left/top and right/bottom corners are the two endpoints. drawLine maps them
 * into view coordinates, while initControlPoints keeps them unmapped.
 */
package cn.nordalix.document.entity.biz.mark

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.biz.helper.CoordinateRectHelper
import cn.nordalix.document.biz.helper.MarkDrawConstant
import cn.nordalix.document.entity.extend.getExtendLineCoordinate
import cn.nordalix.document.ui.widget.BaseMarkView

class Line(mark: DocumentMark) : MarkDrawer(mark) {

    private fun drawLine(canvas: Canvas, view: BaseMarkView) {
        // The endpoints are recomputed from the mark on every draw; the viewFrame passed to
        // drawMark is not used.
        val sourceFrame = CoordinateRectHelper.parseRect(mark.getExtendLineCoordinate())

        // 将图纸坐标映射到 view 坐标
        val viewFrame = view.mapRect(sourceFrame)

        canvas.drawLine(viewFrame.left, viewFrame.top, viewFrame.right, viewFrame.bottom, framePaint)
    }

    ///// overrides
    override fun drawMark(canvas: Canvas, baseMarkView: BaseMarkView, viewFrame: RectF) {
        drawLine(canvas, baseMarkView)
    }

    override fun initControlPoints() {
        // Clearing first leaves exactly the two endpoint entries after this method runs.
        controlPoints.clear()
        val lineFrame = CoordinateRectHelper.parseRect(mark.getExtendLineCoordinate())
        // Control points stay in drawing coordinates, unlike drawLine, which maps the endpoints to
        // the view.
        controlPoints[MarkDrawConstant.ControlPoint.LINE_POINT_1] = PointF(lineFrame.left, lineFrame.top)
        controlPoints[MarkDrawConstant.ControlPoint.LINE_POINT_2] = PointF(lineFrame.right, lineFrame.bottom)
    }
}
