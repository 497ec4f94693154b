/*
 * Mutable holder for eleven boxed values, each read and written through its own getter and setter
 * with no validation, defaults or rules across fields. No accessor calls another, so setters may
 * run in any order, calling one twice keeps the last value, and an unset field reads back as null.
 */
package cn.nordalix.norvodor.domain.upload;

/**
 * Every field is a wrapper type, so each starts as null and its getter returns null until the
 * setter runs. Unboxing that null into an int or long throws NullPointerException, so callers who
 * need a primitive should check first.
 */
public class UploadCheckRecordLog {
    private Long big_task_id;
    private Long task_id;
    private String uuid;
    private Long sender_id;
    private Integer role_type;
    /**
     * check_result, check_times, role_type and log_type are open Integers: no range or allowed set
     * is enforced, so negative numbers, zero and null are all stored as given.
     */
    private Integer check_result;
    private Integer check_times;
    /**
     * Takes any String, including null or empty, with no length or content check.
     */
    private String desc;
    private Long project_id;
    private Long client_create_at;
    private Integer log_type;

    public Long getBig_task_id() {
        return big_task_id;
    }

    public Integer getCheck_result() {
        return check_result;
    }

    public Integer getCheck_times() {
        return check_times;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getLog_type() {
        return log_type;
    }

    public Long getProject_id() {
        return project_id;
    }

    public Integer getRole_type() {
        return role_type;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBig_task_id(Long big_task_id) {
        this.big_task_id = big_task_id;
    }

    public void setCheck_result(Integer check_result) {
        this.check_result = check_result;
    }

    public void setCheck_times(Integer check_times) {
        this.check_times = check_times;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLog_type(Integer log_type) {
        this.log_type = log_type;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
