package cn.nordalix.combine.biz.presenter.notice;

import cn.nordalix.widget.fragment.BaseFragment;

import app.callback.Callback2;

/**
 * View contract for notice dialogs and fragment display options.
 */
public interface NoticeView extends Callback2 {
    void showNoticeDialog();

    void dismissNotice();

    void showFragment(BaseFragment baseFragment, boolean animate, boolean lock, boolean replace);
}
