/*
 * Carries a list of issue field definitions on top of the base response, holding whatever list
 * reference setIssue_fileds last received, or null before that.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueField;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class IssueFieldSettingResponse extends BaseBizResponse{

    private List<HouseIssueField> issue_fileds;

    public List<HouseIssueField> getIssue_fileds() {
        return issue_fileds;
    }

    public void setIssue_fileds(List<HouseIssueField> issue_fileds) {
        this.issue_fileds = issue_fileds;
    }
}
