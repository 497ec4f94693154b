/*
 * Extends Callback2 with notice-task operations driven by a QueryFilter, including showing tasks,
 * updating them with reset and refresh flags, and checking whether a filter is valid. It also
 * covers setting a status with a creation time and showing or updating a single CombineNotice.
 */
package cn.nordalix.combine.biz.presenter.notice;

import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice;

import app.callback.Callback2;
import app.filter2.QueryFilter;

public interface NoticeListView extends Callback2 {
    void showNoticeTask(QueryFilter queryFilter);

    void setNoticeStatus(int status, long createTime);

    void updateNoticeTask(boolean reset, QueryFilter queryFilter, boolean isRefresh);

    void showNotice(CombineNotice notice);

    void updateNotice(CombineNotice notice);

    boolean isNoticeTaskValid(QueryFilter queryFilter);
}
