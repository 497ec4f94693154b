package cn.nordalix.widget.planview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A small overview of a plan: shows the plan image and outlines the part of it that the large plan
 * view shows now. setVisibleRect takes that part in this view's pixels.
 */
public class NavigateImageView extends AppCompatImageView {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF visibleRect = new RectF();
    private boolean hasVisibleRect;

    public NavigateImageView(Context context) {
        this(context, null);
    }

    public NavigateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.RED);
        framePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setVisibleRect(float left, float top, float right, float bottom) {
        visibleRect.set(left, top, right, bottom);
        hasVisibleRect = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasVisibleRect) {
            canvas.drawRect(visibleRect, framePaint);
        }
    }
}
