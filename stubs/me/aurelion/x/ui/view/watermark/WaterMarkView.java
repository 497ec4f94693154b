// Stand-in for the watermark library's WaterMarkView: repeats a text in rotated rows over the whole view and lets
// touches through.
package me.aurelion.x.ui.view.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaterMarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WaterMarkConfig config = WaterMarkConfig.newBuilder().build();
    private String text = "";

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void update(WaterMarkConfig config, String text) {
        this.config = config;
        this.text = text == null ? "" : text;
        paint.setColor(config.textColor);
        paint.setTextSize(config.textSize);
        invalidate();
    }

    /** Stops following the manager's changes; call when the view leaves the screen. */
    public void onDestroy() {
        WaterMarkManager.remove(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The rotated grid must still cover the corners, so it spans the diagonal each way.
        int reach = (int) Math.hypot(width, height);
        float textWidth = paint.measureText(text);
        int stepX = Math.max(1, (int) textWidth + config.dx);
        int stepY = Math.max(1, config.dy);
        canvas.save();
        canvas.rotate(config.degrees, width / 2f, height / 2f);
        for (int y = -reach; y < reach + height; y += stepY) {
            for (int x = -reach; x < reach + width; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }
}
