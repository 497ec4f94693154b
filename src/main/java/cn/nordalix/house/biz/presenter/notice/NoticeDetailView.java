package cn.nordalix.house.biz.presenter.notice;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.house.domain.notice.NoticeIssue;
import cn.nordalix.house.domain.notice.NoticeIssueDetail;

import java.util.List;

/**
 * 问题详细相关的 UI操作
 */

public interface NoticeDetailView {
    /**
     * Paired with onLoadNoticeDataError for the failing path.
     */
    void onLoadNoticeData();

    void onLoadNoticeDataError(BizException e);

    /**
     * The counterpart here is named onHideProgressDialog, not hideProgressDialog.
     */
    void showProgressDialog();

    void onHideProgressDialog();

    void onConfirmSendNoticeSuccess();

    void onSaveNoticeIssueData(NoticeIssueDetail noticeIssueDetail);

    void onSetUpCurrentNoticeIssue(NoticeIssue noticeIssue, List noticeIssueDetailList);

    void onSetTaskEditable(boolean editable);

    void onShowMessage(String message);
}
