/*
 * Mutable holder for the values of one issue being saved. It covers the owning task, the issue's
 * uuid, type, status and condition codes, where it sits (zone and region uuids, category key, area
 * id and an x/y position), who handles it (repairer and squad ids), repair and end times, and
 * check and close details. Every field is a reference type and starts null, so an unset value
 * stays null rather than defaulting to zero. Accessors follow the field names exactly, underscores
 * included, such as getZone_uuid.
 */
package cn.nordalix.measure.domain.issue;

import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;

public class SaveIssueInfo {
    /**
     * Stores the LorbeRo object itself rather than an id, so the caller owns it and shares it with
     * this holder.
     */
    private LorbeRo task;
    private String uuid;
    private Integer type;
    private Integer status;
    private Integer condition;
    /**
     * Uuid keys for the zone and the region. Unlike the Long ids below, these are strings.
     */
    private String zone_uuid;
    private String region_uuid;
    private String categoryKey;
    private Long areaId;
    /**
     * Repairer and squad ids are boxed Longs, so "none assigned" can be kept as null rather than
     * as 0.
     */
    private Long repairerId;
    private Long squad_id;
    /**
     * Both times are held as Long values and are stored without any checks, so nothing ensures
     * endOn comes after repairTime.
     */
    private Long repairTime;
    private Long endOn;
    /**
     * Check status, close status, close time and closing user are each set on their own, with no
     * rule tying them together.
     */
    private Integer check_status;
    private Integer close_status;
    private Long close_time;
    private Long close_user;
    /**
     * Boxed position coordinates. Either one may be null on its own, independently of the other.
     */
    private Integer posX;
    private Integer posY;

    public Long getAreaId() {
        return areaId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public Integer getCheck_status() {
        return check_status;
    }

    public Integer getClose_status() {
        return close_status;
    }

    public Long getClose_time() {
        return close_time;
    }

    public Long getClose_user() {
        return close_user;
    }

    public Integer getCondition() {
        return condition;
    }

    public Long getEndOn() {
        return endOn;
    }

    public Integer getPosX() {
        return posX;
    }

    public Integer getPosY() {
        return posY;
    }

    public String getRegion_uuid() {
        return region_uuid;
    }

    public Long getRepairTime() {
        return repairTime;
    }

    public Long getRepairerId() {
        return repairerId;
    }

    public Long getSquad_id() {
        return squad_id;
    }

    public Integer getStatus() {
        return status;
    }

    public LorbeRo getTask() {
        return task;
    }

    public Integer getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getZone_uuid() {
        return zone_uuid;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCheck_status(Integer check_status) {
        this.check_status = check_status;
    }

    public void setClose_status(Integer close_status) {
        this.close_status = close_status;
    }

    public void setClose_time(Long close_time) {
        this.close_time = close_time;
    }

    public void setClose_user(Long close_user) {
        this.close_user = close_user;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public void setEndOn(Long endOn) {
        this.endOn = endOn;
    }

    public void setPosX(Integer posX) {
        this.posX = posX;
    }

    public void setPosY(Integer posY) {
        this.posY = posY;
    }

    public void setRegion_uuid(String region_uuid) {
        this.region_uuid = region_uuid;
    }

    public void setRepairTime(Long repairTime) {
        this.repairTime = repairTime;
    }

    public void setRepairerId(Long repairerId) {
        this.repairerId = repairerId;
    }

    public void setSquad_id(Long squad_id) {
        this.squad_id = squad_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTask(LorbeRo task) {
        this.task = task;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setZone_uuid(String zone_uuid) {
        this.zone_uuid = zone_uuid;
    }
}
