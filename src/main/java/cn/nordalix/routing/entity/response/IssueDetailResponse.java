/*
 * Body of RoutingApi.doGetIssueDetail, holding one RoutingIssue; with no @SerializedName, Gson's
 * default mapping reads it from the key detail.
 */
package cn.nordalix.routing.entity.response;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue;
import cn.nordalix.network.response.BaseBizResponse;

public class IssueDetailResponse extends BaseBizResponse {

    private RoutingIssue detail;

    public RoutingIssue getDetail() {
        return detail;
    }

    public void setDetail(RoutingIssue detail) {
        this.detail = detail;
    }
}
