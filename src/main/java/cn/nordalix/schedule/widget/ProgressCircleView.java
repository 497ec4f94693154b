/*
 * Draws a circular progress gauge: a filled inner disc, a full background ring, and a progress arc
 * swept from the top with a round dot at each end. The progress value and a percent sign sit at
 * the centre. Sizes and colors are read once in the constructor and the paints are built from
 * them, so a color change has to rebuild the paints.
 */
package cn.nordalix.schedule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.schedule.R;

public class ProgressCircleView extends View {

    private float strokeWidth;  //外圆环的宽度
    private float radius;   //实心内圆的半径
    private float ringRadius;   //空心外圆的半径
    private float textHeight; //百分比文字的高度
    private float textWidth;//百分比文字的长度
    private Paint circlePaint;  //画实心内圆
    private Paint ringBgPaint, ringPaint, textPaint;
    private int circleColor;    //内圆颜色
    private int ringColor;  //外圆环颜色
    private int ringBgColor;  //外圆环背景颜色
    private int progress;   //走到哪一点
    private int maxProgress = 100;  //总长度比例
    private Paint dotPaint; //画圆环两端的圆点
    private Paint indicatorPaint;
    private int centerX;    //圆的中心点坐标
    private int centerY;

    public ProgressCircleView(Context context, AttributeSet attrs) {    //在布局文件中使用自定义View时的构造函数
        super(context, attrs);
        loadAttributes(context, attrs);
        // initPaints reads the radius, stroke width and colors just loaded, so it must run second.
        initPaints();
    }

    /**
     * Dimension defaults are raw pixels (80 and 10). Color defaults are opaque white.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {  //读取布局文件中自定义屬性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.Schedule_ProgressCircleView, 0, 0);
        radius = typedArray.getDimension(R.styleable.Schedule_ProgressCircleView_schedule_radius, 80);
        strokeWidth = typedArray.getDimension(R.styleable.Schedule_ProgressCircleView_schedule_strokeWidth, 10);
        circleColor = typedArray.getColor(R.styleable.Schedule_ProgressCircleView_schedule_circleColor, Color.WHITE);
        ringColor = typedArray.getColor(R.styleable.Schedule_ProgressCircleView_schedule_ringColor, Color.WHITE);
        ringBgColor = typedArray.getColor(R.styleable.Schedule_ProgressCircleView_schedule_ringBgColor, Color.WHITE);
        typedArray.recycle();
        // A stroke is centred on its path, so a path at radius + strokeWidth / 2 puts the ring's
        // inner edge against the disc: radius 80 and stroke 10 give a path at 85 and a ring
        // covering 80 to 90.
        ringRadius = radius + strokeWidth / 2;
    }

    /**
     * Builds every paint from scratch, which is why setmRingColor can call it again to apply a new
     * ring color.
     */
    private void initPaints() {     //初始化各个画笔的属性
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(strokeWidth);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ringColor);
        textPaint.setTextSize(radius / 2);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(ringColor);

        indicatorPaint = new Paint();
        indicatorPaint.setColor(ringColor);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Rounded-up height from ascent to descent; onDraw lowers the text baseline by a quarter
        // of it.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);   //绘制内圆

        RectF oval = new RectF();   //绘制空心外圆
        oval.left = centerX - ringRadius;
        oval.top = centerY - ringRadius;
        oval.right = centerX - ringRadius + ringRadius * 2;
        oval.bottom = centerY - ringRadius + ringRadius * 2;
        canvas.drawArc(oval, -90, 360, false, ringBgPaint);

        if (progress < 0) {    //不走百分比，不用画
            // Returning here also skips both dots and the percentage text.
            return;
        }
        RectF ringOval = new RectF();
        ringOval.left = centerX - ringRadius;
        ringOval.top = centerY - ringRadius;
        ringOval.right = centerX - ringRadius + ringRadius * 2;
        ringOval.bottom = centerY - ringRadius + ringRadius * 2;
        if (!isInEditMode()) {
            // initPaints creates ringPaint without a shadow, so setting the shadow on every draw
            // restores it after a color change.
            ringPaint.setShadowLayer(30.0f, 30.0f, 30.0f, Color.parseColor("#e0ff0000"));
        }
        canvas.drawArc(ringOval, -90, -(float) progress / maxProgress * 360, false, ringPaint); //扫过角度为负值，从顶部逆时针绘制进度弧


        if (progress > 0) { //一个与外圆环的初始开口等大的小点
            canvas.drawCircle(centerX, centerY - ringRadius, strokeWidth / 2, dotPaint);
        }
        if (progress > 0) { //一个与外圆环的结尾处等大的小点
            float temp = (float) progress / maxProgress * 360;
            // Progress 25 gives temp 90 and angle -90 degrees, so sin is -1 and cos is 0, and the
            // dot lands at (centerX - ringRadius, centerY), where that arc ends; progress 50 gives
            // angle 0 and the bottom of the ring.
            float angle = (float) ((temp - 180) * Math.PI / 180);   //角度转弧度
            canvas.drawCircle(centerX + ringRadius * ((float) Math.sin(angle)), centerY + ringRadius * ((float) Math.cos(angle)), strokeWidth / 2, dotPaint);
        }

        String strPercent = (progress) + "%";
        textWidth = textPaint.measureText(strPercent, 0, strPercent.length());
        //文字水平居中，基线位于中心下方四分之一文字高度处
        canvas.drawText(strPercent, centerX - textWidth / 2, centerY + (textHeight / 4), textPaint);

    }

    /**
     * The value is not clamped, and a negative one hides the arc, dots and text; postInvalidate
     * can also be called from a non-UI thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * The rebuilt paints give the arc, text and dots the new color; the inner disc and background
     * ring keep theirs.
     */
    public void setmRingColor(int color) {
        this.ringColor = color;
        initPaints();
        postInvalidate();
    }

}
