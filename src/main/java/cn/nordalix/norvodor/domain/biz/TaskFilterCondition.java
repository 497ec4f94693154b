/*
 * Holds the criteria for filtering process-progress tasks: the project, an area and category
 * scope, a batch-check status, a task filter status, paging values and sort and group flags.
 * Callers fill it through setters and read it back through getters, and no method checks that the
 * values fit together. The clone method gives a field-by-field copy so a variant of the conditions
 * can be built without changing the original.
 */
package cn.nordalix.norvodor.domain.biz;

import cn.nordalix.norvodor.domain.enumeration.BatchCheckStatusEnum;
import cn.nordalix.norvodor.domain.enumeration.TaskFilterStatusEnum;

/**
 * 过程进度任务筛选条件
 */
public class TaskFilterCondition implements Cloneable {
    private Long projectId;
    /**
     * A primitive int, so it starts at 0 and can never be null, unlike the boxed ids beside it.
     */
    private int roleTypeCount;
    private Long filterViewAreaIdInPath;
    private String filterViewCategoryKeyInPath;

    /**
     * Each plain area or category value is stored apart from its "InPath" counterpart; no method
     * here keeps the two in step.
     */
    private Long areaId;
    private String categoryKey;
    private Long areaIdInPath;
    private String categoryKeyInPath;
    private BatchCheckStatusEnum batchCheckStatusEnum;
    private TaskFilterStatusEnum taskFilterStatusEnum;

    /**
     * Both start as null, which is not the same as an explicit zero; unboxing a null from getLimit
     * or getOffset into an int throws NullPointerException.
     */
    private Integer limit = null;
    private Integer offset = null;

    /**
     * Both flags start false, so sorting and grouping apply only after their setters are called.
     */
    private boolean sortByUpdateAt = false;
    private boolean groupByCategory = false;

    public Long getAreaId() {
        return areaId;
    }

    public Long getAreaIdInPath() {
        return areaIdInPath;
    }

    public BatchCheckStatusEnum getBatchCheckStatusEnum() {
        return batchCheckStatusEnum;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryKeyInPath() {
        return categoryKeyInPath;
    }

    public Long getFilterViewAreaIdInPath() {
        return filterViewAreaIdInPath;
    }

    public String getFilterViewCategoryKeyInPath() {
        return filterViewCategoryKeyInPath;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public Long getProjectId() {
        return projectId;
    }

    public int getRoleTypeCount() {
        return roleTypeCount;
    }

    public TaskFilterStatusEnum getTaskFilterStatusEnum() {
        return taskFilterStatusEnum;
    }

    public boolean isGroupByCategory() {
        return groupByCategory;
    }

    public boolean isSortByUpdateAt() {
        return sortByUpdateAt;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public void setBatchCheckStatusEnum(BatchCheckStatusEnum batchCheckStatusEnum) {
        this.batchCheckStatusEnum = batchCheckStatusEnum;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryKeyInPath(String categoryKeyInPath) {
        this.categoryKeyInPath = categoryKeyInPath;
    }

    public void setFilterViewAreaIdInPath(Long filterViewAreaIdInPath) {
        this.filterViewAreaIdInPath = filterViewAreaIdInPath;
    }

    public void setFilterViewCategoryKeyInPath(String filterViewCategoryKeyInPath) {
        this.filterViewCategoryKeyInPath = filterViewCategoryKeyInPath;
    }

    public void setGroupByCategory(boolean groupByCategory) {
        this.groupByCategory = groupByCategory;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setRoleTypeCount(int roleTypeCount) {
        this.roleTypeCount = roleTypeCount;
    }

    public void setSortByUpdateAt(boolean sortByUpdateAt) {
        this.sortByUpdateAt = sortByUpdateAt;
    }

    public void setTaskFilterStatusEnum(TaskFilterStatusEnum taskFilterStatusEnum) {
        this.taskFilterStatusEnum = taskFilterStatusEnum;
    }

    @Override
    public TaskFilterCondition clone() {
        // Object.clone copies every field by value. Each field is a Long, String, Integer, enum or
        // primitive, so the copy can be changed through its setters without touching the original.
        try {
            return (TaskFilterCondition) super.clone();
        } catch (Exception e) {
            // If an exception is caught, the stack trace is printed and null is returned, so a
            // caller that reaches this path gets null instead of a copy.
            e.printStackTrace();
            return null;
        }
    }
}
