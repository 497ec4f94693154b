package cn.nordalix.house.biz.presenter.notice;

import app.callback.Callback2;

/**
 * 整改通知相关的 UI 操作
 */
public interface NoticeView extends Callback2 {
    /**
     * noticeIssueId is a primitive long, so it cannot be null, while comment and projectPerson
     * can.
     */
    void showNoticeComment(String comment, long noticeIssueId, String projectPerson);
}
