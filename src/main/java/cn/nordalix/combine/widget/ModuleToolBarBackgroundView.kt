/*
 * Draws a toolbar background as one large gradient-filled circle, centred horizontally with its
 * centre above the view's top edge, so only its lower arc shows. The gradient runs left to right
 * across the screen width. setCircleYDiff switches the circle between two vertical offsets and
 * redraws.
 */
package cn.nordalix.combine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import util.DensityUtils
import cn.nordalix.combine.R

class ModuleToolBarBackgroundView : View {

    private val paint: Paint
    private val gradient: LinearGradient
    private val circleRadius: Float
    private var circleYOffset: Float

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint = Paint()
        // The gradient spans 0 to screen width; CLAMP holds the edge colours beyond that range.
        gradient = LinearGradient(0F, 0F, DensityUtils.getScreenWidth(context).toFloat(), 0F,
                context.resources.getColor(R.color.base_toolbar_start_color),
                context.resources.getColor(R.color.base_toolbar_end_color),
                Shader.TileMode.CLAMP)
        circleRadius = DensityUtils.toPxFloat(context, 300F)
        circleYOffset = DensityUtils.toPxFloat(context, 180F)

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.shader = gradient
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // With a 300dp radius, an offset of 180dp puts the circle's bottom 120dp below the top,
        // and 90dp puts it 210dp below.
        canvas?.drawCircle(width.toFloat() / 2, 0 - circleYOffset, circleRadius, paint)
    }

    /**
     * 重置背景圆圈的Y轴偏移
     */
    fun setCircleYDiff(yDiff: Int) {
        // A yDiff of 5 or more lowers the circle. A yDiff of 4 or less restores the constructor's
        // 180dp offset.
        circleYOffset = if (yDiff > 4) {
            DensityUtils.toPxFloat(context, 90F)
        } else {
            DensityUtils.toPxFloat(context, 180F)
        }
        invalidate()
    }

}
