/*
 * Body of RoutingApi.doGetIssueLog, holding the RoutingIssueLog entries returned for an issue.
 */
package cn.nordalix.routing.entity.response;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssueLogResponse extends BaseBizResponse {

    /**
     * Gson reads this from the JSON key log_list; renaming the Java field leaves parsing
     * unchanged, while changing this string does not.
     */
    @SerializedName("log_list")
    private List<RoutingIssueLog> logList;

    public List<RoutingIssueLog> getLogList() {
        return logList;
    }

    public void setLogList(List<RoutingIssueLog> logList) {
        this.logList = logList;
    }
}
