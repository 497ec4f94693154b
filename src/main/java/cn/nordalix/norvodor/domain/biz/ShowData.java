/*
 * Mutable row bean with no logic of its own. IssueActivity reads a row's task, uuid and data type
 * to open that entry's detail screen. Every field except uploadFlag is an object type and starts
 * null until set.
 */
package cn.nordalix.norvodor.domain.biz;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;

import java.util.List;

/**
 * One row of the issue and record lists. ShowDataManager fills it from an issue, record, complete
 * record, work task or check record log; dataType names which ("ISSUE", "RECORD", ...).
 */
public class ShowData {
    /**
     * Wrapper type, so a row that was never given an id returns null here.
     */
    private Long id;
    /**
     * Passed to IssueActivity.launchSingle as the key of the entry to show.
     */
    private String uuid;
    /**
     * Becomes the only data type of the detail screen, where it decides which history loader runs.
     */
    private String dataType;
    /**
     * A row with no task is not opened when tapped, since the detail screen needs the task id.
     */
    private KeyProTask task;
    private Long updateAt;
    private Long senderId;
    /**
     * The only primitive field, so it reads 0 until set, while every other field reads null.
     */
    private int uploadFlag;
    /**
     * May be null when no photos were set; callers should check before iterating.
     */
    private List<PhotoInfo> photoInfoList;
    private String desc;
    /**
     * typ, status and roleType are Integer wrappers; compare them with equals, not ==, and allow
     * for null.
     */
    private Integer typ;
    private Integer status;
    private Integer roleType;
    private Long areaId;
    private String checkItemKey;
    /**
     * Planned repair time of an issue; 0 means no time limit.
     */
    private Long repairTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public KeyProTask getTask() {
        return task;
    }

    public void setTask(KeyProTask task) {
        this.task = task;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public List<PhotoInfo> getPhotoInfoList() {
        return photoInfoList;
    }

    public void setPhotoInfoList(List<PhotoInfo> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getTyp() {
        return typ;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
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

    /**
     * The Long can be null as well as 0, so callers need to handle both.
     */
    public Long getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(Long repairTime) {
        this.repairTime = repairTime;
    }
}
