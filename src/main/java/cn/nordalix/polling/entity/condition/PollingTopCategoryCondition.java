/*
 * Groups the criteria for selecting top-level categories: area and enable flags, task id, task
 * type and user id. Each field is a boxed value that stays null until its setter is called, and
 * the getters return it unchanged. The class and its accessors are final, so it cannot be
 * subclassed and they cannot be overridden.
 */
package cn.nordalix.polling.entity.condition;

/**
 * @desc : 一级分类筛选条件
 */
public final class PollingTopCategoryCondition {

    private Boolean areaFlag;
    private Boolean enable;
    private Long taskId;
    private Integer taskType;
    private Long userId;

    public final Boolean getAreaFlag() {
        return this.areaFlag;
    }

    public final Boolean getEnable() {
        return this.enable;
    }

    public final Long getTaskId() {
        return this.taskId;
    }

    public final Integer getTaskType() {
        return this.taskType;
    }

    public final Long getUserId() {
        return this.userId;
    }

    public final void setAreaFlag(Boolean areaFlag) {
        this.areaFlag = areaFlag;
    }

    public final void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public final void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public final void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

}
