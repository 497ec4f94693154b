package com.nordalix.audiorecordsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the loudness of a running recording as bars, newest on the right. The recorder adds
 * values (0 to 32767) to getRecList() and invalidates the view.
 */
public class AudioWaveView extends View {

    private static final float MAX_LEVEL = 32767f;
    private final ArrayList<Short> recList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean active;
    private float adjustOffsetMultiple = 1f;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3A7BF7"));
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Scales the bar heights, so quiet speech still shows; bars are capped at the view height.
     */
    public void setAdjustOffsetMultiple(float adjustOffsetMultiple) {
        this.adjustOffsetMultiple = adjustOffsetMultiple;
    }

    public ArrayList<Short> getRecList() {
        return recList;
    }

    public boolean isActive() {
        return active;
    }

    public void startView() {
        recList.clear();
        active = true;
        invalidate();
    }

    /**
     * Stops and clears the bars.
     */
    public void stopView() {
        active = false;
        recList.clear();
        invalidate();
    }

    /**
     * Stops taking values but keeps the bars shown.
     */
    public void deactivate() {
        active = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = paint.getStrokeWidth() * 2;
        float middle = getHeight() / 2f;
        int count = Math.min(recList.size(), (int) (getWidth() / step));
        for (int i = 0; i < count; i++) {
            short value = recList.get(recList.size() - count + i);
            float half = Math.min(middle, Math.max(1f, Math.abs(value) / MAX_LEVEL * middle * adjustOffsetMultiple));
            float x = i * step + step / 2;
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
    }
}
