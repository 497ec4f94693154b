/*
 * Draws free-text marks. The mark's text is wrapped to the frame width and clipped to the frame,
 * with a dashed outline while the mark is being added.
 */
package cn.nordalix.document.entity.biz.mark

import android.graphics.Canvas
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.entity.extend.getLinkTextInFrame
import cn.nordalix.document.ui.widget.BaseMarkView

public class Text(mark: DocumentMark) : MarkDrawer(mark) {
    private fun drawText(canvas: Canvas, frame: RectF, view: BaseMarkView, text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // reload text size under view
        textPaint.textSize = baseTextSize * view.getSourceToViewRatio()
        // Unlike Rectangle, no ellipsis is added; any text beyond the frame height is cut off by
        // the clip below.
        var staticLayout: StaticLayout = StaticLayout(text, textPaint, frame.width().toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        canvas.save()
        canvas.translate(frame.left + textPadding, frame.top) // position the text
        // The clip is in translated coordinates, so it starts at the padded top-left. The
        // following restore undoes both the translate and the clip.
        canvas.clipRect(RectF(0f, 0f, frame.width(), frame.height()))
        staticLayout.draw(canvas)
        canvas.restore() // restore the saved canvas
    }

    override fun drawMark(canvas: Canvas, view: BaseMarkView, viewFrame: RectF) {
        if (isAdding) { // draw selection frame during adding
            drawDashedFrame(canvas, viewFrame)
        }
        drawText(canvas, viewFrame, view, mark.getLinkTextInFrame())
    }
}
