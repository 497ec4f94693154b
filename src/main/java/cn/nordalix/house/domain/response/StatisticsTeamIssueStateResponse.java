/*
 * Holds three team statistics values on top of the shared fields of BaseBizResponse; each getter
 * and setter only reads or writes its own field, and nothing is computed here.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

public class StatisticsTeamIssueStateResponse extends BaseBizResponse {

    private int checked_count;//已验收问题数
    /**
     * Kept as a String, not a number, so the average is returned exactly as set and must be parsed
     * before any arithmetic; it is null until set.
     */
    private String house_average_issue;//每户平均问题数
    private int house_num;//户数

    public int getChecked_count() {
        return checked_count;
    }

    public void setChecked_count(int checked_count) {
        this.checked_count = checked_count;
    }

    public String getHouse_average_issue() {
        return house_average_issue;
    }

    public void setHouse_average_issue(String house_average_issue) {
        this.house_average_issue = house_average_issue;
    }

    public int getHouse_num() {
        return house_num;
    }

    public void setHouse_num(int house_num) {
        this.house_num = house_num;
    }
}
