package cn.nordalix.building.domain.biz;

import android.graphics.PointF;

/**
 * Label of a sub-area on a plan: its name, the centre and width of the area on screen, and the
 * left edge where the label starts.
 */
public class SubAreaNameBO {
    private String name;
    private PointF center;
    private int areaWidth;
    private int minX;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PointF getCenter() {
        return center;
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public int getAreaWidth() {
        return areaWidth;
    }

    public void setAreaWidth(int areaWidth) {
        this.areaWidth = areaWidth;
    }

    public int getMinX() {
        return minX;
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }
}
