/*
 * Mutable record pairing a root area class id and an area class id with an optional select flag
 * and an optional order. It has the same shape as the task-scoped modify record, but it is keyed
 * by root class instead of task uuid, and it has no logic beyond accessors.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class AreaClassModifyDefault {

    /**
     * Both ids are primitive long, so an unset id reads as 0, not null.
     */
    private long root_area_class_id;
    private long area_class_id;
    /**
     * Boxed, so select and order can stay null when not given. Callers must check before unboxing.
     */
    private Boolean select;
    private Integer order;

    public AreaClassModifyDefault(long root_area_class_id, long area_class_id, Boolean select, Integer order) {
        this.root_area_class_id = root_area_class_id;
        this.area_class_id = area_class_id;
        this.select = select;
        this.order = order;
    }

    public long getArea_class_id() {
        return area_class_id;
    }

    public Integer getOrder() {
        return order;
    }

    public long getRoot_area_class_id() {
        return root_area_class_id;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setRoot_area_class_id(long root_area_class_id) {
        this.root_area_class_id = root_area_class_id;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public AreaClassModifyDefault() {
    }
}
