package lorrovex.listener;

import cn.nordalix.lorrovex.domain.bo.IssueAreaInfo;

import java.util.List;

/**
 * Callbacks for issue areas being loaded and for one area's checked state changing.
 */
public interface IssueAreaCallback {

    void onIssueAreasLoaded(List<IssueAreaInfo> issueAreaInfoList);

    void onIssueAreaChecked(IssueAreaInfo issueAreaInfo, boolean isChecked);
}
