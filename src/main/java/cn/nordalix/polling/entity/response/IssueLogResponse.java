package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssueLog;
import cn.nordalix.network.response.BaseBizResponse;

import ff.c_2;

import java.util.List;

public class IssueLogResponse extends BaseBizResponse {

    @c_2("issue_log_list")
    private List<PollingIssueLog> issueLogList;

    /**
     * lastId is a boxed Long and may be null; unboxing it into a long without a check throws
     * NullPointerException.
     */
    @c_2("last_id")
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
