/*
 * Draws the MarkDrawerManager's drawers over a page once the sheet is marked ready, and offers
 * forward and inverse mappings that drawers call with this view to place their shapes. Callers
 * push the current pan offset and zoom scale through setOffset and setScale, which both trigger a
 * redraw.
 */
package cn.nordalix.document.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import cn.nordalix.document.biz.helper.MarkDrawerManager
import cn.nordalix.document.biz.helper.PDFHelper

/**
 * Draws marks over a page. Coordinates convert between source units and view pixels through scale,
 * offset and PDFHelper.getDpiToPtRatio().
 */
open class BaseMarkView(context: Context, attrs: AttributeSet?) :
        View(context, attrs) {

    val markTracker = MarkDrawerManager()
    private var offsetX: Float = 0.toFloat()
    private var offsetY: Float = 0.toFloat()
    private var scale = 1f

    /**
     * Set by setSheetReady without invalidating, so the change shows on the next redraw.
     */
    private var sheetReady: Boolean = false

    fun setSheetReady(sheetReady: Boolean) {
        this.sheetReady = sheetReady
    }

    /**
     * Example, taking a ratio of 1.5 for illustration: x 36, scale 2 and offsetX 10 give 36 * 2 /
     * 1.5 + 10 = 58.
     */
    fun mapX(x: Float): Float {
        return x * scale / PDFHelper.getDpiToPtRatio() + offsetX
    }

    fun mapY(y: Float): Float {
        return y * scale / PDFHelper.getDpiToPtRatio() + offsetY
    }

    fun mapRect(sourceFrame: RectF): RectF {
        return RectF(mapX(sourceFrame.left), mapY(sourceFrame.top), mapX(sourceFrame.right),
                mapY(sourceFrame.bottom))
    }

    fun setOffset(x: Float, y: Float) {
        offsetX = x
        offsetY = y
        postInvalidate()
    }

    fun setScale(scale: Float) {
        this.scale = scale
        postInvalidate()
    }

    /**
     * 视图画布到原文件上的比例
     */
    fun getSourceToViewRatio(): Float {
        return scale / PDFHelper.getDpiToPtRatio()
    }

    /**
     * 将x坐标从视图上转换到画布上
     */
    fun unmapX(x: Float): Float {
        // Inverse of mapX: (58 - 10) / 2 * 1.5 gives back 36; scale must be nonzero.
        return (x - offsetX) / scale * PDFHelper.getDpiToPtRatio()
    }

    /**
     * 将y坐标从视图上转换到画布上
     */
    fun unmapY(y: Float): Float {
        return (y - offsetY) / scale * PDFHelper.getDpiToPtRatio()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!sheetReady) {
            return
        }

        // The order sets stacking: stored marks first, then the mark being added, then the
        // selected mark's frame and control points on top.
        for (drawer in markTracker.drawers.values) {
            drawer.draw(canvas, this)
        }

        markTracker.addingDrawer?.run {
            draw(canvas, this@BaseMarkView)
        }

        markTracker.selectedDrawer?.run {
            drawSelectionFrame(canvas, this@BaseMarkView)
            drawControlPoint(canvas, this@BaseMarkView)
        }
    }
}
