/*
 * Declares showing and dismissing notices, and showing a BaseFragment with animate, lock and
 * replace flags.
 */
package cn.nordalix.combine.biz.presenter.notice;

import cn.nordalix.widget.fragment.BaseFragment;


public interface NoticeView {
    void showNoticeDialog();

    void dismissNotice();

    void showFragment(BaseFragment baseFragment, boolean animate, boolean lock, boolean replace);
}
