package issuedetail;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.measure.biz.manager.IssueUpdateManager;
import cn.nordalix.measure.domain.issue.SaveIssueInfo;

import java.util.List;

public class IssueDetailPresenterImpl implements IssueDetailPresenter {
    private final IssueDetailView view;

    public IssueDetailPresenterImpl(IssueDetailView view) {
        this.view = view;
    }

    /**
     * Only logs with a description or attachments are shown.
     */
    @Override
    public List<MeasureIssueLog> getIssueLogs(String issueUuid) {
        return IssueUpdateManager.getInstance().getNonEmptyIssueLogs(issueUuid);
    }

    /**
     * As IssueUpdateManager.assignIssues: an issue waiting for appointment (1) or repair (2) waits
     * for repair once it has a repairer (a positive id) and for appointment without one; other
     * statuses stay.
     */
    @Override
    public int changeIssueStatus(int status, long repairerId) {
        if (status != 1 && status != 2) {
            return status;
        }
        return repairerId > 0 ? 2 : 1;
    }

    @Override
    public void saveIssue(SaveIssueInfo saveIssueInfo, SaveDescInfo saveDescInfo) {
        IssueUpdateManager.getInstance().saveIssue(saveIssueInfo, saveDescInfo);
    }
}
