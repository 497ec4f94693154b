/*
 * Declares notice-issue operations: saving an issue with its logs, deriving a status, checking a
 * repair time against a status, listing memo audio, and loading issue data by ids.
 */
package cn.nordalix.house.biz.presenter.notice;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.house.domain.notice.NoticeIssue;

import com.nordalix.audiorecordsdk.domain.AudioInfo;

import java.util.List;

/**
 * 通知问题详情的操作
 */
public interface NoticeIssueView {
    // 上传问题记录
    void saveIssue(Context context, NoticeIssue noticeIssue, List<HouseIssueLog> logs);

    /**
     * Statuses other than 10, 50, 60, 70 and 90 are derived from whether a repairer is set.
     */
    int getNewStatus(Integer status, Long repairerId);

    void checkRepairTime(int status, long repairTime);

    List<AudioInfo> getMemoAudioInfoList(NoticeIssue noticeIssue);

    /**
     * Returns nothing, so the loaded data must reach the caller some other way.
     */
    void getNoticeIssueData(long projectId, long taskId, long issueId, long moduleId);
}
