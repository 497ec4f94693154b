package cn.nordalix.assessment.biz.presenter;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog;

import java.util.List;

/**
 * The issue detail screen as its presenter drives it.
 */
public interface IssueDetailViewContract {

    void showProgress();

    void dismissProgress();

    void onIssueLoaded(AssessmentIssue issue);

    void onIssueLogsLoaded(List<AssessmentIssueLog> logs);

    /**
     * A record was saved locally; the screen hands it to the sync.
     */
    void startSync();

    void onSaveSuccess();
}
