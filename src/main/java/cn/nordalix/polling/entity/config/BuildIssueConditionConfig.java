/*
 * Holds the conditions for building an issue query. The task id and role type list are fixed by
 * the constructor, and the constructor is the only way to set them. Category path keys, issue
 * uuids, quick filter and time filter stay null, and the care flag stays false, until their
 * setters are called. The class is Serializable, which only holds while every field type it stores
 * is serializable.
 */
package cn.nordalix.polling.entity.config;

import java.io.Serializable;
import java.util.List;

public class BuildIssueConditionConfig implements Serializable {
    private Long taskId;
    private List<Integer> roleTypeList;
    private List<String> categoryKeysInPath;
    private List<String> issueUuids;
    private String quickFilter;
    private String timeFilter;
    private boolean isCare;

    public BuildIssueConditionConfig(Long taskId, List<Integer> roleTypeList) {
        this.taskId = taskId;
        this.roleTypeList = roleTypeList;
    }

    public List<String> getCategoryKeysInPath() {
        return categoryKeysInPath;
    }

    public List<String> getIssueUuids() {
        return issueUuids;
    }

    public String getQuickFilter() {
        return quickFilter;
    }

    public List<Integer> getRoleTypeList() {
        return roleTypeList;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getTimeFilter() {
        return timeFilter;
    }

    public boolean isCare() {
        return isCare;
    }

    public void setCare(boolean care) {
        isCare = care;
    }

    /**
     * Named setCategoryKeyInPathList rather than after the field or its getter, so callers must
     * use this exact name.
     */
    public void setCategoryKeyInPathList(List<String> categoryKeysInPath) {
        this.categoryKeysInPath = categoryKeysInPath;
    }

    public void setIssueUuids(List<String> issueUuids) {
        this.issueUuids = issueUuids;
    }

    public void setQuickFilter(String quickFilter) {
        this.quickFilter = quickFilter;
    }

    public void setTimeFilter(String timeFilter) {
        this.timeFilter = timeFilter;
    }
}
