package cn.nordalix.brirevio.db.dataobject.common;

public class TodoSub {

    /**
     * Every field is a reference type, so each may be null; the no-argument constructor leaves all
     * six null.
     */
    private String uuid;
    private Long task_id;
    private String module_name;
    private Long plan_end_on;
    private Long condition_time;
    private Integer status;

    /**
     * task_id, plan_end_on and condition_time share the type Long, so the compiler cannot catch
     * them passed in the wrong positions.
     */
    public TodoSub(String uuid, Long task_id, String module_name, Long plan_end_on, Long condition_time, Integer status) {
        this.uuid = uuid;
        this.task_id = task_id;
        this.module_name = module_name;
        this.plan_end_on = plan_end_on;
        this.condition_time = condition_time;
        this.status = status;
    }

    public TodoSub() {

    }

    /**
     * The numeric getters return boxed values, and assigning a null result to a primitive long or
     * int throws NullPointerException.
     */
    public Long getCondition_time() {
        return condition_time;
    }

    public String getModule_name() {
        return module_name;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTask_id() {
        return task_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCondition_time(Long condition_time) {
        this.condition_time = condition_time;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
