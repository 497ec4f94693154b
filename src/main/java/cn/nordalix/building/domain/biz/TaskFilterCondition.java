/*
 * Holds filter values for a task query: category class numbers, two nullable Boolean flags and
 * project ids. It can also produce a copy of itself through clone.
 */
package cn.nordalix.building.domain.biz;


import java.util.ArrayList;
import java.util.List;

public class TaskFilterCondition implements Cloneable{
    private List<Integer> categoryClsList;
    private Boolean forbiddenByUser;

    private Boolean outOfData;
    /**
     * 查询工程
     */
    private List<Long> projectIds;

    public List<Integer> getCategoryClsList() {
        return categoryClsList;
    }

    public void setCategoryClsList(List<Integer> categoryClsList) {
        this.categoryClsList = categoryClsList;
    }

    public Boolean getForbiddenByUser() {
        return forbiddenByUser;
    }

    public void setForbiddenByUser(Boolean forbiddenByUser) {
        this.forbiddenByUser = forbiddenByUser;
    }

    public Boolean getOutOfData() {
        return outOfData;
    }

    public void setOutOfData(Boolean outOfData) {
        this.outOfData = outOfData;
    }

    public List<Long> getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(List<Long> projectIds) {
        this.projectIds = projectIds;
    }

    /**
     * A null id leaves projectIds as it was; a non-null id replaces any earlier list. For example,
     * after setProjectIds([1, 2]), setProjectId(7) leaves just [7].
     */
    public void setProjectId(Long projectId) {
        if (projectId != null) {
            this.projectIds = new ArrayList<>();
            this.projectIds.add(projectId);
        }
    }

    @Override
    public TaskFilterCondition clone() {
        // The copy of categoryClsList is built first and attached after super.clone. super.clone
        // copies only references, so projectIds and the Boolean fields still point at the same
        // objects in both copies.
        List<Integer> categoryClsList = null;
        if (this.categoryClsList != null) {
            categoryClsList = new ArrayList<>();
            categoryClsList.addAll(this.categoryClsList);
        }
        TaskFilterCondition clone;
        try {
            clone = (TaskFilterCondition) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        clone.setCategoryClsList(categoryClsList);
        return clone;
    }
}
