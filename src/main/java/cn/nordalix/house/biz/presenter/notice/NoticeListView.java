package cn.nordalix.house.biz.presenter.notice;

import cn.nordalix.brirevio.crash.exception.BizException;

import java.util.List;

/**
 * showProgressDialog and hideProgressDialog are meant to wrap the loading work. showSyncError
 * receives the BizException itself.
 */
public interface NoticeListView {
    void setUpNoticeList(List noticeIssueList);

    void showProgressDialog();

    void hideProgressDialog();

    void showSyncError(BizException e);
}
