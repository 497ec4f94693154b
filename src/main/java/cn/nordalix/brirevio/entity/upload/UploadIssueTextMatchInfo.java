/*
 * Wraps a list of IssueTextMatchInfo items under a single items field, with a plain getter and
 * setter and nothing else.
 */
package cn.nordalix.brirevio.entity.upload;

import cn.nordalix.brirevio.db.dataobject.common.IssueTextMatchInfo;

import java.util.List;

public class UploadIssueTextMatchInfo {
    private List<IssueTextMatchInfo> items;

    public List<IssueTextMatchInfo> getItems() {
        return items;
    }

    public void setItems(List<IssueTextMatchInfo> items) {
        this.items = items;
    }
}
