/*
 * Holds one big-task row: a project id, two person ids, two free-form String fields, a planned
 * start and end, a status, an active flag and three Long stamps. The class only stores what it is
 * given. It checks nothing and derives nothing, so any rule about these values must be kept by
 * whoever fills it, for example that the start comes before the end or how the String fields are
 * formatted. The no-argument constructor leaves every boxed field null and the active flag false,
 * so the object can be built first and filled one setter at a time.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

public class KeyProBigTask {

    private Long id;
    private Long project_id;
    private Long production_manager_id;
    private Long person_in_charge_id;
    private String category_keys;
    private String area_ids;
    /**
     * plan_start_on and plan_end_on are boxed Longs with no order enforced between them. Unboxing
     * either one while it is still null throws NullPointerException.
     */
    private Long plan_start_on;
    private Long plan_end_on;
    /**
     * status is a boxed Integer with no range checked here. Null means it was never set, because
     * no constructor supplies a default.
     */
    private Integer status;
    /**
     * is_active is the only primitive field, so it can never be null. It starts at false, which
     * means a caller cannot tell "never set" apart from "inactive".
     */
    private boolean is_active;
    private Long create_at;
    private Long update_at;
    private Long delete_at;

    /**
     * Stores each argument as given, in declaration order, nulls included. Many Long arguments sit
     * next to each other, so swapping two of them still compiles and only shows up as wrong stored
     * values.
     */
    public KeyProBigTask(Long id, Long project_id, Long production_manager_id, Long person_in_charge_id, String category_keys, String area_ids, Long plan_start_on, Long plan_end_on, Integer status, boolean is_active, Long create_at, Long update_at, Long delete_at) {
        this.id = id;
        this.project_id = project_id;
        this.production_manager_id = production_manager_id;
        this.person_in_charge_id = person_in_charge_id;
        this.category_keys = category_keys;
        this.area_ids = area_ids;
        this.plan_start_on = plan_start_on;
        this.plan_end_on = plan_end_on;
        this.status = status;
        this.is_active = is_active;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public KeyProBigTask() {
    }

   public String getArea_ids() {
        return this.area_ids;
    }

    public String getCategory_keys() {
        return this.category_keys;
    }

    public Long getCreate_at() {
        return this.create_at;
    }

    public Long getDelete_at() {
        return this.delete_at;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Returns the primitive flag directly, so callers need no null check here, unlike the Long and
     * Integer getters.
     */
    public boolean getIs_active() {
        return this.is_active;
    }

    public Long getPerson_in_charge_id() {
        return this.person_in_charge_id;
    }

    public Long getPlan_end_on() {
        return this.plan_end_on;
    }

    public Long getPlan_start_on() {
        return this.plan_start_on;
    }

    public Long getProduction_manager_id() {
        return this.production_manager_id;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public void setCategory_keys(String category_keys) {
        this.category_keys = category_keys;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setPerson_in_charge_id(Long person_in_charge_id) {
        this.person_in_charge_id = person_in_charge_id;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setPlan_start_on(Long plan_start_on) {
        this.plan_start_on = plan_start_on;
    }

    public void setProduction_manager_id(Long production_manager_id) {
        this.production_manager_id = production_manager_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }
}
