/*
 * Signature pad built on DIYPictureView: it sets a white background and a black stroke color.
 * While no stroke exists and none is in progress, it draws a localized hint text centered in the
 * view. The hint is painted after the base class has drawn, so it appears above the background.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import cn.nordalix.building.R;
import util.DensityUtils;
import cn.nordalix.widget.photo.DIYPictureView;

public class SignView extends DIYPictureView {

    private Context context;
    private Paint textPaint = new Paint();
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public SignView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    /**
     * Called by every constructor after super, so the hint paint is ready before the first onDraw.
     * The text size is 16dp converted to pixels for the screen density.
     */
    private void initPaint() {
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        this.setBackgroundDrawable(drawable);
        this.setPaintColor(Color.BLACK);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.plan_sub_area_name_bg));
        textPaint.setTextSize(DensityUtils.dp2px(getContext(), 16.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Show the signature hint while nothing has been drawn yet
        if (getDrawPathSize() == 0 && !isDrawing()) {
            // getWidth() / 2 is integer division before the float conversion, so a width of 301
            // gives cx 150.0.
            float cx = getWidth() / 2;
            float cy = getHeight() / 2;

            // Metrics are read on each draw, so the baseline math follows the paint's current text
            // size.
            textPaint.getFontMetrics(fontMetrics);
            String text = context.getString(R.string.building_sign_whole_name);
            // Shifting x by half the text width centers it horizontally. The baseline is cy minus
            // the mean of top and bottom. Example: top -15 and bottom 4 put the baseline at cy + 5.5.
            canvas.drawText(text, cx - (textPaint.measureText(text) / 2),
                    cy - ((fontMetrics.top + fontMetrics.bottom) / 2), textPaint);
        }
    }
}
