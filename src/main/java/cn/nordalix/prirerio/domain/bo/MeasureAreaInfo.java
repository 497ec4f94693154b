/*
 * Pairs an area class id with an int count, measure_item_number; both default to 0 when built with
 * the no-argument constructor and set later.
 */
package cn.nordalix.prirerio.domain.bo;

public class MeasureAreaInfo {
    private long area_class_id;
    private int measure_item_number;

    public MeasureAreaInfo() {
    }

    public long getArea_class_id() {
        return area_class_id;
    }

    public int getMeasure_item_number() {
        return measure_item_number;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setMeasure_item_number(int measure_item_number) {
        this.measure_item_number = measure_item_number;
    }

    /**
     * Fills both fields in one step, id first and count second.
     */
    public MeasureAreaInfo(long area_class_id, int measure_item_number) {
        this.area_class_id = area_class_id;
        this.measure_item_number = measure_item_number;
    }
}
