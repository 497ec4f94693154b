package lorrovex.listener;

import cn.nordalix.lorrovex.domain.bo.IssueAreaInfo;

import java.util.List;

/**
 * Callbacks of the plan view: pins tapped (the issue areas under the tap) and a place tapped to add
 * an issue, with whether a sub-area was hit.
 */
public interface IssueAreaCallback {

    void onIssuesClicked(List<IssueAreaInfo> issueAreaInfoList);

    void onAddIssue(IssueAreaInfo issueAreaInfo, boolean isSubArea);
}
