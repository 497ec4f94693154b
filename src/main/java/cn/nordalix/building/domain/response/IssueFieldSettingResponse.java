/*
 * Holds a single list of BuildingIssueField entries under issue_fileds, on top of BaseBizResponse.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueField;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueFieldSettingResponse extends BaseBizResponse {

    private List<BuildingIssueField> issue_fileds;

    /**
     * Null until setIssue_fileds is called.
     */
    public List<BuildingIssueField> getIssue_fileds() {
        return issue_fileds;
    }

    public void setIssue_fileds(List<BuildingIssueField> issue_fileds) {
        this.issue_fileds = issue_fileds;
    }
}
