/*
 * Plain mutable holder passed to the save calls. Every field is an object type with no default, so
 * a new instance carries only what the caller sets. IssueActivity sets just uuid and status for an
 * audit, and task, checkItemKey, status and, when known, areaId for a new issue.
 */
package cn.nordalix.norvodor.domain.biz;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;

/**
 * Form values of an issue or record being saved. An empty uuid means a new entry built from
 * task; otherwise the stored entry with that uuid is changed, and only non-null values apply.
 */
public class SaveIssueInfo {
    /**
     * Stays null for a new entry, which is then built from task.
     */
    private String uuid;
    /**
     * Read when uuid is empty; IssueActivity sets it only when creating issues.
     */
    private KeyProTask task;
    private Integer typ;
    private Integer roleType;
    /**
     * Values set by IssueActivity: 1 for a new issue, 4 when an audit passes, 2 when it does not.
     */
    private Integer status;
    private Integer condition;
    private Long areaId;
    private String checkItemKey;
    private Long repairerId;
    private Long planEndOnTime;
    private Integer posX;
    private Integer posY;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public KeyProTask getTask() {
        return task;
    }

    public void setTask(KeyProTask task) {
        this.task = task;
    }

    public Integer getTyp() {
        return typ;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCondition() {
        return condition;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getCheckItemKey() {
        return checkItemKey;
    }

    public void setCheckItemKey(String checkItemKey) {
        this.checkItemKey = checkItemKey;
    }

    public Long getRepairerId() {
        return repairerId;
    }

    public void setRepairerId(Long repairerId) {
        this.repairerId = repairerId;
    }

    public Long getPlanEndOnTime() {
        return planEndOnTime;
    }

    public void setPlanEndOnTime(Long planEndOnTime) {
        this.planEndOnTime = planEndOnTime;
    }

    public Integer getPosX() {
        return posX;
    }

    public void setPosX(Integer posX) {
        this.posX = posX;
    }

    public Integer getPosY() {
        return posY;
    }

    public void setPosY(Integer posY) {
        this.posY = posY;
    }
}
