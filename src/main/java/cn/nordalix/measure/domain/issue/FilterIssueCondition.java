/*
 * Mutable set of criteria for querying issues. Every field is a nullable wrapper or list and
 * starts null. The protected constructor keeps creation within the package or subclasses, here
 * through IssueConditionBuilder, which sets the task and user ids and then adds role-based
 * criteria. Callers adjust fields with the setters, can clear the filters with resetCondition
 * while keeping the task and user, and copy the whole object with clone.
 */
package cn.nordalix.measure.domain.issue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Cloneable so that super.clone in clone() does not throw. Implements Serializable so a
 * condition can be written out whole, which works as long as its lists are serializable too.
 */
public class FilterIssueCondition implements Cloneable, Serializable {
    private Long taskFilterId;
    private List<Integer> statusList;
    private String regionUuid;
    private List<String> zoneUuidList;
    private Long squadId;
    private Long repairerId;
    private String categoryKey;
    private List<String> categoryKeyList;
    private String categoryKeyInPath;
    private List<String> categoryKeyInPathList;
    private Long areaId;
    private Long areaIdInPath;
    private List<Long> areaIdList;
    private Long repairTimeBegin;
    private Long repairTimeEnd;
    private Long userId;
    private Long taskId;
    private Boolean isRepairEmpty;
    private Boolean isClosed;
    private Long filterRepairerId;

    // 表示按 updateAt 排序
    private Boolean isOrderByUpdateAt;

    /**
     * Setting these to null explicitly matches the default, and resetCondition returns them to
     * null as well.
     */
    private Integer limit = null;
    private Integer offset = null;

    /**
     * Kept protected so that outside the package, code obtains instances through
     * IssueConditionBuilder's factory methods.
     */
    protected FilterIssueCondition() {
    }

    public Long getAreaId() {
        return areaId;
    }

    public Long getAreaIdInPath() {
        return areaIdInPath;
    }

    public List<Long> getAreaIdList() {
        return areaIdList;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryKeyInPath() {
        return categoryKeyInPath;
    }

    public List<String> getCategoryKeyInPathList() {
        return categoryKeyInPathList;
    }

    public List<String> getCategoryKeyList() {
        return categoryKeyList;
    }

    /**
     * Returns a Boolean that may be null. Unboxing it directly into a boolean would throw a
     * NullPointerException, which applies equally to getRepairEmpty and getOrderByUpdateAt.
     */
    public Boolean getClosed() {
        return isClosed;
    }

    public Long getFilterRepairerId() {
        return filterRepairerId;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public Boolean getOrderByUpdateAt() {
        return isOrderByUpdateAt;
    }

    public String getRegionUuid() {
        return regionUuid;
    }

    public Boolean getRepairEmpty() {
        return isRepairEmpty;
    }

    public Long getRepairTimeBegin() {
        return repairTimeBegin;
    }

    public Long getRepairTimeEnd() {
        return repairTimeEnd;
    }

    public Long getRepairerId() {
        return repairerId;
    }

    public Long getSquadId() {
        return squadId;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public Long getTaskFilterId() {
        return taskFilterId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public Long getUserId() {
        return userId;
    }

    public List<String> getZoneUuidList() {
        return zoneUuidList;
    }

    /**
     * Clears every filter field, paging included, but deliberately leaves taskId and userId set.
     * The condition therefore stays tied to the same task and user after the reset.
     */
    public void resetCondition() {
        taskFilterId = null;
        statusList = null;
        regionUuid = null;
        zoneUuidList = null;
        squadId = null;
        repairerId = null;
        categoryKey = null;
        categoryKeyList = null;
        categoryKeyInPath = null;
        categoryKeyInPathList = null;
        areaId = null;
        areaIdInPath = null;
        areaIdList = null;
        repairTimeBegin = null;
        repairTimeEnd = null;
        isRepairEmpty = null;
        limit = null;
        offset = null;
        isClosed = null;
        filterRepairerId = null;
        isOrderByUpdateAt = null;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public void setAreaIdList(List<Long> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryKeyInPath(String categoryKeyInPath) {
        this.categoryKeyInPath = categoryKeyInPath;
    }

    public void setCategoryKeyInPathList(List<String> categoryKeyInPathList) {
        this.categoryKeyInPathList = categoryKeyInPathList;
    }

    public void setCategoryKeyList(List<String> categoryKeyList) {
        this.categoryKeyList = categoryKeyList;
    }

    public void setClosed(Boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setFilterRepairerId(Long filterRepairerId) {
        this.filterRepairerId = filterRepairerId;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setOrderByUpdateAt(Boolean orderByUpdateAt) {
        isOrderByUpdateAt = orderByUpdateAt;
    }

    public void setRegionUuid(String regionUuid) {
        this.regionUuid = regionUuid;
    }

    public void setRepairEmpty(Boolean repairEmpty) {
        isRepairEmpty = repairEmpty;
    }

    public void setRepairTimeBegin(Long repairTimeBegin) {
        this.repairTimeBegin = repairTimeBegin;
    }

    public void setRepairTimeEnd(Long repairTimeEnd) {
        this.repairTimeEnd = repairTimeEnd;
    }

    public void setRepairerId(Long repairerId) {
        this.repairerId = repairerId;
    }

    public void setSquadId(Long squadId) {
        this.squadId = squadId;
    }

    /**
     * Convenience form of setStatusList. A non-null status is wrapped in a fresh one-element list,
     * so setStatus(2) gives [2]. A null status clears the list entirely.
     */
    public void setStatus(Integer status) {
        if (status == null) {
            statusList = null;
        } else {
            statusList = new ArrayList<>();
            statusList.add(status);
        }
    }

    /**
     * Stores the caller's list reference as it is. Later changes the caller makes to that list
     * therefore change this condition too.
     */
    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public void setTaskFilterId(Long taskFilterId) {
        this.taskFilterId = taskFilterId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Always replaces any earlier zone list with a new list holding just this one uuid.
     */
    public void setZoneUuid(String zoneUuid) {
        this.zoneUuidList = new ArrayList<>();
        zoneUuidList.add(zoneUuid);
    }

    public void setZoneUuidList(List<String> zoneUuidList) {
        this.zoneUuidList = zoneUuidList;
    }

    /**
     * Object.clone makes a shallow copy. Wrapper fields are immutable, but the list fields are
     * shared between the original and the copy. A null return happens only when the catch block
     * runs.
     */
    @Override
    public FilterIssueCondition clone() {
        try {
            return (FilterIssueCondition) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
