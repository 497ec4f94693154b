/*
 * Extends BaseBizResponse with a list of issue records and a last id, which Gson reads from the
 * JSON keys issue_list and last_id.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssueResponse extends BaseBizResponse {

    @SerializedName("issue_list")
    private List<PollingIssue> issueList;

    /**
     * Boxed Long, so it stays null rather than 0 when the key is absent.
     */
    @SerializedName("last_id")
    private Long lastId;

    public List<PollingIssue> getIssueList() {
        return issueList;
    }

    public Long getLastId() {
        return lastId;
    }

    public void setIssueList(List<PollingIssue> issueList) {
        this.issueList = issueList;
    }

    public void setLastId(Long lastId) {
        this.lastId = lastId;
    }
}
