/*
 * Mutable record pairing a task uuid and an area class id with an optional select flag and an
 * optional order value. It has no logic beyond accessors.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class AreaClassModify {

    private String task_uuid;
    private long area_class_id;
    /**
     * Boxed Boolean and Integer, so null can mean "not given", which is distinct from false or 0.
     * Unboxing without a null check throws.
     */
    private Boolean select;
    private Integer order;

    /**
     * Passes nulls through unchanged for select and order.
     */
    public AreaClassModify(String task_uuid, long area_class_id, Boolean select, Integer order) {
        this.task_uuid = task_uuid;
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

    public Boolean getSelect() {
        return select;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public AreaClassModify() {
    }
}
