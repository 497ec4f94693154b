/*
 * Holds one area selection within a task and category key: the area id and name, a
 * selected_category string and two flags. All fields are boxed, so any of them, including the
 * flags, may be null, and the class has no logic beyond accessors.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

public class PollingMeasureSelectArea {

    private Long id;

    private Long task_id;

    private String category_key;

    private Long area_id;

    private String area_name;

    /**
     * Kept as one String; nothing here parses or validates it.
     */
    private String selected_category;

    /**
     * Boxed Boolean; using a null value directly in a condition unboxes it and throws
     * NullPointerException.
     */
    private Boolean use;

    /**
     * Same nullability as use; null is distinct from false here.
     */
    private Boolean show;

    /**
     * Assigns all eight fields in declaration order with no checks.
     */
    public PollingMeasureSelectArea(Long id, Long task_id, String category_key, Long area_id, String area_name, String selected_category, Boolean use, Boolean show) {
        this.id = id;
        this.task_id = task_id;
        this.category_key = category_key;
        this.area_id = area_id;
        this.area_name = area_name;
        this.selected_category = selected_category;
        this.use = use;
        this.show = show;
    }

    /**
     * No-argument constructor; every field, including both flags, starts null.
     */
    public PollingMeasureSelectArea() {
    }

    public Long getArea_id() {
        return this.area_id;
    }

    public String getArea_name() {
        return this.area_name;
    }

    public String getCategory_key() {
        return this.category_key;
    }

    public Long getId() {
        return this.id;
    }

    public String getSelected_category() {
        return this.selected_category;
    }

    public Boolean getShow() {
        return this.show;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public Boolean getUse() {
        return this.use;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelected_category(String selected_category) {
        this.selected_category = selected_category;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUse(Boolean use) {
        this.use = use;
    }
}
