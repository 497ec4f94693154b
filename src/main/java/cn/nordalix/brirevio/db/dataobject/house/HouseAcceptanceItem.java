/*
 * Mutable data holder for one item with an int item id, nullable Long project and task ids, a
 * name, an int input type code and a sub_setting string, set through the constructor or setters.
 */
package cn.nordalix.brirevio.db.dataobject.house;

/**
 * Implementing Cloneable lets Object.clone copy the fields instead of throwing
 * CloneNotSupportedException; the copy is shallow, so the String and Long fields are shared
 * between copies.
 */
public class HouseAcceptanceItem implements Cloneable{

    private int item_id;

    private Long project_id;

    private Long task_id;

    private String item_name;

    private int input_type;

    private String sub_setting;

    public HouseAcceptanceItem(int item_id, Long project_id, Long task_id, String item_name, int input_type, String sub_setting) {
        this.item_id = item_id;
        this.project_id = project_id;
        this.task_id = task_id;
        this.item_name = item_name;
        this.input_type = input_type;
        this.sub_setting = sub_setting;
    }

    public int getInput_type() {
        return input_type;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getSub_setting() {
        return sub_setting;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setInput_type(int input_type) {
        this.input_type = input_type;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setSub_setting(String sub_setting) {
        this.sub_setting = sub_setting;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    /**
     * Leaves item_id and input_type at 0 and the ids, name and sub_setting null.
     */
    public HouseAcceptanceItem() {
    }
}
