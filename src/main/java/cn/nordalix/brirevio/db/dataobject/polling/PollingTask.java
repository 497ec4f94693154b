/*
 * Holds one patrol task row as plain mutable state: a full-argument constructor that takes every
 * field in declaration order, a no-argument constructor that leaves fields at their defaults, and
 * one getter and setter per field with no checks or side effects. Nothing in the class ties fields
 * together, so callers must keep the two update flags consistent with the fields they refer to.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

/**
 * A patrol inspection task, keyed by id. The two update flags mark local changes (status,
 * signature) that still have to be reported.
 */
public class PollingTask {

    /**
     * Primitive, so a task built with the no-argument constructor has id 0 rather than null until
     * setId is called.
     */
    private long id;
    private String name;
    /**
     * Reference fields use boxed types and stay null when unset, so unboxing one, for example into
     * a long, throws a NullPointerException on a task whose field was never filled.
     */
    private Long project_id;
    private Long team_id;
    private Long task_group_id;
    private Integer task_type;
    private Integer checker_typ;
    /**
     * Held as a single String; the class neither parses nor validates it, so any splitting into
     * separate ids is left to the caller.
     */
    private String area_ids;
    /**
     * status is a nullable Integer, while state below is a primitive int defaulting to 0; they are
     * separate fields and setting one never changes the other.
     */
    private Integer status;
    private int state;
    private Long check_start_time;
    private Long check_end_time;
    private Boolean has_fix_about_per;
    private Boolean signature;
    /**
     * Primitive booleans, so both flags start false after the no-argument constructor and cannot
     * be null, unlike signature, which is a Boolean.
     */
    private boolean update_signature_flag;
    private boolean update_status_flag;
    private Long create_at;
    private Long update_at;
    private Long delete_at;

    /**
     * Assigns each argument to the field of the same name; argument order matches declaration
     * order, so swapping two same-typed arguments such as team_id and task_group_id still
     * compiles.
     */
    public PollingTask(long id, String name, Long project_id, Long team_id, Long task_group_id, Integer task_type, Integer checker_typ, String area_ids, Integer status, int state, Long check_start_time, Long check_end_time, Boolean has_fix_about_per, Boolean signature, boolean update_signature_flag, boolean update_status_flag, Long create_at, Long update_at, Long delete_at) {
        this.id = id;
        this.name = name;
        this.project_id = project_id;
        this.team_id = team_id;
        this.task_group_id = task_group_id;
        this.task_type = task_type;
        this.checker_typ = checker_typ;
        this.area_ids = area_ids;
        this.status = status;
        this.state = state;
        this.check_start_time = check_start_time;
        this.check_end_time = check_end_time;
        this.has_fix_about_per = has_fix_about_per;
        this.signature = signature;
        this.update_signature_flag = update_signature_flag;
        this.update_status_flag = update_status_flag;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public PollingTask() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public Long getTask_group_id() {
        return task_group_id;
    }

    public void setTask_group_id(Long task_group_id) {
        this.task_group_id = task_group_id;
    }

    public Integer getTask_type() {
        return task_type;
    }

    public void setTask_type(Integer task_type) {
        this.task_type = task_type;
    }

    public Integer getChecker_typ() {
        return checker_typ;
    }

    public void setChecker_typ(Integer checker_typ) {
        this.checker_typ = checker_typ;
    }

    public String getArea_ids() {
        return area_ids;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Long getCheck_start_time() {
        return check_start_time;
    }

    public void setCheck_start_time(Long check_start_time) {
        this.check_start_time = check_start_time;
    }

    public Long getCheck_end_time() {
        return check_end_time;
    }

    public void setCheck_end_time(Long check_end_time) {
        this.check_end_time = check_end_time;
    }

    public Boolean getHas_fix_about_per() {
        return has_fix_about_per;
    }

    public void setHas_fix_about_per(Boolean has_fix_about_per) {
        this.has_fix_about_per = has_fix_about_per;
    }

    public Boolean getSignature() {
        return signature;
    }

    public void setSignature(Boolean signature) {
        this.signature = signature;
    }

    /**
     * Named get rather than is even though the type is a primitive boolean; the same holds for
     * getUpdate_status_flag.
     */
    public boolean getUpdate_signature_flag() {
        return update_signature_flag;
    }

    public void setUpdate_signature_flag(boolean update_signature_flag) {
        this.update_signature_flag = update_signature_flag;
    }

    public boolean getUpdate_status_flag() {
        return update_status_flag;
    }

    public void setUpdate_status_flag(boolean update_status_flag) {
        this.update_status_flag = update_status_flag;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

}
