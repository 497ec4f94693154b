/*
 * Draws a circular progress indicator. It paints a filled disc, a full background ring, a progress
 * arc running clockwise from the top, round dots at both ends of the arc, a centred percentage
 * label and a bitmap at the ring's lower left. Sizes and colours are read once from XML attributes
 * in the constructor, and initPaints builds every paint from those fields. setProgress stores the
 * value and asks for a redraw from any thread. onDraw works out the centre from the current view
 * size on every pass.
 */
package cn.nordalix.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.widget.R;

public class ProgressCircleView extends View {

    /**
     * Progress is a percentage of this value, so a value above 100 sweeps more than one full turn.
     */
    private final int maxProgress = 100;
    private float radius;
    private float strokeWidth;
    private int circleColor;
    private int ringBgColor;
    private int ringColor;
    private float ringRadius;
    private Paint circlePaint;
    private Paint ringBgPaint;
    private Paint ringPaint;
    private Paint textPaint;
    private Paint dotPaint;

    private int centerX;
    private int centerY;
    private float textHeight;
    private float textWidth;
    /**
     * Starts at 0, which draws an empty arc and a "0%" label; a negative value skips the arc, the
     * dots and the label entirely.
     */
    private int progress;

    private Bitmap background;

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The fallback sizes of 80 and 10 are raw pixels, not dp.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressCircleView, 0, 0);
        radius = typedArray.getDimension(R.styleable.ProgressCircleView_radius, 80.0F);
        strokeWidth = typedArray.getDimension(R.styleable.ProgressCircleView_strokeWidth, 10.0F);
        circleColor = typedArray.getColor(R.styleable.ProgressCircleView_circleColor, Color.WHITE);
        ringColor = typedArray.getColor(R.styleable.ProgressCircleView_ringColor, Color.WHITE);
        ringBgColor = typedArray.getColor(R.styleable.ProgressCircleView_ringBgColor, Color.WHITE);
        typedArray.recycle();
        // Puts the centre line of the stroke so its inner edge meets the disc edge: with the
        // defaults of 80 and 10 the ring is centred at 85 and spans 80 to 90.
        ringRadius = radius + strokeWidth / 2;
    }

    private void initPaints() {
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

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // descent minus ascent (ascent is negative) gives the full line height; onDraw uses a
        // quarter of it to lower the baseline toward the vertical centre.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        // Decoded again on every initPaints call, including from setRingColor.
        background = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sync_progress_bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        RectF rectF;

        rectF = new RectF();
        rectF.left = centerX - ringRadius;
        rectF.top = centerY - ringRadius;
        // left plus the diameter, so the oval is a circle of radius ringRadius.
        rectF.right = centerX - ringRadius + ringRadius * 2;
        rectF.bottom = centerY - ringRadius + ringRadius * 2;
        // -90 degrees is twelve o'clock on the canvas, because 0 points to three o'clock and
        // angles grow clockwise.
        canvas.drawArc(rectF, -90, 360, false, ringBgPaint);

        if (progress >= 0) {
            rectF = new RectF();
            rectF.left = centerX - ringRadius;
            rectF.top = centerY - ringRadius;
            rectF.right = centerX - ringRadius + ringRadius * 2;
            rectF.bottom = centerY - ringRadius + ringRadius * 2;
            // The sweep is progress / 100 * 360, so 25 gives 90 degrees and ends at three o'clock.
            canvas.drawArc(rectF, -90, (float) progress / maxProgress * 360, false, ringPaint);

            if (progress > 0) {
                // Covers the start of the arc at twelve o'clock with a round end whose diameter
                // equals the stroke width.
                canvas.drawCircle(centerX, centerY - ringRadius, strokeWidth / 2, dotPaint);
                // Uses the sweep minus 180 degrees in radians, placed at (cx - r·sin, cy + r·cos).
                // At 25 the angle is -90 degrees, giving (cx + r, cy), three o'clock; at 50 it is
                // 0, giving (cx, cy + r), the bottom. This matches the arc's end point.
                float angle = (float) (((float) progress / maxProgress * 360 - 180) * Math.PI / 180);
                canvas.drawCircle(
                        centerX - ringRadius * (float) Math.sin(angle),
                        centerY + ringRadius * (float) Math.cos(angle),
                        strokeWidth / 2, dotPaint);
            }

            String str = progress + "%";
            textWidth = textPaint.measureText(str, 0, str.length());
            // Centres the label by its measured width.
            canvas.drawText(str, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
        }

        if (background != null) {
            // Drawn last, so it sits on top; its left edge is on the ring's centre line and its
            // bottom is level with the ring's lowest point.
            canvas.drawBitmap(background, centerX - ringRadius, centerY + ringRadius - background.getHeight(), null);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public void setRingColor(int color) {
        this.ringColor = color;
        // Rebuilding the paints gives the arc, dots and label the new colour; the disc and
        // background ring keep their own colours.
        this.initPaints();
        this.postInvalidate();
    }
}
