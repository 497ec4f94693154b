/*
 * Collects the criteria for selecting check items: area, task and upload flag, plus category keys
 * given as a single key, an in-path key or an in-path key list. Every field starts null and is
 * stored and returned as given, with no validation or defaults.
 */
package cn.nordalix.polling.entity.condition;

import java.util.List;

/**
 * @desc : 检查项筛选条件
 */
public final class PollingZoneFilterCondition {

    private Long areaId;
    private String categoryKey;
    private String categoryKeyInPath;
    /**
     * The setter keeps the caller's list reference instead of copying it, so later changes to that
     * list show through this condition, and nothing here offers a clone.
     */
    private List<String> categoryKeyInPathList;
    private Long taskId;
    private Boolean uploadFlag;

    public final Long getAreaId() {
        return this.areaId;
    }

    public final String getCategoryKey() {
        return this.categoryKey;
    }

    public final String getCategoryKeyInPath() {
        return this.categoryKeyInPath;
    }

    public final List<String> getCategoryKeyInPathList() {
        return this.categoryKeyInPathList;
    }

    public final Long getTaskId() {
        return this.taskId;
    }

    public final Boolean getUploadFlag() {
        return this.uploadFlag;
    }

    public final void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public final void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public final void setCategoryKeyInPath(String categoryKeyInPath) {
        this.categoryKeyInPath = categoryKeyInPath;
    }

    public final void setCategoryKeyInPathList(List<String> categoryKeyInPathList) {
        this.categoryKeyInPathList = categoryKeyInPathList;
    }

    public final void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public final void setUploadFlag(Boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

}
