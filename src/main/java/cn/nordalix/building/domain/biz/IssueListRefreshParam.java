/*
 * Bundles a list of issues with display options: a show type, whether to show data, and whether to
 * show the whole area path. It is built either around a given list or, through the no-arg
 * constructor, around an empty list, and the setters replace values with no checks.
 */
package cn.nordalix.building.domain.biz;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;

import java.util.Collections;
import java.util.List;

public class IssueListRefreshParam {
    private List<BuildingIssue> issueList;
    private int showType;
    /**
     * Defaults to true, unlike showWholeAreaPath, which starts false.
     */
    private boolean isShowData = true;
    private boolean showWholeAreaPath;

    /**
     * Stores the given list as is, with no copy and no null check.
     */
    public IssueListRefreshParam(List<BuildingIssue> issueList) {
        this.issueList = issueList;
    }

    public List<BuildingIssue> getIssueList() {
        return issueList;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isShowData() {
        return isShowData;
    }

    public boolean isShowWholeAreaPath() {
        return showWholeAreaPath;
    }

    public void setIssueList(List<BuildingIssue> issueList) {
        this.issueList = issueList;
    }

    public void setShowData(boolean showData) {
        isShowData = showData;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowWholeAreaPath(boolean showWholeAreaPath) {
        this.showWholeAreaPath = showWholeAreaPath;
    }

    /**
     * Collections.emptyList is immutable, so adding to the list returned by getIssueList throws
     * UnsupportedOperationException until setIssueList replaces it.
     */
    public IssueListRefreshParam() {
        issueList = Collections.emptyList();
    }
}
