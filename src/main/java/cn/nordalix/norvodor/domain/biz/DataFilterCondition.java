/*
 * Collects query criteria, sort order and paging in one mutable object that callers fill through
 * setters and read back through getters. The category check item node and the check item key are
 * linked, because setting a node wipes the key. The data-type and role-type lists can be set whole
 * or reduced to one value by setDataType and setRoleType, and clone lets callers derive variant
 * filters from one base.
 */
package cn.nordalix.norvodor.domain.biz;

import android.text.TextUtils;

import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * Mutable filter for data queries. The list fields start empty, not null. clone() gives the copy
 * its own statusList, dataTypeList and roleTypeList. Every other field stays shared with the original.
 */
public class DataFilterCondition implements Cloneable {

    private Integer status;
    private Long areaId;
    private Long areaIdInPath;
    private Long projectId;
    private Long taskId;
    private Integer typ;

    private CategoryCheckItemNode categoryCheckItemNode;
    private String checkItemKey;

    /**
     * The sort direction is a plain string and the sort column a greenDAO Property; both start
     * null, and the direction string is not checked.
     */
    private String orderAscOrDesc;
    private Property orderProperty;
    private Integer limit;
    private Integer offset;

    private List<String> dataTypeList = new ArrayList<>();
    private List<Integer> roleTypeList = new ArrayList<>();
    private List<Integer> statusList = new ArrayList<>();

    private Long repairerId;
    /**
     * isRepairEmpty and isUnUpload are boxed Booleans that start null, and their getters return
     * them as is. Unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean isRepairEmpty;

    private Long repairTimeBegin;
    private Long repairTimeEnd;

    private Boolean isUnUpload;

    public Long getAreaId() {
        return areaId;
    }

    public Long getAreaIdInPath() {
        return areaIdInPath;
    }

    public CategoryCheckItemNode getCategoryCheckItemNode() {
        return categoryCheckItemNode;
    }

    public String getCheckItemKey() {
        return checkItemKey;
    }

    public List<String> getDataTypeList() {
        return dataTypeList;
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

    public Long getProjectId() {
        return projectId;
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

    public List<Integer> getRoleTypeList() {
        return roleTypeList;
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

    public Integer getTyp() {
        return typ;
    }

    public Boolean getUnUpload() {
        return isUnUpload;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public void setCategoryCheckItemNode(CategoryCheckItemNode categoryCheckItemNode) {
        // Clearing the key first means a node set after a key drops that key; to keep both, call
        // setCheckItemKey after this.
        setCheckItemKey(null);
        this.categoryCheckItemNode = categoryCheckItemNode;
    }

    public void setCheckItemKey(String checkItemKey) {
        this.checkItemKey = checkItemKey;
    }

    /**
     * A null or empty string clears the current list in place, which also empties a list passed to
     * setDataTypeList or taken from getDataTypeList. Any other value swaps in a fresh one-element
     * list: setDataType("A") leaves dataTypeList as ["A"] and the old list untouched. After
     * setDataTypeList(null), an empty argument throws NullPointerException.
     */
    public void setDataType(String dataType) {
        if (TextUtils.isEmpty(dataType)) {
            this.dataTypeList.clear();
        } else {
            this.dataTypeList = new ArrayList<>();
            this.dataTypeList.add(dataType);
        }
    }

    public void setDataTypeList(List<String> dataTypeList) {
        this.dataTypeList = dataTypeList;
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

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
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

    /**
     * This follows the same pattern as setDataType, but only null clears, so a role type of 0 is
     * stored as [0]. Clearing acts in place, so an unmodifiable list given to setRoleTypeList
     * throws UnsupportedOperationException here.
     */
    public void setRoleType(Integer roleType) {
        if (roleType == null) {
            this.roleTypeList.clear();
        } else {
            this.roleTypeList = new ArrayList<>();
            this.roleTypeList.add(roleType);
        }
    }

    public void setRoleTypeList(List<Integer> roleTypeList) {
        this.roleTypeList = roleTypeList;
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

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public void setUnUpload(Boolean unUpload) {
        isUnUpload = unUpload;
    }

    @Override
    public DataFilterCondition clone() {
        // The copies are built from this object's lists before super.clone runs. A source list
        // that ListUtil.isEmpty reports as empty yields an empty ArrayList in the copy.
        List<Integer> statusList = new ArrayList<>();
        if (!ListUtil.isEmpty(this.statusList)) {
            statusList.addAll(this.statusList);
        }

        List<String> dataTypeList = new ArrayList<>();
        if (!ListUtil.isEmpty(this.dataTypeList)) {
            dataTypeList.addAll(this.dataTypeList);
        }

        List<Integer> roleTypeList = new ArrayList<>();
        if (!ListUtil.isEmpty(this.roleTypeList)) {
            roleTypeList.addAll(this.roleTypeList);
        }

        try {
            // Object.clone copies only references. Without the three setters below, the clone would
            // share all three lists with the original.
            DataFilterCondition cloneDfc = (DataFilterCondition) super.clone();

            // 修复引用值的修改方式会影响master值的问题
           cloneDfc.setStatusList(statusList);
           // The copy's three lists are therefore always ArrayLists, even if the original held
           // another List type.
           cloneDfc.setDataTypeList(dataTypeList);
           cloneDfc.setRoleTypeList(roleTypeList);

            return cloneDfc;
        } catch (Exception ex) {
            // super.clone throws CloneNotSupportedException only when Cloneable is missing, and
            // this class implements it. On any exception here the stack trace is printed and the
            // caller gets null.
            ex.printStackTrace();
            return null;
        }
    }
}
