/*
 * A signature pad built on DIYPictureView, with a white background, black strokes and a hint
 * string centred in the view. The hint is drawn only while no stroke is stored and none is in
 * progress, so it vanishes on finger-down and returns when undo or clearAll leaves no strokes.
 */
package cn.nordalix.widget.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import cn.nordalix.widget.R;

import util.DensityUtils;

public class SignView extends DIYPictureView {

    /**
     * Draws the hint in a filled style, with the text size set from 16 sp.
     */
    private Paint textPaint = new Paint();
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private Context context;

    public SignView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    /**
     * Runs after super so the stroke paint already exists when setPaintColor changes it.
     */
    private void initPaint() {
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.setPaintColor(Color.BLACK);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(this.getResources().getColor(R.color.plan_sub_area_name_bg));
        textPaint.setTextSize(DensityUtils.spToPx(this.getContext(), 16.0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.getDrawPathSize() == 0 && !this.isDrawing()) {
            // Integer halves are taken first, so a width of 301 gives 150 before conversion to
            // float.
            float x = this.getWidth() / 2;
            float y = this.getHeight() / 2;
            textPaint.getFontMetrics(fontMetrics);
            String str = context.getString(R.string.sign_whole_name);
            // Subtracting half the measured width centres the string horizontally.
            x -= textPaint.measureText(str) / 2;
            // Moves the baseline by minus the mean of top and bottom (top is negative), so the text
            // sits centred on y.
            y -= (fontMetrics.top + fontMetrics.bottom) / 2;
            canvas.drawText(str, x, y, textPaint);
        }

    }


    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public SignView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
        initPaint();
    }
}
