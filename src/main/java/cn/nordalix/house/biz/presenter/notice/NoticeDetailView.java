/*
 * Callbacks a notice issue detail screen receives: load results, dialog control, save results and
 * display of the repair deadline.
 */
package cn.nordalix.house.biz.presenter.notice;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.house.domain.notice.NoticeIssue;
import cn.nordalix.house.domain.notice.NoticeIssueDetail;

import java.util.List;

/**
 * 通知问题详情页面的 UI操作
 */
public interface NoticeDetailView {
    void onLoadIssueSuccess(NoticeIssueDetail issueDetail);

    void onLoadIssueFailed(BizException bizException);

    void showLoadingDialog();

    void showSavingDialog();

    /**
     * One hide method serves both the loading and the saving dialog.
     */
    void hideLoadingDialog();

    void onSaveIssueSuccess();

    /**
     * A failed save passes back the issue and its logs rather than an exception, unlike
     * onLoadIssueFailed.
     */
    void onSaveIssueFailed(NoticeIssue noticeIssue, List<HouseIssueLog> logs);

    // 整改期限是否可修改
    void setRepairTimeHighlight(boolean isDraft);

    void setRepairTimeText(String text);
}
