/*
 * Carries only a nullable status for an issue save, passed with SaveDescBO to
 * IssueEditView.saveIssue.
 */
package cn.nordalix.routing.entity.issue;

public final  class SaveIssueBO {
    private Integer status;
    public final Integer getStatus() {
        return status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}
