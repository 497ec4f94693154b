package cn.nordalix.bizbase.entity;

import android.graphics.PointF;

import java.util.List;

/**
 * One sub-area as drawn on a drawing: its name placed at the center, the label width, and the
 * outline in screen coordinates.
 */
public class SubAreaDrawBean {
    private long areaId;
    private String name;
    private PointF center;
    private int areaWidth;
    private List<PointF> locationPolygon;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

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

    public List<PointF> getLocationPolygon() {
        return locationPolygon;
    }

    public void setLocationPolygon(List<PointF> locationPolygon) {
        this.locationPolygon = locationPolygon;
    }
}
