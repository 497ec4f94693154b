// Stand-in for MPAndroidChart 3.0 Entry: one point (x, y) with optional data and icon.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * Here x and y are fixed once the entry is built, while MPAndroidChart's Entry also offers setX
 * and setY.
 */
public class Entry {
    private float x;
    private float y;
    private Object data;
    private Drawable icon;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public Entry(float x, float y, Drawable icon) {
        this(x, y);
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Drawable getIcon() {
        return icon;
    }
}
