/*
 * Carries the same three int counters as StatisticsTeamStatus, added to the fields that
 * BaseBizResponse supplies; each accessor only reads or writes its own field.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

public class StatisticsTeamStatusResponse extends BaseBizResponse {

    /**
     * These are primitive ints, so a value that was never set reads as 0 and cannot be told apart
     * from a real count of zero.
     */
    private int issue_check;
    private int issue_check_yes;
    private int issue_reform;

    public int getIssue_check() {
        return issue_check;
    }

    public int getIssue_check_yes() {
        return issue_check_yes;
    }

    public int getIssue_reform() {
        return issue_reform;
    }

    public void setIssue_check(int issue_check) {
        this.issue_check = issue_check;
    }

    public void setIssue_check_yes(int issue_check_yes) {
        this.issue_check_yes = issue_check_yes;
    }

    public void setIssue_reform(int issue_reform) {
        this.issue_reform = issue_reform;
    }
}
