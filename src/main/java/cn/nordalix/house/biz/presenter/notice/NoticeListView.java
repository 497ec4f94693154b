/*
 * Callbacks for a notice list screen: progress control, the loaded items, or a BizException on
 * failure.
 */
package cn.nordalix.house.biz.presenter.notice;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.house.domain.notice.NoticeIssueListItem;

import java.util.List;

public interface NoticeListView {
    void showNoticeList(List<NoticeIssueListItem> data);

    void showProgress();

    void hideProgress();

    void showError(BizException bizException);
}
