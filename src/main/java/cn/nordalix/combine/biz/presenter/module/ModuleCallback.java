package cn.nordalix.combine.biz.presenter.module;

import java.util.List;

/**
 * Callback for an item list, item selection and start/stop.
 */
public interface ModuleCallback {
    void showCallbackList(List items);

    void onCallbackItemSelected(int position);

    void onStart();

    void onStop();
}
