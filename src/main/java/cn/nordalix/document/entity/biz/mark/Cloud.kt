/*
 * Draws a cloud mark the way Rectangle does, except that the background and frame follow a wavy
 * border path built for the view frame with a size of 44.
 */
package cn.nordalix.document.entity.biz.mark

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.biz.helper.WavyBorderPath

class Cloud(mark: DocumentMark) : Rectangle(mark) {

    override fun drawBackgroundAndFrame(canvas: Canvas, viewFrame: RectF) {
        val path = Path()
        val wavyBorderPath = WavyBorderPath()
        // 云形边框路径，背景和边框共用同一个 path
        wavyBorderPath.updateGridSize(viewFrame, 44f)
        wavyBorderPath.buildPath(viewFrame, 44f, path)
        // The fill is drawn before the stroke so the frame stays visible on top of the background.
        canvas.drawPath(path, backgroundPaint)
        canvas.drawPath(path, framePaint)
    }

}
