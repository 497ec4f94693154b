/*
 * Plain mutable bean with no declared constructor, so it is built with the implicit no-argument
 * constructor and filled through setters. Every field starts at 0 or null, and each setter stores
 * its argument unchanged.
 */
package cn.nordalix.brirevio.db.dataobject.safety;

import java.util.List;

public class SafetyExecTask {
    private long id;
    private long project_id;
    private long check_start_time;
    private long check_end_time;
    /**
     * inspection_object_ids and check_item_keys are kept as single Strings; no parsing of them
     * happens in this class.
     */
    private String inspection_object_ids;
    private String check_item_keys;
    /**
     * The list is stored and returned by reference, not copied, so later changes to the list a
     * caller passed in or got back are seen through this object. It is null until
     * setOver_time_todo_objs runs.
     */
    private List<Long> over_time_todo_objs;
    private int frequency;
    private int order_num;


    public long getCheck_end_time() {
        return check_end_time;
    }

    public String getCheck_item_keys() {
        return check_item_keys;
    }

    public long getCheck_start_time() {
        return check_start_time;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getId() {
        return id;
    }

    public String getInspection_object_ids() {
        return inspection_object_ids;
    }

    public int getOrder_num() {
        return order_num;
    }

    public List<Long> getOver_time_todo_objs() {
        return over_time_todo_objs;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setCheck_end_time(long check_end_time) {
        this.check_end_time = check_end_time;
    }

    public void setCheck_item_keys(String check_item_keys) {
        this.check_item_keys = check_item_keys;
    }

    public void setCheck_start_time(long check_start_time) {
        this.check_start_time = check_start_time;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInspection_object_ids(String inspection_object_ids) {
        this.inspection_object_ids = inspection_object_ids;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setOver_time_todo_objs(List<Long> over_time_todo_objs) {
        this.over_time_todo_objs = over_time_todo_objs;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }
}
