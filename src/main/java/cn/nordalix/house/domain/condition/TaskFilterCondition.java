/*
 * Carries task query criteria: a list of category values, the outOfData flag and a list of project
 * ids, all null until set.
 */
package cn.nordalix.house.domain.condition;

import java.util.List;

public final class TaskFilterCondition implements  Cloneable{

    private List<Integer> categoryClsList;
    private Boolean outOfData;
    private List<Long> projectIds; // 项目 ID 列表

    /**
     * Returns a shallow copy, so the new object shares the same categoryClsList and projectIds
     * lists and a change to their contents shows in both; Cloneable keeps Object.clone from
     * throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public final List<Integer> getCategoryClsList() {
        return categoryClsList;
    }

    public final Boolean getOutOfData() {
        return outOfData;
    }

    public final List<Long> getProjectIds() {
        return projectIds;
    }

    public final void setCategoryClsList(List<Integer> categoryClsList) {
        this.categoryClsList = categoryClsList;
    }

    public final void setOutOfData(Boolean outOfData) {
        this.outOfData = outOfData;
    }

    public final void setProjectIds(List<Long> projectIds) {
        this.projectIds = projectIds;
    }

}
