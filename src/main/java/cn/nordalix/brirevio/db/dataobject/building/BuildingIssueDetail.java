/*
 * Holds optional text details of an issue (reason code and text, suggestion, potential risk and
 * preventive action) with plain getters and setters and a clone. It declares no constructor, so
 * instances start with every field null.
 */
package cn.nordalix.brirevio.db.dataobject.building;

public class BuildingIssueDetail implements Cloneable {

    //问题发生原因
    private Long issue_reason;

    //问题发生原因详情
    private String issue_reason_detail;

    //问题建议
    private String issue_suggest;

    //问题潜在风险
    private String potential_risk;

    //问题预防措施详情
    private String preventive_action_detail;

    public Long getIssue_reason() {
        return this.issue_reason;
    }

    public String getIssue_reason_detail() {
        return this.issue_reason_detail;
    }

    public String getIssue_suggest() {
        return this.issue_suggest;
    }

    public String getPotential_risk() {
        return this.potential_risk;
    }

    public String getPreventive_action_detail() {
        return this.preventive_action_detail;
    }

    public void setIssue_reason(Long issue_reason) {
        this.issue_reason = issue_reason;
    }

    public void setIssue_reason_detail(String issue_reason_detail) {
        this.issue_reason_detail = issue_reason_detail;
    }

    public void setIssue_suggest(String issue_suggest) {
        this.issue_suggest = issue_suggest;
    }

    public void setPotential_risk(String potential_risk) {
        this.potential_risk = potential_risk;
    }

    public void setPreventive_action_detail(String preventive_action_detail) {
        this.preventive_action_detail = preventive_action_detail;
    }

    /**
     * A shallow copy is enough here because every field is a Long or a String, both immutable, so
     * the copy and the original never share mutable state. Since the class implements Cloneable,
     * the catch branch, which would return null, is not reached in practice.
     */
    @Override
    public BuildingIssueDetail clone() {

        BuildingIssueDetail detail = null;
        try {
            detail = (BuildingIssueDetail) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

        }
        return detail;
    }
}
