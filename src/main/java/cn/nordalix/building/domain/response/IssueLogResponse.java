/*
 * Holds a list of issue logs and a last_id value, on top of whatever BaseBizResponse carries.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueLogResponse extends BaseBizResponse {

    // 问题日志列表
    private List<BuildingIssueLog> issue_list;

    /**
     * Boxed Long, so it can be null, unlike a primitive field.
     */
    private Long last_id;

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<BuildingIssueLog> getIssue_list() {
        return issue_list;
    }

    public Long getLast_id() {
        return last_id;
    }

    public void setIssue_list(List<BuildingIssueLog> issue_list) {
        this.issue_list = issue_list;
    }

    public void setLast_id(Long last_id) {
        this.last_id = last_id;
    }
}
