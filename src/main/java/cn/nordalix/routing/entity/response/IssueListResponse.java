/*
 * Body of RoutingApi.doGetIssueList: a list of RoutingIssue, mapped by Gson from the field name
 * issues, since no @SerializedName is set.
 */
package cn.nordalix.routing.entity.response;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueListResponse extends BaseBizResponse {

    private List<RoutingIssue> issues;

    public List<RoutingIssue> getIssues() {
        return issues;
    }

    public void setIssues(List<RoutingIssue> issues) {
        this.issues = issues;
    }
}
