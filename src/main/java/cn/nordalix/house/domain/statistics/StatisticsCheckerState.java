/*
 * Per-user record of three counts, approved issues, issues and records, plus a user id and a
 * display name; every member is a plain getter or setter with no derived values.
 */
package cn.nordalix.house.domain.statistics;

public class StatisticsCheckerState {

    /**
     * A plain int, like the other two counts; nothing here links it to issue_count, so a ratio
     * built from the two needs a guard for issue_count being 0.
     */
    private int issue_approveded_count;// 被通过的问题数
    private int issue_count;// 问题数
    private String real_name;
    private int records_count;// 记录数
    /**
     * A primitive long, so an unset id reads as 0, while real_name, a reference, is null until
     * set.
     */
    private long user_id;

    public int getIssue_approveded_count() {
        return issue_approveded_count;
    }

    public int getIssue_count() {
        return issue_count;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getRecords_count() {
        return records_count;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setIssue_approveded_count(int issue_approveded_count) {
        this.issue_approveded_count = issue_approveded_count;
    }

    public void setIssue_count(int issue_count) {
        this.issue_count = issue_count;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setRecords_count(int records_count) {
        this.records_count = records_count;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
