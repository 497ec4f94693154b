/*
 * Gathers the criteria for an issue query: project and area, status, sender, checkers and squad,
 * repairers and followers, tasks, category and check-item keys, time ranges, user care scopes,
 * query flags, and ordering and paging. Accessors only read and write fields, with no checks
 * between related criteria. clone makes a copy in which ten of the eleven list fields are fresh
 * ArrayLists, so a caller can adjust the copy's lists without touching the original, while other
 * references stay shared.
 */
package cn.nordalix.building.domain.biz;

import cn.nordalix.brirevio.db.dataobject.building.BuildingUserCareScope;
import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * Implementing Cloneable lets super.clone in clone() return a field-by-field copy rather than
 * throw CloneNotSupportedException.
 */
public class IssueFilterCondition implements Cloneable {
    /**
     * Every criterion is a boxed type, list or object reference, so each can be left null; a new
     * instance has all of them null.
     */
    private Long projectId;
    private Long areaId;
    private Long areaIdInPath;
    /**
     * areaId, areaIdInPath and areaIdInPathList are separate fields; setting one does not clear or
     * change the others.
     */
    private List<Long> areaIdInPathList;

    /**
     * Single-value and list forms sit side by side here and for several criteria below; this class
     * does not stop a caller from setting both.
     */
    private List<Integer> statusList;
    private Integer status;
    private Boolean checkCanAudit;

    private Long senderId;
    private Long checkSquadId;
    private List<Long> squadUserIdList;
    private List<Long> checkerIdList;

    private Long repairerId;
    /**
     * Exclusion ids sit beside the inclusion ids repairerId and repairerIdList, with no check that
     * they differ.
     */
    private Long notRepairerId;
    private Long notFollowRepairerId;
    private List<Long> repairerIdList;
    private List<Long> repairFollowersIdList;
    /**
     * Its accessors are getContaineFollowers and setContaineFollowers, without the is prefix, so
     * bean-style tools name the property containeFollowers.
     */
    private Boolean isContaineFollowers;

    private Long taskId;
    private List<Long> taskIds;

    private String categoryKeyInPath;
    private List<String> categoryKeyList;

    private String checkItemKey;
    private List<String> checkItemKeyList;

    /**
     * clone gives timeScopeList a new list, but the TimeScope objects in it, and checkTime,
     * repairFinishTime and destroyTime, are shared between original and clone.
     */
    private List<TimeScope> timeScopeList;
    private TimeScope checkTime;
    private TimeScope repairFinishTime;
    private TimeScope destroyTime;

    /**
     * Two plain Long bounds; nothing here checks that begin is not after end or that both are set.
     */
    private Long repairTimeBegin;
    private Long repairTimeEnd;
    private Boolean isRepairEmpty;

    /**
     * The one list field clone does not copy, so original and clone hold the same list and a
     * change through either shows in both.
     */
    private List<BuildingUserCareScope> userCareScopeList;

    /**
     * Boxed Boolean flags have three states, null, true and false; a caller unboxing one that was
     * never set gets a NullPointerException.
     */
    private Boolean isQueryAllMineTodo;
    private Boolean isQueryUnassignedRepairer;
    private Boolean isQueryUnassignedRepairFollowers;

    private String orderAscOrDesc;
    /**
     * A greenDAO Property names the column to order by; orderAscOrDesc is a free string with no
     * check on its value.
     */
    private Property orderProperty;
    /**
     * Written as null explicitly, which is also the default, so an unset page size or start reads
     * as null rather than 0.
     */
    private Integer limit = null;
    private Integer offset = null;

    public IssueFilterCondition() {
    }

    /**
     * Keeps the caller's list itself, not a copy; later edits by the caller change this filter,
     * and the same holds for every list setter below.
     */
    public void setAreaIdInPathList(List<Long> areaIdInPathList) {
        this.areaIdInPathList = areaIdInPathList;
    }

    /**
     * Returns the stored list itself, so changes made through it change this filter, as with every
     * list getter here.
     */
    public List<Long> getAreaIdInPathList() {
        return areaIdInPathList;
    }

    public Long getAreaIdInPath() {
        return areaIdInPath;
    }

    public void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public String getCategoryKeyInPath() {
        return categoryKeyInPath;
    }

    public void setCategoryKeyInPath(String categoryKeyInPath) {
        this.categoryKeyInPath = categoryKeyInPath;
    }

    public Long getCheckSquadId() {
        return checkSquadId;
    }

    public void setCheckSquadId(Long checkSquadId) {
        this.checkSquadId = checkSquadId;
    }

    public TimeScope getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(TimeScope checkTime) {
        this.checkTime = checkTime;
    }

    public List<Long> getCheckerIdList() {
        return checkerIdList;
    }

    public void setCheckerIdList(List<Long> checkerIdList) {
        this.checkerIdList = checkerIdList;
    }

    public Boolean getContaineFollowers() {
        return isContaineFollowers;
    }

    public void setContaineFollowers(Boolean containeFollowers) {
        isContaineFollowers = containeFollowers;
    }

    public TimeScope getDestroyTime() {
        return destroyTime;
    }

    public void setDestroyTime(TimeScope destroyTime) {
        this.destroyTime = destroyTime;
    }

    /**
     * Returns null when no limit was set, so a caller unboxing it to an int must check first.
     */
    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Long getNotFollowRepairerId() {
        return notFollowRepairerId;
    }

    public void setNotFollowRepairerId(Long notFollowRepairerId) {
        this.notFollowRepairerId = notFollowRepairerId;
    }

    public Long getNotRepairerId() {
        return notRepairerId;
    }

    public void setNotRepairerId(Long notRepairerId) {
        this.notRepairerId = notRepairerId;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public String getOrderAscOrDesc() {
        return orderAscOrDesc;
    }

    public void setOrderAscOrDesc(String orderAscOrDesc) {
        this.orderAscOrDesc = orderAscOrDesc;
    }

    public Property getOrderProperty() {
        return orderProperty;
    }

    public void setOrderProperty(Property orderProperty) {
        this.orderProperty = orderProperty;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    /**
     * Accessor names drop the is prefix of the field, as do getQueryAllMineTodo, getRepairEmpty
     * and getQueryUnassignedRepairFollowers.
     */
    public Boolean getQueryUnassignedRepairer() {
        return isQueryUnassignedRepairer;
    }

    public void setQueryUnassignedRepairer(Boolean queryUnassignedRepairer) {
        isQueryUnassignedRepairer = queryUnassignedRepairer;
    }

    public Boolean getQueryAllMineTodo() {
        return isQueryAllMineTodo;
    }

    public void setQueryAllMineTodo(Boolean queryAllMineTodo) {
        isQueryAllMineTodo = queryAllMineTodo;
    }

    public Boolean getRepairEmpty() {
        return isRepairEmpty;
    }

    public void setRepairEmpty(Boolean repairEmpty) {
        isRepairEmpty = repairEmpty;
    }

    public TimeScope getRepairFinishTime() {
        return repairFinishTime;
    }

    public void setRepairFinishTime(TimeScope repairFinishTime) {
        this.repairFinishTime = repairFinishTime;
    }

    public Long getRepairTimeBegin() {
        return repairTimeBegin;
    }

    public void setRepairTimeBegin(Long repairTimeBegin) {
        this.repairTimeBegin = repairTimeBegin;
    }

    public Long getRepairTimeEnd() {
        return repairTimeEnd;
    }

    public void setRepairTimeEnd(Long repairTimeEnd) {
        this.repairTimeEnd = repairTimeEnd;
    }

    public Long getRepairerId() {
        return repairerId;
    }

    public void setRepairerId(Long repairerId) {
        this.repairerId = repairerId;
    }

    public List<Long> getRepairerIdList() {
        return repairerIdList;
    }

    public void setRepairerIdList(List<Long> repairerIdList) {
        this.repairerIdList = repairerIdList;
    }

    public List<Long> getRepairFollowersIdList() {
        return repairFollowersIdList;
    }

    public void setRepairFollowersIdList(List<Long> repairFollowersIdList) {
        this.repairFollowersIdList = repairFollowersIdList;
    }

    public Boolean getQueryUnassignedRepairFollowers() {
        return isQueryUnassignedRepairFollowers;
    }

    public void setQueryUnassignedRepairFollowers(Boolean queryUnassignedRepairFollowers) {
        isQueryUnassignedRepairFollowers = queryUnassignedRepairFollowers;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public List<Long> getSquadUserIdList() {
        return squadUserIdList;
    }

    public void setSquadUserIdList(List<Long> squadUserIdList) {
        this.squadUserIdList = squadUserIdList;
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

    public Boolean getCheckCanAudit() {
        return checkCanAudit;
    }

    public void setCheckCanAudit(Boolean checkCanAudit) {
        this.checkCanAudit = checkCanAudit;
    }


    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public List<Long> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(List<Long> taskIds) {
        this.taskIds = taskIds;
    }

    public List<TimeScope> getTimeScopeList() {
        return timeScopeList;
    }

    public void setTimeScopeList(List<TimeScope> timeScopeList) {
        this.timeScopeList = timeScopeList;
    }

    public List<BuildingUserCareScope> getUserCareScopeList() {
        return userCareScopeList;
    }

    public void setUserCareScopeList(List<BuildingUserCareScope> userCareScopeList) {
        this.userCareScopeList = userCareScopeList;
    }

    public List<String> getCategoryKeyList() {
        return categoryKeyList;
    }

    public void setCategoryKeyList(List<String> categoryKeyList) {
        this.categoryKeyList = categoryKeyList;
    }

    public String getCheckItemKey() {
        return checkItemKey;
    }

    public void setCheckItemKey(String checkItemKey) {
        this.checkItemKey = checkItemKey;
    }

    public List<String> getCheckItemKeyList() {
        return checkItemKeyList;
    }

    public void setCheckItemKeyList(List<String> checkItemKeyList) {
        this.checkItemKeyList = checkItemKeyList;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Long getAreaId() {
        return areaId;
    }

    /**
     * Makes the copy in two steps: the ten list fields are copied first, then super.clone copies
     * every field by reference and the copied lists are set on the result, replacing the shared
     * references. The original object is not changed.
     */
    @Override
    public IssueFilterCondition clone() {
        try {
            // A list that ListUtil.isEmpty reports as empty becomes null in the clone, not
            // an empty list. Code that treats empty and null differently will see a change after
            // cloning.
            List<Integer> clonedStatusList = ListUtil.isEmpty(statusList) ? null : new ArrayList<>(statusList);
            // Each list gets the same treatment; a copy holds the same element objects, so only
            // membership, not the elements, is independent.
            List<Long> clonedTaskIds = ListUtil.isEmpty(taskIds) ? null : new ArrayList<>(taskIds);
            List<Long> clonedAreaIdInPathList = ListUtil.isEmpty(areaIdInPathList) ? null : new ArrayList<>(areaIdInPathList);
            List<String> clonedCategoryKeyList = ListUtil.isEmpty(categoryKeyList) ? null : new ArrayList<>(categoryKeyList);
            List<String> clonedCheckItemKeyList = ListUtil.isEmpty(checkItemKeyList) ? null : new ArrayList<>(checkItemKeyList);
            List<Long> clonedRepairerIdList = ListUtil.isEmpty(repairerIdList) ? null : new ArrayList<>(repairerIdList);
            List<Long> clonedRepairFollowersIdList = ListUtil.isEmpty(repairFollowersIdList) ? null : new ArrayList<>(repairFollowersIdList);
            List<Long> clonedSquadUserIdList = ListUtil.isEmpty(squadUserIdList) ? null : new ArrayList<>(squadUserIdList);
            List<Long> clonedCheckerIdList = ListUtil.isEmpty(checkerIdList) ? null : new ArrayList<>(checkerIdList);
            List<TimeScope> clonedTimeScopeList = ListUtil.isEmpty(timeScopeList) ? null : new ArrayList<>(timeScopeList);
            // super.clone copies references, so until the setters below run, the clone shares all
            // lists with the original.
            IssueFilterCondition clonedFilterCondition = (IssueFilterCondition) super.clone();
            // With statusList [1, 2], the clone gets a new list [1, 2]; adding 3 to the clone's
            // list leaves the original at [1, 2].
            clonedFilterCondition.setStatusList(clonedStatusList);
            clonedFilterCondition.setTaskIds(clonedTaskIds);
            clonedFilterCondition.setAreaIdInPathList(clonedAreaIdInPathList);
            clonedFilterCondition.setCategoryKeyList(clonedCategoryKeyList);
            clonedFilterCondition.setCheckItemKeyList(clonedCheckItemKeyList);
            clonedFilterCondition.setRepairerIdList(clonedRepairerIdList);
            clonedFilterCondition.setRepairFollowersIdList(clonedRepairFollowersIdList);
            clonedFilterCondition.setSquadUserIdList(clonedSquadUserIdList);
            clonedFilterCondition.setCheckerIdList(clonedCheckerIdList);
            clonedFilterCondition.setTimeScopeList(clonedTimeScopeList);
            return clonedFilterCondition;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
