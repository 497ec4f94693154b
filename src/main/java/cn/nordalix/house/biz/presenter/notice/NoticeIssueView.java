package cn.nordalix.house.biz.presenter.notice;

import android.content.Context;

import cn.nordalix.house.domain.notice.NoticeIssue;

import java.util.List;

import app.callback.Callback2;

/**
 * 问题列表相关的 UI操作
 */
public interface NoticeIssueView extends Callback2 {
    void saveNoticeIssue(Context context, NoticeIssue noticeIssue, List noticeIssueDetailList);

    /**
     * Status and taskId are boxed, so null can be passed for either.
     */
    int getNoticeIssueCount(Integer status, Long taskId);

    void updateNoticeIssueStatus(int status, long noticeIssueId);

    List getNoticeIssueDetailList(NoticeIssue noticeIssue);

    /**
     * All four IDs are primitive longs and cannot be null.
     */
    void loadNoticeIssues(long projectId, long taskId, long areaId, long noticeId);
}
