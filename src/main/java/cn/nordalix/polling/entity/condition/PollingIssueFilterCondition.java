/*
 * Holds the optional criteria for an issue query as plain get/set pairs that store exactly what
 * they are given. The criteria are identifiers, single values and lists for status, category key
 * and area, plus paging and ordering. Callers fill only the fields they need, and every field
 * starts out null. toString prints every field for logging. clone produces a condition whose six
 * list fields are fresh ArrayLists, so a caller can copy a base condition and change its lists
 * without touching the original.
 */
package cn.nordalix.polling.entity.condition;

import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * 问题查询过滤条件
 */

public class PollingIssueFilterCondition implements Cloneable{

    /**
     * Each field is a boxed type so that null can be held; nothing here sets a default except
     * limit and offset, which are explicitly null and so match the implicit default anyway.
     */
    private Long projectId;
    private Long taskId;
    private String zoneUuid;
    /**
     * Like the other list fields, this is stored by reference by its setter; only clone makes a
     * copy.
     */
    private List<String> issueUuids;
    /**
     * A single status and a status list can both be set; nothing here checks that they agree or
     * makes one override the other.
     */
    private Integer status;
    private List<Integer> statusList;
    private String categoryKey;
    private List<String> categoryKeyList;
    private String categoryKeyInPath;
    private List<String> categoryKeyInPathList;
    private Long areaId;
    private Long areaIdInPath;
    private List<Long> areaIdInPathList;
    private List<Long> areaIdList;
    private Long repairerId;
    private Boolean isExceed; // 超限
    private Boolean isNoLimit; // 不限制
    /**
     * greenDAO Property supplied by the caller; clone shares this same instance with the copy
     * rather than duplicating it.
     */
    private Property orderProperty; // 排序字段
    private String orderAscOrDesc; // 升降序排列(ASC为升序，DESC为降序）
    /**
     * Paging values for the query result; both start as null rather than zero.
     */
    private Integer limit = null;
    private Integer offset = null;
    private Boolean uploadFlag;
    private Boolean isCareIssue;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public List<String> getIssueUuids() {
        return issueUuids;
    }

    public void setIssueUuids(List<String> issueUuids) {
        this.issueUuids = issueUuids;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public List<String> getCategoryKeyList() {
        return categoryKeyList;
    }

    public void setCategoryKeyList(List<String> categoryKeyList) {
        this.categoryKeyList = categoryKeyList;
    }

    public String getCategoryKeyInPath() {
        return categoryKeyInPath;
    }

    public void setCategoryKeyInPath(String categoryKeyInPath) {
        this.categoryKeyInPath = categoryKeyInPath;
    }

    public List<String> getCategoryKeyInPathList() {
        return categoryKeyInPathList;
    }

    public void setCategoryKeyInPathList(List<String> categoryKeyInPathList) {
        this.categoryKeyInPathList = categoryKeyInPathList;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Long getAreaIdInPath() {
        return areaIdInPath;
    }

    public void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public List<Long> getAreaIdInPathList() {
        return areaIdInPathList;
    }

    public void setAreaIdInPathList(List<Long> areaIdInPathList) {
        this.areaIdInPathList = areaIdInPathList;
    }

    public List<Long> getAreaIdList() {
        return areaIdList;
    }

    public void setAreaIdList(List<Long> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public Long getRepairerId() {
        return repairerId;
    }

    public void setRepairerId(Long repairerId) {
        this.repairerId = repairerId;
    }

    /**
     * These accessors drop the is prefix, so under bean naming the property reads as exceed; the
     * same holds for noLimit and careIssue.
     */
    public Boolean getExceed() {
        return isExceed;
    }

    public void setExceed(Boolean exceed) {
        isExceed = exceed;
    }

    public Boolean getNoLimit() {
        return isNoLimit;
    }

    public void setNoLimit(Boolean noLimit) {
        isNoLimit = noLimit;
    }

    public Property getOrderProperty() {
        return orderProperty;
    }

    public void setOrderProperty(Property orderProperty) {
        this.orderProperty = orderProperty;
    }

    public String getOrderAscOrDesc() {
        return orderAscOrDesc;
    }

    public void setOrderAscOrDesc(String orderAscOrDesc) {
        this.orderAscOrDesc = orderAscOrDesc;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Boolean getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(Boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public Boolean getCareIssue() {
        return isCareIssue;
    }

    public void setCareIssue(Boolean careIssue) {
        isCareIssue = careIssue;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and lists print through their own toString,
        // so a null string field shows as 'null' in quotes while a null list shows as bare null.
        return "PollingIssueFilterCondition{" +
                "projectId=" + projectId +
                ", taskId=" + taskId +
                ", zoneUuid='" + zoneUuid + '\'' +
                ", issueUuids=" + issueUuids +
                ", status=" + status +
                ", statusList=" + statusList +
                ", categoryKey='" + categoryKey + '\'' +
                ", categoryKeyList=" + categoryKeyList +
                ", categoryKeyInPath='" + categoryKeyInPath + '\'' +
                ", categoryKeyInPathList=" + categoryKeyInPathList +
                ", areaId=" + areaId +
                ", areaIdInPath=" + areaIdInPath +
                ", areaIdInPathList=" + areaIdInPathList +
                ", areaIdList=" + areaIdList +
                ", repairerId=" + repairerId +
                ", isExceed=" + isExceed +
                ", isNoLimit=" + isNoLimit +
                ", orderProperty=" + orderProperty +
                ", orderAscOrDesc='" + orderAscOrDesc + '\'' +
                ", limit=" + limit +
                ", offset=" + offset +
                ", uploadFlag=" + uploadFlag +
                ", isCareIssue=" + isCareIssue +
                '}';
    }

    /**
     * Copies the object field by field through Object.clone, then replaces each of the six list
     * fields with a new ArrayList, so list edits on either object stay apart; the elements
     * themselves are shared, which is harmless for the immutable String, Integer and Long values.
     */
    @Override
    public PollingIssueFilterCondition clone() {
        try {
            List<Integer> newStatusList = new ArrayList<>();
            // The copy is filled only when ListUtil reports the source non-empty; otherwise the
            // clone gets a new empty list in place of the original reference.
            if (!ListUtil.isEmpty(statusList)) {
                newStatusList.addAll(statusList);
            }

            List<String> newCategoryKeyList = new ArrayList<>();
            if (!ListUtil.isEmpty(categoryKeyList)) {
                newCategoryKeyList.addAll(categoryKeyList);
            }

            List<String> newCategoryKeyInPathList = new ArrayList<>();
            if (!ListUtil.isEmpty(categoryKeyInPathList)) {
                newCategoryKeyInPathList.addAll(categoryKeyInPathList);
            }

            List<Long> newAreaIdListList = new ArrayList<>();
            if (!ListUtil.isEmpty(areaIdList)) {
                newAreaIdListList.addAll(areaIdList);
            }

            List<Long> newAreaIdInPathListList = new ArrayList<>();
            if (!ListUtil.isEmpty(areaIdInPathList)) {
                newAreaIdInPathListList.addAll(areaIdInPathList);
            }

            // issueUuids gets the same treatment written as an if/else, where both branches create
            // a new list, so it ends up like the lists above.
            List<String> newIssueUuids;
            if (!ListUtil.isEmpty(issueUuids)) {
                newIssueUuids = new ArrayList<>();
                newIssueUuids.addAll(issueUuids);
            } else {
                newIssueUuids = new ArrayList<>();
            }

            // The shallow copy is taken after the new lists are built, and they are then set into
            // it, overwriting the references Object.clone copied from the original.
            PollingIssueFilterCondition condition = (PollingIssueFilterCondition) super.clone();
            condition.setStatusList(newStatusList);
            condition.setCategoryKeyList(newCategoryKeyList);
            condition.setCategoryKeyInPathList(newCategoryKeyInPathList);
            condition.setAreaIdList(newAreaIdListList);
            condition.setAreaIdInPathList(newAreaIdInPathListList);
            condition.setIssueUuids(newIssueUuids);

            return condition;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
