/*
 * Holds three int issue counts together with a name and a numeric user id for one person, as plain
 * fields with getters and setters and no derived values.
 */
package cn.nordalix.house.domain.statistics;

public class StatisticsRepairerState {
    /**
     * The three counts are independent ints, and none is checked against another.
     */
    private int issue_approveded_count;
    private int issue_assigned_count;
    private int issue_repaired_count;
    private String real_name;
    /**
     * user_id is a primitive long, so it can never be null and reads as 0 until setUser_id is
     * called.
     */
    private long user_id;

    public int getIssue_approveded_count() {
        return issue_approveded_count;
    }

    public int getIssue_assigned_count() {
        return issue_assigned_count;
    }

    public int getIssue_repaired_count() {
        return issue_repaired_count;
    }

    public String getReal_name() {
        return real_name;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setIssue_approveded_count(int issue_approveded_count) {
        this.issue_approveded_count = issue_approveded_count;
    }

    public void setIssue_assigned_count(int issue_assigned_count) {
        this.issue_assigned_count = issue_assigned_count;
    }

    public void setIssue_repaired_count(int issue_repaired_count) {
        this.issue_repaired_count = issue_repaired_count;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
