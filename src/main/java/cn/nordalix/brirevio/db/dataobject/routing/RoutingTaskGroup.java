/*
 * Holds one task group's id, name, start time and end time, with Gson mapping the JSON keys
 * task_group_id and task_group_name onto id and name.
 */
package cn.nordalix.brirevio.db.dataobject.routing;

import com.google.gson.annotations.SerializedName;

public class RoutingTaskGroup {

    @SerializedName(value = "task_group_id")
    private Long id;
    @SerializedName(value = "task_group_name")
    private String name;
    /**
     * No check ensures that start_time comes before end_time; both are nullable Longs stored
     * exactly as given.
     */
    private Long start_time;
    private Long end_time;

    public RoutingTaskGroup(Long id, String name, Long start_time, Long end_time) {
        this.id = id;
        this.name = name;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public RoutingTaskGroup() {
    }
}
