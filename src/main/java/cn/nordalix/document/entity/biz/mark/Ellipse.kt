/*
 * Draws an oval mark inside the view frame. Only link marks get a filled background and their link
 * text, which is cut with an ellipsis to fit, drawn from the left padding and centred vertically
 * on the frame.
 */
package cn.nordalix.document.entity.biz.mark

import android.graphics.Canvas
import android.graphics.RectF
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.entity.extend.getLinkTextInFrame
import cn.nordalix.document.ui.widget.BaseMarkView

class Ellipse(mark: DocumentMark) : MarkDrawer(mark) {

    /**
     * 绘制文字，超出可绘制宽度时截断并添加省略号
     *
     * @param canvas 画布
     * @param backgroundRect  可文字绘制区域
     * @param view 图纸
     * @param text 文字内容
     */
    private fun drawText(canvas: Canvas, backgroundRect: RectF, view: BaseMarkView, text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }

        // The text size scales with the source-to-view ratio, so the text zooms along with the
        // drawing.
        textPaint.textSize = baseTextSize * view.getSourceToViewRatio()
        // Example: a frame 200 wide with stroke 2 and padding 10 gives 200 − 4 − 10 = 186.
        val maxWidth = backgroundRect.width() - 2 * framePaint.strokeWidth - textPadding
        //限定文字宽度
        val numChar = textPaint.breakText(text, 0, text.length, true, maxWidth, floatArrayOf())
        var showText = text
        if (numChar < text.length) {
            // The ellipsis is appended after the characters that fit and is not counted in
            // maxWidth.
            showText = text.substring(0, numChar) + "…"
        }

        // The baseline is the frame's vertical centre plus half the font height.
        canvas.drawText(showText, backgroundRect.left + textPadding,
                backgroundRect.top + backgroundRect.height() / 2.toFloat() + getFontHeight(textPaint) / 2.toFloat(),
                textPaint)
    }

    override fun drawBackgroundAndFrame(canvas: Canvas, viewFrame: RectF) {
        // 画圆圈背景
        if (mark.getIs_link()) {
            canvas.drawOval(viewFrame, backgroundPaint)
        }

        // 画边框
        canvas.drawOval(viewFrame, framePaint)
    }

    override fun drawMark(canvas: Canvas, baseMarkView: BaseMarkView, viewFrame: RectF) {
        drawBackgroundAndFrame(canvas, viewFrame)
        if (mark.getIs_link()) {
            var linkText = mark.getLinkTextInFrame()
            drawText(canvas, viewFrame, baseMarkView, linkText)
        }
    }

}
