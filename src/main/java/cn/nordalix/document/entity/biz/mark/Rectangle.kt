/*
 * Draws rectangle marks in view space. The frame is always stroked; for link marks a filled
 * background is drawn beneath it and the link text is shown, cut down to roughly what fits and
 * ended with an ellipsis.
 */
package cn.nordalix.document.entity.biz.mark

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.entity.extend.getLinkTextInFrame
import cn.nordalix.document.ui.widget.BaseMarkView

public open class Rectangle(mark: DocumentMark) : MarkDrawer(mark) {
    private fun drawTextInFrame(canvas: Canvas, frame: RectF, view: BaseMarkView, text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }

        // reload text size under view
        textPaint.textSize = baseTextSize * view.getSourceToViewRatio()

        // count characters which could show in the first line
        val indexInFirstLine = textPaint.breakText(text, 0, text.length, true, frame.width() - textPadding, floatArrayOf())
        // breakText counts the characters that fit in the frame width minus the padding; zero
        // means not even one fits, so nothing is drawn.
        if (indexInFirstLine <= 0) {
            return
        }

        // get roughly characters to show
        val fontHeight = getFontHeight(textPaint)
        // The estimate is characters per first line times the whole lines that fit. For example,
        // 10 characters per line and a 95 px frame with a 28 px font height give 3 lines and 30
        // characters, so a 45-character text becomes its first 29 characters plus an ellipsis.
        // Word wrapping can fit fewer characters per line, so the result is approximate.
        val horizontalLineCount = (frame.height() / fontHeight).toInt()
        var indexToShow = indexInFirstLine * horizontalLineCount
        var textToShow = text
        // If the frame is shorter than one line, indexToShow is 0 and the text becomes empty, and
        // the isNotEmpty check then skips the ellipsis.
        if (indexToShow < textToShow.length) {
            textToShow = textToShow.substring(0, indexToShow)
            if (textToShow.isNotEmpty()) {
                textToShow = textToShow.substring(0, textToShow.length - 1) + "\u2026"
            }
        }

        var staticLayout: StaticLayout = StaticLayout(textToShow, textPaint, frame.width().toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        canvas.save()
        textPaint.textAlign = Paint.Align.LEFT
        canvas.translate(frame.left + textPadding, frame.top) // position the text
        staticLayout.draw(canvas)
        canvas.restore() // restore the saved canvas
    }

    /**
     * The fill is drawn first so the stroke lies on top of it; non-link rectangles are outline
     * only.
     */
    override fun drawBackgroundAndFrame(canvas: Canvas, viewFrame: RectF) {
        if (mark.is_link) {
            canvas.drawRect(viewFrame, backgroundPaint)
        }
        canvas.drawRect(viewFrame, framePaint)
    }

    override fun drawMark(canvas: Canvas, view: BaseMarkView, viewFrame: RectF) {
        drawBackgroundAndFrame(canvas, viewFrame)
        if (mark.is_link) {
            drawTextInFrame(canvas, viewFrame, view, mark.getLinkTextInFrame())
        }
    }
}
