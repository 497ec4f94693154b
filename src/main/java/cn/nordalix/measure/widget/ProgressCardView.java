/*
 * Draws a horizontal progress bar inside a CardView: a rounded rectangle whose width is
 * currentCount/maxCount of the view's width, filled with a left-to-right gradient that is rebuilt
 * on every draw. The width and height used for drawing are cached by a pre-draw listener
 * registered during measure, so nothing is drawn until a layout pass has given the view a positive
 * size. Set the max before the current count, because setCurrentCount clamps against the max at
 * call time and setMaxCount does not redraw.
 */
package cn.nordalix.measure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.cardview.widget.CardView;

public class ProgressCardView extends CardView {

    private static final int[] gradientColors = new int[]{
            Color.parseColor("#57C5FF"),
            Color.parseColor("#738FD7EE"),
            Color.parseColor("#008FD7EE")
    };
    private Paint paint;
    private LinearGradient gradient;
    private int viewWidth;
    private int viewHeight;
    private long currentCount;
    /**
     * Defaults to 1 so the ratio in onDraw has a non-zero divisor before any max is set.
     */
    private long maxCount = 1L;
    private int cornerRadius=9;

    public ProgressCardView(Context context) {
        super(context);
        initPaint();
    }

    public ProgressCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fraction of the cached width to fill, e.g. current 3, max 4, width 400 gives right =
        // 300.
        float right = (float) currentCount / (float) maxCount * viewWidth;
        // A zero count, or a width not yet cached by the pre-draw listener, gives 0, so only the
        // card itself is drawn.
        if (right == 0) {
            return;
        }
        // The gradient ends at the bar's right edge, so the colours stretch over the filled part
        // only.
        gradient = new LinearGradient(0, 0, right, 0, gradientColors, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);//设置渐变
        RectF rectF = new RectF(0, 0, right, viewHeight);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each measure pass adds a listener that stays registered until it sees a positive size,
        // then caches it and removes itself; returning true lets the frame draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (getWidth() > 0 && getHeight() > 0) {
                    viewWidth = getWidth();
                    viewHeight = getHeight();
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    public void setCurrentCount(long currentCount) {
        // Counts above the current max are clamped, e.g. max 10 and count 15 stores 10.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    public void setMaxCount(long maxCount) {
        // Neither re-clamps currentCount nor invalidates, so the change shows on the next draw.
        this.maxCount = maxCount;
    }
}
