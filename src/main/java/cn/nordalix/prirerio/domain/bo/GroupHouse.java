package cn.nordalix.prirerio.domain.bo;

/**
 * Plain holder of a house id, a house name and a task count, with setters and getters that only
 * store and return these values.
 */
public class GroupHouse {
    private long house_id;
    private String house_name;
    private int task_count;

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }

    public void setHouse_id(long house_id) {
        this.house_id = house_id;
    }

    public long getHouse_id() {
        return house_id;
    }

    public String getHouse_name() {
        return house_name;
    }

    public int getTask_count() {
        return task_count;
    }
}
