package issuedetail;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.measure.domain.issue.SaveIssueInfo;

import java.util.List;

/**
 * Reads and saves one measure issue for its detail screen.
 */
public interface IssueDetailPresenter {

    List<MeasureIssueLog> getIssueLogs(String issueUuid);

    /**
     * The status the issue gets with the given repairer.
     */
    int changeIssueStatus(int status, long repairerId);

    void saveIssue(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo);
}
