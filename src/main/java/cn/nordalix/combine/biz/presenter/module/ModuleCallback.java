package cn.nordalix.combine.biz.presenter.module;

import java.util.List;

/**
 * Callback for an item list, scrolling to an item and the loading state.
 */
public interface ModuleCallback {
    void showCallbackList(List<?> items);

    void scrollToIndex(int position);

    void hideLoading();

    void showLoading();
}
