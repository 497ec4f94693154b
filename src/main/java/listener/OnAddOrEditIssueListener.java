package listener;

import cn.nordalix.prirerio.domain.bo.IssueAreaInfo;

import java.util.List;

/**
 * Callbacks of the owner plan view: pins tapped (the issue areas under the tap) and a place tapped
 * to add or edit an issue, with whether a sub-area was hit.
 */
public interface OnAddOrEditIssueListener {

    void onIssuesClick(List<IssueAreaInfo> issueAreaInfoList);

    void onAddOrEditIssue(IssueAreaInfo issueAreaInfo, boolean isSubArea);
}
