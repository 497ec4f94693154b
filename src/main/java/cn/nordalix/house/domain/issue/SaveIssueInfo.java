/*
 * Collects every field needed to save an issue: position on a drawing, category and check item,
 * type, status and condition, repair deadline and people, refund, reason, partner, risk,
 * prevention and suggestion text, plus the related task. All values are plain properties with a
 * getter and setter and no checks, so whatever a caller sets is passed on as given. Numbers use
 * boxed types, which lets null stand for a value that was never set, as distinct from zero.
 */
package cn.nordalix.house.domain.issue;

import cn.nordalix.brirevio.db.dataobject.house.HouseTask;

public class SaveIssueInfo {
    private Long areaId;
    private String categoryKey;
    /**
     * Filled in by the caller; nothing here generates it.
     */
    private String uuid;//唯一标识
    /**
     * Both coordinates are nullable Integers, so unboxing either one while it is unset throws a
     * NullPointerException.
     */
    private Integer pos_x;
    private Integer pos_y;
    private Integer type;
    private Integer status;
    private Integer condition;

    private Long repairTime;            // 整改时间
    private Long repairerId;            // 整改负责人
    /**
     * A single String, unlike repairerId, which is one Long; how several follower ids are joined
     * in it is left to the caller.
     */
    private String repairerFollowerIds; // 整改人

    /**
     * Field names with underscores keep the same form in their accessors, as in getRefund_status,
     * so renaming such a field means renaming its accessors too.
     */
    private Integer refund_status ; //扣款状态
    private Long refund_id;  //扣款业务id

    private Long issue_reason;
    private String issue_reason_detail;

    private Long partner_id ; // 对应的系统合作方id
    private String potential_risk ;        // 问题潜在风险
    private String preventive_action_detail;        // 问题预防措施
    /**
     * Stored as given; no hash is computed here.
     */
    private String drawingMd5 ;
    private String issue_suggest ;         //业务端 问题改进 建议

    public String getIssue_suggest() {
        return issue_suggest;
    }

    /**
     * Both flags start false, so a new instance describes neither a memo-audio-only edit nor a
     * check item change until the setters say so.
     */
    private boolean isOnlyModifyMemoAudio = false;
    private boolean isModifyCheckItem = false;
    private String checkItemKey;    // 检查项key
    /**
     * Holds a reference to the task object passed in, so later changes made to that task show
     * through here.
     */
    private HouseTask task;

    public Long getAreaId() {
        return areaId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCheckItemKey() {
        return checkItemKey;
    }

    public Integer getCondition() {
        return condition;
    }

    public String getDrawingMd5() {
        return drawingMd5;
    }

    public Long getIssue_reason() {
        return issue_reason;
    }

    public String getIssue_reason_detail() {
        return issue_reason_detail;
    }

    public Long getPartner_id() {
        return partner_id;
    }

    public Integer getPos_x() {
        return pos_x;
    }

    public Integer getPos_y() {
        return pos_y;
    }

    public String getPotential_risk() {
        return potential_risk;
    }

    public String getPreventive_action_detail() {
        return preventive_action_detail;
    }

    public Long getRefund_id() {
        return refund_id;
    }

    public Integer getRefund_status() {
        return refund_status;
    }

    public Long getRepairTime() {
        return repairTime;
    }

    public String getRepairerFollowerIds() {
        return repairerFollowerIds;
    }

    public Long getRepairerId() {
        return repairerId;
    }

    public Integer getStatus() {
        return status;
    }

    public HouseTask getTask() {
        return task;
    }

    public Integer getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isModifyCheckItem() {
        return isModifyCheckItem;
    }

    public boolean isOnlyModifyMemoAudio() {
        return isOnlyModifyMemoAudio;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCheckItemKey(String checkItemKey) {
        this.checkItemKey = checkItemKey;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public void setDrawingMd5(String drawingMd5) {
        this.drawingMd5 = drawingMd5;
    }

    public void setIssue_reason(Long issue_reason) {
        this.issue_reason = issue_reason;
    }

    public void setIssue_reason_detail(String issue_reason_detail) {
        this.issue_reason_detail = issue_reason_detail;
    }

    public void setIssue_suggest(String issue_suggest) {
        this.issue_suggest = issue_suggest;
    }

    /**
     * The setter is named without the is prefix while the getter is isModifyCheckItem, which is
     * the usual bean pairing for a boolean property.
     */
    public void setModifyCheckItem(boolean modifyCheckItem) {
        isModifyCheckItem = modifyCheckItem;
    }

    public void setOnlyModifyMemoAudio(boolean onlyModifyMemoAudio) {
        isOnlyModifyMemoAudio = onlyModifyMemoAudio;
    }

    public void setPartner_id(Long partner_id) {
        this.partner_id = partner_id;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public void setPotential_risk(String potential_risk) {
        this.potential_risk = potential_risk;
    }

    public void setPreventive_action_detail(String preventive_action_detail) {
        this.preventive_action_detail = preventive_action_detail;
    }

    public void setRefund_id(Long refund_id) {
        this.refund_id = refund_id;
    }

    public void setRefund_status(Integer refund_status) {
        this.refund_status = refund_status;
    }

    public void setRepairTime(Long repairTime) {
        this.repairTime = repairTime;
    }

    public void setRepairerFollowerIds(String repairerFollowerIds) {
        this.repairerFollowerIds = repairerFollowerIds;
    }

    public void setRepairerId(Long repairerId) {
        this.repairerId = repairerId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTask(HouseTask task) {
        this.task = task;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
