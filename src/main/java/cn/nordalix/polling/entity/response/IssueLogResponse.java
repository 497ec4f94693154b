/*
 * Extends BaseBizResponse with a page of issue log records and a last id, which Gson reads from
 * the JSON keys issue_log_list and last_id.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssueLog;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssueLogResponse extends BaseBizResponse {

    @SerializedName("issue_log_list")
    private List<PollingIssueLog> issueLogList;

    /**
     * Boxed Long, so it stays null rather than 0 when the key is absent.
     */
    @SerializedName("last_id")
    private Long lastId;

    public List<PollingIssueLog> getIssueLogList() {
        return issueLogList;
    }

    public Long getLastId() {
        return lastId;
    }

    public void setIssueLogList(List<PollingIssueLog> issueLogList) {
        this.issueLogList = issueLogList;
    }

    public void setLastId(Long lastId) {
        this.lastId = lastId;
    }
}
