/*
 * Holds a project id, an area id and a category key as plain fields.
 */
package cn.nordalix.building.domain.js;

public class StatIssueListParam {
    private long projectID;
    private long areaID;
    private String categoryKey;

    /**
     * Fields are primitive long: getters box them and setters unbox the argument, so passing null
     * to setAreaID or setProjectID throws NullPointerException.
     */
    public Long getAreaID() {
        return areaID;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public Long getProjectID() {
        return projectID;
    }

    public void setAreaID(Long areaID) {
        this.areaID = areaID;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setProjectID(Long projectID) {
        this.projectID = projectID;
    }
}
