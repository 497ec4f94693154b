/*
 * Holds team issue figures: a house count, a checked count and a per-house average issue value;
 * unlike the other classes here it does not extend BaseBizResponse.
 */
package cn.nordalix.house.domain.response;

public class StatisticsTeamIssueState {

    /**
     * Stored as a String, so its formatting is decided by whoever sets it.
     */
    private String house_average_issue;

    private int house_num;

    private int checked_count;

    public int getChecked_count() {
        return checked_count;
    }

    public String getHouse_average_issue() {
        return house_average_issue;
    }

    public int getHouse_num() {
        return house_num;
    }

    public void setChecked_count(int checked_count) {
        this.checked_count = checked_count;
    }

    public void setHouse_average_issue(String house_average_issue) {
        this.house_average_issue = house_average_issue;
    }

    public void setHouse_num(int house_num) {
        this.house_num = house_num;
    }
}
