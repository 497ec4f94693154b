/*
 * Declares list events for a notice list: shown, item selected with position, start, stop,
 * refresh, empty, and a changed notice.
 */
package cn.nordalix.combine.biz.presenter.notice;

import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice;

public interface NoticeListCallback {
    void onListShown();

    void onListItemSelected(int position, CombineNotice notice);

    void onListStart();

    void onListStop();

    void onListRefresh();

    void onListEmpty();

    void onListNoticeChanged(CombineNotice notice);
}
