package cn.nordalix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a soft shadow around its content: a white rounded card whose shadow
 * fills the padding. The padding starts at the shadow size; setShadowColor and refreshShadow change
 * the shadow, and setPadding(0, 0, 0, 0) lets the content reach the edges.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardRect = new RectF();
    private int shadowColor = 0x33000000;
    private float shadowRadius;
    private float cornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        cornerRadius = shadowRadius;
        // Shadow layers are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        int padding = (int) shadowRadius;
        setPadding(padding, padding, padding, padding);
        refreshShadow();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * Applies the current shadow color and redraws.
     */
    public void refreshShadow() {
        cardPaint.setColor(Color.WHITE);
        cardPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 4, shadowColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card covers the area inside the padding; its shadow spreads into the padding.
        cardRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, cardPaint);
        super.onDraw(canvas);
    }
}
