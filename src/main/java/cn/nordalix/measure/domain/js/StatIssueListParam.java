/*
 * Carries an area ID, a project ID, an issue status and a category key through plain accessors.
 */
package cn.nordalix.measure.domain.js;

public class StatIssueListParam {

    /**
     * Stored as a primitive long, so getAreaID never returns null and reads 0 when unset, while
     * setAreaID throws NullPointerException if given null; projectID behaves the same way.
     */
    private long areaID;

    private long projectID;

    private String issueStatus;

    private String categoryKey;

    public Long getAreaID() {
        return areaID;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getIssueStatus() {
        return issueStatus;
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

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public void setProjectID(Long projectID) {
        this.projectID = projectID;
    }

}
