/*
 * Carries the values needed to save one issue against a BuildingTask: its status and type, area,
 * category and check-item keys, a position, reason and suggestion text, repair assignment, risk
 * and prevention text, and two flags. It has no logic; each accessor reads or writes one field, so
 * callers fill it field by field in any order before passing it on. Object-typed fields start as
 * null, so an unset value looks the same as one set to null, while the two boolean flags start as
 * false.
 */
package cn.nordalix.building.domain.biz;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;

public class SaveIssueInfo {
    /**
     * The setter stores the caller's BuildingTask reference as given, so changes made to that task
     * elsewhere show through this holder.
     */
    private BuildingTask task;
    private Integer status;
    private Integer type;
    private Long areaId;

    private String categoryKey;
    private String checkItemKey;

    /**
     * Both coordinates are boxed Integers, so either one can be null on its own; nothing here
     * checks that they are set together.
     */
    private Integer pos_x;
    private Integer pos_y;

    /**
     * The reason is a Long, while its detail, the suggestion, the risk and the preventive action
     * are free Strings; none of them is checked or trimmed here.
     */
    private Long issue_reason;
    private String issue_reason_detail;
    private String issue_suggest;
    private Long repairerId;
    /**
     * No unit is fixed for repairTime in this class; the value is kept exactly as the caller
     * supplies it.
     */
    private Long repairTime;
    /**
     * Follower ids are held as one String; this class neither splits nor checks it, so any format
     * is up to whoever reads and writes it.
     */
    private String repairerFollowerIds;
    private Long partner_id;
    private Integer condition;
    private String potential_risk;
    private String preventive_action_detail;
    /**
     * These flags are primitives with an explicit false, so an instance whose setters were never
     * called reports false rather than null.
     */
    private boolean isModifyCheckItem = false;
    private boolean isOnlyModifyMemoAudio = false;
    private String uuid;

    public BuildingTask getTask() {
        return task;
    }

    public void setTask(BuildingTask task) {
        this.task = task;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getCheckItemKey() {
        return checkItemKey;
    }

    public void setCheckItemKey(String checkItemKey) {
        this.checkItemKey = checkItemKey;
    }

    public Integer getPos_x() {
        return pos_x;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public Integer getPos_y() {
        return pos_y;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public Long getIssue_reason() {
        return issue_reason;
    }

    public void setIssue_reason(Long issue_reason) {
        this.issue_reason = issue_reason;
    }

    public String getIssue_reason_detail() {
        return issue_reason_detail;
    }

    public void setIssue_reason_detail(String issue_reason_detail) {
        this.issue_reason_detail = issue_reason_detail;
    }

    public String getIssue_suggest() {
        return issue_suggest;
    }

    public void setIssue_suggest(String issue_suggest) {
        this.issue_suggest = issue_suggest;
    }

    public Long getRepairerId() {
        return repairerId;
    }

    public void setRepairerId(Long repairerId) {
        this.repairerId = repairerId;
    }

    public Long getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(Long repairTime) {
        this.repairTime = repairTime;
    }

    public String getRepairerFollowerIds() {
        return repairerFollowerIds;
    }

    public void setRepairerFollowerIds(String repairerFollowerIds) {
        this.repairerFollowerIds = repairerFollowerIds;
    }

    public Long getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(Long partner_id) {
        this.partner_id = partner_id;
    }

    public String getPotential_risk() {
        return potential_risk;
    }

    public void setPotential_risk(String potential_risk) {
        this.potential_risk = potential_risk;
    }

    public String getPreventive_action_detail() {
        return preventive_action_detail;
    }

    public void setPreventive_action_detail(String preventive_action_detail) {
        this.preventive_action_detail = preventive_action_detail;
    }

    /**
     * The getter keeps the field's "is" name, while the setter drops it (setModifyCheckItem);
     * JavaBean-style tools pair the two as one boolean property named modifyCheckItem.
     */
    public boolean isModifyCheckItem() {
        return isModifyCheckItem;
    }

    public void setModifyCheckItem(boolean modifyCheckItem) {
        isModifyCheckItem = modifyCheckItem;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isOnlyModifyMemoAudio() {
        return isOnlyModifyMemoAudio;
    }

    public void setOnlyModifyMemoAudio(boolean onlyModifyMemoAudio) {
        isOnlyModifyMemoAudio = onlyModifyMemoAudio;
    }

    /**
     * Unlike the fields, condition's accessors sit at the end of the class and work like the
     * others: a plain read and write of a nullable Integer.
     */
    public Integer getCondition() {
        return condition;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }
}
