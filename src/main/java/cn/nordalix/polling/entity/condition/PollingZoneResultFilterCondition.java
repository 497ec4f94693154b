/*
 * Collects the criteria for selecting check-item results: area and category, each as a direct
 * value and an in-path value, plus task, zone uuid, upload flag and data completeness. All fields
 * start null, and the final accessors store and return them unchanged.
 */
package cn.nordalix.polling.entity.condition;

/**
 * @desc : 检查项结果筛选条件
 */
public final class PollingZoneResultFilterCondition {

    private Long areaId;
    private Long areaIdInPath;
    private String categoryKey;
    private String categoryKeyInPath;
    private Boolean isDataComplete;
    private Long taskId;
    private Boolean uploadFlag;
    private String zoneUuid;

    public final Long getAreaId() {
        return this.areaId;
    }

    public final Long getAreaIdInPath() {
        return this.areaIdInPath;
    }

    public final String getCategoryKey() {
        return this.categoryKey;
    }

    public final String getCategoryKeyInPath() {
        return this.categoryKeyInPath;
    }

    public final Long getTaskId() {
        return this.taskId;
    }

    public final Boolean getUploadFlag() {
        return this.uploadFlag;
    }

    public final String getZoneUuid() {
        return this.zoneUuid;
    }

    /**
     * The completeness getter uses the is prefix and returns a boxed Boolean that may be null, so
     * unboxing it in a condition without a null check throws NullPointerException.
     */
    public final Boolean isDataComplete() {
        return this.isDataComplete;
    }

    public final void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public final void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public final void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public final void setCategoryKeyInPath(String categoryKeyInPath) {
        this.categoryKeyInPath = categoryKeyInPath;
    }

    /**
     * The setter is named setDataComplete, pairing with isDataComplete rather than with the field
     * name.
     */
    public final void setDataComplete(Boolean isDataComplete) {
        this.isDataComplete = isDataComplete;
    }

    public final void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public final void setUploadFlag(Boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public final void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

}
