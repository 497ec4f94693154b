/*
 * Holds the criteria for querying issues as a flat set of nullable fields, filled in through
 * setters and read back through getters by the code that builds the query. Setters and getters
 * pass the collection references themselves, so a list handed in or read out stays shared with the
 * caller. The two maps keyed by Long are meant to be edited one entry at a time through the update
 * methods, which create the map when it is null and drop a key when given null. clone makes new
 * containers for every list and map field, so a variant of a filter can gain or lose entries
 * without changing the source's collections.
 */
package cn.nordalix.house.domain.condition;

import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.brirevio.entity.condition.FilterCondition;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;

/**
 * Extends FilterCondition, whose own fields reach the copy only through super.clone in clone.
 * Cloneable is implemented so that super.clone, if it ends in Object.clone, does not throw
 * CloneNotSupportedException.
 */
public class IssueFilterCondition extends FilterCondition implements Cloneable {

    private Long projectId;
    private Integer status;
    private List<Integer> statusList;
    private Boolean isQueryUnassignedCategoryType;
    private List<Long> categoryTypeList;
    /**
     * Boolean flags keyed by Long. It starts as an empty map, but
     * setIsQueryUnassignedCategoryLabel(null) or clone can leave it null, which is why
     * updateIsQueryUnassignedCategoryLabel checks for null before writing.
     */
    private Map<Long, Boolean> isQueryUnassignedCategoryLabel = new HashMap<>();
    /**
     * Lists of Long ids keyed by Long. It starts empty, can become null through the setter or
     * through clone (an empty map clones to null), and is edited key by key with
     * updateCategoryLabelList.
     */
    private Map<Long, List<Long>> categoryLabelList = new HashMap<>();
    private Long taskId; // 任务 ID
    private List<Long> taskIds; // 任务 ID 列表
    private Long areaId; // 根据 areaId 筛选
    private Long areaIdInPath; // 包含指定 ID
    private List<Long> areaIdInPathList; // 包含 ID 列表
    private Boolean isAreaInPathEmpty; // areaIdInPath 是否为空
    private Boolean isAreaInPathNotEmpty; // areaIdInPath 是否非空
    private String categoryKeyInPath; // 包含指定类别 Key
    private String checkItemKey; // 检查项 key
    private List<String> categoryKeyList; // 类别 key 列表
    private List<String> checkItemKeyList; // 检查项 key 列表
    private Long senderId;
    private Boolean isCareIssue; // true 表示查询我关注的问题
    private Integer limit = null; // 分页参数
    private Integer offset = null; // 分页参数
    /**
     * A greenDAO Property, which is an entity column object rather than a column name string;
     * clone leaves the copy pointing at the same instance.
     */
    private Property orderProperty; // 根据字段排序
    private String orderAscOrDesc; // 升序或降序: asc or desc
    private Long repairTimeBegin;// 记录开始时间戳
    private Long repairTimeEnd; // 记录结束时间戳
    private Boolean isRepairEmpty;// 答复是否为空;
    private Long checkSquadId; // 检查班组Id
    private List<Long> squadUserIdList; // 班组成员 id 列表
    private Boolean isQueryUnassignedRepairer; // 查询没有当前整改责任人的问题
    private List<Long> repairerIdList; // 当前整改责任人列表
    private Boolean isQueryUnassignedRepairerFollowers; // 查询没有当前关注责任人的问题
    private List<Long> repairerFollowersIdList; // 当前关注责任人列表
    private List<Long> repairerOrFollowersIdList;
    private Boolean isContaineFollowers; // 检索的条件中是否包含关注人
    private List<Long> checkerIdList;// 检查人Id列表
    private List<TimeScope> timeScopeList; // 检测时间集合
    /**
     * checkTime, repairFinishTime and destroyTime are single TimeScope references that clone does
     * not copy, so a clone and its source share them; only timeScopeList gets a new list.
     */
    private TimeScope checkTime; // 检测时间
    private TimeScope repairFinishTime; // 截止时间
    private TimeScope destroyTime; // 销项时间
    private Long notRepairerId; // 排除整改人
    private Long notFollowRepairerId; // 排除关注人
    private List<Integer> uploadStatusList; // 上传状态列表
    private List<Integer> seriousList;// 是否严重
    private List<Integer> refundList;//是否退款

    private List<Integer> returnDownList;//是否退下

    public Long getAreaId() {
        return areaId;
    }

    public Long getAreaIdInPath() {
        return areaIdInPath;
    }

    public List<Long> getAreaIdInPathList() {
        return areaIdInPathList;
    }

    /**
     * Like every Boolean getter here, this returns the wrapper, which is null until set; assigning
     * it straight to a primitive boolean would throw NullPointerException on null.
     */
    public Boolean getAreaInPathEmpty() {
        return isAreaInPathEmpty;
    }

    public Boolean getAreaInPathNotEmpty() {
        return isAreaInPathNotEmpty;
    }

    public String getCategoryKeyInPath() {
        return categoryKeyInPath;
    }

    public List<String> getCategoryKeyList() {
        return categoryKeyList;
    }

    /**
     * Returns the live map, not a copy, so entries the caller adds or removes land in this
     * condition. It may be null after setCategoryLabelList(null) or on a clone whose source map
     * was empty.
     */
    public Map<Long, List<Long>> getCategoryLabelList() {
        return categoryLabelList;
    }

    public List<Long> getCategoryTypeList() {
        return categoryTypeList;
    }

    public String getCheckItemKey() {
        return checkItemKey;
    }

    public List<String> getCheckItemKeyList() {
        return checkItemKeyList;
    }

    public Long getCheckSquadId() {
        return checkSquadId;
    }

    public TimeScope getCheckTime() {
        return checkTime;
    }

    public List<Long> getCheckerIdList() {
        return checkerIdList;
    }

    public Boolean getContaineFollowers() {
        return isContaineFollowers;
    }

    public TimeScope getDestroyTime() {
        return destroyTime;
    }

    public Boolean getIsCareIssue() {
        return isCareIssue;
    }

    /**
     * Returns the live map, which is null on a clone made from a condition whose map was empty.
     */
    public Map<Long, Boolean> getIsQueryUnassignedCategoryLabel() {
        return isQueryUnassignedCategoryLabel;
    }

    public Integer getLimit() {
        return limit;
    }

    public Long getNotFollowRepairerId() {
        return notFollowRepairerId;
    }

    public Long getNotRepairerId() {
        return notRepairerId;
    }

    public Integer getOffset() {
        return offset;
    }

    public String getOrderAscOrDesc() {
        return orderAscOrDesc;
    }

    public Property getOrderProperty() {
        return orderProperty;
    }

    public Long getProjectId() {
        return projectId;
    }

    public Boolean getQueryUnassignedCategoryType() {
        return isQueryUnassignedCategoryType;
    }

    public Boolean getQueryUnassignedRepairer() {
        return isQueryUnassignedRepairer;
    }

    public Boolean getQueryUnassignedRepairerFollowers() {
        return isQueryUnassignedRepairerFollowers;
    }

    public List<Integer> getRefundList() {
        return refundList;
    }

    public Boolean getRepairEmpty() {
        return isRepairEmpty;
    }

    public TimeScope getRepairFinishTime() {
        return repairFinishTime;
    }

    public Long getRepairTimeBegin() {
        return repairTimeBegin;
    }

    public Long getRepairTimeEnd() {
        return repairTimeEnd;
    }

    public List<Long> getRepairerFollowersIdList() {
        return repairerFollowersIdList;
    }

    public List<Long> getRepairerIdList() {
        return repairerIdList;
    }

    public List<Long> getRepairerOrFollowersIdList() {
        return repairerOrFollowersIdList;
    }

    public List<Integer> getReturnDownList() {
        return returnDownList;
    }

    public Long getSenderId() {
        return senderId;
    }

    public List<Integer> getSeriousList() {
        return seriousList;
    }

    public List<Long> getSquadUserIdList() {
        return squadUserIdList;
    }

    public Integer getStatus() {
        return status;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public Long getTaskId() {
        return taskId;
    }

    public List<Long> getTaskIds() {
        return taskIds;
    }

    public List<TimeScope> getTimeScopeList() {
        return timeScopeList;
    }

    public List<Integer> getUploadStatusList() {
        return uploadStatusList;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public void setAreaIdInPathList(List<Long> areaIdInPathList) {
        this.areaIdInPathList = areaIdInPathList;
    }

    public void setAreaInPathEmpty(Boolean areaInPathEmpty) {
        isAreaInPathEmpty = areaInPathEmpty;
    }

    public void setAreaInPathNotEmpty(Boolean areaInPathNotEmpty) {
        isAreaInPathNotEmpty = areaInPathNotEmpty;
    }

    public void setCategoryKeyInPath(String categoryKeyInPath) {
        this.categoryKeyInPath = categoryKeyInPath;
    }

    public void setCategoryKeyList(List<String> categoryKeyList) {
        this.categoryKeyList = categoryKeyList;
    }

    public void setCategoryLabelList(Map<Long, List<Long>> categoryLabelList) {
        this.categoryLabelList = categoryLabelList;
    }

    public void setCategoryTypeList(List<Long> categoryTypeList) {
        this.categoryTypeList = categoryTypeList;
    }

    public void setCheckItemKey(String checkItemKey) {
        this.checkItemKey = checkItemKey;
    }

    public void setCheckItemKeyList(List<String> checkItemKeyList) {
        this.checkItemKeyList = checkItemKeyList;
    }

    public void setCheckSquadId(Long checkSquadId) {
        this.checkSquadId = checkSquadId;
    }

    public void setCheckTime(TimeScope checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheckerIdList(List<Long> checkerIdList) {
        this.checkerIdList = checkerIdList;
    }

    public void setContaineFollowers(Boolean containeFollowers) {
        isContaineFollowers = containeFollowers;
    }

    public void setDestroyTime(TimeScope destroyTime) {
        this.destroyTime = destroyTime;
    }

    public void setIsCareIssue(Boolean isCareIssue) {
        this.isCareIssue = isCareIssue;
    }

    public void setIsQueryUnassignedCategoryLabel(Map<Long, Boolean> isQueryUnassignedCategoryLabel) {
        this.isQueryUnassignedCategoryLabel = isQueryUnassignedCategoryLabel;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setNotFollowRepairerId(Long notFollowRepairerId) {
        this.notFollowRepairerId = notFollowRepairerId;
    }

    public void setNotRepairerId(Long notRepairerId) {
        this.notRepairerId = notRepairerId;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setOrderAscOrDesc(String orderAscOrDesc) {
        this.orderAscOrDesc = orderAscOrDesc;
    }

    public void setOrderProperty(Property orderProperty) {
        this.orderProperty = orderProperty;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setQueryUnassignedCategoryType(Boolean queryUnassignedCategoryType) {
        isQueryUnassignedCategoryType = queryUnassignedCategoryType;
    }

    public void setQueryUnassignedRepairer(Boolean queryUnassignedRepairer) {
        isQueryUnassignedRepairer = queryUnassignedRepairer;
    }

    public void setQueryUnassignedRepairerFollowers(Boolean queryUnassignedRepairerFollowers) {
        isQueryUnassignedRepairerFollowers = queryUnassignedRepairerFollowers;
    }

    public void setRefundList(List<Integer> refundList) {
        this.refundList = refundList;
    }

    public void setRepairEmpty(Boolean repairEmpty) {
        isRepairEmpty = repairEmpty;
    }

    public void setRepairFinishTime(TimeScope repairFinishTime) {
        this.repairFinishTime = repairFinishTime;
    }

    public void setRepairTimeBegin(Long repairTimeBegin) {
        this.repairTimeBegin = repairTimeBegin;
    }

    public void setRepairTimeEnd(Long repairTimeEnd) {
        this.repairTimeEnd = repairTimeEnd;
    }

    public void setRepairerFollowersIdList(List<Long> repairerFollowersIdList) {
        this.repairerFollowersIdList = repairerFollowersIdList;
    }

    public void setRepairerIdList(List<Long> repairerIdList) {
        this.repairerIdList = repairerIdList;
    }

    public void setRepairerOrFollowersIdList(List<Long> repairerOrFollowersIdList) {
        this.repairerOrFollowersIdList = repairerOrFollowersIdList;
    }

    public void setReturnDownList(List<Integer> returnDownList) {
        this.returnDownList = returnDownList;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public void setSeriousList(List<Integer> seriousList) {
        this.seriousList = seriousList;
    }

    public void setSquadUserIdList(List<Long> squadUserIdList) {
        this.squadUserIdList = squadUserIdList;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list also change this filter; only
     * clone makes its own copy.
     */
    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setTaskIds(List<Long> taskIds) {
        this.taskIds = taskIds;
    }

    public void setTimeScopeList(List<TimeScope> timeScopeList) {
        this.timeScopeList = timeScopeList;
    }

    public void setUploadStatusList(List<Integer> uploadStatusList) {
        this.uploadStatusList = uploadStatusList;
    }

    @Override
    public String toString() {
        // Prints only the fields declared in this class, not those of FilterCondition. String
        // fields are wrapped in single quotes, so a null categoryKeyInPath prints as
        // categoryKeyInPath='null', while lists, maps and TimeScope values print through their own
        // toString.
        return "IssueFilterCondition{" +
                "projectId=" + projectId +
                ", status=" + status +
                ", statusList=" + statusList +
                ", isQueryUnassignedCategoryType=" + isQueryUnassignedCategoryType +
                ", categoryTypeList=" + categoryTypeList +
                ", isQueryUnassignedCategoryLabel=" + isQueryUnassignedCategoryLabel +
                ", categoryLabelList=" + categoryLabelList +
                ", taskId=" + taskId +
                ", taskIds=" + taskIds +
                ", areaId=" + areaId +
                ", areaIdInPath=" + areaIdInPath +
                ", areaIdInPathList=" + areaIdInPathList +
                ", isAreaInPathEmpty=" + isAreaInPathEmpty +
                ", isAreaInPathNotEmpty=" + isAreaInPathNotEmpty +
                ", categoryKeyInPath='" + categoryKeyInPath + '\'' +
                ", checkItemKey='" + checkItemKey + '\'' +
                ", categoryKeyList=" + categoryKeyList +
                ", checkItemKeyList=" + checkItemKeyList +
                ", senderId=" + senderId +
                ", isCareIssue=" + isCareIssue +
                ", limit=" + limit +
                ", offset=" + offset +
                ", orderProperty=" + orderProperty +
                ", orderAscOrDesc='" + orderAscOrDesc + '\'' +
                ", repairTimeBegin=" + repairTimeBegin +
                ", repairTimeEnd=" + repairTimeEnd +
                ", isRepairEmpty=" + isRepairEmpty +
                ", checkSquadId=" + checkSquadId +
                ", squadUserIdList=" + squadUserIdList +
                ", isQueryUnassignedRepairer=" + isQueryUnassignedRepairer +
                ", repairerIdList=" + repairerIdList +
                ", isQueryUnassignedRepairerFollowers=" + isQueryUnassignedRepairerFollowers +
                ", repairerFollowersIdList=" + repairerFollowersIdList +
                ", repairerOrFollowersIdList=" + repairerOrFollowersIdList +
                ", isContaineFollowers=" + isContaineFollowers +
                ", checkerIdList=" + checkerIdList +
                ", timeScopeList=" + timeScopeList +
                ", checkTime=" + checkTime +
                ", repairFinishTime=" + repairFinishTime +
                ", destroyTime=" + destroyTime +
                ", notRepairerId=" + notRepairerId +
                ", notFollowRepairerId=" + notFollowRepairerId +
                ", uploadStatusList=" + uploadStatusList +
                ", seriousList=" + seriousList +
                ", refundList=" + refundList +
                ", returnDownList=" + returnDownList +
                '}';
    }

    /**
     * Sets or clears the id list for one key. The map is recreated when null, so the call also
     * works after setCategoryLabelList(null) or on a clone. A null value removes the key instead
     * of storing null, while an empty list is stored as it is. For example,
     * updateCategoryLabelList(7L, [3, 4]) followed by updateCategoryLabelList(7L, null) leaves no
     * entry for 7. A non-null list is stored by reference, not copied.
     */
    public void updateCategoryLabelList(Long key, List<Long> value) {
        if (this.categoryLabelList == null) {
            this.categoryLabelList = new HashMap<>();
        }
        if (value == null) {
            this.categoryLabelList.remove(key);
        } else {
            this.categoryLabelList.put(key, value);
        }
    }

    /**
     * Follows the same rules as updateCategoryLabelList, applied to the Boolean map, so an absent
     * key and false are kept apart. For example, updateIsQueryUnassignedCategoryLabel(7L, false)
     * keeps an entry 7=false, and a later call with null deletes it.
     */
    public void updateIsQueryUnassignedCategoryLabel(Long key, Boolean value) {
        if (this.isQueryUnassignedCategoryLabel == null) {
            this.isQueryUnassignedCategoryLabel = new HashMap<>();
        }
        if (value == null) {
            this.isQueryUnassignedCategoryLabel.remove(key);
        } else {
            this.isQueryUnassignedCategoryLabel.put(key, value);
        }
    }

    /**
     * Builds every new collection first, then takes a field-by-field copy from super.clone and
     * overwrites that copy's collection fields through its setters. Without that overwrite the
     * copy would hold the same list and map objects as this condition. Any exception in the block,
     * including one from super.clone, is caught, so a failure comes back as null rather than as a
     * thrown exception.
     */
    @Override
    public IssueFilterCondition clone() {
        try {
            List<Integer> statusListNew = null;
            // The copy is made only when ListUtil.isEmpty reports the list as not empty; otherwise
            // the clone's field stays null. For example, a statusList of [1, 2] clones to a new
            // list [1, 2]. Each list below follows the same pattern.
            if (!ListUtil.isEmpty(statusList)) {
                statusListNew = new ArrayList<>();
                statusListNew.addAll(statusList);
            }

            List<Long> categoryTypeListNew = null;
            if (!ListUtil.isEmpty(categoryTypeList)) {
                categoryTypeListNew = new ArrayList<>();
                categoryTypeListNew.addAll(categoryTypeList);
            }

            Map<Long, Boolean> isQueryUnassignedCategoryLabelNew = null;
            // An empty map is not copied, so the clone gets null where the original had {}. A
            // condition whose maps were never updated therefore clones with both maps null.
            if (isQueryUnassignedCategoryLabel != null && !isQueryUnassignedCategoryLabel.isEmpty()) {
                isQueryUnassignedCategoryLabelNew = new HashMap<>();
                for (Map.Entry<Long, Boolean> entry : isQueryUnassignedCategoryLabel.entrySet()) {
                    isQueryUnassignedCategoryLabelNew.put(entry.getKey(), entry.getValue());
                }
            }

            Map<Long, List<Long>> categoryLabelListNew = null;
            if (categoryLabelList != null && !categoryLabelList.isEmpty()) {
                categoryLabelListNew = new HashMap<>();
                for (Map.Entry<Long, List<Long>> entry : categoryLabelList.entrySet()) {
                    // Only the map is new: each List value is the same object as in the original,
                    // so editing one of those lists in place through either condition changes
                    // both.
                    categoryLabelListNew.put(entry.getKey(), entry.getValue());
                }
            }

            List<Long> taskIdsNew = null;
            if (!ListUtil.isEmpty(taskIds)) {
                taskIdsNew = new ArrayList<>();
                taskIdsNew.addAll(taskIds);
            }

            List<Long> areaIdInPathListNew = null;
            if (!ListUtil.isEmpty(areaIdInPathList)) {
                areaIdInPathListNew = new ArrayList<>();
                areaIdInPathListNew.addAll(areaIdInPathList);
            }

            List<String> categoryKeyListNew = null;
            if (!ListUtil.isEmpty(categoryKeyList)) {
                categoryKeyListNew = new ArrayList<>();
                categoryKeyListNew.addAll(categoryKeyList);
            }

            List<String> checkItemKeyListNew = null;
            if (!ListUtil.isEmpty(checkItemKeyList)) {
                checkItemKeyListNew = new ArrayList<>();
                checkItemKeyListNew.addAll(checkItemKeyList);
            }

            List<Long> repairerIdListNew = null;
            if (!ListUtil.isEmpty(repairerIdList)) {
                repairerIdListNew = new ArrayList<>();
                repairerIdListNew.addAll(repairerIdList);
            }

            List<Long> repairerFollowersIdListNew = null;
            if (!ListUtil.isEmpty(repairerFollowersIdList)) {
                repairerFollowersIdListNew = new ArrayList<>();
                repairerFollowersIdListNew.addAll(repairerFollowersIdList);
            }

            List<Long> repairerOrFollowersIdListNew = null;
            if (!ListUtil.isEmpty(repairerOrFollowersIdList)) {
                repairerOrFollowersIdListNew = new ArrayList<>();
                repairerOrFollowersIdListNew.addAll(repairerOrFollowersIdList);
            }

            List<Long> squadUserIdListNew = null;
            if (!ListUtil.isEmpty(squadUserIdList)) {
                squadUserIdListNew = new ArrayList<>();
                squadUserIdListNew.addAll(squadUserIdList);
            }

            List<Long> checkerIdListNew = null;
            if (!ListUtil.isEmpty(checkerIdList)) {
                checkerIdListNew = new ArrayList<>();
                checkerIdListNew.addAll(checkerIdList);
            }

            List<TimeScope> timeScopeListNew = null;
            if (!ListUtil.isEmpty(timeScopeList)) {
                timeScopeListNew = new ArrayList<>();
                // The new list holds the same TimeScope objects as the original's.
                timeScopeListNew.addAll(timeScopeList);
            }

            List<Integer> uploadStatusListNew = null;
            if (!ListUtil.isEmpty(uploadStatusList)) {
                uploadStatusListNew = new ArrayList<>();
                uploadStatusListNew.addAll(uploadStatusList);
            }

            List<Integer> seriousListNew = null;
            if (!ListUtil.isEmpty(seriousList)) {
                seriousListNew = new ArrayList<>();
                seriousListNew.addAll(seriousList);
            }

            List<Integer> refundListNew = null;
            if (!ListUtil.isEmpty(refundList)) {
                refundListNew = new ArrayList<>();
                refundListNew.addAll(refundList);
            }

            List<Integer> returnDownListNew = null;
            if (!ListUtil.isEmpty(returnDownList)) {
                returnDownListNew = new ArrayList<>();
                returnDownListNew.addAll(returnDownList);
            }

            // super.clone copies every field by reference, so at this point the collection fields
            // still point at this object's collections. The setters that follow replace them with
            // the copies made above, while the scalars, the three TimeScope fields and
            // orderProperty stay shared.
            IssueFilterCondition condition = (IssueFilterCondition) super.clone();
            condition.setStatusList(statusListNew);
            condition.setCategoryTypeList(categoryTypeListNew);
            condition.setIsQueryUnassignedCategoryLabel(isQueryUnassignedCategoryLabelNew);
            condition.setCategoryLabelList(categoryLabelListNew);
            condition.setTaskIds(taskIdsNew);
            condition.setAreaIdInPathList(areaIdInPathListNew);
            condition.setCategoryKeyList(categoryKeyListNew);
            condition.setCheckItemKeyList(checkItemKeyListNew);
            condition.setRepairerIdList(repairerIdListNew);
            condition.setRepairerFollowersIdList(repairerFollowersIdListNew);
            condition.setRepairerOrFollowersIdList(repairerOrFollowersIdListNew);
            condition.setSquadUserIdList(squadUserIdListNew);
            condition.setCheckerIdList(checkerIdListNew);
            condition.setTimeScopeList(timeScopeListNew);
            condition.setUploadStatusList(uploadStatusListNew);
            condition.setSeriousList(seriousListNew);
            condition.setRefundList(refundListNew);
            condition.setReturnDownList(returnDownListNew);
            return condition;
        } catch (Exception ex) {
            // The trace goes to standard error and the method returns null, so a caller has to
            // check the result before using it.
            ex.printStackTrace();
            return null;
        }
    }
}
