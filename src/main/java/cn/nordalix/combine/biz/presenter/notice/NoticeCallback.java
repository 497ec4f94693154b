package cn.nordalix.combine.biz.presenter.notice;

import java.util.List;

/**
 * Callback for the notice list, loading state and tab selection.
 */
public interface NoticeCallback {
    void showNoticeList(List noticeList);

    void setNoticeLoading(boolean isLoading);

    void onNoticeStart();

    void onNoticeStop();

    void onNoticeTabSelected(int position);
}
