/*
 * Declares notice callbacks for showing NoticeClassify lists, loading state, start and stop, and
 * tab selection by position.
 */
package cn.nordalix.combine.biz.presenter.notice;

import cn.nordalix.combine.entity.NoticeClassify;

import java.util.List;

public interface NoticeCallback {
    void showNoticeList(List<NoticeClassify> noticeList);

    void setNoticeLoading(boolean isLoading);

    void onNoticeStart();

    void onNoticeStop();

    void onNoticeTabSelected(int position);
}
