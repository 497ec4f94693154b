/*
 * Extends Callback2 with loading a notice's details by id and opening them from an activity.
 */
package cn.nordalix.combine.biz.presenter.notice;

import android.app.Activity;

import app.callback.Callback2;

public interface NoticeDetailView extends Callback2 {
    void loadNoticeDetail(long noticeId);

    void openNoticeDetail(Activity activity, long noticeId);
}
