/*
 * Holds one plan node, linked by plan_id and project_id, with planned and actual start and end
 * times, two int status codes, an overdue-day count and three PlanUserInfo lists. People appear
 * twice: as PlanUserInfo lists and as Long id lists. Nothing in the class keeps the two in step,
 * so code that changes one must change the other itself. Getters hand back the stored list objects
 * rather than copies, so a caller that mutates them also changes this node.
 */
package cn.nordalix.brirevio.db.dataobject.plan;

import java.util.List;

public class PlanNode {

    private long id;
    private long plan_id;
    private long project_id;
    private String name;
    private int level;
    private long plan_start_time;
    private long plan_end_time;
    private long actual_start_time;
    private long actual_end_time;
    private int show_status;
    private int status;
    private long create_at;
    private long update_at;
    private long over_days;
    /**
     * These lists may be null until set, and a null list is stored and returned as is.
     */
    private List<PlanUserInfo> audit_info;
    private List<PlanUserInfo> manage_info;
    private List<PlanUserInfo> recipient_info;

    /**
     * plan_name and org_name are the only fields the full constructor does not take, so they stay
     * null until setPlan_name or setOrg_name is called.
     */
    private String plan_name;
    private String org_name;
    private long manager_id;
    /**
     * auditor_ids and recipient_ids are separate from audit_info and recipient_info; for example,
     * adding id 7 here leaves audit_info unchanged.
     */
    private List<Long> auditor_ids;
    private List<Long> recipient_ids;

    /**
     * Takes twenty arguments in field order, skipping plan_name and org_name. Many long and int
     * arguments sit side by side, so a swapped pair such as plan_start_time and plan_end_time
     * still compiles. No argument is checked, so an end before a start or a null list is kept as
     * given.
     */
    public PlanNode(long id, long plan_id, long project_id, String name, int level, long plan_start_time, long plan_end_time, long actual_start_time, long actual_end_time, int show_status, int status, long create_at, long update_at, long over_days, List<PlanUserInfo> audit_info, List<PlanUserInfo> manage_info, List<PlanUserInfo> recipient_info, long manager_id, List<Long> auditor_ids, List<Long> recipient_ids) {
        this.id = id;
        this.plan_id = plan_id;
        this.project_id = project_id;
        this.name = name;
        this.level = level;
        this.plan_start_time = plan_start_time;
        this.plan_end_time = plan_end_time;
        this.actual_start_time = actual_start_time;
        this.actual_end_time = actual_end_time;
        this.show_status = show_status;
        this.status = status;
        this.create_at = create_at;
        this.update_at = update_at;
        this.over_days = over_days;
        this.audit_info = audit_info;
        this.manage_info = manage_info;
        this.recipient_info = recipient_info;
        this.manager_id = manager_id;
        this.auditor_ids = auditor_ids;
        this.recipient_ids = recipient_ids;
    }

    public long getActual_end_time() {
        return actual_end_time;
    }

    public long getActual_start_time() {
        return actual_start_time;
    }

    public List<PlanUserInfo> getAudit_info() {
        return audit_info;
    }

    public List<Long> getAuditor_ids() {
        return auditor_ids;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public List<PlanUserInfo> getManage_info() {
        return manage_info;
    }

    public long getManager_id() {
        return manager_id;
    }

    public String getName() {
        return name;
    }

    public String getOrg_name() {
        return org_name;
    }

    /**
     * over_days is a stored value. Nothing here derives it from the planned and actual times, so
     * it changes only through the constructor or setOver_days.
     */
    public long getOver_days() {
        return over_days;
    }

    public long getPlan_end_time() {
        return plan_end_time;
    }

    public long getPlan_id() {
        return plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public long getPlan_start_time() {
        return plan_start_time;
    }

    public long getProject_id() {
        return project_id;
    }

    public List<Long> getRecipient_ids() {
        return recipient_ids;
    }

    public List<PlanUserInfo> getRecipient_info() {
        return recipient_info;
    }

    public int getShow_status() {
        return show_status;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setActual_end_time(long actual_end_time) {
        this.actual_end_time = actual_end_time;
    }

    public void setActual_start_time(long actual_start_time) {
        this.actual_start_time = actual_start_time;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this node.
     */
    public void setAudit_info(List<PlanUserInfo> audit_info) {
        this.audit_info = audit_info;
    }

    public void setAuditor_ids(List<Long> auditor_ids) {
        this.auditor_ids = auditor_ids;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setManage_info(List<PlanUserInfo> manage_info) {
        this.manage_info = manage_info;
    }

    public void setManager_id(long manager_id) {
        this.manager_id = manager_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setOver_days(long over_days) {
        this.over_days = over_days;
    }

    /**
     * Sets only the end; nothing compares it with plan_start_time.
     */
    public void setPlan_end_time(long plan_end_time) {
        this.plan_end_time = plan_end_time;
    }

    public void setPlan_id(long plan_id) {
        this.plan_id = plan_id;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setPlan_start_time(long plan_start_time) {
        this.plan_start_time = plan_start_time;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRecipient_ids(List<Long> recipient_ids) {
        this.recipient_ids = recipient_ids;
    }

    public void setRecipient_info(List<PlanUserInfo> recipient_info) {
        this.recipient_info = recipient_info;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    /**
     * status and show_status are separate ints, and setting one leaves the other as it was.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * Leaves every number at 0 and every String and list null.
     */
    public PlanNode() {
    }
}
