/*
 * Every method that records a change takes the issue plus the text and PhotoInfo list the user
 * entered. The sync-related methods work through a SyncConnection that the screen hands in.
 */
package cn.nordalix.assessment.biz.presenter;

import android.content.Context;

import app.base3.BaseActivity;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizsync.util.SyncConnection;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue;

import java.util.List;

/**
 * What the issue detail screen asks of its presenter: load the issue, save the records its actions
 * make, and sync them.
 */
public interface IssueDetailPresenterContract {

    void initIssueView(BaseActivity activity, AssessmentIssue issue);

    void addIssueDescAndPhoto(AssessmentIssue issue, String desc, List<PhotoInfo> photoInfoList);

    void finishIssueRepair(AssessmentIssue issue, String desc, List<PhotoInfo> photoInfoList);

    /**
     * Unlike the other saves, it takes no text or photos: one head repairer id, the other
     * repairers as a single String, and a planned end as a long.
     */
    void saveIssue(AssessmentIssue issue, long headRepairerId, String repairerIds, long planEndOn);

    void auditIssue(AssessmentIssue issue, boolean passed, String desc, List<PhotoInfo> photoInfoList);

    void startIssueDetail(Context context, SyncConnection syncConnection, String taskUuid, String issueUuid);

    int getSyncPlanId();

    void unbindSync(SyncConnection syncConnection);

    void onMediaClick(Context context, PhotoInfo photoInfo);
}
