/*
 * Holds the extra descriptive fields of an issue: a numeric issue_reason plus free-text reason
 * detail, potential risk, preventive action and suggestion, all of them nullable. HouseIssue keeps
 * one of these as its detail and copies it in its own clone.
 */
package cn.nordalix.brirevio.db.dataobject.house;

public class HouseIssueDetail implements Cloneable {
    private Long issue_reason;
    private String issue_reason_detail;
    private String potential_risk;
    private String preventive_action_detail;
    private String issue_suggest;

    public Long getIssue_reason() {
        return issue_reason;
    }

    public String getIssue_reason_detail() {
        return issue_reason_detail;
    }

    public String getIssue_suggest() {
        return issue_suggest;
    }

    public String getPotential_risk() {
        return potential_risk;
    }

    public String getPreventive_action_detail() {
        return preventive_action_detail;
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
     * Object.clone copies all five fields, and because Long and String are immutable, the copy
     * shares no mutable state with the original. Protected access still lets HouseIssue call this
     * from the same package. The declared exception never escapes, since the catch handles it and
     * the method returns null instead.
     */
    @Override
    protected HouseIssueDetail clone() throws CloneNotSupportedException {
        HouseIssueDetail obj = null;
        try {
            obj = (HouseIssueDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
