/*
 * Mutable set of optional issue filters, ordering and paging, passed to RoutingIssueService's
 * count and query methods. Every field is a reference type, so each can be null, and limit and
 * offset start as null. clone gives a shallow copy that has its own status list, so a caller can
 * change statuses on the copy without touching the original.
 */
package cn.nordalix.routing.entity.condition;

import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

public class IssueFilterCondition implements Cloneable {

    private Long taskId;
    private Long responsibleId;
    private List<Integer> statusList;
    private Integer status;
    private Integer attribute;
    private String orderAscOrDesc;
    /**
     * A greenDAO Property naming the column to sort by, paired with orderAscOrDesc; a clone shares
     * this reference.
     */
    private Property orderProperty;
    private Integer limit = null;
    private Integer offset = null;
    private Boolean uploadFlag;

    public Integer getAttribute() {
        return attribute;
    }

    public Integer getLimit() {
        return limit;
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

    public Long getResponsibleId() {
        return responsibleId;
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

    public Boolean getUploadFlag() {
        return uploadFlag;
    }


    public void setAttribute(Integer attribute) {
        this.attribute = attribute;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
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

    public void setResponsibleId(Long responsibleId) {
        this.responsibleId = responsibleId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setUploadFlag(Boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    @Override
    public IssueFilterCondition clone() {
        try {
            // The clone always gets a new ArrayList. For example, if the original holds [1, 2],
            // the clone holds its own [1, 2], and adding 3 to the clone leaves the original at [1,
            // 2].
            List<Integer> newStatusList = new ArrayList<>();
            if (!ListUtil.isEmpty(statusList)) {
                newStatusList.addAll(statusList);
            }
            // Object.clone copies each field shallowly, so the ids, flags and orderProperty are
            // shared, and only the status list is replaced next.
            IssueFilterCondition cloneConditionBO = (IssueFilterCondition) super.clone();
            cloneConditionBO.setStatusList(newStatusList);
            return cloneConditionBO;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
