/*
 * Holds issue and record totals as four count-and-ratio pairs plus three standalone counts, all
 * exposed through plain getters and setters. The ratios are Strings that this class never
 * computes. Setting a count therefore does not change its ratio, and the two drift apart unless
 * the caller sets both.
 */
package cn.nordalix.house.domain.statistics;

public class StatisticsProjectIssueState {

    /**
     * The four pairs (approveded, assigned, recorded, repaired) each hold an int count beside a
     * String ratio; counts start at 0 and ratios at null.
     */
    private int issue_approveded_count;
    private String issue_approveded_ratio;
    private int issue_assigned_count;
    private String issue_assigned_ratio;
    /**
     * issue_count, record_count and task_count stand alone with no ratio field. Nothing here
     * checks that any pair's count stays at or below issue_count.
     */
    private int issue_count;
    private int issue_recorded_count;
    private String issue_recorded_ratio;
    private int issue_repaired_count;
    private String issue_repaired_ratio;
    private int record_count;
    private int task_count;

    public int getIssue_approveded_count() {
        return issue_approveded_count;
    }

    public String getIssue_approveded_ratio() {
        return issue_approveded_ratio;
    }

    public int getIssue_assigned_count() {
        return issue_assigned_count;
    }

    public String getIssue_assigned_ratio() {
        return issue_assigned_ratio;
    }

    public int getIssue_count() {
        return issue_count;
    }

    public int getIssue_recorded_count() {
        return issue_recorded_count;
    }

    public String getIssue_recorded_ratio() {
        return issue_recorded_ratio;
    }

    public int getIssue_repaired_count() {
        return issue_repaired_count;
    }

    public String getIssue_repaired_ratio() {
        return issue_repaired_ratio;
    }

    public int getRecord_count() {
        return record_count;
    }

    public int getTask_count() {
        return task_count;
    }

    public void setIssue_approveded_count(int issue_approveded_count) {
        this.issue_approveded_count = issue_approveded_count;
    }

    /**
     * Stores the ratio text as given, without parsing it or checking its format.
     */
    public void setIssue_approveded_ratio(String issue_approveded_ratio) {
        this.issue_approveded_ratio = issue_approveded_ratio;
    }

    public void setIssue_assigned_count(int issue_assigned_count) {
        this.issue_assigned_count = issue_assigned_count;
    }

    public void setIssue_assigned_ratio(String issue_assigned_ratio) {
        this.issue_assigned_ratio = issue_assigned_ratio;
    }

    public void setIssue_count(int issue_count) {
        this.issue_count = issue_count;
    }

    public void setIssue_recorded_count(int issue_recorded_count) {
        this.issue_recorded_count = issue_recorded_count;
    }

    public void setIssue_recorded_ratio(String issue_recorded_ratio) {
        this.issue_recorded_ratio = issue_recorded_ratio;
    }

    public void setIssue_repaired_count(int issue_repaired_count) {
        this.issue_repaired_count = issue_repaired_count;
    }

    public void setIssue_repaired_ratio(String issue_repaired_ratio) {
        this.issue_repaired_ratio = issue_repaired_ratio;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }
}
