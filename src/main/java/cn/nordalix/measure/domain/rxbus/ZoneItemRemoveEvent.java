/*
 * Records which entry to remove: a list position plus an optional inner index.
 */
package cn.nordalix.measure.domain.rxbus;

public class ZoneItemRemoveEvent {

    private int measureDataListPos;
    /**
     * Boxed, so null is a possible value, while the position is a primitive int that cannot be
     * null.
     */
    private Integer insideZoneIndex;

    public ZoneItemRemoveEvent(int measureDataListPos, Integer insideZoneIndex) {
        this.measureDataListPos = measureDataListPos;
        this.insideZoneIndex = insideZoneIndex;
    }

    public Integer getInsideZoneIndex() {
        return insideZoneIndex;
    }

    public int getMeasureDataListPos() {
        return measureDataListPos;
    }

    public void setInsideZoneIndex(Integer insideZoneIndex) {
        this.insideZoneIndex = insideZoneIndex;
    }

    public void setMeasureDataListPos(int measureDataListPos) {
        this.measureDataListPos = measureDataListPos;
    }
}
