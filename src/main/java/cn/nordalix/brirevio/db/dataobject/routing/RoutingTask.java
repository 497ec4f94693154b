/*
 * Holds one task as mutable fields read and written through getters and setters, with Gson
 * annotations mapping JSON keys onto two renamed fields. Every field is a boxed type, so any of
 * them may be null, including after construction through the no-arg constructor.
 */
package cn.nordalix.brirevio.db.dataobject.routing;

import com.google.gson.annotations.SerializedName;

public class RoutingTask {

    /**
     * Gson reads and writes this field under the key task_id rather than id; with only value set
     * and no alternate names, no other key fills it.
     */
    @SerializedName(value = "task_id")
    private Long id;
    /**
     * Mapped in the same way to the JSON key task_name; the remaining fields use their own names
     * as keys.
     */
    @SerializedName(value = "task_name")
    private String name;
    private Long task_group_id;
    private Long project_id;
    private String project_name;
    private Long section_id;
    private String section_name;
    private Long start_time;
    private Long end_time;
    /**
     * Integer rather than int, so an absent status stays null instead of becoming 0.
     */
    private Integer status;

    /**
     * Parameters follow field order; several adjacent ones share type Long, so a swapped pair
     * compiles without any error.
     */
    public RoutingTask(Long id, String name, Long task_group_id, Long project_id, String project_name, Long section_id, String section_name, Long start_time, Long end_time, Integer status) {
        this.id = id;
        this.name = name;
        this.task_group_id = task_group_id;
        this.project_id = project_id;
        this.project_name = project_name;
        this.section_id = section_id;
        this.section_name = section_name;
        this.start_time = start_time;
        this.end_time = end_time;
        this.status = status;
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

    public Long getProject_id() {
        return project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public Long getSection_id() {
        return section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public Long getStart_time() {
        return start_time;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTask_group_id() {
        return task_group_id;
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

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setSection_id(Long section_id) {
        this.section_id = section_id;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTask_group_id(Long task_group_id) {
        this.task_group_id = task_group_id;
    }

    /**
     * Gson uses a no-arg constructor when one exists, so objects it builds start here with every
     * field null before the JSON values are set.
     */
    public RoutingTask() {
    }
}
