/*
 * Builds preset Paint objects: a bare anti-aliased one, black filled text, and a red outline
 * stroke. Each call creates a new Paint, so callers can change one without affecting others.
 */
package cn.nordalix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import util.DensityUtils;

public class PaintFactory {
    public static Paint createAntiAliasPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        return paint;
    }

    public static Paint createTextPaint(Context context) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // 12 dp is converted to pixels for the given context through DensityUtils.
        paint.setTextSize(DensityUtils.dp2px(context, 12.0F));

        return paint;
    }

    public static Paint createStrokePaint(Context context) {
        Paint paint = new Paint();
        // Unlike the other two paints, this one leaves anti-aliasing off.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(context, 1.0F));
        paint.setColor(Color.RED);

        return paint;
    }

}
